// Plain stand-in of Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() { return 99; }
    /**
     * Empty here; abstract in the game's interface.
     */
    default void setChanged() {}
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}

    boolean stillValid(Player player);
}
