/*
 * Data generator that adds every GAIA entity type listed by TGNAttributeHandler to Tensura's
 * NAMEABLE entity tag, under the tgnaming mod id. The tag framework calls addTags. The lookup it
 * passes is not used here, because ids come straight from the built-in entity registry.
 */
package com.galrerio.naming.datagen;

import com.galrerio.naming.TGNAttributeHandler;

import io.github.manasmods.tensura.data.TensuraEntityTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EntityTypeTagsProvider;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class TGNEntityTagProvider extends EntityTypeTagsProvider {
    public TGNEntityTagProvider(
            PackOutput output,
            CompletableFuture<HolderLookup.Provider> lookupProvider,
            ExistingFileHelper existingFileHelper
    ) {
        super(output, lookupProvider, "tgnaming", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        IntrinsicHolderTagsProvider.IntrinsicTagAppender<EntityType<?>> tag =
                this.tag(TensuraEntityTags.NAMEABLE);

        // Auto-adds every GAIA entity TGN is using.
        for (EntityType<?> entityType : TGNAttributeHandler.getAllGaiaEntityTypes()) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
            // addOptional entries are skipped, without failing the tag, when the id is not
            // registered at load time.
            if (id != null) tag.addOptional(id);
        }
    }
}
