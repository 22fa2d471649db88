// Plain stand-in of Minecraft's Items: the vanilla items its mobs use.
package net.minecraft.world.item;

public class Items {
    public static final Item SHIELD = new Item(1);
}
