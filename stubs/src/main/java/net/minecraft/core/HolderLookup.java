// Plain stand-in of Minecraft's HolderLookup: the data generators' registry access.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
