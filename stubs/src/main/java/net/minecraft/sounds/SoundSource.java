// Plain stand-in of Minecraft's SoundSource: the volume channel of a sound.
package net.minecraft.sounds;

public enum SoundSource { MASTER, HOSTILE, NEUTRAL, PLAYERS }
