/*
 * Opens the paged mount menu over a 40-slot container and checks paging, slot counts, the client
 * copy, open counting and shift-click moves. The container counts startOpen and stopOpen calls in
 * a one-element array. This shows it stays open once across page changes and is released when the
 * menu closes.
 */
package com.galrerio.naming.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.galrerio.naming.TestHost;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 21: the paged mount menu, opened through the registered menu type. */
class TgnMountMenuTest extends TestHost {

    @Test
    void pagesThroughTheContainerAndMovesStacks() {
        ServerPlayer player = player(0);
        int[] open = {0};
        SimpleContainer mount = new SimpleContainer(40) {
            @Override public void startOpen(Player p) { open[0]++; }
            @Override public void stopOpen(Player p) { open[0]--; }
        };
        player.openMenu(new TgnMountMenuProvider(mount, 0, Component.empty()));
        TgnMountMenu menu = (TgnMountMenu) player.containerMenu;
        // Page 0 holds 15 container slots plus the player's 36 inventory slots.
        assertEquals(15 + 36, menu.slots.size());
        assertEquals(0, ((TgnMountMenu) player.clientMenu).getPage());
        assertEquals(1, open[0]);

        assertTrue(menu.clickMenuButton(player, 1));
        // A page change puts a new menu in player.containerMenu, so the second press goes through
        // it rather than the old menu.
        assertTrue(player.containerMenu.clickMenuButton(player, 1));
        menu = (TgnMountMenu) player.containerMenu;
        assertEquals(2, ((TgnMountMenu) player.clientMenu).getPage());
        // The last page holds the remaining 40 − 2 × 15 = 10 container slots, and the client menu
        // matches.
        assertEquals(10 + 36, menu.slots.size());
        assertEquals(10 + 36, player.clientMenu.slots.size());
        // Button 1 fails on the last page, and button 0 goes back one page.
        assertFalse(menu.clickMenuButton(player, 1));
        assertTrue(menu.clickMenuButton(player, 0));
        menu = (TgnMountMenu) player.containerMenu;
        assertEquals(1, menu.getPage());
        // Across the page changes, the net open count stays at 1.
        assertEquals(1, open[0]);

        // Page 1 starts at container slot 15; a shift-click sends it to the end of the hotbar.
        Item item = new Item(64);
        mount.setItem(15, new ItemStack(item, 10));
        // Menu slot 0 on page 1 is container slot 15. Shift-clicking it moves the 10 items to
        // inventory slot 8, the last hotbar slot.
        menu.quickMoveStack(player, 0);
        assertTrue(mount.getItem(15).isEmpty());
        assertEquals(10, player.getInventory().getItem(8).getCount());
        player.getInventory().setItem(0, new ItemStack(item, 60));
        // The ninth menu slot from the end holds inventory slot 0. Shift-clicking it sends all 60
        // items to container slot 15.
        menu.quickMoveStack(player, menu.slots.size() - 9);
        assertEquals(60, mount.getItem(15).getCount());

        player.closeContainer();
        // Closing the menu brings the open count back to 0.
        assertEquals(0, open[0]);
    }
}
