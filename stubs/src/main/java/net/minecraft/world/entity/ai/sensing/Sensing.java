// Plain stand-in of Minecraft's Sensing: the world has no blocks, so every line of sight is clear.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    public boolean hasLineOfSight(Entity entity) { return true; }
}
