// Plain stand-in of Tensura's Magic: a skill that is cast over a casting time and released.
package io.github.manasmods.tensura.ability.magic;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;

import net.minecraft.world.entity.LivingEntity;

public class Magic extends TensuraSkill {
    /** Ticks of casting before the magic can be released. */
    public static final int CASTING_TIME = 20;

    public int getCastingTime(ManasSkillInstance instance, LivingEntity entity) { return CASTING_TIME; }

    /** Releasing the magic puts it on cooldown. */
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks, int keyNumber, int mode) {
        if (heldTicks >= getCastingTime(instance, entity)) instance.setCoolDown(COOLDOWN, mode);
    }
}
