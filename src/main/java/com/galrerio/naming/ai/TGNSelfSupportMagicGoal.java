/*
 * Has the mob cast one self-targeted support magic from a fixed list at most once every 200 ticks,
 * with no need for a target. canUse and start both scan the mob's skills for the candidates. start
 * releases the one chosen by rotation with the mob as caster and moves rotationIndex past it. The
 * goal ends after that tick and claims no flags, so it never blocks other goals.
 */
package com.galrerio.naming.ai;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 自我辅助型魔法 AI —— 以 mob 自身为施法者释放辅助魔法:
 * 治疗 / 状态回复 / 解毒 / 强化 / 防御提升 / 敏捷提升.
 *
 * <p>不需要目标; 在已学的候选中按 rotationIndex 轮换, 每 200 tick 最多施放一次.
 */
public class TGNSelfSupportMagicGoal extends Goal {
    private static final int COOLDOWN_TICKS = 200;

    /** 可自施的辅助魔法候选. */
    private static final List<Magic> CANDIDATES = List.of(
            AspectualMagics.HEALING.get(),
            AspectualMagics.RECOVERY.get(),
            AspectualMagics.ANTIDOTE.get(),
            AspectualMagics.REINFORCEMENT.get(),
            AspectualMagics.PROTECTION.get(),
            AspectualMagics.AGILITY.get()
    );

    private final Mob mob;
    private long nextTryTick = 0L;
    private int rotationIndex = 0;

    public TGNSelfSupportMagicGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        // Only the timer and having at least one learned candidate are checked here. The goal
        // therefore passes whenever the timer has elapsed, whatever the mob's health or current
        // effects.
        if (this.mob.tickCount < this.nextTryTick) return false;
        return this.findNextReady() != null;
    }

    // 一次性触发 (同 TGNCastMagicGoal): 启动立即跑完, 由 canUse 节流.
    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        Ready ready = this.findNextReady();
        if (ready != null) {
            // 以魔法的施法时间直接调用 onRelease, 施法者为 mob 自己.
            int castTime = ready.magic.getCastingTime(ready.instance, this.mob);
            ready.magic.onRelease(ready.instance, this.mob, castTime, 0, 0);
            this.rotationIndex = ready.learnedIndex + 1;
        }
        // This is applied whether or not a magic was released, so the next attempt waits the full
        // 200 ticks either way.
        this.nextTryTick = this.mob.tickCount + COOLDOWN_TICKS;
    }

    private static final class Ready {
        final Magic magic;
        final ManasSkillInstance instance;
        final int learnedIndex;
        Ready(Magic magic, ManasSkillInstance instance, int learnedIndex) {
            this.magic = magic; this.instance = instance; this.learnedIndex = learnedIndex;
        }
    }

    private Ready findNextReady() {
        List<Magic> learned = new ArrayList<>();
        List<ManasSkillInstance> learnedInstances = new ArrayList<>();
        for (Magic magic : CANDIDATES) {
            Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(this.mob).getSkill(magic);
            // Only presence in the mob's skills is tested here. The chosen entry is whichever
            // learned magic sits at rotationIndex modulo the learned count. For example, two
            // learned magics alternate between positions 0, 1, 0.
            if (found.isEmpty()) continue;
            learned.add(magic);
            learnedInstances.add(found.get());
        }
        if (learned.isEmpty()) return null;
        int index = this.rotationIndex % learned.size();
        return new Ready(learned.get(index), learnedInstances.get(index), index);
    }
}
