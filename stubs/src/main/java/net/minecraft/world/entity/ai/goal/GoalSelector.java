// Plain stand-in of Minecraft's GoalSelector: runs goals by priority, each running goal holding its flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    /** Stops goals that can't continue, starts those that can use free flags, then ticks the running ones. */
    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) stop(w);
        }
        for (WrappedGoal w : goals) {
            if (w.running || !flagsFreeFor(w) || !w.goal.canUse()) continue;
            for (Goal.Flag flag : w.goal.getFlags()) {
                WrappedGoal holder = lockedFlags.put(flag, w);
                if (holder != null) stop(holder);
            }
            w.running = true;
            w.goal.start();
        }
        for (WrappedGoal w : goals) {
            if (w.running) w.goal.tick();
        }
    }

    /** A flag held by a goal of lower priority (a higher number) that may be interrupted counts as free. */
    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag flag : w.goal.getFlags()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !(holder.goal.isInterruptable() && w.priority < holder.priority)) return false;
        }
        return true;
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.stop();
        lockedFlags.values().removeIf(holder -> holder == w);
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
