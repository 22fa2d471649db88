// Plain stand-in of NeoForge's DeferredHolder: a registry entry that binds once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    /** Throws until the entry is registered, as NeoForge does. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks up the registry and entry on every call; NeoForge's holder binds once and keeps
        // the bound holder.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(registryKey);
        R value = registry == null ? null : registry.get(id);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }

    @Override public R value() { return get(); }
}
