package com.yourname.gayy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles per-tick behaviour for scouts, healers, sound hearing and fake sounds, and the death
 * explosion. The static maps are shared by every level and every instance.
 */
public class ZombieSpecialHandler {

    /**
     * Keyed by player UUID, so a newer scout report for the same player replaces the older one.
     * Entries are dropped after 10 seconds.
     */
    private static final Map<UUID, PlayerLocationInfo> PLAYER_LOCATIONS = new HashMap<>();
    /**
     * Entries are written here but never removed, so the map keeps one timestamp per player that
     * was ever targeted.
     */
    private static final Map<UUID, Long> LAST_FAKE_SOUND = new HashMap<>(); // Track fake sound cooldown
    private static final Random RANDOM = new Random();

    private static class PlayerLocationInfo {
        BlockPos position;
        long timestamp;
        UUID scoutId;

        PlayerLocationInfo(BlockPos pos, UUID scout) {
            this.position = pos;
            // Uses wall-clock milliseconds, not game ticks, so expiry does not slow down when the
            // server lags.
            this.timestamp = System.currentTimeMillis();
            this.scoutId = scout;
        }

        boolean isExpired() {
            return System.currentTimeMillis() - timestamp > 10000; // 10 seconds
        }
    }

    @SubscribeEvent
    public void onWorldTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        // Runs only in the END phase of server levels, once per level per tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        if (event.level.f_46443_) return;

        // Find all zombies in the level
        List<Zombie> zombies = event.level.m_45976_(Zombie.class, 
            event.level.m_6857_().m_61946_().m_83215_()); // Get world border

        // The scout and healer cooldowns are counted in calls to this method, which means one step
        // per level tick.
        for (Zombie zombie : zombies) {
            if (zombie.getPersistentData().m_128471_("IsScout")) {
                handleScout(zombie);
            }
            if (zombie.getPersistentData().m_128471_("IsHealer")) {
                handleHealer(zombie);
            }
            
            detectPlayerSounds(zombie);
            createFakeSoundsNearPlayers(zombie);
        }
        
