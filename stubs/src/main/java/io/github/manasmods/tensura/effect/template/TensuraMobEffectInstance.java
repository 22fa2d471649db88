// Plain stand-in of Tensura's extension of MobEffectInstance: a tag of extra effect data.
package io.github.manasmods.tensura.effect.template;

import net.minecraft.nbt.CompoundTag;

public interface TensuraMobEffectInstance {
    CompoundTag tensura$getOrCreateTag();
}
