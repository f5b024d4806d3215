// Stand-in for Minecraft 1.19.2's LivingEntity (not the game's code): health and its maximum, effects and equipment; at 0 health it dies.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public boolean f_20911_;

    private final AttributeInstance maxHealth = new AttributeInstance(20.0);
    private float health = m_21233_();
    private boolean usingItem;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) maxHealth.value(); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }

    /** The max health attribute; no other attribute is kept. */
    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * Replaces any instance of the same effect outright, unlike the game, which merges them.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> effects() { return effects; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public boolean m_6117_() { return usingItem; }
    public void setUsingItem(boolean usingItem) { this.usingItem = usingItem; }

    /** Lowers health; at 0 posts LivingDeathEvent and removes the entity. */
    public boolean hurt(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        m_21153_(health - amount);
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            m_146870_();
        }
        return true;
    }
}
