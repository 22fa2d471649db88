// Plain stand-in of Tensura's aspectual magics.
package io.github.manasmods.tensura.registry.magic;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.magic.Magic;

import net.minecraft.resources.ResourceLocation;

public class AspectualMagics {
    public static final RegistrySupplier<Magic> AGILITY = magic("agility");
    public static final RegistrySupplier<Magic> ANTIDOTE = magic("antidote");
    public static final RegistrySupplier<Magic> BARRIER = magic("barrier");
    public static final RegistrySupplier<Magic> BURDEN = magic("burden");
    public static final RegistrySupplier<Magic> CONFUSION = magic("confusion");
    public static final RegistrySupplier<Magic> FIRE_BALL = magic("fire_ball");
    public static final RegistrySupplier<Magic> HEALING = magic("healing");
    public static final RegistrySupplier<Magic> HYPNOS = magic("hypnos");
    public static final RegistrySupplier<Magic> MENTAL_CRUSH = magic("mental_crush");
    public static final RegistrySupplier<Magic> PROTECTION = magic("protection");
    public static final RegistrySupplier<Magic> RECOVERY = magic("recovery");
    public static final RegistrySupplier<Magic> REINFORCEMENT = magic("reinforcement");
    public static final RegistrySupplier<Magic> SLEEP_MIST = magic("sleep_mist");
    public static final RegistrySupplier<Magic> STONE_SHOT = magic("stone_shot");
    public static final RegistrySupplier<Magic> WIND_CUTTER = magic("wind_cutter");

    private static RegistrySupplier<Magic> magic(String name) {
        // Every magic here is a plain Magic with the same 20-tick casting time and cooldown, and
        // none casts anything on release, unlike Tensura's own magics.
        return SkillAPI.register(ResourceLocation.fromNamespaceAndPath("tensura", name), new Magic());
    }
}
