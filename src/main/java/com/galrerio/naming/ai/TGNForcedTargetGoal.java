package com.galrerio.naming.ai;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 强制攻击指定目标 Goal —— persistent data 里存有目标 UUID 时, 若当前没有存活目标,
 * 把 TARGET 切到该 UUID 指向的存活实体. 目标死亡或找不到时 canUse 返回 false.
 */
public class TGNForcedTargetGoal extends Goal {
    /** 存放强制目标 UUID 的 persistent data key. */
    private static final String FORCED_TARGET_KEY = "TgnForcedTargetUUID";

    private final Mob mob;

    public TGNForcedTargetGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // resolveForcedTarget reads the key without checking for it, so this check must run first.
        if (!this.mob.getPersistentData().hasUUID(FORCED_TARGET_KEY)) return false;
        LivingEntity current = this.mob.getTarget();
        // 已有有效目标就不再覆盖.
        if (current != null && current.isAlive()) return false;
        // A stored UUID whose entity is dead or not loaded makes canUse false. The key itself
        // stays in the data.
        return resolveForcedTarget() != null;
    }

    /**
     * 一次性触发 (同 TGNCastMagicGoal): start 设好目标即结束, 由目标 AI 接管.
     */
    @Override
    public void start() {
        // The target is resolved again because it can die or unload between canUse and start.
        LivingEntity forced = resolveForcedTarget();
        if (forced != null) this.mob.setTarget(forced);
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    private LivingEntity resolveForcedTarget() {
        UUID uuid = this.mob.getPersistentData().getUUID(FORCED_TARGET_KEY);
        // UUID lookup needs a ServerLevel. On any other level this returns null and the goal never
        // starts.
        if (this.mob.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(uuid);
            if (entity instanceof LivingEntity living && living.isAlive()) return living;
        }
        return null;
    }
}
