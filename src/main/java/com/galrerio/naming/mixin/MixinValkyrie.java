/*
 * Patches GAIA's Valkyrie so that a tamed one starts fighting without waiting to become annoyed.
 * Whether it is tame is read through ISubordinate. The injected code calls the Valkyrie's private
 * setGoals and giveShield through shadow declarations.
 */
package com.galrerio.naming.mixin;

import gaia.entity.Valkyrie;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Valkyrie.class, remap = false)
public abstract class MixinValkyrie extends Monster {

    protected MixinValkyrie(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * The shadow bodies are replaced by the real private methods, so the AssertionError is thrown
     * only if the mixin failed to apply.
     */
    @Shadow private void setGoals(int flags) { throw new AssertionError("Mixin shadow not applied"); }
    @Shadow private void giveShield() { throw new AssertionError("Mixin shadow not applied"); }

    // At the start of aiStep(), a tamed Valkyrie that is not yet annoyed
    // becomes annoyed right away, sets up its combat goals and gets its shield.
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void tgnInject$skipCombatWarmup(CallbackInfo ci) {
        Valkyrie self = (Valkyrie)(Object) this;
        // Because setAnnoyed(true) is called below, later ticks return here, so the goal setup and
        // shield run only once per non-annoyed period.
        if (self.isAnnoyed()) return;
        if (!(self instanceof ISubordinate sub) || !sub.isTame()) return;

        self.setAnnoyed(true);
        // The flag values are passed unchanged to the Valkyrie's own setGoals, 0 first and then 1.
        this.setGoals(0);
        this.setGoals(1);
        this.giveShield();
    }
}
