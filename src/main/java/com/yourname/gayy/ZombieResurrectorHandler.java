/*
 * Runs resurrector zombies that spawn new zombies near themselves and plays a rising animation on
 * each spawned one. Roles are kept as flags in each zombie's persistent data: on each END-phase
 * server tick the handler scans every loaded zombie, first counting down the delay of those marked
 * as resurrecting, then giving each resurrector a chance to revive. A revival picks a random point
 * in a ring around the resurrector, moves it to a surface, and spawns a zombie there already
 * marked as resurrecting with the configured delay. A static map of wall-clock times enforces the
 * cooldown between one resurrector's revivals.
 */
package com.yourname.gayy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZombieResurrectorHandler {
    
    /**
     * Keyed by the resurrector's UUID with the System.currentTimeMillis value of its last revival;
     * static, so shared across all levels, and an entry is written only when a revival attempt
     * runs.
     */
    private static final Map<UUID, Long> LAST_RESURRECTION = new HashMap<>();
    private static final Random RANDOM = new Random();
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel)) return;
        if (!ModConfig.ENABLE_RESURRECTOR_ZOMBIES) return;
        
        ServerLevel world = (ServerLevel) event.level;
        
        // Handle resurrection animation for zombies that are resurrecting
        List<Zombie> resurrectingZombies = world.m_6443_(Zombie.class, world.m_6857_().m_61946_().m_83215_(), 
            zombie -> zombie.getPersistentData().m_128471_("IsResurrecting"));
        
        // Animations run before revivals, so a zombie spawned during this tick starts counting
        // down on the next tick's scan.
        for (Zombie zombie : resurrectingZombies) {
            handleResurrectionAnimation(zombie);
        }
        
        // Handle resurrector zombie behavior
        List<Zombie> resurrectors = world.m_6443_(Zombie.class, world.m_6857_().m_61946_().m_83215_(), 
            zombie -> zombie.getPersistentData().m_128471_("IsResurrector"));
        
        for (Zombie resurrector : resurrectors) {
            handleResurrectorBehavior(resurrector);
        }
    }
    
    /**
     * Reads the stored countdown, lowers it by one and writes it back; the particles and the
     * 5-tick effect are reapplied each tick, so they last only while counting. With delay 40 the
     * fortieth call brings it to 0 and finishes in that same call.
     */
    private void handleResurrectionAnimation(Zombie zombie) {
        int delay = zombie.getPersistentData().m_128451_("ResurrectionDelay");
        
        if (delay > 0) {
            delay--;
            zombie.getPersistentData().m_128405_("ResurrectionDelay", delay);
            
            // Show particles during resurrection
            if (zombie.f_19853_ instanceof ServerLevel) {
                ServerLevel world = (ServerLevel) zombie.f_19853_;
                // Show particles like zombie climbing out of ground
                world.m_8767_(ParticleTypes.f_123760_, 
                    zombie.m_20185_(),
                    zombie.m_20186_() + 0.5,
                    zombie.m_20189_(),
                    3,
                    0.5, 0.5, 0.5,
                    0.5);
                
                // Add some spooky effects
                zombie.m_7292_(new MobEffectInstance(
                    MobEffects.f_19609_, 5, 0, true, false));
            }
            
            // When delay reaches 0, complete resurrection
            if (delay == 0) {
                // Clearing the flag drops the zombie from the next tick's resurrecting scan, so
                // the completion sound and burst play once.
                zombie.getPersistentData().m_128379_("IsResurrecting", false);
                
                // Play resurrection sound
                if (zombie.f_19853_ instanceof ServerLevel) {
                    ServerLevel world = (ServerLevel) zombie.f_19853_;
                    world.m_6263_(null, zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(),
                        SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0F, 1.0F);
                    
                    // Burst of particles at resurrection
                    for (int i = 0; i < 30; i++) {
                        // Offsets spread x and z over -1 to 1 and y over 0 to 2; each particle
                        // moves outward at 0.3 times its own offset.
                        double offsetX = (RANDOM.nextDouble() - 0.5) * 2.0;
                        double offsetY = RANDOM.nextDouble() * 2.0;
                        double offsetZ = (RANDOM.nextDouble() - 0.5) * 2.0;
                        world.m_8767_(ParticleTypes.f_123760_,
                            zombie.m_20185_() + offsetX,
                            zombie.m_20186_() + 0.5 + offsetY,
                            zombie.m_20189_() + offsetZ,
                            1,
                            offsetX * 0.3,
                            offsetY * 0.3,
                            offsetZ * 0.3,
                            0.3);
                    }
                }
                
                SmartZombiesMod.LOGGER.debug("Resurrection animation completed for zombie at {}", zombie.m_20183_());
            }
        }
    }
    
    /**
     * With the cooldown at 300 the wait is 300 × 50 = 15000 ms. Once past it, each tick has a 3%
     * chance, about 33 ticks on average before a revival. The time is stored whenever
     * resurrectZombie is called, even if it returns early without spawning.
     */
    private void handleResurrectorBehavior(Zombie resurrector) {
        UUID resurrectorId = resurrector.m_20148_();
        long currentTime = System.currentTimeMillis();
        
        // Check cooldown
        if (LAST_RESURRECTION.containsKey(resurrectorId)) {
            long lastResurrection = LAST_RESURRECTION.get(resurrectorId);
            if (currentTime - lastResurrection < ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN * 50) { // Convert ticks to ms
                return;
            }
        }
        
        // Low chance per tick to revive a zombie, to prevent spam
        if (RANDOM.nextDouble() < 0.03) { // 3% chance per tick
            resurrectZombie(resurrector);
            LAST_RESURRECTION.put(resurrectorId, currentTime);
        }
    }
    
    private void resurrectZombie(Zombie resurrector) {
        ServerLevel world = (ServerLevel) resurrector.f_19853_;
        BlockPos resurrectorPos = resurrector.m_20183_();
        
        // Find a random position within search radius
        double angle = RANDOM.nextDouble() * 2 * Math.PI;
        // With radius 10 and a random value of 0.5 the distance is 2 + 0.5 × 8 = 6 blocks from the
        // resurrector's block position.
        double distance = 2 + RANDOM.nextDouble() * (ModConfig.RESURRECTOR_SEARCH_RADIUS - 2);
        
        double x = resurrectorPos.m_123341_() + Math.cos(angle) * distance;
        double z = resurrectorPos.m_123343_() + Math.sin(angle) * distance;
        double y = resurrectorPos.m_123342_();
        
        // Find suitable spawn location (ground level)
        BlockPos spawnPos = new BlockPos(x, y, z);
        // Walks up out of rising ground or a wall, then down while the block below is replaceable,
        // so the zombie lands on the first solid surface; y stops at 0.
        while (world.m_8055_(spawnPos).m_60767_().m_76333_()) {
            spawnPos = spawnPos.m_7494_();
        }
        while (spawnPos.m_123342_() > 0 && world.m_8055_(spawnPos.m_7495_()).m_60767_().m_76336_()) {
            spawnPos = spawnPos.m_7495_();
        }
        
        // Create new zombie
        Zombie newZombie = EntityType.f_20501_.m_20615_(world);
        if (newZombie == null) return;
        
        // Set position
        newZombie.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 1, spawnPos.m_123343_() + 0.5, 0, 0);
        
        // Set resurrection animation
        newZombie.getPersistentData().m_128405_("ResurrectionDelay", ModConfig.RESURRECTOR_RESURRECTION_DELAY);
        newZombie.getPersistentData().m_128379_("IsResurrecting", true);
        
        // Show particles at spawn location
        showResurrectionEffects(world, spawnPos);
        
        // Add zombie to world
        world.m_7967_(newZombie);
        
        SmartZombiesMod.LOGGER.info("Resurrector zombie revived a new zombie at {}", spawnPos);
        
        // Play resurrection sound at spawn location
        world.m_6263_(null, spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(),
            SoundEvents.f_12563_, SoundSource.HOSTILE, 0.5F, 0.8F);
    }
    
    /**
     * Two bursts around the centre of pos: 20 particles spread over ±1 horizontally and up to 2
     * upward, then 15 of a second type spread over ±0.75 and up to 1.5 upward.
     */
    private void showResurrectionEffects(ServerLevel world, BlockPos pos) {
        // Burst of particles at spawn location
        for (int i = 0; i < 20; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 2.0;
            double offsetY = RANDOM.nextDouble() * 2.0;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 2.0;
            
            world.m_8767_(ParticleTypes.f_123760_,
                pos.m_123341_() + 0.5 + offsetX,
                pos.m_123342_() + 0.5 + offsetY,
                pos.m_123343_() + 0.5 + offsetZ,
                1,
                offsetX * 0.5,
                offsetY * 0.5,
                offsetZ * 0.5,
                0.5);
        }
        
        // Second, smaller particle burst
        for (int i = 0; i < 15; i++) {
            double offsetX = (RANDOM.nextDouble() - 0.5) * 1.5;
            double offsetY = RANDOM.nextDouble() * 1.5;
            double offsetZ = (RANDOM.nextDouble() - 0.5) * 1.5;
            
            world.m_8767_(ParticleTypes.f_123811_,
                pos.m_123341_() + 0.5 + offsetX,
                pos.m_123342_() + 0.5 + offsetY,
                pos.m_123343_() + 0.5 + offsetZ,
                1,
                offsetX * 0.3,
                offsetY * 0.3,
                offsetZ * 0.3,
                0.3);
        }
    }
    
    /**
     * Only logs the death position; revivals choose a random ring position around the resurrector
     * and do not use death sites.
     */
    @SubscribeEvent
    public void onZombieDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Zombie) {
            Zombie zombie = (Zombie) event.getEntity();
            
            BlockPos deathPos = zombie.m_20183_();
            
            SmartZombiesMod.LOGGER.debug("Zombie died at {}", deathPos);
        }
    }
}
