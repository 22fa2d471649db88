// Plain stand-in of Minecraft's GameRules: rules registered once, with values per level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (GAME_RULE_TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule " + name);
        return key;
    }

    /** The keys of every registered rule. */
    public static Set<Key<?>> keys() { return GAME_RULE_TYPES.keySet(); }

    /** This level's value of the rule, its default until set (as the /gamerule command does). */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Values are made on first read, not when the GameRules is built as in Minecraft, so rules
        // registered later still get one.
        return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).factory.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public record Key<T extends Value<T>>(String id, Category category) {}
    public enum Category { PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC }

    public static final class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        private Type(Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract String serialize();
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        private BooleanValue(boolean value) { this.value = value; }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        public boolean get() { return value; }
        /**
         * No server argument or change callback, unlike Minecraft's set.
         */
        public void set(boolean value) { this.value = value; }
        @Override public String serialize() { return Boolean.toString(value); }
    }
}
