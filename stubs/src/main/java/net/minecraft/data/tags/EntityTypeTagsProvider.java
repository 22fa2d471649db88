// Plain stand-in of Minecraft's EntityTypeTagsProvider: tags of entity types.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class EntityTypeTagsProvider extends IntrinsicHolderTagsProvider<EntityType<?>> {
    public EntityTypeTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                  String modId, @Nullable ExistingFileHelper existingFileHelper) {
        // The file helper is dropped, so referenced entries are never checked to exist as
        // NeoForge's helper does.
        super(output, Registries.ENTITY_TYPE, lookupProvider, modId);
    }
}
