// Plain stand-in of Minecraft's EntityType: makes entities of one kind, with their size and base attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** Players are made by the server as they join, never by their type. */
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null, 0.6F, 1.8F,
            new HashMap<>(Map.of(Attributes.MAX_HEALTH, 20.0, Attributes.ATTACK_DAMAGE, 1.0, Attributes.MOVEMENT_SPEED, 0.1)));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    /** Base attribute values of a living type, which the attribute events add to; null for others. */
    @Nullable public final Map<Holder<Attribute>, Double> defaultAttributes;

    public EntityType(EntityFactory<T> factory, float width, float height,
                      @Nullable Map<Holder<Attribute>, Double> defaultAttributes) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.defaultAttributes = defaultAttributes;
    }

    @Nullable public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
