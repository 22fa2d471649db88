// Plain stand-in of Minecraft's RegistryFriendlyByteBuf: bytes written in order and read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    /** Seven bits a byte, the high bit set while more follow. */
    public RegistryFriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int readVarInt() {
        byte[] bytes = written.toByteArray();
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (readerIndex >= bytes.length) throw new IndexOutOfBoundsException("No VarInt left to read");
            byte b = bytes[readerIndex++];
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
