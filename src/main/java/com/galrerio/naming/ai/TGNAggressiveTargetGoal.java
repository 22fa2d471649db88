/*
 * Makes a tamed subordinate set its own attack target when it has none, picking the closest
 * visible hostile near its bounding box. canUse runs the gating checks and the search, caching the
 * result in foundTarget. start only passes that cached entity to setTarget, and the goal stops at
 * once. Only the TARGET flag is claimed, so it competes with other targeting goals but not with
 * movement or looking.
 */
package com.galrerio.naming.ai;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;

/**
 * Aggressive 行为预设专用 —— 主动索敌: 已驯服且未被命令坐下的 mob 在没有目标时,
 * 扫描 16 格内的敌对怪物 (Enemy + 存活 + 可被视为敌人 + 未驯服 + 视线可见),
 * 选最近的一个设为目标.
 *
 * 仅在 ISubordinate.isTame() 且 getBehaviour() == AGGRESSIVE 时启用. 每 40 tick 最多扫描一次.
 */
public class TGNAggressiveTargetGoal extends Goal {
    /** ISubordinate 行为值中 AGGRESSIVE 对应的数值. */
    private static final int BEHAVIOUR_AGGRESSIVE = 2;
    private static final double SEARCH_RANGE = 16.0D;
    private static final int RECHECK_TICKS = 40;

    private final Mob mob;
    private long nextScanTick = 0L;
    private LivingEntity foundTarget;

    public TGNAggressiveTargetGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (this.mob.tickCount < this.nextScanTick) return false;
        // The next scan time moves 40 ticks ahead before any other check, so even a rejected
        // attempt waits. A check at tick 100 blocks the next one until tick 140.
        this.nextScanTick = this.mob.tickCount + RECHECK_TICKS;
        if (this.mob.getTarget() != null) return false; // 已有目标时不抢
        if (!(this.mob instanceof ISubordinate sub) || !sub.isTame()) return false;
        if (sub.getBehaviour() != BEHAVIOUR_AGGRESSIVE) return false;
        // 被命令坐下时不主动索敌.
        if (sub.isOrderedToSit()) return false;
        this.foundTarget = this.findNearestHostile();
        return this.foundTarget != null;
    }

    @Override
    public void start() {
        if (this.foundTarget != null) this.mob.setTarget(this.foundTarget);
    }

    @Override
    public boolean canContinueToUse() {
        // 一次性触发: 设好目标即结束, 由目标 AI 接管.
        return false;
    }

    private LivingEntity findNearestHostile() {
        // inflate grows the box by 16 on every side, so the search area is a box rather than a
        // sphere and its corners reach farther than 16 blocks.
        AABB area = this.mob.getBoundingBox().inflate(SEARCH_RANGE);
        List<LivingEntity> candidates = this.mob.level().getEntitiesOfClass(LivingEntity.class, area,
                e -> e instanceof Enemy
                        && e.isAlive()
                        && e != this.mob
                        && e.canBeSeenAsEnemy()
                        // 不主动惹已驯服的同伴
                        && (!(e instanceof ISubordinate otherSub) || !otherSub.isTame())
                        && this.mob.getSensing().hasLineOfSight(e));
        // A linear pass keeps the smallest squared distance, which avoids a square root. When
        // distances are equal, the earlier entity in list order wins. An empty list returns null.
        LivingEntity closest = null;
        double closestDistSq = Double.MAX_VALUE;
        for (LivingEntity living : candidates) {
            double distSq = this.mob.distanceToSqr(living);
            if (distSq < closestDistSq) {
                closestDistSq = distSq;
                closest = living;
            }
        }
        return closest;
    }
}
