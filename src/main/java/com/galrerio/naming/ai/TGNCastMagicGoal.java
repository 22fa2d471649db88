/*
 * Casts one offensive or disruptive magic from a fixed candidate list at the mob's live target per
 * activation. Each candidate pairs a magic with a CastAction. findNextReady keeps only candidates
 * that are learned, off cooldown and usable, then picks one by rotation and returns it as a Ready
 * bundle. start turns the head, runs the action, and advances rotationIndex and nextCastTick. The
 * goal ends that tick because canContinueToUse is false, and it claims no flags, so it runs
 * alongside movement and attack goals.
 */
package com.galrerio.naming.ai;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.entity.projectile.magic.StoneShotProjectile;
import io.github.manasmods.tensura.entity.projectile.magic.WindBladeProjectile;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 魔法攻击 AI —— 有存活目标且未被 AntiMagic 屏蔽时, 轮流释放自己已学的攻击/干扰型魔法.
 *
 * <p>WIND_CUTTER 与 STONE_SHOT 直接构造对应投射物并发射; 其余魔法走 Magic#onRelease.
 *
 * <p>两次施放之间固定间隔 100 tick (5s).
 */
public class TGNCastMagicGoal extends Goal {
    /**
     * Minimum gap between attempts in ticks. It applies after failed attempts as well as after
     * casts.
     */
    private static final int COOLDOWN_TICKS = 100;

    /** 对目标施放某个魔法的动作. */
    private interface CastAction {
        /**
         * The static cast methods below implement this through method references. The magic and
         * instance passed in come from the selected Candidate and its looked-up skill instance.
         */
        void cast(Mob mob, LivingEntity target, Magic magic, ManasSkillInstance instance);
    }

    /**
     * Ties a magic to the action used to cast it, so the projectile casts and the generic release
     * share one selection path.
     */
    private static final class Candidate {
        final Magic magic;
        final CastAction action;
        Candidate(Magic magic, CastAction action) {
            this.magic = magic; this.action = action;
        }
    }

    /**
     * 候选魔法 + 施放动作. 按"下一个就绪"轮换而非固定优先级, 用 rotationIndex 记录下次起点.
     */
    private static final List<Candidate> CANDIDATES = List.of(
            new Candidate(AspectualMagics.WIND_CUTTER.get(), TGNCastMagicGoal::castWindCutter),
            new Candidate(AspectualMagics.STONE_SHOT.get(), TGNCastMagicGoal::castStoneShot),
            new Candidate(AspectualMagics.FIRE_BALL.get(), TGNCastMagicGoal::castGeneric),
            new Candidate(AspectualMagics.CONFUSION.get(), TGNCastMagicGoal::castGeneric),
            new Candidate(AspectualMagics.MENTAL_CRUSH.get(), TGNCastMagicGoal::castGeneric),
            new Candidate(AspectualMagics.HYPNOS.get(), TGNCastMagicGoal::castGeneric),
            new Candidate(AspectualMagics.BURDEN.get(), TGNCastMagicGoal::castGeneric),
            new Candidate(AspectualMagics.SLEEP_MIST.get(), TGNCastMagicGoal::castGeneric)
    );

    private final Mob mob;
    private long nextCastTick = 0L;
    /**
     * Set to one past the last chosen position and reduced modulo the number of ready magics on
     * each scan.
     */
    private int rotationIndex = 0;

