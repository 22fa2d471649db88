// Plain stand-in of Tensura's ISubordinate: an entity with an owner, a behaviour and orders.
package io.github.manasmods.tensura.entity.template.subclass;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.EntityGetter;

public interface ISubordinate {
    EntityGetter level();

    @Nullable
    UUID getOwnerUUID();

    void setOwnerUUID(@Nullable UUID uuid);

    boolean isTame();

    void setTame(boolean tame, boolean resetGoals);

    int getBehaviour();

    void setBehaviour(int behaviour);

    int getOwnerCommand();

    void setOwnerCommand(int command);

    boolean isOrderedToSit();

    void setOrderedToSit(boolean orderedToSit);

    boolean isInSittingPose();

    void setInSittingPose(boolean sitting);

    void setWanderPos(BlockPos pos);

    BlockPos getWanderPos();

    default boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(getOwnerUUID()); }

    /** The owner, found in this subordinate's level, or null. */
    @Nullable
    default LivingEntity getOwner() {
        UUID uuid = getOwnerUUID();
        return uuid == null ? null : level().getPlayerByUUID(uuid);
    }

    /** Owner commands: follow 0, wander 1 (around the mob's place), stay 2 (sitting), then follow again. */
    default void cycleCommands(Mob mob, Player player) {
        int command = (getOwnerCommand() + 1) % 3;
        setOwnerCommand(command);
        setOrderedToSit(command == 2);
        if (command == 1) setWanderPos(mob.blockPosition());
    }
}
