// Plain stand-in of Tensura's resistance skills.
package io.github.manasmods.tensura.registry.skill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.resources.ResourceLocation;

public class ResistanceSkills {
    public static final RegistrySupplier<TensuraSkill> COLD_RESISTANCE = skill("cold_resistance");
    public static final RegistrySupplier<TensuraSkill> CORROSION_RESISTANCE = skill("corrosion_resistance");
    public static final RegistrySupplier<TensuraSkill> DARKNESS_ATTACK_RESISTANCE = skill("darkness_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> EARTH_ATTACK_RESISTANCE = skill("earth_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> FLAME_ATTACK_RESISTANCE = skill("flame_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> HOLY_ATTACK_RESISTANCE = skill("holy_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> MAGIC_RESISTANCE = skill("magic_resistance");
    public static final RegistrySupplier<TensuraSkill> PAIN_RESISTANCE = skill("pain_resistance");
    public static final RegistrySupplier<TensuraSkill> PHYSICAL_ATTACK_RESISTANCE = skill("physical_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> PIERCE_RESISTANCE = skill("pierce_resistance");
    public static final RegistrySupplier<TensuraSkill> POISON_RESISTANCE = skill("poison_resistance");
    public static final RegistrySupplier<TensuraSkill> SPATIAL_ATTACK_RESISTANCE = skill("spatial_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> SPIRITUAL_ATTACK_RESISTANCE = skill("spiritual_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> WATER_ATTACK_RESISTANCE = skill("water_attack_resistance");
    public static final RegistrySupplier<TensuraSkill> WIND_ATTACK_RESISTANCE = skill("wind_attack_resistance");

    private static RegistrySupplier<TensuraSkill> skill(String name) {
        // Each resistance is a plain TensuraSkill that changes no damage taken; having one only
        // puts it in the entity's skill storage.
        return SkillAPI.register(ResourceLocation.fromNamespaceAndPath("tensura", name), new TensuraSkill());
    }
}
