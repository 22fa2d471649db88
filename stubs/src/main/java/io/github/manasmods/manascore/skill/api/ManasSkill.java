// Plain stand-in of ManasCore's ManasSkill: a skill that goes on cooldown when pressed.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.world.entity.LivingEntity;

public class ManasSkill {
    /** Ticks a skill rests after each use. */
    public static final int COOLDOWN = 100;

    public ManasSkillInstance createDefaultInstance() { return new ManasSkillInstance(this); }
    public boolean canInteractSkill(ManasSkillInstance instance, LivingEntity entity) { return entity.isAlive(); }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity, int keyNumber, int mode) {
        instance.setCoolDown(COOLDOWN, mode);
    }
}
