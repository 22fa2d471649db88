// Plain stand-in of FML's Mixin start-up: a java agent that applies the mods' mixins as classes load.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    /** Set while a class is being transformed, so classes Mixin loads meanwhile pass untouched. */
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        // The event bus logs through log4j's API; its simple logger needs no logging implementation.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (String config : mixinConfigs()) Mixins.addConfiguration(config);
        FmlMixinService service = (FmlMixinService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.transformerFactory().createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (loader == null || name == null || TRANSFORMING.get()) return null;
                TRANSFORMING.set(true);
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exceptions silently.
                    t.printStackTrace();
                    return null;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
    }

    /** The mixin configs that each mods.toml on the class path names under [[mixins]]. */
    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher m = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) configs.add(m.group(1));
            }
        }
        return configs;
    }
}
