// Plain stand-in of Tensura's SkillHelper: grants skills to entities.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.world.entity.LivingEntity;

public class SkillHelper {
    /** True when the entity learned the skill now; false when it knew it already. */
    public static boolean learnSkill(LivingEntity entity, ManasSkill skill) {
        return SkillAPI.getSkillsFrom(entity).learnSkill(skill);
    }
}
