/*
 * Gives a mob a one-shot goal that spawns another entity of its own type next to it, on the server
 * only, while it has a target. canUse checks, in order: the tick cooldown, a live target, the
 * summoned flag in persistent data, and whether the registry path of the entity type is in the
 * allow set. start then creates, places, flags and targets the ally, adds it to the world, and
 * resets the cooldown. canContinueToUse returns false, so each activation runs start exactly once.
 */
package com.galrerio.naming.ai;

import gaia.entity.AbstractGaiaEntity;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/**
 * Lets allowed GAIA entities summon a copy of themselves while they have a target.
 *
 * Summoned allies are tagged so they do not recursively summon more
 * allies, share the summoner's target and are marked as already having
 * their skills granted.
 */
public class TGNSummonAllyGoal extends Goal {

    /**
     * Only the path of the registry key is compared, so the namespace is not checked.
     */
    private static final Set<String> ALLOWED_IDS = Set.of("werecat");
    /**
     * 600 ticks is 30 seconds at the standard 20 server ticks per second.
     */
    private static final int COOLDOWN_TICKS = 600;
    /**
     * canUse rejects any mob whose persistent data carries this key, and every ally gets it, so
     * allies never summon further allies.
     */
    private static final String SUMMONED_FLAG = "TgnSummonedAlly";

    private final AbstractGaiaEntity mob;
    /**
     * Compared with mob.tickCount; starting at 0 lets the first cast happen as soon as a target
     * exists.
     */
    private long nextCastTick = 0;

    public TGNSummonAllyGoal(AbstractGaiaEntity mob) {
        this.mob = mob;
        // With no flags, this goal never competes with other goals for movement, look or target
        // control.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        if (mob.tickCount < nextCastTick) return false;
        if (mob.getTarget() == null) return false;
        if (mob.getPersistentData().getBoolean(SUMMONED_FLAG)) return false;
        var id = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        return id != null && ALLOWED_IDS.contains(id.getPath());
    }

    @Override
    public boolean canContinueToUse() {
        return false; // one-shot
    }

    @Override
    public void start() {
        Level level = mob.level();
        // On the client this returns before the cooldown line, so nothing is spawned and
        // nextCastTick is unchanged.
        if (!(level instanceof ServerLevel serverLevel)) return;

        AbstractGaiaEntity ally = (AbstractGaiaEntity) mob.getType().create(level);
        if (ally != null) {
            // Each horizontal offset is (nextDouble() - 0.5) * 2, which lies in [-1, 1); for
            // example, 0.75 gives +0.5 blocks. Y, yaw and a pitch of 0 come from the summoner.
            ally.moveTo(
                    mob.getX() + (mob.getRandom().nextDouble() - 0.5) * 2,
                    mob.getY(),
                    mob.getZ() + (mob.getRandom().nextDouble() - 0.5) * 2,
                    mob.getYRot(), 0
            );
            ally.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(ally.blockPosition()), MobSpawnType.MOB_SUMMONED, null);

            CompoundTag allyData = ally.getPersistentData();
            allyData.putBoolean(SUMMONED_FLAG, true);
            allyData.putBoolean("TgnSkillsGranted", true);

            LivingEntity target = mob.getTarget();
            if (target != null) {
                ally.setTarget(target);
                ally.getPersistentData().putUUID("TgnForcedTargetUUID", target.getUUID());
            }

            // Added only after its flags and target are set, so the ally enters the world already
            // marked and aimed.
            level.addFreshEntity(ally);
        }
        // Cooldown applies even when the ally could not be created
        nextCastTick = mob.tickCount + COOLDOWN_TICKS;
    }
}
