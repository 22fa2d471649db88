package com.galrerio.naming;

import net.minecraft.world.level.GameRules;

/**
 * The gamerule is registered in this class's static initializer, so it happens once, when the
 * class is first loaded.
 */
public final class TGNGameRules {
    /**
     * No instances; the class only carries the gamerule key.
     */
    private TGNGameRules() {}

    /** When false (default), damage dealt by an owner to their own tamed subordinate is blocked.
     *  Flip to true in the gamerules screen to allow it. */
    public static final GameRules.Key<GameRules.BooleanValue> ALLOW_OWNER_DAMAGE =
            GameRules.register(
                    "GaiaCompatAllowOwnerDamage",
                    GameRules.Category.MISC,
                    GameRules.BooleanValue.create(false)
            );

    /** Forces this class to load so the gamerule above gets registered.
     *  Call from the main mod constructor. */
    public static void init() {}
}
