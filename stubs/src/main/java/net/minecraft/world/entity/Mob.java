// Plain stand-in of Minecraft's Mob: a living entity with goals, a target and navigation.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing();
    @Nullable private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    @Nullable public LivingEntity getTarget() { return target; }

    /** NeoForge lets listeners cancel or change the new target. */
    public void setTarget(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }

    public PathNavigation getNavigation() { return navigation; }
    public Sensing getSensing() { return sensing; }

    /** A mob that is not persistent may despawn. */
    public boolean isPersistenceRequired() { return false; }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                        @Nullable SpawnGroupData spawnGroupData) {
        // Returns the group data untouched; the game's also rolls handedness and a follow-range
        // bonus.
        return spawnGroupData;
    }

    @Override
    public void aiStep() {
        // Ticks goals and navigation only; the game's also ticks sensing and a target selector.
        goalSelector.tick();
        navigation.tick();
    }
}