    public TGNCastMagicGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if (this.mob.tickCount < this.nextCastTick) return false;
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) return false;
        return this.findNextReady() != null;
    }

    // 一次性触发; 施放频率由 canUse 限制.
    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        // start repeats the scan from canUse instead of caching it. If the target or a ready magic
        // is gone, the cooldown is still applied so the goal does not retry every tick.
        Ready ready = this.findNextReady();
        if (target == null || ready == null) {
            this.nextCastTick = this.mob.tickCount + COOLDOWN_TICKS;
            return;
        }
        // 头向目标转.
        this.mob.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        ready.candidate.action.cast(this.mob, target, ready.candidate.magic, ready.instance);
        // 跳过刚施放的魔法, 下次从下一个开始 (避免单一魔法独占轮换).
        this.rotationIndex = ready.learnedIndex + 1;
        this.nextCastTick = this.mob.tickCount + COOLDOWN_TICKS;
    }

    private static final class Ready {
        final Candidate candidate;
        final ManasSkillInstance instance;
        final int learnedIndex; // 在已学候选列表里的 index, 用作下次起点
        Ready(Candidate candidate, ManasSkillInstance instance, int learnedIndex) {
            this.candidate = candidate; this.instance = instance; this.learnedIndex = learnedIndex;
        }
    }

    private Ready findNextReady() {
        // 反魔法状态直接拒绝, 省下后面的 instance 查询.
        if (this.mob.hasEffect(TensuraMobEffects.getReference(TensuraMobEffects.ANTI_MAGIC))) {
            return null;
        }
        List<Candidate> learned = new ArrayList<>();
        List<ManasSkillInstance> learnedInstances = new ArrayList<>();
        // Only learned magic off cooldown and usable is collected. Both lists stay aligned so one
        // index selects the magic and its instance.
        for (Candidate candidate : CANDIDATES) {
            Optional<ManasSkillInstance> found = SkillAPI.getSkillsFrom(this.mob).getSkill(candidate.magic);
            if (found.isEmpty()) continue;
            if (found.get().onCoolDown(0) || !found.get().canInteractSkill(this.mob)) continue;
            learned.add(candidate);
            learnedInstances.add(found.get());
        }
        if (learned.isEmpty()) return null;
        // rotationIndex 对已学数量取模, 循环轮换.
        int index = this.rotationIndex % learned.size();
        // Example: four ready magics and a previous pick at position 3 make rotationIndex 4, which
        // selects position 0. Positions count only ready magics, so a magic going on cooldown
        // shifts which one a given index selects.
        return new Ready(learned.get(index), learnedInstances.get(index), index);
    }

    /** 默认: 以魔法的施法时间直接调用 onRelease. */
    private static void castGeneric(Mob mob, LivingEntity target, Magic magic, ManasSkillInstance instance) {
        // No charging ticks pass; the casting time reported for this instance is handed to
        // onRelease in one call.
        int castTime = magic.getCastingTime(instance, mob);
        magic.onRelease(instance, mob, castTime, 0, 0);
    }

    /**
     * 风刃(WIND_CUTTER) 单 hit 投射: 在 mob 身前眼高处生成风刃并射向目标.
     */
    private static void castWindCutter(Mob mob, LivingEntity target, Magic magic, ManasSkillInstance instance) {
        WindBladeProjectile projectile = new WindBladeProjectile(mob.level(), mob);
        projectile.setSkill(instance);
        projectile.setSize(1.0F);
        // The spawn point is offset one block along the body's facing: dx equals -sin(yaw) and dz
        // equals cos(yaw). With yBodyRot 0 this gives (0, 1), one block toward +Z. With 90 it
        // gives (-1, 0), one block toward -X.
        double angleRad = Math.toRadians(mob.yBodyRot);
        double dx = Math.sin(Math.PI + angleRad);
        double dz = Math.cos(angleRad);
        projectile.moveTo(mob.getX() + dx, mob.getEyeY(), mob.getZ() + dz, mob.getYRot(), mob.getXRot());
        // With gravity off, the blade does not drop along its path.
        projectile.setNoGravity(true);
        projectile.setKnockForce(3.0F);
        // Damage scales with the mob's ATTACK_DAMAGE attribute, which the mob needs for this read.
        // A value of 4 gives 4 primary and 12 secondary damage.
        float attack = (float) mob.getAttributeValue(Attributes.ATTACK_DAMAGE);
        projectile.setDamage(attack);
        projectile.setSecondaryDamage(attack * 3F);
        projectile.setBurnTicks(-1);
        projectile.shootToward(target, 1.0F, 0.0F);
        // The projectile is fully configured before addFreshEntity, so it enters the level with
        // its damage and motion already set.
        mob.level().addFreshEntity(projectile);
        mob.level().playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                TensuraSoundEvents.CAST_WIND.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
    }

    /**
     * 石弹(STONE_SHOT) 单 hit 投射: 以 mob 为 owner 直接构造并发射.
     */
    private static void castStoneShot(Mob mob, LivingEntity target, Magic magic, ManasSkillInstance instance) {
        StoneShotProjectile projectile = new StoneShotProjectile(mob.level(), mob);
        projectile.setSkill(instance);
        projectile.setSize(1.0F);
        projectile.setPosAndShoot(mob);
        // Same attribute scaling, but with a factor of 2 for secondary damage: attack 4 gives 4
        // primary and 8 secondary.
        float attack = (float) mob.getAttributeValue(Attributes.ATTACK_DAMAGE);
        projectile.setDamage(attack);
        projectile.setSecondaryDamage(attack * 2F);
        projectile.setIgnoreInvulnerabilityOnHit(true);
        mob.level().addFreshEntity(projectile);
        mob.level().playSound(null, mob.getX(), mob.getY(), mob.getZ(),
                TensuraSoundEvents.CAST_EARTH.get(), TensuraSkill.ABILITY_SOUND, 1.0F, 1.0F);
    }
}
