// Plain stand-in of Minecraft's CompoundTag: named values, missing ones read as false, 0 or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public Set<String> getAllKeys() { return values.keySet(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void putFloat(String key, float value) { values.put(key, value); }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0F; }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    /** Throws on a missing key, as reading an absent int array does in the game. */
    public UUID getUUID(String key) {
        if (!(values.get(key) instanceof UUID uuid)) throw new IllegalArgumentException("No UUID under " + key);
        return uuid;
    }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }

    /** A missing compound reads as a new, detached empty one. */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
