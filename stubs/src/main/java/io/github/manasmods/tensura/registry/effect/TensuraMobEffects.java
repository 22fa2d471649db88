// Plain stand-in of Tensura's mob effects.
package io.github.manasmods.tensura.registry.effect;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class TensuraMobEffects {
    public static final RegistrySupplier<MobEffect> PHYSICAL_BARRIER = effect("physical_barrier");
    public static final RegistrySupplier<MobEffect> ANTI_MAGIC = effect("anti_magic");

    public static Holder<MobEffect> getReference(RegistrySupplier<? extends MobEffect> effect) {
        // Makes a new direct holder, equal to another by value, where Minecraft hands out registry
        // references.
        return Holder.direct(effect.get());
    }

    private static RegistrySupplier<MobEffect> effect(String name) {
        return new RegistrySupplier<>(ResourceLocation.fromNamespaceAndPath("tensura", name), new MobEffect());
    }
}
