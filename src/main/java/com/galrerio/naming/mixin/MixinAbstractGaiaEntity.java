/*
 * Mixes ownership and order state into every GAIA entity, saves that state with the entity, and
 * adds the TGN goals when the entity is constructed. @Implements with the tgn$ prefix maps each
 * tgn$ method onto the ISubordinate method of the same name, so other code can check GAIA mobs
 * with instanceof ISubordinate. Each setter only stores its value, and being tame keeps the entity
 * from despawning.
 */
package com.galrerio.naming.mixin;

import com.galrerio.naming.ai.TGNActiveSkillGoal;
import com.galrerio.naming.ai.TGNAggressiveTargetGoal;
import com.galrerio.naming.ai.TGNAutoToggleSelfRegenGoal;
import com.galrerio.naming.ai.TGNBarrierGoal;
import com.galrerio.naming.ai.TGNCastMagicGoal;
import com.galrerio.naming.ai.TGNFollowOwnerGoal;
import com.galrerio.naming.ai.TGNForcedTargetGoal;
import com.galrerio.naming.ai.TGNSelfSupportMagicGoal;
import com.galrerio.naming.ai.TGNSitGoal;
import com.galrerio.naming.ai.TGNSummonAllyGoal;

import gaia.entity.AbstractGaiaEntity;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.EntityGetter;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Centralizes all TGN order system fields and goals for every GAIA entity.
 *
 * It owns WHO this entity belongs to, WHAT behaviour mode it is in, and
 * WHICH GoalSelector goals are added. The fields implement ISubordinate
 * and are saved to and loaded from the entity's NBT.
 */
@Mixin(value = AbstractGaiaEntity.class, remap = false)
@Implements(@Interface(iface = ISubordinate.class, prefix = "tgn$"))
public abstract class MixinAbstractGaiaEntity extends Monster {

    /**
     * null means no owner; the owner is written to NBT only when set.
     */
    @Unique private UUID    tgn$ownerUUID    = null;
    @Unique private boolean tgn$tame         = false;
    /**
     * Stored and saved as a plain int; it loads as 0 when the key is absent.
     */
    @Unique private int     tgn$behaviour    = 0;
    @Unique private int     tgn$ownerCommand = 0;
    @Unique private boolean tgn$orderedToSit = false;
    @Unique private boolean tgn$sittingPose  = false;
    /**
     * Not written to or read from NBT, so after a reload it is BlockPos.ZERO until set again.
     */
    @Unique private BlockPos tgn$wanderPos   = BlockPos.ZERO;

    protected MixinAbstractGaiaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    // ── ISubordinate contract ─────────────────────────────────────────────

    // Exposes the entity's level through ISubordinate.
    @SuppressWarnings("AddedMixinMembersNamePattern")
    public EntityGetter tgn$level() { return this.level(); }

    @Nullable public UUID    tgn$getOwnerUUID()                              { return tgn$ownerUUID; }
    public void              tgn$setOwnerUUID(@Nullable UUID uuid)           { this.tgn$ownerUUID = uuid; }
    public boolean           tgn$isTame()                                    { return tgn$tame; }
    public void              tgn$setTame(boolean tame, boolean resetGoals)   { this.tgn$tame = tame; }
    public int               tgn$getBehaviour()                              { return tgn$behaviour; }
    public void              tgn$setBehaviour(int behaviour)                 { this.tgn$behaviour = behaviour; }
    public int               tgn$getOwnerCommand()                           { return tgn$ownerCommand; }
    public void              tgn$setOwnerCommand(int cmd)                    { this.tgn$ownerCommand = cmd; }
    public boolean           tgn$isOrderedToSit()                            { return tgn$orderedToSit; }
    public void              tgn$setOrderedToSit(boolean val)                { this.tgn$orderedToSit = val; }
    public boolean           tgn$isInSittingPose()                           { return tgn$sittingPose; }
    public void              tgn$setInSittingPose(boolean val)               { this.tgn$sittingPose = val; }
    public void              tgn$setWanderPos(BlockPos pos)                  { this.tgn$wanderPos = pos; }
    public BlockPos          tgn$getWanderPos()                              { return tgn$wanderPos; }

    @Override
    public boolean isPersistenceRequired() {
        // A tame entity always requires persistence; an untamed one falls back to the GAIA or
        // vanilla rule.
        return this.tgn$tame || super.isPersistenceRequired();
    }

    // ── NBT ──────────────────────────────────────────────────────────────

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void tgnInject$saveData(CompoundTag tag, CallbackInfo ci) {
        // Injected at TAIL, so these keys are added after the entity's own save data is written.
        if (tgn$ownerUUID != null) tag.putUUID("TgnOwner", tgn$ownerUUID);
        tag.putBoolean("TgnTame",         tgn$tame);
        tag.putInt("TgnBehaviour",        tgn$behaviour);
        tag.putInt("TgnOwnerCommand",     tgn$ownerCommand);
        tag.putBoolean("TgnOrderedToSit", tgn$orderedToSit);
        tag.putBoolean("TgnSittingPose",  tgn$sittingPose);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void tgnInject$loadData(CompoundTag tag, CallbackInfo ci) {
        // The hasUUID guard leaves the owner unchanged when the key is missing. Missing boolean
        // and int keys read as false and 0, so older saves load as untamed with default orders.
        if (tag.hasUUID("TgnOwner")) tgn$ownerUUID = tag.getUUID("TgnOwner");
        tgn$tame         = tag.getBoolean("TgnTame");
        tgn$behaviour    = tag.getInt("TgnBehaviour");
        tgn$ownerCommand = tag.getInt("TgnOwnerCommand");
        tgn$orderedToSit = tag.getBoolean("TgnOrderedToSit");
        tgn$sittingPose  = tag.getBoolean("TgnSittingPose");
    }

    // ── Goal injection ────────────────────────────────────────────────────

    /**
     * Adds the TGN goals to every GAIA entity.
     *
     * Priority 0: Forced target + sit
     * Priority 1: Follow owner + aggressive target
     * Priority 2: Cast magic, barrier, summon ally, self-support magic
     * Priority 3: Active skill casting
     * Priority 4: Auto-toggle self regen
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void tgnInject$addOrderGoals(EntityType<? extends Monster> type, Level level, CallbackInfo ci) {
        // The double cast through Object is needed because this mixin class is not statically an
        // AbstractGaiaEntity, though at runtime this is one.
        AbstractGaiaEntity self = (AbstractGaiaEntity)(Object) this;

        // Running at the TAIL of the constructor means the Mob constructor has already registered
        // the entity's own goals, so these are added alongside them. Lower numbers take precedence
        // over higher ones.
        goalSelector.addGoal(0, new TGNForcedTargetGoal(self));
        goalSelector.addGoal(0, new TGNSitGoal(self));
        goalSelector.addGoal(1, new TGNFollowOwnerGoal(self, 1.2, 3.0f, 10.0f));
        goalSelector.addGoal(1, new TGNAggressiveTargetGoal(self));
        goalSelector.addGoal(2, new TGNCastMagicGoal(self));
        goalSelector.addGoal(2, new TGNBarrierGoal(self));
        // TGNSummonAllyGoal carries no flags, so sharing priority 2 with the other casting goals
        // does not block them.
        goalSelector.addGoal(2, new TGNSummonAllyGoal(self));
        goalSelector.addGoal(2, new TGNSelfSupportMagicGoal(self));
        goalSelector.addGoal(3, new TGNActiveSkillGoal(self));
        goalSelector.addGoal(4, new TGNAutoToggleSelfRegenGoal(self));
    }
}
