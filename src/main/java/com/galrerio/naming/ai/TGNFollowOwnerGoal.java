package com.galrerio.naming.ai;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Follow-owner goal: a tame mob whose owner command is follow, and that is not ordered to sit,
 * paths to its living owner once the owner is farther than startDistance, re-pathing as the
 * owner moves, until it is within stopDistance.
 *
 * Holds MOVE and LOOK.
 */
public class TGNFollowOwnerGoal extends Goal {
    /** ISubordinate owner command for follow; wander is 1 and stay is 2. */
    private static final int COMMAND_FOLLOW = 0;
    /** Ticks between two paths to the owner. */
    private static final int REPATH_TICKS = 10;

    private final Mob mob;
    private final double speedModifier;
    private final float stopDistance;
    private final float startDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;

    public TGNFollowOwnerGoal(Mob mob, double speedModifier, float stopDistance, float startDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.stopDistance = stopDistance;
        this.startDistance = startDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity found = this.findOwner();
        // Starts only once the owner is farther than startDistance (10 blocks).
        if (found == null || this.mob.distanceToSqr(found) <= this.startDistance * this.startDistance) return false;
        this.owner = found;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Stops within stopDistance (3 blocks), or as soon as the order or the owner changes.
        LivingEntity found = this.findOwner();
        return found != null && found == this.owner
                && this.mob.distanceToSqr(found) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.owner = null;
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        this.mob.lookAt(EntityAnchorArgument.Anchor.EYES, this.owner.getEyePosition());
        // Re-paths every REPATH_TICKS ticks, so the path keeps up with a moving owner.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = REPATH_TICKS;
            this.mob.getNavigation().moveTo(this.owner, this.speedModifier);
        }
    }

    /**
     * Returns the living owner in the mob's level while the mob is tame, set to follow and not
     * ordered to sit; otherwise null.
     */
    private LivingEntity findOwner() {
        if (!(this.mob instanceof ISubordinate sub) || !sub.isTame()) return null;
        if (sub.getOwnerCommand() != COMMAND_FOLLOW || sub.isOrderedToSit()) return null;
        LivingEntity found = sub.getOwner();
        // getOwner looks the owner up in the mob's own level.
        return found != null && found.isAlive() ? found : null;
    }
}
