// Plain stand-in of Minecraft's Level: an empty world of entities, with its gamerules.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements EntityGetter {
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final boolean isClientSide;

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public boolean isClientSide() { return isClientSide; }
    public GameRules getGameRules() { return gameRules; }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /** NeoForge lets listeners cancel the join. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // No UUID check: Minecraft's server level refuses an entity whose UUID is already present,
        // but here both are kept.
        entities.add(entity);
        return true;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return getEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    @Nullable
    @Override
    public Player getPlayerByUUID(UUID uuid) {
        return findEntity(uuid) instanceof Player player ? player : null;
    }

    /** The entity with that UUID in this level, or null. */
    @Nullable
    protected Entity findEntity(UUID uuid) {
        return entities.stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** No audio plays in this stand-in. */
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {}
}
