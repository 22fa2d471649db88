// Plain stand-in of Minecraft's AbstractContainerMenu: slots, buttons and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /**
     * Empty here; Minecraft's version returns or drops the stack on the cursor.
     */
    public void removed(Player player) {}

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive), walked backwards when
     * reverse: first it tops up stacks of the same item, then it fills empty slots.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                // Compares only the item, where Minecraft also requires equal components and
                // checks the slot's mayPlace for empty slots.
                if (pass == 0 ? there.isEmpty() || !ItemStack.isSameItem(stack, there) : !there.isEmpty()) continue;
                int room = Math.min(slot.getMaxStackSize(), stack.getMaxStackSize()) - there.getCount();
                int count = Math.min(stack.getCount(), room);
                if (count <= 0) continue;
                if (pass == 0) there.grow(count);
                else slot.set(stack.copyWithCount(count));
                stack.shrink(count);
                slot.setChanged();
                moved = true;
            }
        }
        return moved;
    }
}
