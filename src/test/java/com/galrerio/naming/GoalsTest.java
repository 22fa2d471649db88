/*
 * Drives the AI goals the mod gives GAIA mobs by ticking mobs in a shared level. After each run it
 * checks targets, positions, effects, projectiles and skill cool-downs. Mobs are spawned along the
 * x axis with TestHost helpers, given an owner, a target or learned skills, then ticked an exact
 * number of times. This lets the timing of paths, casts and summons be read off tick counts.
 */
package com.galrerio.naming;

import static org.junit.jupiter.api.Assertions.*;

import gaia.entity.AbstractGaiaEntity;
import gaia.entity.Valkyrie;
import gaia.registry.GaiaRegistry;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.entity.projectile.magic.WindBladeProjectile;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.skill.CommonSkills;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Jobs 9 to 19: the goals every GAIA mob gets, run by its goal selector as it ticks. */
class GoalsTest extends TestHost {
    /**
     * The physical-barrier effect as a holder, used with hasEffect and getEffect.
     */
    private static final Holder<MobEffect> BARRIER = TensuraMobEffects.getReference(TensuraMobEffects.PHYSICAL_BARRIER);

    /**
     * Collects entities of one type in a 200-block cube around the origin, which holds every mob
     * spawned here (x from -10 to 80).
     */
    private <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-100, -100, -100, 100, 100, 100), e -> true);
    }

    @Test
    void forcedTargetIsTakenWhenThereIsNoLiveTarget() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        AbstractGaiaEntity forced = spawn(GaiaRegistry.GORGON, 30);
        // The forced-target UUID is looked up in the level and set as the target on the first
        // tick, even 30 blocks away.
        mob.getPersistentData().putUUID("TgnForcedTargetUUID", forced.getUUID());
        tick(mob, 1);
        assertSame(forced, mob.getTarget());

        // A live target is kept; an id with no entity in the level gives none.
        AbstractGaiaEntity busy = spawn(GaiaRegistry.GORGON, 5);
        busy.setTarget(mob);
        busy.getPersistentData().putUUID("TgnForcedTargetUUID", forced.getUUID());
        AbstractGaiaEntity lost = spawn(GaiaRegistry.GORGON, 8);
        lost.getPersistentData().putUUID("TgnForcedTargetUUID", UUID.randomUUID());
        // busy keeps the live target it already has. lost, whose UUID matches no entity, stays
        // without a target.
        tick(busy, 1);
        tick(lost, 1);
        assertSame(mob, busy.getTarget());
        assertNull(lost.getTarget());
    }

    @Test
    void orderedToSitStopsAndSits() {
        ServerPlayer owner = player(20);
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 0), owner, 0);
        sub(mob).setOrderedToSit(true);
        // The path started before the first tick is dropped. After five ticks the mob sits, its
        // navigation is done and x is still 0.
        mob.getNavigation().moveTo(owner, 1);
        tick(mob, 5);
        assertTrue(sub(mob).isInSittingPose());
        assertTrue(mob.getNavigation().isDone());
        assertEquals(0, mob.getX());
        sub(mob).setOrderedToSit(false);
        // One tick after the sit order is lifted, the sitting pose is cleared.
        tick(mob, 1);
        assertFalse(sub(mob).isInSittingPose());
    }

    @Test
    void followsFarOwnerUntilWithinThreeBlocks() {
        ServerPlayer owner = player(20);
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 0), owner, 0);
        // The owner is 20 blocks off, beyond the 10-block start distance. One tick moves the mob
        // exactly 1.2 × 0.3 = 0.36 blocks along x.
        tick(mob, 1);
        assertEquals(1.2 * 0.3, mob.getX(), 1e-9);
        tick(mob, 100);
        // The mob halts on the first step that brings it within the 3-block stop distance, which
        // is why the assertion also requires it to be more than 2.5 blocks from the owner.
        assertTrue(mob.distanceTo(owner) <= 3 && mob.distanceTo(owner) > 2.5, "stopped at " + mob.getX());
        double stoppedAt = mob.getX();
        // With the owner moved to 22, the mob at roughly 17 is about 5 blocks away, inside the
        // 10-block start distance, so it does not move.
        owner.setPos(22, 0, 0);
        tick(mob, 20);
        assertEquals(stoppedAt, mob.getX());

        // Not while sitting or wandering.
        owner.setPos(40, 0, 0);
        // At 40 the owner is far enough, but neither the sit order nor the wander command (1) lets
        // the mob follow.
        sub(mob).setOrderedToSit(true);
        tick(mob, 5);
        sub(mob).setOrderedToSit(false);
        sub(mob).setOwnerCommand(1);
        tick(mob, 5);
        assertEquals(stoppedAt, mob.getX());
    }

    @Test
    void aggressiveTakesNearestUntamedEnemy() {
        ServerPlayer owner = player(0);
        // Behaviour 2 is aggressive.
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 0), owner, 2);
        // The gorgon at 2 is tame, so it is passed over. Of the wild gorgons at 6 and -8, the
        // nearer one, 6 blocks off, is chosen.
        tame(spawn(GaiaRegistry.GORGON, 2), player(50), 0);
        AbstractGaiaEntity nearest = spawn(GaiaRegistry.GORGON, 6);
        spawn(GaiaRegistry.GORGON, -8);
        tick(mob, 1);
        assertSame(nearest, mob.getTarget());

        // Nothing within 16 blocks, or a target already set: no scan.
        AbstractGaiaEntity alone = tame(spawn(GaiaRegistry.GORGON, 60), owner, 2);
        spawn(GaiaRegistry.GORGON, 80);
        tick(alone, 1);
        assertNull(alone.getTarget());
        // A new wild gorgon at 1 is nearer, but mob already has a target, so after 41 ticks it
        // still keeps nearest.
        spawn(GaiaRegistry.GORGON, 1);
        tick(mob, 41);
        assertSame(nearest, mob.getTarget());
    }

    @Test
    void castsLearnedAttackMagicsInRotation() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        learn(mob, AspectualMagics.WIND_CUTTER);
        ManasSkillInstance fireBall = learn(mob, AspectualMagics.FIRE_BALL);
        mob.setTarget(spawn(GaiaRegistry.GORGON, 6));
        // The first tick with a target casts wind cutter: one blade with 6 damage, moving toward
        // +x, where the target is.
        tick(mob, 1);
        WindBladeProjectile blade = all(WindBladeProjectile.class).get(0);
        assertEquals(6, blade.getDamage());
        assertTrue(blade.getDeltaMovement().x() > 0);
        // Fire ball is still off cool-down after tick 100 and is cast on tick 101, so the two
        // magics take turns 100 ticks apart.
        tick(mob, 99);
        assertFalse(fireBall.onCoolDown(0));
        tick(mob, 1);
        assertTrue(fireBall.onCoolDown(0));

        // While anti-magic holds, 200 more ticks make no second wind blade.
        mob.addEffect(new MobEffectInstance(TensuraMobEffects.getReference(TensuraMobEffects.ANTI_MAGIC), 500, 0, false, false, false));
        tick(mob, 200);
        assertEquals(1, all(WindBladeProjectile.class).size());
    }

    @Test
    void barrierIsCastAndNotRenewedWhileItHolds() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        learn(mob, AspectualMagics.BARRIER);
        // With no target, no barrier is cast.
        tick(mob, 1);
        assertFalse(mob.hasEffect(BARRIER));
        mob.setTarget(spawn(GaiaRegistry.GORGON, 6));
        // Once the mob has a target, the barrier lasts 400 ticks and stores a damage threshold of
        // 20.
        tick(mob, 1);
        MobEffectInstance barrier = mob.getEffect(BARRIER);
        assertEquals(400, barrier.getDuration());
        assertEquals(20, barrier.tensura$getOrCreateTag().getFloat("DamageThreshold"));
        // For 399 ticks the same effect instance holds. On tick 400 a new instance replaces it, so
        // the barrier is only renewed after the old one runs out.
        tick(mob, 399);
        assertSame(barrier, mob.getEffect(BARRIER));
        tick(mob, 1);
        assertNotSame(barrier, mob.getEffect(BARRIER));
    }

    @Test
    void werecatSummonsOneFlaggedCopy() {
        AbstractGaiaEntity werecat = spawn(GaiaRegistry.WERECAT, 0);
        AbstractGaiaEntity target = spawn(GaiaRegistry.GORGON, 8);
        werecat.setTarget(target);
        // One tick with a target summons one werecat copy. The copy has the same target, carries
        // it as its forced target, has the summoned-ally and skills-granted flags set, and stands
        // within 1.5 blocks.
        tick(werecat, 1);
        List<AbstractGaiaEntity> cats = all(AbstractGaiaEntity.class).stream()
                .filter(e -> e.getType() == werecat.getType() && e != werecat).toList();
        assertEquals(1, cats.size());
        AbstractGaiaEntity copy = cats.get(0);
        assertSame(target, copy.getTarget());
        assertEquals(target.getUUID(), copy.getPersistentData().getUUID("TgnForcedTargetUUID"));
        assertTrue(copy.getPersistentData().getBoolean("TgnSummonedAlly"));
        assertTrue(copy.getPersistentData().getBoolean("TgnSkillsGranted"));
        assertTrue(copy.distanceTo(werecat) < 1.5);

        // Five ticks of the copy make no further werecat. After 599 more ticks the original, now
        // at 600 ticks in all, has not summoned again, so the level holds three mobs: werecat,
        // target and copy.
        tick(copy, 5);
        tick(werecat, 599);
        assertEquals(3, all(AbstractGaiaEntity.class).size());
        // Tick 601, 600 ticks after the first summon, brings a second copy.
        tick(werecat, 1);
        assertEquals(4, all(AbstractGaiaEntity.class).size());
    }

    @Test
    void selfSupportMagicsRotateEvery200Ticks() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        ManasSkillInstance healing = learn(mob, AspectualMagics.HEALING);
        ManasSkillInstance agility = learn(mob, AspectualMagics.AGILITY);
        // Healing is cast on the first tick with no target, so self-support magic does not wait
        // for one.
        tick(mob, 1);
        assertTrue(healing.onCoolDown(0));
        // Agility comes 200 ticks later, on tick 201. By then healing's cool-down has ended.
        tick(mob, 199);
        assertFalse(agility.onCoolDown(0));
        tick(mob, 1);
        assertTrue(agility.onCoolDown(0));
        assertFalse(healing.onCoolDown(0));
    }

    @Test
    void activeSkillOnCooldownIsSkipped() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        ManasSkillInstance strength = learn(mob, CommonSkills.STRENGTH);
        ManasSkillInstance coercion = learn(mob, CommonSkills.COERCION);
        // Strength is on a 1000-tick cool-down, so it is skipped. Coercion waits for a target and
        // is used on the next tick. Strength's cool-down drops by one per tick, from 1000 to 998.
        strength.setCoolDown(1000, 0);
        tick(mob, 1);
        assertFalse(coercion.onCoolDown(0));
        mob.setTarget(spawn(GaiaRegistry.GORGON, 6));
        tick(mob, 1);
        assertTrue(coercion.onCoolDown(0));
        assertEquals(998, strength.getCoolDown(0));
    }

    @Test
    void selfRegenerationIsToggledOnOnce() {
        AbstractGaiaEntity mob = spawn(GaiaRegistry.GORGON, 0);
        ManasSkillInstance regen = learn(mob, CommonSkills.SELF_REGENERATION);
        // Self-regeneration is toggled on and marked dirty on the first tick.
        tick(mob, 1);
        assertTrue(regen.isToggled() && regen.isDirty());
        // Once it is switched off, a later tick leaves it off, so it is turned on only once.
        regen.setToggled(false);
        tick(mob, 1);
        assertFalse(regen.isToggled());
    }

    @Test
    void tameValkyrieSkipsItsWarmup() {
        Valkyrie tame = tame(spawn(GaiaRegistry.VALKYRIE, 0), player(5), 0);
        Valkyrie wild = spawn(GaiaRegistry.VALKYRIE, 10);
        // After two ticks the tame valkyrie is annoyed, has run goal sets 0 then 1, and holds a
        // shield. The wild one has none of these.
        tick(tame, 2);
        tick(wild, 2);
        assertTrue(tame.isAnnoyed());
        assertEquals(List.of(0, 1), tame.goalSets);
        assertSame(Items.SHIELD, tame.getItemInHand(InteractionHand.OFF_HAND).getItem());
        assertFalse(wild.isAnnoyed());
        assertTrue(wild.goalSets.isEmpty());
        assertTrue(wild.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
    }
}
