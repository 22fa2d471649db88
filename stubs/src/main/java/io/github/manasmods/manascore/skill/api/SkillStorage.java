// Plain stand-in of ManasCore's per-entity skill storage: the learned skills, saved with the entity.
package io.github.manasmods.manascore.skill.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class SkillStorage {
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) { return Optional.ofNullable(skills.get(skill)); }

    /** Learns a skill not yet known; false when it is known already. */
    public boolean learnSkill(ManasSkill skill) {
        return skills.putIfAbsent(skill, skill.createDefaultInstance()) == null;
    }

    public void tick() { skills.values().forEach(ManasSkillInstance::tick); }

    /** Each learned skill under its id, with its toggle. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        skills.forEach((skill, instance) -> {
            CompoundTag entry = new CompoundTag();
            entry.putBoolean("Toggled", instance.isToggled());
            tag.put(SkillAPI.SKILLS.getKey(skill).toString(), entry);
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        skills.clear();
        for (String id : tag.getAllKeys()) {
            String[] parts = id.split(":", 2);
            ManasSkill skill = SkillAPI.SKILLS.get(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]));
            if (skill == null || !learnSkill(skill)) continue;
            skills.get(skill).setToggled(tag.getCompound(id).getBoolean("Toggled"));
        }
    }
}
