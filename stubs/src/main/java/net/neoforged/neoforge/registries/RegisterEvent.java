// Plain stand-in of NeoForge's RegisterEvent: fired on the mod bus once for each registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }
    /** Registers the value when the key is this event's registry; other keys are left for their own event. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(registry.key())) ((Registry<T>) registry).register(name, value.get());
    }
}
