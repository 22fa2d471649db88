/*
 * Grants a fixed set of Tensura skills to Gaia mobs the first time each one joins a server-side
 * level. MOB_SKILLS maps entity-type registry paths to readable skill names. SKILL_LOOKUP is built
 * at class load by scanning four skill registry classes and maps normalised field names to
 * suppliers. onJoinLevel marks the entity in its persistent data, finds the list for its type
 * path, and resolves each name through SKILL_LOOKUP before calling SkillHelper.learnSkill. Names
 * that miss and grants that fail are printed and skipped.
 */
package com.galrerio.naming;

import dev.architectury.registry.registries.RegistrySupplier;

import gaia.entity.AbstractGaiaEntity;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.registry.magic.AspectualMagics;
import io.github.manasmods.tensura.registry.skill.CommonSkills;
import io.github.manasmods.tensura.registry.skill.ExtraSkills;
import io.github.manasmods.tensura.registry.skill.ResistanceSkills;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = TensuraGaiaNamingMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class TGNSkillGrantEvents {

    /**
     * Boolean key in the entity's persistent NBT, which is saved with the entity, so later joins
     * of the same mob skip granting.
     */
    private static final String GRANTED_FLAG = "TgnSkillsGranted";

    /**
     * Keys are bare registry paths without a namespace, so any type whose path equals a key gets
     * that list. Each name must equal a SKILL_LOOKUP key once lowercased. For example, "Water
     * Blade" becomes "water blade", which would match a field named WATER_BLADE.
     */
    private static final Map<String, List<String>> MOB_SKILLS = new HashMap<>();
    static {
        MOB_SKILLS.put("cecaelia", List.of("Water Attack Resistance", "Water Blade", "Self Regeneration"));
        MOB_SKILLS.put("arachne", List.of("Poison Resistance", "Corrosion", "Poison"));
        MOB_SKILLS.put("werecat", List.of("Physical Attack Resistance", "Strength"));
        MOB_SKILLS.put("anubis", List.of("Earth Attack Resistance", "Coercion", "Stone Shot"));
        // Skills are granted in list order, one learnSkill call per entry.
        MOB_SKILLS.put("dryad", List.of("Earth Attack Resistance", "Flame Attack Resistance", "Barrier", "Self Regeneration", "Wind Cutter"));

        MOB_SKILLS.put("ant", List.of("Physical Attack Resistance", "Strength", "Poison"));
        MOB_SKILLS.put("ant_salvager", List.of("Physical Attack Resistance", "Pierce Resistance", "Strength", "Poison"));
        MOB_SKILLS.put("banshee", List.of("Spiritual Attack Resistance", "Darkness Attack Resistance", "Coercion", "Confusion"));
        MOB_SKILLS.put("bee", List.of("Poison", "Agility", "Strength"));
        MOB_SKILLS.put("behender", List.of("Magic Resistance", "Spiritual Attack Resistance", "Mental Crush", "Hypnos", "Confusion"));
        MOB_SKILLS.put("bone_knight", List.of("Physical Attack Resistance", "Pierce Resistance", "Pain Resistance", "Strength", "Reinforcement"));
        MOB_SKILLS.put("centaur", List.of("Physical Attack Resistance", "Pierce Resistance", "Strength", "Wind Cutter"));
        MOB_SKILLS.put("cobblestone_golem", List.of("Physical Attack Resistance", "Pierce Resistance", "Earth Attack Resistance", "Strength", "Stone Shot"));
        MOB_SKILLS.put("creep", List.of("Physical Attack Resistance", "Poison", "Corrosion"));
        MOB_SKILLS.put("creeper_girl", List.of("Physical Attack Resistance", "Fire Ball", "Strength"));
        MOB_SKILLS.put("cyclops", List.of("Physical Attack Resistance", "Pain Resistance", "Strength", "Earth Attack Resistance", "Burden"));
        MOB_SKILLS.put("deathword", List.of("Poison Resistance", "Poison", "Corrosion", "Paralysis"));
        MOB_SKILLS.put("dullahan", List.of("Darkness Attack Resistance", "Physical Attack Resistance", "Pain Resistance", "Coercion", "Reinforcement"));
        MOB_SKILLS.put("dwarf", List.of("Earth Attack Resistance", "Physical Attack Resistance", "Strength", "Stone Shot", "Protection"));
        MOB_SKILLS.put("ender_dragon_girl", List.of("Spatial Attack Resistance", "Darkness Attack Resistance", "Magic Resistance", "Fire Ball", "Reinforcement"));
        MOB_SKILLS.put("ender_girl", List.of("Spatial Attack Resistance", "Darkness Attack Resistance", "Confusion", "Hypnos"));
        MOB_SKILLS.put("flesh_lich", List.of("Physical Attack Resistance", "Poison Resistance", "Corrosion Resistance", "Poison", "Hypnos"));
        MOB_SKILLS.put("gelatinous_slime", List.of("Corrosion Resistance", "Poison", "Corrosion"));
        MOB_SKILLS.put("goblin", List.of("Physical Attack Resistance", "Strength", "Coercion"));
        MOB_SKILLS.put("goblin_feral", List.of("Physical Attack Resistance", "Pain Resistance", "Strength", "Coercion"));
        MOB_SKILLS.put("gravemite", List.of("Poison Resistance", "Darkness Attack Resistance", "Poison", "Corrosion"));
        MOB_SKILLS.put("gryphon", List.of("Wind Attack Resistance", "Physical Attack Resistance", "Agility", "Wind Cutter"));
        MOB_SKILLS.put("harpy", List.of("Wind Attack Resistance", "Agility", "Wind Cutter", "Coercion"));
        MOB_SKILLS.put("horse", List.of("Physical Attack Resistance", "Strength", "Cold Resistance"));
        MOB_SKILLS.put("hunter", List.of("Pierce Resistance", "Physical Attack Resistance", "Strength", "Wind Cutter"));
        MOB_SKILLS.put("kobold", List.of("Earth Attack Resistance", "Physical Attack Resistance", "Stone Shot", "Poison"));
        MOB_SKILLS.put("mandragora", List.of("Poison Resistance", "Earth Attack Resistance", "Coercion", "Poison"));
        MOB_SKILLS.put("matango", List.of("Poison Resistance", "Corrosion Resistance", "Poison", "Paralysis", "Confusion"));
        MOB_SKILLS.put("mermaid", List.of("Water Attack Resistance", "Cold Resistance", "Water Blade", "Sleep Mist"));
        MOB_SKILLS.put("mimic", List.of("Physical Attack Resistance", "Pain Resistance", "Poison", "Paralysis"));
        MOB_SKILLS.put("minotaur", List.of("Physical Attack Resistance", "Pain Resistance", "Strength", "Earth Attack Resistance"));
        // Paths are matched exactly, so "minotaur" and "minotaurus" need separate entries.
        MOB_SKILLS.put("minotaurus", List.of("Physical Attack Resistance", "Pain Resistance", "Strength", "Pierce Resistance", "Earth Attack Resistance"));
        MOB_SKILLS.put("mummy", List.of("Poison Resistance", "Darkness Attack Resistance", "Pain Resistance", "Paralysis", "Corrosion"));
        MOB_SKILLS.put("naga", List.of("Poison Resistance", "Water Attack Resistance", "Poison", "Water Blade"));
        MOB_SKILLS.put("nine_tails", List.of("Flame Attack Resistance", "Spiritual Attack Resistance", "Fire Ball", "Hypnos", "Confusion"));
        MOB_SKILLS.put("oni", List.of("Physical Attack Resistance", "Pain Resistance", "Darkness Attack Resistance", "Strength", "Coercion"));
        MOB_SKILLS.put("orc", List.of("Physical Attack Resistance", "Strength", "Coercion", "Recovery"));
        MOB_SKILLS.put("satyress", List.of("Earth Attack Resistance", "Wind Attack Resistance", "Hypnos", "Confusion"));
        MOB_SKILLS.put("shaman", List.of("Magic Resistance", "Spiritual Attack Resistance", "Healing", "Barrier", "Ranged Barrier"));
        MOB_SKILLS.put("sharko", List.of("Water Attack Resistance", "Pierce Resistance", "Water Blade", "Reinforcement"));
        MOB_SKILLS.put("siren", List.of("Water Attack Resistance", "Spiritual Attack Resistance", "Coercion", "Hypnos", "Confusion"));
        MOB_SKILLS.put("slime_girl", List.of("Corrosion Resistance", "Physical Attack Resistance", "Poison", "Corrosion"));
        MOB_SKILLS.put("sludge_girl", List.of("Corrosion Resistance", "Poison Resistance", "Corrosion", "Poison"));
        MOB_SKILLS.put("sphinx", List.of("Magic Resistance", "Spiritual Attack Resistance", "Physical Attack Resistance", "Mental Crush", "Hypnos"));
        MOB_SKILLS.put("sporeling", List.of("Poison Resistance", "Poison", "Confusion"));
        MOB_SKILLS.put("spriggan", List.of("Earth Attack Resistance", "Wind Attack Resistance", "Stone Shot", "Burden"));
        MOB_SKILLS.put("succubus", List.of("Darkness Attack Resistance", "Spiritual Attack Resistance", "Coercion", "Hypnos", "Confusion"));
        MOB_SKILLS.put("toad", List.of("Poison Resistance", "Water Attack Resistance", "Poison"));
        MOB_SKILLS.put("trader", List.of("Physical Attack Resistance", "Coercion", "Strength"));
        MOB_SKILLS.put("valkyrie", List.of("Holy Attack Resistance", "Physical Attack Resistance", "Pierce Resistance", "Strength", "Reinforcement"));
        MOB_SKILLS.put("witch", List.of("Magic Resistance", "Darkness Attack Resistance", "Fire Ball", "Confusion", "Corrosion"));
        MOB_SKILLS.put("wither_cow", List.of("Poison Resistance", "Darkness Attack Resistance", "Poison", "Corrosion", "Antidote"));
        MOB_SKILLS.put("wizard_harpy", List.of("Wind Attack Resistance", "Magic Resistance", "Wind Cutter", "Agility", "Confusion"));
        // A type with no entry here gets no skills, although its granted flag is still set.
        MOB_SKILLS.put("yuki_onna", List.of("Cold Resistance", "Water Attack Resistance", "Sleep Mist", "Reinforcement"));
    }

    /**
     * Filled once in the static block below, before any event runs. putIfAbsent keeps the first
     * supplier found for a name, so the order of the collectInto calls decides duplicates. A name
     * present in both ResistanceSkills and CommonSkills resolves to the ResistanceSkills field.
     */
    private static final Map<String, RegistrySupplier<? extends ManasSkill>> SKILL_LOOKUP = new HashMap<>();
    static {
        // Order matters here because earlier classes win name clashes.
        collectInto(ResistanceSkills.class);
        collectInto(CommonSkills.class);
        collectInto(ExtraSkills.class);
        collectInto(AspectualMagics.class);
    }

    private static void collectInto(Class<?> registryClass) {
        // getFields returns public fields only, including inherited public ones.
        for (Field field : registryClass.getFields()) {
            // Non-static fields are skipped because get(null) is only valid for statics.
            if (!Modifier.isStatic(field.getModifiers())) continue;
            if (!RegistrySupplier.class.isAssignableFrom(field.getType())) continue;
            // A field that throws on read is dropped on its own, and the rest of the class is
            // still collected.
            try {
                Object val = field.get(null);
                // A null value fails this instanceof check and is skipped.
                if (!(val instanceof RegistrySupplier<?> sup)) continue;
                // For example, FLAME_ATTACK_RESISTANCE becomes "flame attack resistance".
                // Locale.ROOT keeps the case mapping independent of the default locale.
                String normalised = field.getName().toLowerCase(Locale.ROOT).replace('_', ' ');
                SKILL_LOOKUP.putIfAbsent(normalised, (RegistrySupplier<? extends ManasSkill>) sup);
            } catch (IllegalAccessException | RuntimeException ignored) {}
        }
    }

    @SubscribeEvent
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        // Skipping client-side joins means both the flag write and the grants happen only on the
        // server.
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof AbstractGaiaEntity entity)) return;

        CompoundTag persistent = entity.getPersistentData();
        // This check-then-set runs before any grant, so an entity is handled at most once. A mob
        // whose type is unmapped, or whose skills all fail, is not retried on later joins.
        if (persistent.getBoolean(GRANTED_FLAG)) return;
        persistent.putBoolean(GRANTED_FLAG, true);

        // For a key ns:cecaelia the path is "cecaelia", which is the form MOB_SKILLS uses.
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        if (key == null) return;

        List<String> skillNames = MOB_SKILLS.get(key.getPath());
        // Types not in MOB_SKILLS stop here with the flag already set.
        if (skillNames == null) return;

        for (String name : skillNames) {
            // Only the case is changed. The names already use spaces, so they line up with the
            // underscore-to-space keys, and a name written with underscores would not match.
            String lookup = name.toLowerCase(Locale.ROOT);
            RegistrySupplier<? extends ManasSkill> sup = SKILL_LOOKUP.get(lookup);

            // A miss is logged under the readable name and the loop moves on to the next skill.
            if (sup == null) {
                System.out.println("[TensuraGaiaNaming] No skill match found for '" + name + "'");
                continue;
            }

            try {
                // sup.get() resolves the registry entry only at grant time. A false result is
                // logged but does not stop the loop.
                boolean ok = SkillHelper.learnSkill(entity, sup.get());
                if (!ok) System.out.println("[TensuraGaiaNaming] learnSkill() returned false for '" + name + "'");

            } catch (RuntimeException e) {
                System.out.println("[TensuraGaiaNaming] Exception granting '" + name + "'");
                e.printStackTrace();
            }
        }
    }

}
