// Plain stand-in of NeoForge's EntityAttributeModificationEvent: mods add attributes to existing types.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types;
    /** What the listeners added, type by type, for the loader to report. */
    public final Map<EntityType<?>, List<Holder<Attribute>>> additions = new LinkedHashMap<>();

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types) { this.types = types; }

    /** The types that have attribute sets. */
    public List<EntityType<? extends LivingEntity>> getTypes() { return types; }

    /** Adds the attribute at its default value; new entities of the type get it. */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        type.defaultAttributes.put(attribute, attribute.value().getDefaultValue());
        additions.computeIfAbsent(type, t -> new ArrayList<>()).add(attribute);
    }
}
