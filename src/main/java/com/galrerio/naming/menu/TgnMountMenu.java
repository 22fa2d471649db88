package com.galrerio.naming.menu;

import com.galrerio.naming.registry.TGNMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Paged mount inventory menu.
 *
 * Layout:
 *   Container : up to 15 slots per page (3 rows x 5 cols), x = 81, y = 17
 *   Inventory : 27-slot player inventory (3 rows x 9), y = 84-120
 *   Hotbar    : 9-slot player hotbar, y = 142
 */
public class TgnMountMenu extends AbstractContainerMenu {
    /**
     * Must equal GRID_COLS * GRID_ROWS (5 x 3 = 15); the grid loop adds at most that many slots
     * while the page offset uses this value.
     */
    private static final int SLOTS_PER_PAGE = 15;
    private static final int GRID_COLS = 5;
    private static final int GRID_ROWS = 3;

    /**
     * Three pages of 15.
     */
    public static final int TOTAL_SLOTS = 45;

    private final Container container;
    private final int page;
    private final Component title;

    public TgnMountMenu(int windowId, Inventory playerInv,
                        Container container, int page, Component title) {
        super(TGNMenuTypes.TGN_MOUNT_MENU.get(), windowId);
        this.container = container;
        this.page = page;
        this.title = title;

        // Paired with stopOpen in removed().
        container.startOpen(playerInv.player);

        // --- up to 15 container slots in a 3x5 grid ---
        int startX = 81;
        int startY = 17;
        // Clamped to 0..15; for example, with a size of 40, page 2 gets 40 - 30 = 10 slots and
        // page 3 gets 0.
        int slotsThisPage = Math.max(0, Math.min(SLOTS_PER_PAGE, container.getContainerSize() - page * SLOTS_PER_PAGE));
        // First container index on this page; page 2 starts at 30.
        int containerSlot = page * SLOTS_PER_PAGE;
        for (int row = 0; row < GRID_ROWS; row++) {
            for (int col = 0; col < GRID_COLS; col++) {
                if (slotsThisPage <= 0) break;
                this.addSlot(new Slot(container, containerSlot++, startX + col * 18, startY + row * 18));
                slotsThisPage--;
            }
        }

        // --- 3 rows of player inventory (indices 9-35) ---
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player slots 9-35 in rows of 9, 18 pixels apart.
                this.addSlot(new Slot(playerInv, col + row * 9 + 9, 9 + col * 18, 84 + row * 18));
            }
        }

        // --- Hotbar (indices 0-8) ---
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInv, col, 9 + col * 18, 142));
        }
    }

    // Client-side factory
    public static TgnMountMenu fromNetwork(int windowId, Inventory inv, RegistryFriendlyByteBuf data) {
        int page = data.readVarInt();
        // The client has only a placeholder of the real container's size; the server syncs the
        // real contents.
        return new TgnMountMenu(windowId, inv, new SimpleContainer(data.readVarInt()), page, Component.empty());
    }

    public int getPage() {
        return page;
    }

    // Server-side: handle prev/next buttons (id 0 = prev, id 1 = next)
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Paging opens a new menu, so only the server acts and the client returns false.
        if (!(player instanceof ServerPlayer sp)) return false;

        if (id == 0) {
            // Previous page
            if (page <= 0) return false;
            sp.openMenu(new TgnMountMenuProvider(container, page - 1, title));
            return true;
        } else if (id == 1) {
            // Next page
            if ((page + 1) * SLOTS_PER_PAGE >= container.getContainerSize()) return false;
            sp.openMenu(new TgnMountMenuProvider(container, page + 1, title));
            return true;
        }
        return false;
    }

    // Standard shift-click logic between container slots and player inventory
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            result = stackInSlot.copy();
            // Player slots are always the last 36 added, and the container count varies per page,
            // so the split is counted from the end.
            int playerInvStart = this.slots.size() - 36; // container slots on this page come first

            if (index < playerInvStart) {
                // From mount inventory → player inventory
                if (!this.moveItemStackTo(stackInSlot, playerInvStart, this.slots.size(), true)) {
                    // Returning EMPTY stops the repeated shift-click transfer.
                    return ItemStack.EMPTY;
                }
            } else {
                // From player inventory → mount inventory
                if (!this.moveItemStackTo(stackInSlot, 0, playerInvStart, false)) {
                    return ItemStack.EMPTY;
                }
            }

            // A fully moved stack is replaced with EMPTY rather than left as an empty stack.
            if (stackInSlot.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
