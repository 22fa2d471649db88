// Plain stand-in of Minecraft's MobEffectInstance: an effect running on an entity, with Tensura's tag.
package net.minecraft.world.effect;

import io.github.manasmods.tensura.effect.template.TensuraMobEffectInstance;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;

public class MobEffectInstance implements TensuraMobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private CompoundTag tag;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public CompoundTag tensura$getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
