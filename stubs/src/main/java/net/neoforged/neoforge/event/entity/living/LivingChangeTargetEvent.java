// Plain stand-in of NeoForge's LivingChangeTargetEvent: a mob is about to set its target.
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingChangeTargetEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    /**
     * Final here and no setter exists, unlike NeoForge, where listeners can replace the target.
     */
    @Nullable private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity newTarget) {
        this.entity = entity;
        this.newTarget = newTarget;
    }

    public LivingEntity getEntity() { return entity; }
    @Nullable public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
}
