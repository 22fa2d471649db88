// Plain stand-in of FML's mod loading: finds the mods on the class path, builds them and fires the mod bus.
package net.neoforged.fml.loading;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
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
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final List<ModContainer> MODS = new ArrayList<>();
    private static EntityAttributeModificationEvent attributeEvent;

    private Loader() {}

    /**
     * Loads the mods once: constructs each @Mod class, registers each @EventBusSubscriber class
     * on its bus, then fires registration and the attribute event on the mod bus.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void load() throws Exception {
        if (attributeEvent != null) return;
        // GAIA, which the host loads before this mod, registers its mobs.
        Class.forName("gaia.registry.GaiaRegistry");
        List<ClassNode> marked = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            marked.addAll(scan(Path.of(toml.toURI()).getParent().getParent()));
        }
        for (ClassNode node : marked) {
            AnnotationNode mod = annotation(node, "Mod");
            if (mod == null) continue;
            ModContainer container = new ModContainer((String) mod.values.get(1));
            Class.forName(node.name.replace('/', '.')).getConstructor(IEventBus.class, ModContainer.class, Dist.class)
                    .newInstance(MOD_BUS, container, Dist.DEDICATED_SERVER);
            MODS.add(container);
        }
        for (ClassNode node : marked) {
            AnnotationNode subscriber = annotation(node, "EventBusSubscriber");
            if (subscriber == null) continue;
            // Values alternate name and value; an enum value is its descriptor and its name.
            int bus = subscriber.values == null ? -1 : subscriber.values.indexOf("bus");
            boolean modBus = bus >= 0 && ((String[]) subscriber.values.get(bus + 1))[1].equals("MOD");
            (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(Class.forName(node.name.replace('/', '.')));
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) MOD_BUS.post(new RegisterEvent(registry));
        List<EntityType<? extends LivingEntity>> living = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type.defaultAttributes != null) living.add((EntityType<? extends LivingEntity>) type);
        }
        attributeEvent = MOD_BUS.post(new EntityAttributeModificationEvent(living));
    }

    /**
     * The classes under a mod's root that carry an annotation. They are read with ASM, never
     * loaded, so mixin classes stay unloaded.
     */
    private static List<ClassNode> scan(Path root) throws Exception {
        List<ClassNode> marked = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null) marked.add(node);
            }
        }
        return marked;
    }

    private static AnnotationNode annotation(ClassNode node, String name) {
        return node.visibleAnnotations.stream()
                .filter(a -> a.desc.equals("Lnet/neoforged/fml/common/" + name + ";")).findFirst().orElse(null);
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
        attributeEvent.additions.forEach((type, added) -> System.out.println("attributes of "
                + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " + " + added.stream().map(Holder::value).toList()));
    }
}
