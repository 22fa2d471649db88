// Plain stand-in of Minecraft's LivingEntity: health, attributes, effects, hands, and ManasCore's saved skills.
package net.minecraft.world.entity;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, Double> attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final RandomSource random = RandomSource.create();
    private float health;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new HashMap<>(type.defaultAttributes);
        this.health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /** Throws for an attribute this entity's type does not have, as the game does. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        Double value = attributes.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value());
        return value;
    }

    public float getHealth() { return health; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    public boolean canBeSeenAsEnemy() { return isAlive(); }

    /** NeoForge lets listeners cancel the hit before any health is lost. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        // Subtracts the full amount with no armor, hurt cooldown or floor at zero; the game's
        // applies all of these.
        health -= event.getAmount();
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any running instance of the effect; the game's merges them and lets NeoForge
        // listeners veto the effect.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public RandomSource getRandom() { return random; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /** Effects run down, skills cool down, then the entity acts. */
    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        SkillAPI.getSkillsFrom(this).tick();
        aiStep();
    }

    public void aiStep() {}

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.put("ManasSkills", SkillAPI.getSkillsFrom(this).save());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        health = tag.getFloat("Health");
        SkillAPI.getSkillsFrom(this).load(tag.getCompound("ManasSkills"));
    }
}
