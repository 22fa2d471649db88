/*
 * Adds Tensura's MAX_AURA and MAX_MAGICULE attributes to Gaia mob types during the mod-bus
 * attribute modification event. getAllGaiaEntityTypes reads GaiaRegistry's public static MobReg
 * fields by reflection and collects their entity types. onAttributeModification keeps only the
 * types the event lists and adds both attributes to each through safeAdd.
 */
package com.galrerio.naming;

import gaia.registry.GaiaRegistry;
import gaia.registry.helper.MobReg;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

@EventBusSubscriber(modid = TensuraGaiaNamingMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class TGNAttributeHandler {

    public static List<EntityType<?>> getAllGaiaEntityTypes() {
        List<EntityType<?>> types = new ArrayList<>();
        for (Field f : GaiaRegistry.class.getFields()) {
            // Only static fields can be read with f.get(null), which needs no instance.
            if (!Modifier.isStatic(f.getModifiers())) continue;
            // Filters on the declared field type before reading, so unrelated fields are never
            // touched.
            if (!MobReg.class.isAssignableFrom(f.getType())) continue;
            // A field that fails to read or resolve is left out, and the scan goes on with the
            // next field.
            try {
                Object obj = f.get(null);
                if (obj instanceof MobReg<?> mobReg) {
                    EntityType<?> type = mobReg.getEntityType();
                    if (type != null) types.add(type);
                }
            } catch (IllegalAccessException | RuntimeException ignored) {}
        }
        return types;
    }

    @SubscribeEvent
    public static void onAttributeModification(EntityAttributeModificationEvent event) {
        for (EntityType<?> type : getAllGaiaEntityTypes()) {
            // The event's type list guards the unchecked cast below, so types outside that list
            // are never passed to event.add.
            if (!event.getTypes().contains(type)) continue;
            @SuppressWarnings("unchecked")
            EntityType<? extends LivingEntity> livingType = (EntityType<? extends LivingEntity>) type;
            safeAdd(event, livingType, TensuraAttributes.MAX_AURA);
            safeAdd(event, livingType, TensuraAttributes.MAX_MAGICULE);
        }
    }

    /** Add an attribute, ignoring any IllegalArgumentException from the event. */
    private static void safeAdd(
            EntityAttributeModificationEvent event,
            EntityType<? extends LivingEntity> type,
            Holder<Attribute> attribute) {
        // A rejected add skips only this attribute, so the second attribute and later types are
        // still processed.
        try {
            event.add(type, attribute);
        } catch (IllegalArgumentException ignored) {}
    }
}
