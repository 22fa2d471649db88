// Plain stand-in of ManasCore's ManasSkillInstance: one entity's copy of a skill, with cooldowns and toggle.
package io.github.manasmods.manascore.skill.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private final Map<Integer, Integer> coolDowns = new HashMap<>();
    private boolean toggled;
    private boolean dirty;

    public ManasSkillInstance(ManasSkill skill) { this.skill = skill; }
    public ManasSkill getSkill() { return skill; }
    public int getCoolDown(int mode) { return coolDowns.getOrDefault(mode, 0); }
    public void setCoolDown(int ticks, int mode) { coolDowns.put(mode, ticks); }
    public boolean onCoolDown(int mode) { return getCoolDown(mode) > 0; }
    public boolean isToggled() { return toggled; }
    public void setToggled(boolean toggled) { this.toggled = toggled; }
    public void markDirty() { dirty = true; }

    /** Whether the change waits to be synced to clients. */
    public boolean isDirty() { return dirty; }
    public boolean canInteractSkill(LivingEntity entity) { return skill.canInteractSkill(this, entity); }

    public void onPressed(LivingEntity entity, int keyNumber, int mode) {
        skill.onPressed(this, entity, keyNumber, mode);
    }

    /** One tick of every cooldown. */
    public void tick() { coolDowns.replaceAll((mode, ticks) -> Math.max(0, ticks - 1)); }
}
