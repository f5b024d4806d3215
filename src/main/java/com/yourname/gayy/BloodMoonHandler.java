package com.yourname.gayy;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Blood Moon System - a Blood Moon event is scheduled a random number of days ahead
 * - Zombies get buffed (speed, damage) while it lasts
 */
public class BloodMoonHandler {
    
    private static final Random RANDOM = new Random();
    
    // Blood Moon tracking
    private long nextBloodMoonDay = -1;
    private boolean isBloodMoonActive = false;
    private long bloodMoonStartTime = 0;
    private boolean warningMessageSent = false;
    private boolean startMessageSent = false;
    // Set once the schedule counts from the world's own day: on the first tick, or by an admin
    private boolean scheduledFromWorld = false;
    
    // Normal day length (24000 ticks = 20 minutes)
    private static final long NORMAL_DAY_LENGTH = 24000L;
    
    public BloodMoonHandler() {
        // Schedule first Blood Moon
        scheduleNextBloodMoon(0);
    }
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        // Only the END phase of server-side level ticks is handled, so each level runs this logic
        // once per tick; the client level is skipped.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel)) return;
        if (!ModConfig.ENABLE_BLOOD_MOON) return;
        
        ServerLevel world = (ServerLevel) event.level;
        
        // Day index and time of day are both derived from the day time, so changing the clock
        // (commands, sleeping, the night handler rewinding it) moves these values too.
        long currentDay = world.m_46468_() / NORMAL_DAY_LENGTH;
        long timeOfDay = world.m_46468_() % NORMAL_DAY_LENGTH;
        
        // The schedule made at load counts from day 0; on a world that is already further on (a
        // restart) it is made again from the current day.
        if (!scheduledFromWorld) {
            scheduledFromWorld = true;
            if (currentDay > 0) {
                scheduleNextBloodMoon(currentDay);
            }
        }
        
        // Check if Blood Moon should start soon (warning message)
        if (!isBloodMoonActive && currentDay >= nextBloodMoonDay) {
            // The warning fires in the first 100 ticks of the scheduled day, and only once until
            // the next schedule resets the flag.
            if (!warningMessageSent && timeOfDay >= 0 && timeOfDay < 100) {
                sendWarningMessage(world);
                warningMessageSent = true;
            }
            
            // Start Blood Moon at night
            if (isNightTime(timeOfDay) && !startMessageSent) {
                startBloodMoon(world);
                startMessageSent = true;
            }
        }
        
