/*
 * Replaces some hostile mob spawns with zombies and, when zombies spawn, may give them random gear
 * and one of twelve elite buff sets. onEntitySpawn passes the spawning entity's type and category
 * through a chain of early returns, then on a config-driven roll denies the spawn and, on server
 * levels, adds a fresh zombie at the same coordinates. onZombieSpawn makes two independent rolls,
 * one leading to equipZombie and one to applyBuffs, and the helpers below build the chosen items.
 * All randomness comes from the one static RANDOM, and every chance and multiplier is read from
 * ModConfig. Elite types that need later behaviour are marked with flags in the zombie's
 * persistent data, since the class itself keeps no per-zombie state.
 */
package com.yourname.gayy;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZombieSpawnHandler {

    /**
     * Unseeded, so rolls differ from run to run; every draw in this class comes from it, so adding
     * or reordering a call shifts which numbers later rolls receive.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public void onEntitySpawn(LivingSpawnEvent.CheckSpawn event) {
        // This is the same EntityType the replacement below is created from, so spawns of that
        // type are left as they are.
        if (event.getEntity().m_6095_() == EntityType.f_20501_) {
            return; // Zombies spawn normally
        }
        if (event.getEntity().m_6095_().m_20674_().m_21610_()) {
            return; // Ignore peaceful
        }
        if (event.getEntity().m_6095_().m_20674_() == MobCategory.WATER_CREATURE || 
            event.getEntity().m_6095_().m_20674_() == MobCategory.WATER_AMBIENT) {
            return; // Ignore aquatic mobs
        }
        if (event.getEntity().m_6095_().m_20674_() == MobCategory.AMBIENT) {
            return; // Ignore ambient mobs
        }
        // Skip these specific entity types
        if (event.getEntity().m_6095_() == EntityType.f_20562_ ||
            event.getEntity().m_6095_() == EntityType.f_20455_ ||
            event.getEntity().m_6095_() == EntityType.f_20563_) {
            return; // Let these spawn normally
        }
        // Any category other than MONSTER returns here, so only hostile types reach the roll
        // below.
        if (event.getEntity().m_6095_().m_20674_() != MobCategory.MONSTER) {
             return; // Only handle hostile mobs
        }

        // nextDouble gives a value in [0, 1), so a chance of 0.25 replaces about one in four of
        // the spawns that got this far, 0 replaces none and 1 or more replaces all.
        if (RANDOM.nextDouble() < ModConfig.ZOMBIE_SPAWN_CHANCE) {
            // Cancel the original spawn
            event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);

            // Spawn our own zombie
            if (event.getLevel() instanceof ServerLevel) {
                // Reached only on a ServerLevel; elsewhere the DENY set above still blocks the
                // original mob and nothing takes its place.
                ServerLevel serverWorld = (ServerLevel) event.getLevel();
                Zombie zombie = EntityType.f_20501_.m_20615_(serverWorld);
                // If m_20615_ gives null, the denied spawn is left without a replacement.
                if (zombie != null) {
                    zombie.m_7678_(event.getX(), event.getY(), event.getZ(), 0.0F, 0.0F);
                    serverWorld.m_7967_(zombie);
                }
            }
        }
    }

    @SubscribeEvent
    public void onZombieSpawn(LivingSpawnEvent.SpecialSpawn event) {
        // instanceof also admits subclasses of Zombie, so they get gear and buffs too.
        if (!(event.getEntity() instanceof Zombie)) {
            return;
        }

        Zombie zombie = (Zombie) event.getEntity();

        // Equipment logic
        if (RANDOM.nextDouble() < ModConfig.EQUIPMENT_CHANCE) {
            // The equipment and elite rolls are independent: with EQUIPMENT_CHANCE 0.3 and
            // ELITE_ZOMBIE_CHANCE 0.1, about 3% of these zombies get both.
            equipZombie(zombie);
        }

        // Elite Zombie logic
        if (ModConfig.ENABLE_ELITE_ZOMBIES && RANDOM.nextDouble() < ModConfig.ELITE_ZOMBIE_CHANCE) {
            // The config flag is tested first, so when elites are disabled no random number is
            // drawn for this roll.
            applyBuffs(zombie);
        }
    }

    /**
     * The main hand is always filled, while each of the four armour slots gets a piece on its own
     * coin flip: about two pieces on average, and no armour at all one time in sixteen.
     */
    private void equipZombie(Zombie zombie) {
        ItemStack weapon = getRandomWeapon();
        zombie.m_8061_(EquipmentSlot.MAINHAND, weapon);

        // Equip armor with random chances
        if (RANDOM.nextBoolean()) zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(getRandomArmorPiece("head")));
        if (RANDOM.nextBoolean()) zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(getRandomArmorPiece("chest")));
        if (RANDOM.nextBoolean()) zombie.m_8061_(EquipmentSlot.LEGS, new ItemStack(getRandomArmorPiece("legs")));
        if (RANDOM.nextBoolean()) zombie.m_8061_(EquipmentSlot.FEET, new ItemStack(getRandomArmorPiece("feet")));

        // Set drop chances for the equipment
        zombie.m_21409_(EquipmentSlot.MAINHAND, 0.5f);
        // These are set for every armour slot, including slots the coin flips above left empty.
        zombie.m_21409_(EquipmentSlot.HEAD, 0.5f);
        zombie.m_21409_(EquipmentSlot.CHEST, 0.5f);
        zombie.m_21409_(EquipmentSlot.LEGS, 0.5f);
        zombie.m_21409_(EquipmentSlot.FEET, 0.5f);
    }

    /**
     * Picks exactly one of twelve cases. Each effect lasts Integer.MAX_VALUE ticks; the third
     * MobEffectInstance argument is the amplifier, one below the level shown, so 2 gives level III
     * as the case comments say, and the two false arguments are its ambient and
     * particle-visibility flags.
     */
    private void applyBuffs(Zombie zombie) {
        int buffType = RANDOM.nextInt(12); // 0-11 range for all buff types
        
        // Each case has a 1 in 12 chance, so with ELITE_ZOMBIE_CHANCE 0.12 any one elite type
        // appears on about 1% of zombies reaching the elite roll.
        switch (buffType) {
            case 0: // Scout Zombie (stealth)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, false)); // Speed
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false)); // Invisibility
                // Only current health is lowered, not the maximum: with a maximum of 20 the scout
                // starts at 14.
                zombie.m_21153_(zombie.m_21233_() * 0.7f); // 30% less health
                // These flags live in the zombie's persistent data; ZombieSpecialHandler's tick
                // handler reads IsScout each tick, and with ScoutCooldown at 0 the scout acts on
                // its first pass.
                zombie.getPersistentData().m_128379_("IsScout", true);
                zombie.getPersistentData().m_128405_("ScoutCooldown", 0);
                if (ModConfig.SHOW_ELITE_NAMES) {
                    // The § sequences are Minecraft formatting codes that style the displayed
                    // name; every named case below follows the same pattern.
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§7§lSCOUT ZOMBIE"));
                    zombie.m_20340_(true);
                }
                SmartZombiesMod.LOGGER.info("Spawned Scout Zombie!");
                break;
            case 1: // Fast Zombie
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 1, false, false));
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§cFast Zombie"));
                    zombie.m_20340_(true);
                }
                break;
            case 2: // Tank Zombie
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 1, false, false));
                // Health is capped at the zombie's maximum, so the maximum is raised first and
                // health set to it. The same holds for the Alpha, Juggernaut and Trapper.
                zombie.m_21051_(Attributes.f_22276_).m_22100_(zombie.m_21233_() * ModConfig.TANK_HEALTH_MULTIPLIER);
                zombie.m_21153_(zombie.m_21233_());
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§6Tank Zombie"));
                    zombie.m_20340_(true);
                }
                break;
            case 3: // Berserker Zombie
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 1, false, false));
                 if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§4Berserker Zombie"));
                    zombie.m_20340_(true);
                }
                break;
            case 4: // Regenerating Zombie
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 0, false, false));
                 if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§aRegenerating Zombie"));
                    zombie.m_20340_(true);
                }
                break;
            case 5: // Alpha Zombie (all buffs)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false)); // Speed I
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 0, false, false)); // Strength I
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 0, false, false)); // Resistance I
                // With ALPHA_HEALTH_MULTIPLIER 2 and a maximum of 20, both the maximum and health
                // become 40.
                zombie.m_21051_(Attributes.f_22276_).m_22100_(zombie.m_21233_() * ModConfig.ALPHA_HEALTH_MULTIPLIER);
                zombie.m_21153_(zombie.m_21233_());
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§5§lALPHA ZOMBIE"));
                    zombie.m_20340_(true);
                }
                break;
            case 6: // Juggernaut Zombie (super tank)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, 2, false, false)); // Resistance III
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 0, false, false)); // Slowness I
                // With a maximum of 20, both the maximum and health become 60.
                zombie.m_21051_(Attributes.f_22276_).m_22100_(zombie.m_21233_() * 3.0f); // 3x health
                zombie.m_21153_(zombie.m_21233_());
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§8§lJUGGERNAUT"));
                    zombie.m_20340_(true);
                }
                break;
            case 7: // Assassin Zombie (speed + damage)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 2, false, false)); // Speed III
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19600_, Integer.MAX_VALUE, 2, false, false)); // Strength III
                // As with the scout, only current health changes: a maximum of 20 leaves the
                // assassin at 10.
                zombie.m_21153_(zombie.m_21233_() * 0.5f); // 50% less health
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§c§lASSASSIN"));
                    zombie.m_20340_(true);
                }
                break;
            case 8: // Healer Zombie (heals nearby zombies)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19605_, Integer.MAX_VALUE, 1, false, false)); // Regeneration II
                // handleHealer reads this flag and restores 2 health to one damaged zombie within
                // 10 blocks, then waits out a 100-tick HealCooldown before healing again.
                zombie.getPersistentData().m_128379_("IsHealer", true);
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§d§lHEALER"));
                    zombie.m_20340_(true);
                }
                break;
            case 9: // Explosive Zombie (explodes on death)
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false));
                // The death handler checks this flag and sets off a power-2 explosion at the
                // zombie's position that breaks blocks.
                zombie.getPersistentData().m_128379_("IsExplosive", true);
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§e§lEXPLOSIVE"));
                    zombie.m_20340_(true);
                }
                break;
            case 10: // Trapper Zombie
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19596_, Integer.MAX_VALUE, 0, false, false)); // Speed I
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19609_, Integer.MAX_VALUE, 0, false, false)); // Invisibility
                zombie.m_21051_(Attributes.f_22276_).m_22100_(zombie.m_21233_() * ModConfig.TRAPPER_HEALTH_MULTIPLIER);
                zombie.m_21153_(zombie.m_21233_());
                zombie.getPersistentData().m_128379_("IsTrapper", true);
                zombie.getPersistentData().m_128405_("TrapSearchTimer", 0);
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§5§lTRAPPER"));
                    zombie.m_20340_(true);
                }
                SmartZombiesMod.LOGGER.info("Spawned Trapper Zombie!");
                break;
            case 11: // Resurrector Zombie
                // Sets health to a fixed config value instead of scaling the maximum, so unlike
                // the Tank or Trapper the maximum is left as it is.
                zombie.m_21153_(ModConfig.RESURRECTOR_HEALTH); // Fixed health from config
                zombie.getPersistentData().m_128379_("IsResurrector", true);
                if (ModConfig.SHOW_ELITE_NAMES) {
                    zombie.m_6593_(net.minecraft.network.chat.Component.m_237113_("§8§lRESURRECTOR"));
                    zombie.m_20340_(true);
                }
                SmartZombiesMod.LOGGER.info("Spawned Resurrector Zombie!");
                break;
        }
        
        // Runs after every case, so the Scout, Trapper and Resurrector each log twice.
        SmartZombiesMod.LOGGER.info("Spawned elite zombie: {}", zombie.m_7770_());
    }

    private ItemStack getRandomWeapon() {
        // nextInt(8) returns 0 to 7, one for each of the eight weapons below.
        int choice = RANDOM.nextInt(8);
        switch(choice) {
            case 0: return new ItemStack(net.minecraft.world.item.Items.f_42420_);
            case 1: return new ItemStack(net.minecraft.world.item.Items.f_42425_);
            case 2: return new ItemStack(net.minecraft.world.item.Items.f_42383_);
            case 3: return new ItemStack(net.minecraft.world.item.Items.f_42386_);
            case 4: return new ItemStack(net.minecraft.world.item.Items.f_42388_);
            case 5: return new ItemStack(net.minecraft.world.item.Items.f_42433_);
            case 6: return new ItemStack(net.minecraft.world.item.Items.f_42430_);
            // Only choice 7 reaches default, so each of the eight items has a 1 in 8 chance.
            default: return new ItemStack(net.minecraft.world.item.Items.f_42428_);
        }
    }

    /**
     * Draws a material uniformly from the four strings (25% each) before looking at the slot, so
     * one number is drawn even for an unknown slot, which falls back to the item getHelmet returns
     * for leather.
     */
    private net.minecraft.world.item.Item getRandomArmorPiece(String slot) {
        String[] materials = {"leather", "chainmail", "iron", "golden"};
        String material = materials[RANDOM.nextInt(materials.length)];

        switch (slot) {
            case "head":
                return getHelmet(material);
            case "chest":
                return getChestplate(material);
            case "legs":
                return getLeggings(material);
            case "feet":
                return getBoots(material);
            default:
                return net.minecraft.world.item.Items.f_42407_;
        }
    }

    /**
     * Maps a material name to a helmet item; any string not listed gets the leather entry, and the
     * chest, legs and feet getters below follow the same layout.
     */
    private net.minecraft.world.item.Item getHelmet(String material) {
        switch (material) {
            case "leather": return net.minecraft.world.item.Items.f_42407_;
            case "chainmail": return net.minecraft.world.item.Items.f_42464_;
            case "iron": return net.minecraft.world.item.Items.f_42468_;
            case "golden": return net.minecraft.world.item.Items.f_42476_;
            case "diamond": return net.minecraft.world.item.Items.f_42472_;
            default: return net.minecraft.world.item.Items.f_42407_;
        }
    }

    private net.minecraft.world.item.Item getChestplate(String material) {
        switch (material) {
            case "leather": return net.minecraft.world.item.Items.f_42408_;
            case "chainmail": return net.minecraft.world.item.Items.f_42465_;
            case "iron": return net.minecraft.world.item.Items.f_42469_;
            case "golden": return net.minecraft.world.item.Items.f_42477_;
            case "diamond": return net.minecraft.world.item.Items.f_42473_;
            default: return net.minecraft.world.item.Items.f_42408_;
        }
    }

    private net.minecraft.world.item.Item getLeggings(String material) {
        switch (material) {
            case "leather": return net.minecraft.world.item.Items.f_42462_;
            case "chainmail": return net.minecraft.world.item.Items.f_42466_;
            case "iron": return net.minecraft.world.item.Items.f_42470_;
            case "golden": return net.minecraft.world.item.Items.f_42478_;
            case "diamond": return net.minecraft.world.item.Items.f_42474_;
            default: return net.minecraft.world.item.Items.f_42462_;
        }
    }

    private net.minecraft.world.item.Item getBoots(String material) {
        switch (material) {
            case "leather": return net.minecraft.world.item.Items.f_42463_;
            case "chainmail": return net.minecraft.world.item.Items.f_42467_;
            case "iron": return net.minecraft.world.item.Items.f_42471_;
            case "golden": return net.minecraft.world.item.Items.f_42479_;
            case "diamond": return net.minecraft.world.item.Items.f_42475_;
            default: return net.minecraft.world.item.Items.f_42463_;
        }
    }
}
