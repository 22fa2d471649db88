// Plain stand-in of Minecraft's RegistryFriendlyByteBuf: values read back in the order they were written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

public class RegistryFriendlyByteBuf {
    private final Queue<Integer> written = new ArrayDeque<>();

    public RegistryFriendlyByteBuf writeVarInt(int value) {
        written.add(value);
        return this;
    }

    /** Throws when nothing is left to read. */
    public int readVarInt() {
        return written.remove();
    }
}