        // Clean expired player locations
        PLAYER_LOCATIONS.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }

    // ===== REALISTIC SOUND DETECTION SYSTEM =====
    private void detectPlayerSounds(Zombie zombie) {
        // Only detect if zombie doesn't have a target
        if (zombie.m_5448_() != null) return;

        // Get nearby players
        List<Player> nearbyPlayers = zombie.f_19853_.m_6443_(Player.class, 
            zombie.m_20191_().m_82400_(ModConfig.SOUND_DETECTION_RANGE),
            p -> !p.m_7500_() && !p.m_5833_());

        // Each check below overwrites soundSource with the same position, so a player counts as
        // heard if any one of them matches.
        for (Player player : nearbyPlayers) {
            BlockPos soundSource = null;
            boolean heardSound = false;

            // Check different sound-producing activities
            
            // 1. Sprinting/Running
            if (player.m_20142_()) {
                soundSource = player.m_20183_();
                heardSound = true;
            }
            
            // 2. Using an item or swinging
            if (player.m_6117_() || player.f_20911_) {
                soundSource = player.m_20183_();
                heardSound = true;
            }
            
            // 3. Moving upward while in the air
            if (!player.m_20096_() && player.m_20184_().f_82480_ > 0.1) {
                soundSource = player.m_20183_();
                heardSound = true;
            }
            
            // 4. Horizontal movement
            double speed = Math.sqrt(player.m_20184_().f_82479_ * player.m_20184_().f_82479_ + 
                                   player.m_20184_().f_82481_ * player.m_20184_().f_82481_);
            // The threshold is in blocks per tick. For example, a velocity of (0.04, 0.03) gives
            // 0.05, which is not above it.
            if (speed > 0.05) {
                soundSource = player.m_20183_();
                heardSound = true;
            }
            
            // 5. Random detection at close range
            if (!heardSound) {
                double distance = zombie.m_20270_(player);
                // This applies only when none of the movement checks matched. It adds a 5% chance
                // per player per tick within 20 blocks.
                if (distance < 20 && RANDOM.nextDouble() < 0.05) { // 5% base chance for ambient detection
                    heardSound = true;
                    soundSource = player.m_20183_();
                }
            }

            if (heardSound && soundSource != null) {
                // Zombie "hears" the sound and investigates
                zombie.m_6710_(player);
                zombie.getPersistentData().m_128405_("LastKnownX", soundSource.m_123341_());
                zombie.getPersistentData().m_128405_("LastKnownY", soundSource.m_123342_());
                zombie.getPersistentData().m_128405_("LastKnownZ", soundSource.m_123343_());
                zombie.getPersistentData().m_128356_("LastKnownTime", System.currentTimeMillis());
                
                // Make zombie walk towards sound
                zombie.m_21573_().m_26519_(soundSource.m_123341_(), 
                    soundSource.m_123342_(), soundSource.m_123343_(), 1.2);
                // After the first player heard, the zombie has a target, so the early return at
                // the top skips it on the next tick.
                break; // Only track one sound at a time
            }
        }
    }
    
    // ===== FAKE SOUND SPAWNING =====
    private void createFakeSoundsNearPlayers(Zombie zombie) {
        // Only while chasing a target
        if (zombie.m_5448_() == null) return;
        
        if (!(zombie.m_5448_() instanceof Player)) return;
        Player player = (Player) zombie.m_5448_();
        
        UUID playerId = player.m_20148_();
        long currentTime = System.currentTimeMillis();
        
        // Check cooldown
        if (LAST_FAKE_SOUND.containsKey(playerId)) {
            long lastSound = LAST_FAKE_SOUND.get(playerId);
            // With the 8000 ms cooldown, each player gets at most one fake sound every 8 seconds,
            // no matter how many zombies are chasing them.
            if (currentTime - lastSound < 8000) return; // 8 second cooldown
        }
        
        // Random chance to spawn fake sound (once in a while)
        if (RANDOM.nextDouble() < 0.02) { // 2% chance per tick while chasing
            // Calculate position along the player's look direction
            double lookX = -Math.sin(Math.toRadians(player.m_146908_()));
            // This follows Minecraft's yaw convention: a yaw of 0 points toward +Z and a yaw of 90
            // toward -X.
            double lookZ = Math.cos(Math.toRadians(player.m_146908_()));
            
            // The distance is 5 to 10 blocks along the look direction, plus up to ±1.5 blocks of
            // jitter on each axis. The (int) cast rounds toward zero.
            double distance = 5 + RANDOM.nextDouble() * 5; // 5-10 blocks away
            double offsetX = lookX * distance + (RANDOM.nextDouble() - 0.5) * 3;
            double offsetZ = lookZ * distance + (RANDOM.nextDouble() - 0.5) * 3;
            
            BlockPos soundPos = player.m_20183_().m_7918_(
                (int)offsetX, 
                RANDOM.nextInt(3) - 1, // -1, 0, or 1 Y offset
                (int)offsetZ
            );
            
            // Play fake zombie sound
            zombie.f_19853_.m_5594_(null, soundPos, 
                SoundEvents.f_12598_, SoundSource.HOSTILE, 
                0.8f + RANDOM.nextFloat() * 0.4f, 0.8f + RANDOM.nextFloat() * 0.4f);
            
            LAST_FAKE_SOUND.put(playerId, currentTime);
            SmartZombiesMod.LOGGER.debug("Created fake zombie sound behind player at {}", soundPos);
        }
    }

    private void handleScout(Zombie scout) {
        // While the cooldown is above zero it drops by one each tick. After a report it is reset
        // to 40, so the scout reports at most once every 41 ticks.
        int cooldown = scout.getPersistentData().m_128451_("ScoutCooldown");
        if (cooldown > 0) {
            scout.getPersistentData().m_128405_("ScoutCooldown", cooldown - 1);
            return;
        }

        // Find a player within range
        List<Player> players = scout.f_19853_.m_6443_(Player.class,
            scout.m_20191_().m_82400_(50.0), p -> !p.m_7500_() && !p.m_5833_());

        if (!players.isEmpty()) {
            // Always uses the first player in the list, not the closest one.
            Player target = players.get(0);
            BlockPos playerPos = target.m_20183_();
            
            // Scout reports player location to nearby zombies
            PLAYER_LOCATIONS.put(target.m_20148_(), 
                new PlayerLocationInfo(playerPos, scout.m_20148_()));
            
            // Alert all zombies within 200 blocks to the player's last known location
            List<Zombie> nearbyZombies = scout.f_19853_.m_6443_(Zombie.class,
                scout.m_20191_().m_82400_(200.0),
                z -> z != scout && !z.getPersistentData().m_128471_("IsScout"));
            
            // Zombies that already have a target keep it. Only idle zombies are redirected to this
            // player.
            for (Zombie zombie : nearbyZombies) {
                if (zombie.m_5448_() == null) { // Only if they don't have a target
                    zombie.m_6710_(target);
                    zombie.getPersistentData().m_128405_("LastKnownX", playerPos.m_123341_());
                    zombie.getPersistentData().m_128405_("LastKnownY", playerPos.m_123342_());
                    zombie.getPersistentData().m_128405_("LastKnownZ", playerPos.m_123343_());
                    zombie.getPersistentData().m_128356_("LastKnownTime", System.currentTimeMillis());
                }
            }
            
            SmartZombiesMod.LOGGER.info("Scout found player {} at {} and alerted {} zombies!", 
                target.m_7755_().getString(), playerPos, nearbyZombies.size());

            // Scout keeps its distance
            double distance = scout.m_20270_(target);
            if (distance < 15.0) {
                // Too close, back off
                scout.m_21573_().m_26573_();
                double dx = scout.m_20185_() - target.m_20185_();
                double dz = scout.m_20189_() - target.m_20189_();
                // If the scout stands at the same X and Z as the target, it backs off along X.
                double len = Math.sqrt(dx * dx + dz * dz);
                if (len == 0) {
                    dx = len = 1;
                }
                scout.m_21573_().m_26519_(
                    scout.m_20185_() + dx / len * 5, 
                    scout.m_20186_(), 
                    scout.m_20189_() + dz / len * 5, 1.5);
            } else if (distance > 25.0) {
                // Too far, approach
                scout.m_21573_().m_5624_(target, 1.2);
            }

            scout.getPersistentData().m_128405_("ScoutCooldown", 40);
        }
    }

    private void handleHealer(Zombie healer) {
        // After a heal the cooldown is set to 100 ticks. With no wounded zombie nearby it stays at
        // 0 and the search runs again every tick.
        int healCooldown = healer.getPersistentData().m_128451_("HealCooldown");
        if (healCooldown > 0) {
            healer.getPersistentData().m_128405_("HealCooldown", healCooldown - 1);
            return;
        }

        // Find nearby zombies to heal
        List<Zombie> nearbyZombies = healer.f_19853_.m_6443_(Zombie.class,
            healer.m_20191_().m_82400_(10.0),
            z -> z != healer && z.m_21223_() < z.m_21233_());

        if (!nearbyZombies.isEmpty()) {
            Zombie target = nearbyZombies.get(0);
            float healAmount = 2.0f;
            // Heals one zombie by 2 at a time, never above its maximum.
            target.m_21153_(Math.min(target.m_21223_() + healAmount, target.m_21233_()));
            SmartZombiesMod.LOGGER.debug("Healer zombie healed nearby zombie");
            healer.getPersistentData().m_128405_("HealCooldown", 100);
        }
    }

    @SubscribeEvent
    public void onZombieDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;
        
        Zombie zombie = (Zombie) event.getEntity();

        // Handle explosive zombie
        if (zombie.getPersistentData().m_128471_("IsExplosive")) {
            // The zombie itself is passed as the source of the explosion. The explosion has power
            // 2 and breaks blocks.
            zombie.f_19853_.m_46511_(
                zombie, 
                zombie.m_20185_(), 
                zombie.m_20186_(), 
                zombie.m_20189_(), 
                2.0f, // Small explosion
                Explosion.BlockInteraction.BREAK); // Breaks blocks
            SmartZombiesMod.LOGGER.info("Explosive zombie detonated!");
        }
    }
}
