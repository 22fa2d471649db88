// Plain stand-in of ManasCore's SkillAPI: the skill registry and each entity's skill storage.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SkillAPI {
    public static final Registry<ManasSkill> SKILLS =
            new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills")));
    private static final Map<LivingEntity, SkillStorage> STORAGES = new WeakHashMap<>();

    public static SkillStorage getSkillsFrom(LivingEntity entity) {
        // The storage lives in a weak map keyed by the entity rather than on the entity as in
        // ManasCore, so it is neither saved nor synced here.
        return STORAGES.computeIfAbsent(entity, e -> new SkillStorage());
    }

    public static <T extends ManasSkill> RegistrySupplier<T> register(ResourceLocation id, T skill) {
        return new RegistrySupplier<>(id, SKILLS.register(id, skill));
    }
}
