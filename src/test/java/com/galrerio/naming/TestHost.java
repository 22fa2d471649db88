package com.galrerio.naming;

import gaia.registry.helper.MobReg;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.Loader;

import org.junit.jupiter.api.BeforeAll;

/**
 * Loads the mod once through the stand-in loader (run with the Mixin agent), and plays the
 * player's part in a fresh server level for each test.
 */
public abstract class TestHost {
    protected final ServerLevel level = new ServerLevel();

    @BeforeAll
    static void loadMod() throws Exception {
        Loader.load();
    }

    protected ServerPlayer player(double x) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, 0, 0);
        level.addFreshEntity(player);
        return player;
    }

    /** A new mob of the GAIA type, added to the level at x. */
    protected <T extends Entity> T spawn(MobReg<T> reg, double x) {
        T mob = reg.getEntityType().create(level);
        mob.setPos(x, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    /** Makes the mob a tame subordinate of the owner with the given behaviour. */
    protected static <T extends Entity> T tame(T mob, Player owner, int behaviour) {
        ISubordinate sub = sub(mob);
        sub.setOwnerUUID(owner.getUUID());
        sub.setTame(true, false);
        sub.setBehaviour(behaviour);
        return mob;
    }

    protected static ISubordinate sub(Object mob) {
        return (ISubordinate) mob;
    }

    /** Learns the skill and returns the entity's instance of it. */
    protected static ManasSkillInstance learn(LivingEntity entity, Supplier<? extends ManasSkill> skill) {
        SkillAPI.getSkillsFrom(entity).learnSkill(skill.get());
        return SkillAPI.getSkillsFrom(entity).getSkill(skill.get()).orElseThrow();
    }

    protected static void tick(Entity entity, int times) {
        for (int i = 0; i < times; i++) entity.tick();
    }
}
