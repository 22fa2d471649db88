// Plain stand-in of FML's mod loading: finds the mods on the class path, builds them and fires the mod bus.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Loader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final List<ModContainer> MODS = new ArrayList<>();
    private static EntityAttributeModificationEvent attributeEvent;

    private Loader() {}

    /**
     * Loads the mods once: constructs each @Mod class, registers each @EventBusSubscriber class
     * on its bus, then fires registration and the attribute event on the mod bus.
     */
    public static synchronized void load() throws Exception {
        if (attributeEvent != null) return;
        // GAIA, which the host loads before this mod, registers its mobs.
        Class.forName("gaia.registry.GaiaRegistry");
        List<Marked> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            scan(url.toURI(), found);
        }
        for (Marked m : found) {
            if (m.mod == null) continue;
            ModContainer container = new ModContainer((String) m.mod.values.get(1));
            Class.forName(m.className).getConstructor(IEventBus.class, ModContainer.class, Dist.class)
                    .newInstance(MOD_BUS, container, Dist.DEDICATED_SERVER);
            MODS.add(container);
        }
        for (Marked m : found) {
            if (m.subscriber != null) (onModBus(m.subscriber) ? MOD_BUS : NeoForge.EVENT_BUS).register(Class.forName(m.className));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) MOD_BUS.post(new RegisterEvent(registry));
        List<EntityType<? extends LivingEntity>> living = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type.defaultAttributes != null) living.add(cast(type));
        }
        attributeEvent = MOD_BUS.post(new EntityAttributeModificationEvent(living));
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends LivingEntity> cast(EntityType<?> type) {
        return (EntityType<? extends LivingEntity>) type;
    }

    /** A class of a mod with its @Mod and @EventBusSubscriber annotations, either may be null. */
    private record Marked(String className, AnnotationNode mod, AnnotationNode subscriber) {}

    /**
     * Finds the classes beside a mods.toml that carry @Mod or @EventBusSubscriber. They are read
     * with ASM, never loaded, so mixin classes stay unloaded.
     */
    private static void scan(URI toml, List<Marked> found) throws IOException {
        Path root = "jar".equals(toml.getScheme())
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/")
                : Path.of(toml).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                AnnotationNode mod = null;
                AnnotationNode subscriber = null;
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (a.desc.equals(MOD)) mod = a;
                    if (a.desc.equals(SUBSCRIBER)) subscriber = a;
                }
                if (mod != null || subscriber != null) found.add(new Marked(node.name.replace('/', '.'), mod, subscriber));
            }
        }
    }

    /** Values alternate name and value; an enum value is its descriptor and its name. */
    private static boolean onModBus(AnnotationNode subscriber) {
        List<Object> values = subscriber.values == null ? List.of() : subscriber.values;
        for (int i = 0; i < values.size(); i += 2) {
            if (values.get(i).equals("bus")) return ((String[]) values.get(i + 1))[1].equals("MOD");
        }
        return false;
    }

    /** Data mode: the mods add their providers on GatherDataEvent; they write into the folder. */
    public static void runData(Path outputFolder) throws Exception {
        load();
        DataGenerator generator = new DataGenerator(outputFolder);
        MOD_BUS.post(new GatherDataEvent(generator));
        generator.run();
    }

    /** Loads the mods and prints what they registered; {@code data <folder>} runs data generation. */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("data")) {
            runData(Path.of(args[1]));
            return;
        }
        load();
        MODS.forEach(mod -> System.out.println("mod " + mod.getModId()));
        GameRules rules = new GameRules();
        for (GameRules.Key<?> key : GameRules.keys()) {
            System.out.println("gamerule " + key.id() + " = " + rules.getRule(key).serialize());
        }
        BuiltInRegistries.MENU.keySet().forEach(id -> System.out.println("menu type " + id));
        attributeEvent.additions.forEach((type, added) ->
                System.out.println("attributes of " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " + "
                        + added.stream().map(h -> h.value().toString()).toList()));
    }
}
