// Plain stand-in of Minecraft's Item: a kind of item and how many stack.
package net.minecraft.world.item;

public class Item {
    private final int maxStackSize;

    public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
}
