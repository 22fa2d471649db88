// Plain stand-in of Tensura's sound events.
package io.github.manasmods.tensura.registry.sound;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class TensuraSoundEvents {
    public static final RegistrySupplier<SoundEvent> BUFF_ACTIVATE = sound("buff_activate");
    public static final RegistrySupplier<SoundEvent> CAST_WIND = sound("cast_wind");
    public static final RegistrySupplier<SoundEvent> CAST_EARTH = sound("cast_earth");

    private static RegistrySupplier<SoundEvent> sound(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tensura", name);
        // The event is made directly and never registered, unlike Minecraft's sound events.
        return new RegistrySupplier<>(id, new SoundEvent(id));
    }
}
