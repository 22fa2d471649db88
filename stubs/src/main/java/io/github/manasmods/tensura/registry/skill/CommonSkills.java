// Plain stand-in of Tensura's common skills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.resources.ResourceLocation;

public class CommonSkills {
    public static final RegistrySupplier<TensuraSkill> COERCION = skill("coercion");
    public static final RegistrySupplier<TensuraSkill> CORROSION = skill("corrosion");
    public static final RegistrySupplier<TensuraSkill> PARALYSIS = skill("paralysis");
    public static final RegistrySupplier<TensuraSkill> POISON = skill("poison");
    public static final RegistrySupplier<TensuraSkill> RANGED_BARRIER = skill("ranged_barrier");
    public static final RegistrySupplier<TensuraSkill> SELF_REGENERATION = skill("self_regeneration");
    public static final RegistrySupplier<TensuraSkill> STRENGTH = skill("strength");
    public static final RegistrySupplier<TensuraSkill> WATER_BLADE = skill("water_blade");

    private static RegistrySupplier<TensuraSkill> skill(String name) {
        // Every skill here is a plain TensuraSkill whose press only starts the shared cooldown,
        // with no effect of its own.
        return SkillAPI.register(ResourceLocation.fromNamespaceAndPath("tensura", name), new TensuraSkill());
    }
}
