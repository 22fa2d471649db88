// Plain stand-in of Minecraft's MobSpawnType: why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWNER, MOB_SUMMONED, COMMAND }
