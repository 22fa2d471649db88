package com.galrerio.naming.ai;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.skill.CommonSkills;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 一次性 setup Goal —— 把 SELF_REGENERATION (自我再生) Skill 开启并标脏.
 *
 * <p>每次 canUse 检查一次, 第一次拿到 instance 就开启 (若尚未开启) 并锁住, 之后不再处理.
 * canUse 始终返回 false, Goal 本身从不运行.
 *
 * 不占用任何 Goal Flag, 避免与其它 Goal 互斥.
 */
public class TGNAutoToggleSelfRegenGoal extends Goal {
    private final Mob mob;
    private boolean done = false;

    public TGNAutoToggleSelfRegenGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        // done is set only once the skill is found. A mob without it repeats the lookup on every
        // canUse call.
        if (this.done) return false;
        Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(this.mob).getSkill(CommonSkills.SELF_REGENERATION.get());
        if (found.isPresent()) {
            ManasSkillInstance instance = found.get();
            // The skill is touched only when it is off, so an already-on skill is not marked dirty
            // again.
            if (!instance.isToggled()) {
                instance.setToggled(true);
                instance.markDirty();
            }
            this.done = true;
        }
        // Always false: the side effect above is the whole job, and the goal never starts.
        return false;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }
}
