// Plain stand-in of Minecraft's BuiltInRegistries: the registries that mods register into.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;

public final class BuiltInRegistries {
    /** Every built-in registry by its key; stays first so the registries below can join it. */
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRY = new LinkedHashMap<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = register(Registries.ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = register(Registries.MENU);

    private static <T> Registry<T> register(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        REGISTRY.put(key, registry);
        return registry;
    }
}
