// Plain stand-in of Tensura's entity tags.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class TensuraEntityTags {
    /** Entity types that can be named. */
    public static final TagKey<EntityType<?>> NAMEABLE =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", "nameable"));
}
