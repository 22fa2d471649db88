// Plain stand-in of Minecraft's IntrinsicHolderTagsProvider: writes the tags that addTags builds.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public abstract class IntrinsicHolderTagsProvider<T> implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<ResourceLocation, IntrinsicTagAppender<T>> builders = new LinkedHashMap<>();

    /**
     * Unlike the game's provider, this takes no function from values to their keys, so its tags
     * can only list ids given through addOptional.
     */
    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                                          CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + registryKey.location().getPath());
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected IntrinsicTagAppender<T> tag(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> new IntrinsicTagAppender<>());
    }

    /** One file a tag, {@code data/<tag namespace>/tags/<registry>/<tag path>.json}. */
    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        builders.clear();
        // Blocks here on the lookup, where the game's provider chains the work on the future.
        addTags(lookupProvider.join());
        return CompletableFuture.allOf(builders.entrySet().stream()
                .map(e -> DataProvider.saveStable(output, e.getValue().toJson(), pathProvider.json(e.getKey())))
                .toArray(CompletableFuture[]::new));
    }

    @Override public String getName() { return "Tags for " + modId; }

    public static class IntrinsicTagAppender<T> {
        private final JsonArray values = new JsonArray();

        /** An entry the tag skips when its id is absent. */
        public IntrinsicTagAppender<T> addOptional(ResourceLocation id) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id.toString());
            entry.addProperty("required", false);
            values.add(entry);
            return this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.add("values", values);
            return json;
        }
    }
}
