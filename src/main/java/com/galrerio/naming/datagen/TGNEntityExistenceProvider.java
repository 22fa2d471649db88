/*
 * Data generator that writes one JSON file for each GAIA entity type returned by
 * TGNAttributeHandler. Each file pairs the type's full registry id with the same fixed magicule
 * range and spiritual health. run builds each object, hands it to saveStable, and returns a future
 * that completes when all writes finish.
 */
package com.galrerio.naming.datagen;

import com.google.gson.JsonObject;
import com.galrerio.naming.TGNAttributeHandler;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Generates entity existence JSONs for every GAIA entity type in TGNAttributeHandler.
 *
 * Output path: data/tgnaming/entity_existence/gaia_<slug>.json
 */
public class TGNEntityExistenceProvider implements DataProvider {

    /**
     * Every generated file gets these same values: min 200, max 800, health 40.
     */
    private static final int MAX_MAGICULE  = 800;
    private static final int MIN_MAGICULE  = 200;
    private static final int SPIRITUAL_HEALTH = 40;

    private final PackOutput.PathProvider pathProvider;

    public TGNEntityExistenceProvider(PackOutput output) {
        this.pathProvider = output.createPathProvider(
                PackOutput.Target.DATA_PACK,
                "entity_existence"
        );
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();

        for (EntityType<?> type : TGNAttributeHandler.getAllGaiaEntityTypes()) {

            ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            // A type with no registry key gets no file.
            if (entityId == null) continue;

            JsonObject json = new JsonObject();
            json.addProperty("type", entityId.toString());
            json.addProperty("max_magicule", MAX_MAGICULE);
            json.addProperty("min_magicule", MIN_MAGICULE);
            json.addProperty("spiritualHealth", SPIRITUAL_HEALTH);

            // The file name uses only the id's path. For example, a type with path "werecat" is
            // written as tgnaming:gaia_werecat, while "type" keeps the full id with its own
            // namespace.
            ResourceLocation fileId = ResourceLocation.fromNamespaceAndPath(
                    "tgnaming", "gaia_" + entityId.getPath()
            );
            Path path = pathProvider.file(fileId, "json");
            futures.add(DataProvider.saveStable(cache, json, path));
        }

        // The combined future fails if any single write fails, and completes at once if no types
        // were listed.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]));
    }

    /**
     * Label the data generator reports for this provider.
     */
    public String getName() {
        return "TGN Gaia Entity Existence";
    }
}
