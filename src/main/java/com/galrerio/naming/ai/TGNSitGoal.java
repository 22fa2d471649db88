package com.galrerio.naming.ai;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Sit goal: while the mob is a tame ISubordinate ordered to sit, it stays where it is in the
 * sitting pose; once the order is lifted, the pose is cleared.
 *
 * Holds MOVE and JUMP, so movement goals of lower priority wait while it runs.
 */
public class TGNSitGoal extends Goal {
    private final Mob mob;

    public TGNSitGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Also checked every tick while running, through the default canContinueToUse.
        return this.mob instanceof ISubordinate sub && sub.isTame() && sub.isOrderedToSit();
    }

    @Override
    public void start() {
        // A path in progress is dropped, so the mob sits where it stands.
        this.mob.getNavigation().stop();
        ((ISubordinate) this.mob).setInSittingPose(true);
    }

    @Override
    public void stop() {
        ((ISubordinate) this.mob).setInSittingPose(false);
    }
}
