// Plain stand-in of Minecraft's Entity: id, position, box, level, NBT and NeoForge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private boolean shiftKeyDown;
    private CompoundTag persistentData = new CompoundTag();
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public Vec3 position() { return position; }
    public double getEyeY() { return getY() + type.getHeight() * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.getHeight(), getZ() + half);
    }

    public double distanceToSqr(Entity other) {
        Vec3 d = other.position.subtract(position);
        return d.x() * d.x() + d.y() * d.y() + d.z() * d.z();
    }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    /** Turns to face the target point from the given anchor. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.subtract(anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition() : position);
        xRot = (float) -Math.toDegrees(Math.atan2(d.y(), Math.sqrt(d.x() * d.x() + d.z() * d.z())));
        yRot = (float) Math.toDegrees(Math.atan2(d.z(), d.x())) - 90F;
    }

    /**
     * Always true here; the game's is false once the entity is removed.
     */
    public boolean isAlive() { return true; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** NeoForge's data that mods keep on any entity; saved with it. */
    public CompoundTag getPersistentData() { return persistentData; }
    public void tick() { tickCount++; }

    /** The entity's own answer to a player's right-click. */
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Saves only the UUID, NeoForge data and subclass data; the game's also saves position,
     * rotation, motion and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // Throws without a UUID, where the game's load keeps the current one.
        uuid = tag.getUUID("UUID");
        persistentData = tag.getCompound("NeoForgeData").copy();
        readAdditionalSaveData(tag);
    }

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);
}
