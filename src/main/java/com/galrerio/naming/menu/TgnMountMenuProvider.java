package com.galrerio.naming.menu;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Opens TgnMountMenu on one page of a container; each page change builds a new provider over the
 * same container.
 */
public class TgnMountMenuProvider implements MenuProvider {
    private final Container container;
    private final int page;   // start at 0 for first page, increments on next/prev
    private final Component title;

    public TgnMountMenuProvider(Container container, int page, Component title) {
        this.container = container;
        this.page = page;
        this.title = title;
    }

    @Override
    public Component getDisplayName() {
        return this.title;
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int windowId, Inventory playerInv, Player player) {
        return new TgnMountMenu(windowId, playerInv, container, page, this.title);
    }

    // Send the page index and container size to the client so fromNetwork() can read them
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        // The cast expects a menu made by createMenu; these varInts are read back by readVarInt in
        // fromNetwork, and both sides must stay in the same order.
        buf.writeVarInt(((TgnMountMenu) menu).getPage());
        buf.writeVarInt(container.getContainerSize());
    }
}
