// Plain stand-in of Minecraft's ServerLevel: the server side of a level.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return findEntity(uuid);
    }

    /**
     * Ignores pos; the game's computes the local difficulty there.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }
}
