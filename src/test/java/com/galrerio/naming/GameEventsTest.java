/*
 * Checks the mod's game-bus behaviour through the game's own calls: ordering a subordinate by
 * right-click, which targets a subordinate will take, blocking owner damage behind a game rule,
 * subordinates joining their owner's fights, and one-time skill grants for a listed GAIA mob. Each
 * test builds its scene in a fresh level with the TestHost helpers. It then drives the scene with
 * interactOn, setTarget, hurt, or save and load, and asserts on the state that results.
 */
package com.galrerio.naming;

import static org.junit.jupiter.api.Assertions.*;

import com.trbeyond.tensura_better_subs.network.s2c.OpenHumanoidSkillMenuPayload;

import gaia.entity.AbstractGaiaEntity;
import gaia.registry.GaiaRegistry;

import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.SkillStorage;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** Jobs 4 to 8: the mod's listeners on the game bus. */
class GameEventsTest extends TestHost {

    @Test
    void ownerOrdersByRightClick() {
        // This listener runs at LOWEST priority and receives cancelled events, so it sees each
        // entity-interact event after every other listener. It records one entry per interactOn
        // call, saying whether that event ended up cancelled.
        List<Boolean> cancelled = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, PlayerInteractEvent.EntityInteract.class,
                e -> cancelled.add(e.isCanceled()));
        ServerPlayer owner = player(0);
        ServerPlayer stranger = player(1);
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 2.5), owner, 0);

        owner.setShiftKeyDown(true);
        rightClick(owner, mob);
        // The owner's sneaking click moves the command from follow (0) to wander (1). It also pins
        // the wander position to the block the mob stands on.
        assertEquals(1, sub(mob).getOwnerCommand());
        assertEquals(mob.blockPosition(), sub(mob).getWanderPos());
        // A second sneaking click moves the command on to stay, which also sets the sit order.
        rightClick(owner, mob);
        assertTrue(sub(mob).isOrderedToSit());
        stranger.setShiftKeyDown(true);
        // A stranger's sneaking click changes nothing, so the command stays at 2.
        rightClick(stranger, mob);
        assertEquals(2, sub(mob).getOwnerCommand());

        owner.setShiftKeyDown(false);
        rightClick(owner, mob);
        // There are six entries for four clicks. Each of the owner's two sneaking clicks is
        // cancelled and handled on the main hand, giving one entry each. The stranger's click and
        // the owner's plain click each pass on the main hand, so rightClick also tries the off
        // hand, giving two uncancelled entries each.
        assertEquals(List.of(true, true, false, false, false, false), cancelled);
        // Only the owner's plain click sends the skill-menu payload, carrying the mob's entity id,
        // and only to the owner.
        assertEquals(List.of(new OpenHumanoidSkillMenuPayload(mob.getId())), owner.receivedPayloads);
        assertTrue(stranger.receivedPayloads.isEmpty());
    }

    /** As the client does: the off hand is tried when the main hand's click passes. */
    private static void rightClick(ServerPlayer player, AbstractGaiaEntity mob) {
        // A second interaction, with the off hand, happens only when the main-hand result is PASS.
        if (player.interactOn(mob, InteractionHand.MAIN_HAND) == InteractionResult.PASS) {
            player.interactOn(mob, InteractionHand.OFF_HAND);
        }
    }

    @Test
    void subordinateRefusesOwnerAndPassiveRefusesAll() {
        ServerPlayer owner = player(0);
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 2), owner, 0);
        AbstractGaiaEntity other = spawn(GaiaRegistry.WERECAT, 4);
        // A tame subordinate refuses its own owner as a target, so the target stays null. Another
        // mob is accepted.
        mob.setTarget(owner);
        assertNull(mob.getTarget());
        mob.setTarget(other);
        assertSame(other, mob.getTarget());

        // Behaviour 1 is passive. Once the target is cleared, even the wild werecat is refused.
        sub(mob).setBehaviour(1);
        mob.setTarget(null);
        mob.setTarget(other);
        assertNull(mob.getTarget());
    }

    @Test
    void ownerHitOnOwnSubordinateIsBlockedUnlessGameruleAllows() {
        ServerPlayer owner = player(0);
        AbstractGaiaEntity mob = tame(spawn(GaiaRegistry.GORGON, 2), owner, 0);
        // The owner's hit is refused, so health stays at 40.
        assertFalse(mob.hurt(new DamageSource(owner, owner), 5));
        assertEquals(40, mob.getHealth());
        // A hit caused by another player, with no direct entity, lands.
        assertTrue(mob.hurt(new DamageSource(null, player(1)), 5));

        level.getGameRules().getRule(TGNGameRules.ALLOW_OWNER_DAMAGE).set(true);
        // With the rule on, the owner's hit lands too: 40 minus 5 from player 1, minus these 5,
        // gives 30.
        assertTrue(mob.hurt(new DamageSource(owner, owner), 5));
        assertEquals(30, mob.getHealth());
    }

    @Test
    void subordinatesRallyToTheirOwner() {
        ServerPlayer owner = player(0);
        AbstractGaiaEntity near = tame(spawn(GaiaRegistry.GORGON, 10), owner, 0);
        AbstractGaiaEntity passive = tame(spawn(GaiaRegistry.GORGON, -10), owner, 1);
        AbstractGaiaEntity far = tame(spawn(GaiaRegistry.GORGON, 30), owner, 0);
        AbstractGaiaEntity attacker = spawn(GaiaRegistry.WERECAT, 3);

        // A mob hits the owner (a source with only a direct entity): the subordinates target it.
        owner.hurt(new DamageSource(attacker, null), 1);
        // Only near, which has behaviour 0 and is 10 blocks from the owner, targets the attacker.
        // Passive has behaviour 1, and far is 30 blocks out.
        assertSame(attacker, near.getTarget());
        assertNull(passive.getTarget());
        assertNull(far.getTarget());
        // The owner's own subordinate hits the owner: nobody turns on it.
        owner.hurt(new DamageSource(near, near), 1);
        // A hit from the owner's own subordinate turns nobody against it, so near keeps the
        // attacker.
        assertSame(attacker, near.getTarget());

        // The owner hits a mob: they target that mob.
        AbstractGaiaEntity victim = spawn(GaiaRegistry.DRYAD, 5);
        victim.hurt(new DamageSource(owner, owner), 1);
        // The owner's hit on the dryad replaces near's existing target.
        assertSame(victim, near.getTarget());

        // A hit on one's own subordinate rallies nobody.
        level.getGameRules().getRule(TGNGameRules.ALLOW_OWNER_DAMAGE).set(true);
        // With owner damage allowed, the hit on passive lands, yet near keeps the dryad as its
        // target.
        passive.hurt(new DamageSource(owner, owner), 1);
        assertSame(victim, near.getTarget());
    }

    @Test
    void listedGaiaMobLearnsItsSkillsOnce() {
        AbstractGaiaEntity dryad = spawn(GaiaRegistry.DRYAD, 0);
        SkillStorage skills = SkillAPI.getSkillsFrom(dryad);
        assertTrue(List.of(ResistanceSkills.EARTH_ATTACK_RESISTANCE, ResistanceSkills.FLAME_ATTACK_RESISTANCE,
                        AspectualMagics.BARRIER, CommonSkills.SELF_REGENERATION, AspectualMagics.WIND_CUTTER)
                .stream().allMatch(s -> skills.getSkill(s.get()).isPresent()));
        // Exactly five skills are saved, so nothing beyond the listed set is granted.
        assertEquals(5, skills.save().getAllKeys().size());
        assertTrue(dryad.getPersistentData().getBoolean("TgnSkillsGranted"));

        // Saved and loaded, it keeps its skills and is not granted again.
        CompoundTag tag = dryad.saveWithoutId(new CompoundTag());
        // A dryad loaded from the saved tag keeps its five skills, and adding it to the level
        // grants nothing new.
        AbstractGaiaEntity loaded = GaiaRegistry.DRYAD.getEntityType().create(level);
        loaded.load(tag);
        level.addFreshEntity(loaded);
        assertEquals(5, SkillAPI.getSkillsFrom(loaded).save().getAllKeys().size());
        // With the saved skill tag emptied, the grant flag is still loaded, so the dryad stays
        // without skills. Granting depends on the flag, not on whether skills are missing.
        tag.put("ManasSkills", new CompoundTag());
        AbstractGaiaEntity stripped = GaiaRegistry.DRYAD.getEntityType().create(level);
        stripped.load(tag);
        level.addFreshEntity(stripped);
        assertTrue(SkillAPI.getSkillsFrom(stripped).save().getAllKeys().isEmpty());

        // A gorgon gets no skills on spawning.
        assertTrue(SkillAPI.getSkillsFrom(spawn(GaiaRegistry.GORGON, 0)).save().getAllKeys().isEmpty());
    }
}