        // Handle active Blood Moon
        if (isBloodMoonActive) {
            // Elapsed time is measured on the game time, which keeps counting when the day time is
            // changed, so the duration is unaffected by clock edits.
            long elapsed = world.m_46467_() - bloodMoonStartTime;
            
            // Check if Blood Moon should end
            if (elapsed >= ModConfig.BLOOD_MOON_DURATION) {
                endBloodMoon(world);
            } else {
                // Update Blood Moon zombies
                updateBloodMoonZombies(world);
                
                // Show progress message every 2 minutes
                if (elapsed % 2400 == 0) {
                    sendBloodMoonProgressMessage(world, elapsed);
                }
            }
        }
    }
    
    /**
     * Day offset is drawn uniformly from MIN_DAYS to MAX_DAYS inclusive; with MIN 3 and MAX 5
     * nextInt(3) gives 0 to 2, so 3, 4 or 5 days ahead. MAX below MIN makes nextInt throw.
     */
    private void scheduleNextBloodMoon(long currentDay) {
        // Random number of days ahead, within the configured range
        int daysUntilNext = ModConfig.BLOOD_MOON_MIN_DAYS + 
            RANDOM.nextInt(ModConfig.BLOOD_MOON_MAX_DAYS - ModConfig.BLOOD_MOON_MIN_DAYS + 1);
        
        // Both flags are cleared so the new date can warn and start again.
        nextBloodMoonDay = currentDay + daysUntilNext;
        warningMessageSent = false;
        startMessageSent = false;
        
        SmartZombiesMod.LOGGER.info("Next Blood Moon scheduled for day {}", nextBloodMoonDay);
    }
    
    private void startBloodMoon(ServerLevel world) {
        isBloodMoonActive = true;
        // Start time is recorded in game time so that elapsed stays consistent with the check in
        // onWorldTick.
        bloodMoonStartTime = world.m_46467_();
        
        // Set thunder effect
        world.m_8606_(0, ModConfig.BLOOD_MOON_DURATION, true, true);
        
        // Dramatic message
        String message = "§4§l╔═══════════════════════════════╗\n" +
                        "§4§l║       BLOOD MOON RISES!       ║\n" +
                        "§c§l║  The horde is coming for you! ║\n" +
                        "§4§l╚═══════════════════════════════╝";
        
        // Only players in this level receive the message and sound.
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
            player.m_5496_(SoundEvents.f_12563_, 1.0F, 0.5F);
        }
        
        SmartZombiesMod.LOGGER.info("§4BLOOD MOON STARTED! Duration: {} ticks", ModConfig.BLOOD_MOON_DURATION);
    }
    
    private void endBloodMoon(ServerLevel world) {
        isBloodMoonActive = false;
        
        // Clear weather
        world.m_8606_(6000, 0, false, false);
        
        // Message
        String message = "§a§l╔═══════════════════════════════╗\n" +
                        "§a§l║   The Blood Moon has ended    ║\n" +
                        "§2§l║    You survived... for now    ║\n" +
                        "§a§l╚═══════════════════════════════╝";
        
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
            player.m_5496_(SoundEvents.f_12496_, 1.0F, 1.0F);
        }
        
        // Schedule next Blood Moon
        long currentDay = world.m_46468_() / NORMAL_DAY_LENGTH;
        scheduleNextBloodMoon(currentDay);
        
        SmartZombiesMod.LOGGER.info("§aBLOOD MOON ENDED! Next one on day {}", nextBloodMoonDay);
    }
    
    private void sendWarningMessage(ServerLevel world) {
        String message = "§6§l⚠ WARNING ⚠\n" +
                        "§c§lThe air feels heavy...\n" +
                        "§e§lA Blood Moon rises tomorrow night!\n" +
                        "§7Prepare yourself for the horde...";
        
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
            player.m_5496_(SoundEvents.f_11689_, 1.0F, 0.5F);
        }
        
        SmartZombiesMod.LOGGER.info("Blood Moon warning sent! Blood Moon starts tomorrow.");
    }
    
    private void sendBloodMoonProgressMessage(ServerLevel world, long elapsed) {
        // Remaining ticks divided by 1200 ticks per minute, truncated; 3599 ticks left shows 2
        // minutes.
        long remaining = ModConfig.BLOOD_MOON_DURATION - elapsed;
        int minutesRemaining = (int)(remaining / 1200); // Convert to minutes
        
        String message = String.format("§c§l[BLOOD MOON] §c%d minutes remaining! Stay alert!", minutesRemaining);
        
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
        }
    }
    
    /**
     * The search box covers the whole world border, but only zombies the level can find are
     * buffed; they are marked in persistent data so each zombie is buffed once and the effects are
     * not reapplied every tick.
     */
    private void updateBloodMoonZombies(ServerLevel world) {
        // Find all zombies inside the world border and buff them
        List<Zombie> zombies = world.m_45976_(Zombie.class, 
            world.m_6857_().m_61946_().m_83215_());
        
        for (Zombie zombie : zombies) {
            // Apply buffs if not already applied
            if (!zombie.getPersistentData().m_128471_("BloodMoonBuffed")) {
                // Increase speed
                if (ModConfig.BLOOD_MOON_SPEED_AMPLIFIER > 0) {
                    // Effect amplifiers count from 0, so a configured level 2 becomes amplifier 1;
                    // the duration is effectively permanent and the effect outlasts the Blood
                    // Moon.
                    zombie.m_7292_(new MobEffectInstance(
                        MobEffects.f_19596_,
                        Integer.MAX_VALUE,
                        ModConfig.BLOOD_MOON_SPEED_AMPLIFIER - 1,
                        false, false
                    ));
                }
                
                // Increase strength
                if (ModConfig.BLOOD_MOON_DAMAGE_AMPLIFIER > 0) {
                    zombie.m_7292_(new MobEffectInstance(
                        MobEffects.f_19600_,
                        Integer.MAX_VALUE,
                        ModConfig.BLOOD_MOON_DAMAGE_AMPLIFIER - 1,
                        false, false
                    ));
                }
                
                // Mark as buffed
                zombie.getPersistentData().m_128379_("BloodMoonBuffed", true);
            }
        }
    }
    
    private boolean isNightTime(long timeOfDay) {
        return timeOfDay >= 12542L && timeOfDay <= 23459L;
    }
    
    /**
     * Reads a boolean game rule of the overworld
     */
    public static boolean isBloodMoonActive(ServerLevel world) {
        // Reads a game rule from the server's overworld, not from the handler's own state.
        return world.m_7654_().m_129783_().m_46469_()
            .m_46170_(GameRules.f_46140_).m_46223_();
    }
    
    public boolean isActive() {
        return isBloodMoonActive;
    }
    
    public long getNextBloodMoonDay() {
        return nextBloodMoonDay;
    }
    
    /**
     * Force start Blood Moon (Admin command)
     */
    public void forceStartBloodMoon(ServerLevel world) {
        if (!isBloodMoonActive) {
            startBloodMoon(world);
        }
    }
    
    /**
     * Force end Blood Moon (Admin command)
     */
    public void forceEndBloodMoon(ServerLevel world) {
        if (isBloodMoonActive) {
            endBloodMoon(world);
        }
    }
    
    /**
     * Set next Blood Moon day (Admin command)
     */
    public void setNextBloodMoonDay(long day) {
        // Clearing the flags lets the new date warn and start again even if the current one
        // already fired.
        this.nextBloodMoonDay = day;
        this.scheduledFromWorld = true;
        this.warningMessageSent = false;
        this.startMessageSent = false;
    }
    
    /**
     * Get Blood Moon info for commands
     */
    public static String getBloodMoonInfo(ServerLevel world, BloodMoonHandler handler) {
        long currentDay = world.m_46468_() / NORMAL_DAY_LENGTH;
        
        if (handler.isBloodMoonActive) {
            // Relies on the same game-time start as the tick logic; the minutes are truncated the
            // same way.
            long elapsed = world.m_46467_() - handler.bloodMoonStartTime;
            long remaining = ModConfig.BLOOD_MOON_DURATION - elapsed;
            int minutesRemaining = (int)(remaining / 1200);
            
            return String.format("§c§lBLOOD MOON ACTIVE! §c%d minutes remaining", minutesRemaining);
        } else {
            // Negative when the scheduled day has passed and the Blood Moon is still waiting for
            // night.
            long daysUntil = handler.nextBloodMoonDay - currentDay;
            return String.format("§eNext Blood Moon in §6%d days §e(Day %d)", daysUntil, handler.nextBloodMoonDay);
        }
    }
}
