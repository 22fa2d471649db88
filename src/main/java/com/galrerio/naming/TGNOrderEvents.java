package com.galrerio.naming;

import dev.architectury.networking.NetworkManager;

import gaia.entity.AbstractGaiaEntity;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.lang.reflect.Constructor;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Order commands, aggro redirect, owner protection, enemy rally, and skill menu.
 */
@EventBusSubscriber(modid = TensuraGaiaNamingMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class TGNOrderEvents {

    /**
     * Distance in blocks added to every side of the player's box, not a radius.
     */
    private static final double PET_ASSIST_RANGE = 24.0;

    /**
     * Values compared with ISubordinate.getBehaviour(); they must match the codes it returns.
     */
    private static final int BEHAVIOUR_NEUTRAL    = 0;
    private static final int BEHAVIOUR_PASSIVE    = 1;
    private static final int BEHAVIOUR_AGGRESSIVE = 2;
    private static final int BEHAVIOUR_PROTECT    = 3;

    /** Class name of the Better Subs S2C payload that hands over a subordinate entity ID. */
    private static final String BETTER_SUBS_STATUS_PAYLOAD =
            "com.trbeyond.tensura_better_subs.network.s2c.OpenHumanoidSkillMenuPayload";

    // - Right-click -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof AbstractGaiaEntity entity)) return;
        if (!(entity instanceof ISubordinate sub)) return; // not a subordinate
        // The client tries the off hand after the main hand; only the main hand gives an order.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        // Untamed subordinates and those owned by someone else get the normal interaction.
        if (!sub.isTame() || !sub.isOwnedBy(player)) return;

        if (player.isShiftKeyDown()) {
            sub.cycleCommands(entity, player); // switch order
            // Cancelled only on shift, so the order cycle does not also trigger the entity's own
            // interaction; a plain right-click is left uncancelled. SUCCESS ends the click there.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        } else if (player instanceof ServerPlayer sp) {
            tryOpenBetterSubsStatusMenu(sp, entity); // hand off to Better Subs menu
        }
    }

    /**
     * Tries to open Better Subs' humanoid status menu via reflection + NetworkManager.
     * Silent no-op if Better Subs is absent.
     */
    private static void tryOpenBetterSubsStatusMenu(ServerPlayer sp, AbstractGaiaEntity entity) {
        try {
            // Looked up by name so this mod runs without Better Subs. The payload must have a
            // public constructor taking a single int entity ID.
            Class<?> payloadClass = Class.forName(BETTER_SUBS_STATUS_PAYLOAD);
            Constructor<?> ctor = payloadClass.getConstructor(int.class);
            Object payload = ctor.newInstance(entity.getId());
            NetworkManager.sendToPlayer(sp, (CustomPacketPayload) payload);
        } catch (ClassNotFoundException ignored) {
            // Better Subs not installed
        } catch (ReflectiveOperationException | ClassCastException e) {
            // payload class not usable
        }
    }

    // - Aggro redirect --------------------------------------------------------------------

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof ISubordinate sub)) return;
        LivingEntity newTarget = event.getNewAboutToBeSetTarget();
        if (newTarget == null) return;

        LivingEntity owner = sub.getOwner();
        // This check does not require the subordinate to be tame, so any set owner is refused as a
        // target.
        if (owner != null && newTarget == owner) {
            event.setCanceled(true); // never target owner
            return;
        }
        // Passive only applies once tame; an untamed subordinate may still target anyone but its
        // owner.
        if (sub.isTame() && sub.getBehaviour() == BEHAVIOUR_PASSIVE) {
            event.setCanceled(true); // passive refuses all targets
        }
    }

    // - Owner protection + rally ----------------------------------------------------------

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        Entity attacker = event.getSource().getEntity();
        // Falls back to the direct entity when the source has no causing entity.
        if (attacker == null) attacker = event.getSource().getDirectEntity();

        // 1. Block owner -> own-subordinate damage, unless
        //    the GaiaCompatAllowOwnerDamage gamerule is on.
        if (victim instanceof ISubordinate sub && sub.isTame()
                && attacker instanceof LivingEntity livingAttacker && sub.isOwnedBy(livingAttacker)
                && !victim.level().getGameRules().getBoolean(TGNGameRules.ALLOW_OWNER_DAMAGE)) {
            // Returning here keeps both rally steps from running for this hit.
            event.setCanceled(true);
            return;
        }

        // 2. Player took damage - rally own subs to attack the source, unless it is one of them
        if (victim instanceof Player player && attacker instanceof LivingEntity livingAttacker
                && !(livingAttacker instanceof Player) && !isOwnSubordinate(livingAttacker, player)) {
            for (Mob sub : nearbySubordinatesOf(player)) {
                if (shouldRally(sub)) sub.setTarget(livingAttacker);
            }
        }

        // 3. Owner dealt damage - rally own subs to attack the target
        if (attacker instanceof Player player
                && !(victim instanceof Player)
                && !isOwnSubordinate(victim, player)) {
            for (Mob sub : nearbySubordinatesOf(player)) {
                if (shouldRally(sub)) sub.setTarget(victim);
            }
        }
    }

    /**
     * Only tame, owned ISubordinate mobs reach this through nearbySubordinatesOf; of those, only
     * passive ones stay out.
     */
    private static boolean shouldRally(Mob sub) {
        return !(sub instanceof ISubordinate subordinate) || subordinate.getBehaviour() != BEHAVIOUR_PASSIVE;
    }

    private static boolean isOwnSubordinate(LivingEntity entity, Player player) {
        return entity instanceof ISubordinate sub && sub.isTame() && sub.isOwnedBy(player);
    }

    private static List<Mob> nearbySubordinatesOf(Player player) {
        // Grows each side by 24, e.g. a 0.6-wide player gives a box 48.6 blocks wide.
        AABB area = player.getBoundingBox().inflate(PET_ASSIST_RANGE);
        return player.level().getEntitiesOfClass(
                Mob.class,
                area,
                e -> e instanceof ISubordinate sub && sub.isTame() && sub.isOwnedBy(player)
        );
    }

}
