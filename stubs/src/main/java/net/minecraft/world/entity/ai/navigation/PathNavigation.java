// Plain stand-in of Minecraft's PathNavigation: in the empty world a path is a straight line.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /** Paths to where the entity stands now. */
    public boolean moveTo(Entity entity, double speedModifier) {
        this.target = entity.position();
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() { target = null; }
    public boolean isDone() { return target == null; }

    /** Moves the mob its speed (modifier times MOVEMENT_SPEED) toward the path's end. */
    public void tick() {
        if (target == null) return;
        Vec3 toTarget = target.subtract(mob.position());
        double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        boolean arrives = toTarget.length() <= step;
        Vec3 next = arrives ? target : mob.position().add(toTarget.normalize().scale(step));
        mob.setPos(next.x(), next.y(), next.z());
        if (arrives) target = null;
    }
}
