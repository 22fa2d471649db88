// Plain stand-in of Minecraft's ItemStack: a count of one item.
package net.minecraft.world.item;

import javax.annotation.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    @Nullable private final Item item;
    private int count;

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) { this(item, 1); }
    /**
     * Compares raw items, so a zero-count stack still matches; Minecraft reads empty stacks as
     * air.
     */
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.item == b.item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    @Nullable public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return isEmpty() ? 0 : item.getDefaultMaxStackSize(); }
    public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public ItemStack copy() { return copyWithCount(count); }
}
