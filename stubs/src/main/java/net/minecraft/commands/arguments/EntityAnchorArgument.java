// Plain stand-in of Minecraft's EntityAnchorArgument: which point of an entity looks.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor { FEET, EYES }
}
