/*
 * Fires one learned active skill at the mob's current target per activation, cycling through a
 * fixed candidate list. canUse checks the retry timer, a live target and whether any candidate is
 * ready. start repeats the readiness scan, turns the head toward the target, presses the chosen
 * skill, and advances both the rotation position and the retry timer. The goal ends after that
 * single tick because canContinueToUse is false, so casting frequency is set only by the 60-tick
 * retry spacing and each skill's cooldown.
 */
package com.galrerio.naming.ai;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.registry.skill.CommonSkills;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 主动技能 AI —— 有存活目标时, 按"下一个就绪"轮换释放一个已学、未冷却、可交互的
 * 主动 Skill (Strength/Coercion/Water Blade/Corrosion/Paralysis/Poison/Ranged Barrier).
 * 释放通过 ManasSkillInstance.onPressed 触发.
 */
public class TGNActiveSkillGoal extends Goal {

    /** 两次尝试释放之间的最小间隔 (tick). */
    private static final int MIN_RETRY_TICKS = 60;

    /** 候选 Skill 列表. */
    private static final List<ManasSkill> CANDIDATES = List.of(
            CommonSkills.STRENGTH.get(),
            CommonSkills.COERCION.get(),
            CommonSkills.WATER_BLADE.get(),
            CommonSkills.CORROSION.get(),
            CommonSkills.PARALYSIS.get(),
            CommonSkills.POISON.get(),
            CommonSkills.RANGED_BARRIER.get()
    );

    private final Mob mob;
    /**
     * Tick count before which canUse refuses. start sets it every time, including on the path
     * where nothing could be cast.
     */
    private long nextTryTick = 0L;
    /**
     * Position in the filtered ready list, not in CANDIDATES. It grows without wrapping and is
     * reduced by modulo only when read.
     */
    private int rotationIndex = 0;

    public TGNActiveSkillGoal(Mob mob) {
        this.mob = mob;
        // 只占 LOOK: 施放时转头看向目标, 不占用 MOVE, 不阻塞移动与攻击 Goal.
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.mob.tickCount < this.nextTryTick) return false;
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) return false;
        return this.findNextReady() != null;
    }

    // 一次性触发, 同 TGNCastMagicGoal.
    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        // start rescans instead of reusing the canUse result, because the ready set may have
        // changed. On failure the timer still moves 60 ticks ahead, so a failing scan is not
        // retried every tick.
        Ready ready = this.findNextReady();
        if (target == null || ready == null) {
            this.nextTryTick = this.mob.tickCount + MIN_RETRY_TICKS;
            return;
        }
        this.mob.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        ready.instance.onPressed(this.mob, 0, 0);
        // 释放后跳到下一个候选.
        this.rotationIndex = ready.learnedIndex + 1;
        this.nextTryTick = this.mob.tickCount + MIN_RETRY_TICKS;
    }

    private static final class Ready {
        final ManasSkillInstance instance;
        final int learnedIndex;
        Ready(ManasSkillInstance instance, int learnedIndex) {
            this.instance = instance;
            this.learnedIndex = learnedIndex;
        }
    }

    private Ready findNextReady() {
        // 先收集就绪候选, 再按 rotationIndex 取一个, 冷却中的技能不会卡住轮换.
        List<ManasSkill> learned = new ArrayList<>();
        List<ManasSkillInstance> learnedInstances = new ArrayList<>();
        for (ManasSkill skill : CANDIDATES) {
            Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(this.mob).getSkill(skill);
            if (found.isEmpty()) continue;
            ManasSkillInstance instance = found.get();
            if (instance.onCoolDown(0)) continue;
            // 略过当前无法交互的技能
            if (!instance.canInteractSkill(this.mob)) continue;
            learned.add(skill);
            learnedInstances.add(instance);
        }
        if (learned.isEmpty()) return null;
        // Example: three ready skills and rotationIndex 5 give index 2. After that cast
        // rotationIndex becomes 3, which wraps to 0 next time. Because positions refer to the
        // ready list, a skill going on or off cooldown shifts which skill a given index picks.
        int index = this.rotationIndex % learned.size();
        // learnedIndex records the chosen position so start can continue from the one after it.
        return new Ready(learnedInstances.get(index), index);
    }
}
