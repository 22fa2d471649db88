/*
 * Gives the mob a PHYSICAL_BARRIER effect while it has a target, provided it has learned the
 * BARRIER magic and that magic is off cooldown and usable. canUse and start each look up the magic
 * through getReadyInstance. castBarrier then applies the effect directly, stores a damage
 * threshold in the effect's tag and plays a sound, and start sets the next allowed cast time. The
 * goal runs for a single tick.
 */
package com.galrerio.naming.ai;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.effect.template.TensuraMobEffectInstance;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 物理障壁 AI —— 有目标且身上没有 PHYSICAL_BARRIER 效果时, 若已学 BARRIER 魔法且可用,
 * 给自己套上 PHYSICAL_BARRIER 效果.
 *
 * <p>两次施放之间固定间隔 300 tick (15s).
 */
public class TGNBarrierGoal extends Goal {
    private static final int COOLDOWN_TICKS = 300;
    /** PHYSICAL_BARRIER 效果的持续时间 (tick). */
    private static final int BARRIER_DURATION = 400; // 20s

    /** 写入 DamageThreshold 的护盾量. */
    private static final float SHIELD_AMOUNT = 20.0F;

    private final Mob mob;
    private long nextCastTick = 0L;

    public TGNBarrierGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if (this.mob.tickCount < this.nextCastTick) return false;
        if (this.mob.getTarget() == null) return false;
        // Skipping while the effect is active interacts with the 400-tick duration and the
        // 300-tick gap. A cast at tick 1000 allows nothing at 1300, and the next cast comes once
        // the effect ends near tick 1400, unless it is removed sooner.
        if (this.mob.hasEffect(TensuraMobEffects.getReference(TensuraMobEffects.PHYSICAL_BARRIER))) {
            return false;
        }
        return getReadyInstance(this.mob) != null;
    }

    // 一次性触发: 启动立即跑完, 由 canUse 节流.
    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        ManasSkillInstance instance = getReadyInstance(this.mob);
        if (instance != null) {
            castBarrier(this.mob, instance);
        }
        // This is set even when no instance was found, so a failed attempt also waits 300 ticks.
        this.nextCastTick = this.mob.tickCount + COOLDOWN_TICKS;
    }

    private static ManasSkillInstance getReadyInstance(LivingEntity caster) {
        Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(caster).getSkill(AspectualMagics.BARRIER.get());
        if (found.isEmpty()) return null;
        ManasSkillInstance instance = found.get();
        if (instance.onCoolDown(0)) return null;
        if (!instance.canInteractSkill(caster)) return null;
        return instance;
    }

    /**
     * 直接施加障壁效果: addEffect PHYSICAL_BARRIER + 写 DamageThreshold + 播 BUFF_ACTIVATE 音效.
     * 不经过魔法的施法流程.
     */
    private static void castBarrier(Mob mob, ManasSkillInstance instance) {
        // The arguments after the duration are amplifier 0, ambient true, particles visible false,
        // and icon shown true.
        MobEffectInstance effect = new MobEffectInstance(
                TensuraMobEffects.getReference(TensuraMobEffects.PHYSICAL_BARRIER),
                BARRIER_DURATION, 0, true, false, true);
        ((TensuraMobEffectInstance) effect).tensura$getOrCreateTag().putFloat("DamageThreshold", SHIELD_AMOUNT);
        // The threshold is written into the tag before addEffect, so it is already in place when
        // the mob receives the effect.
        mob.addEffect(effect);
        mob.level().playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                TensuraSoundEvents.BUFF_ACTIVATE.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
    }
}
