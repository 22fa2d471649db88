// Plain stand-in of Minecraft's Holder: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    /** Equal when the held values are the same, so a holder works as a map key. */
    record Direct<T>(T value) implements Holder<T> {}
}
