// Plain stand-in of Minecraft's SoundEvent: a named sound (no audio plays here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {}
