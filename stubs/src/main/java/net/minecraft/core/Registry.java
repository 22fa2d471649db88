// Plain stand-in of Minecraft's Registry: values by id and ids by value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        // A value already held under another id is not refused, unlike Minecraft, which throws;
        // getKey then gives the later id.
        ids.put(value, id);
        return value;
    }

    @Nullable public ResourceLocation getKey(T value) { return ids.get(value); }
    @Nullable public T get(ResourceLocation id) { return byId.get(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
