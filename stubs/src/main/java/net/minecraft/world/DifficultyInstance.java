// Plain stand-in of Minecraft's DifficultyInstance: the local difficulty a spawn is finalized with.
package net.minecraft.world;

public class DifficultyInstance {}
