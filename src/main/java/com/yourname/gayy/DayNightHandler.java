package com.yourname.gayy;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Simple Progressive Night Handler
 * Night gets +2 minutes longer every 10 days, up to maximum 50 days
 */
public class DayNightHandler {
    
    // Normal day/night cycle
    private static final long NORMAL_DAY_LENGTH = 24000L; // 20 minutes in game ticks
    /**
     * Adds 2400 ticks (2 minutes at 1200 ticks per minute) for each full 10 days.
     */
    private static final long NIGHT_EXTENSION_PER_CYCLE = 2400L; // +2 minutes
    private static final int DAYS_PER_CYCLE = 10; // Extend every 10 days
    private static final int MAX_PROGRESSION_DAY = 50; // Stop at day 50
    
    private long lastCheckedDay = -1;
    private int nightExtensionTicks = 0;
    private boolean messageSent = false;
    
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel)) return;
        if (!ModConfig.ENABLE_PROGRESSIVE_NIGHTS) return;
        
        ServerLevel world = (ServerLevel) event.level;
        
        // Get current day
        long totalTime = world.m_46468_();
        long currentDay = totalTime / NORMAL_DAY_LENGTH;
        
        // Calculate if night should be extended
        if (currentDay != lastCheckedDay) {
            lastCheckedDay = currentDay;
            
            int oldExtension = nightExtensionTicks;
            calculateNightExtension(currentDay);
            
            // Send message when night gets longer (every 10 days, once only)
            if (currentDay % DAYS_PER_CYCLE == 0 && currentDay > 0 && currentDay <= MAX_PROGRESSION_DAY && nightExtensionTicks > oldExtension) {
                sendProgressMessage(world, currentDay, nightExtensionTicks);
            }
            
            // Lets the night start reminder fire once for the new day.
            messageSent = false; // Reset for the new day
        }
        
        // Apply night extension if it's night time
        long timeOfDay = world.m_46468_() % NORMAL_DAY_LENGTH;
        if (isNightTime(timeOfDay) && nightExtensionTicks > 0) {
            // The reminder window only covers the first ticks of night; if this tick is missed,
            // that night gets no reminder.
            if (!messageSent && timeOfDay >= 12542 && timeOfDay <= 12600) {
                // Send message at start of night (once only)
                sendNightStartMessage(world, currentDay, nightExtensionTicks);
                messageSent = true;
            }
            
            // Extend the night by gradually adjusting time
            extendNight(world, timeOfDay);
        }
    }
    
    /**
     * Calculate how much longer night should be based on current day
     */
    private void calculateNightExtension(long currentDay) {
        // Don't increase beyond day 50
        if (currentDay > MAX_PROGRESSION_DAY) {
            // Day is clamped so the extension stops growing at 50 days: 5 cycles × 2400 = 12000
            // ticks.
            currentDay = MAX_PROGRESSION_DAY;
        }
        
        // Every 10 days, add 2 more minutes
        int completedCycles = (int)(currentDay / DAYS_PER_CYCLE);
        // Day 27 gives 2 completed cycles, so 4800 extra ticks.
        nightExtensionTicks = (int)(completedCycles * NIGHT_EXTENSION_PER_CYCLE);
    }
    
    /**
     * Check if it's currently night time
     */
    private boolean isNightTime(long timeOfDay) {
        return timeOfDay >= 12542L && timeOfDay <= 23459L; // Minecraft night period
    }
    
    /**
     * Extend the night by setting the time back a little during night
     */
    private void extendNight(ServerLevel world, long timeOfDay) {
        // Calculate how much to slow down based on extension
        float slowdownFactor = calculateSlowdownFactor();
        
        // Only adjust time every so often to avoid performance issues
        if (world.m_46467_() % 20L == 0) { // Every second
            // Factor is extension divided by 10917. Rewinding r of every 20 ticks stretches the
            // night by r / (20 - r) of its length, so r averages 20 * factor / (1 + factor): 3.6
            // at 2400 ticks, 10.5 at 12000. Its fraction is carried from second to second through
            // the game time.
            double perTick = slowdownFactor / (1 + slowdownFactor);
            long ticksToSubtract = (long)(world.m_46467_() * perTick) - (long)((world.m_46467_() - 20) * perTick); // Gradual extension
            
            if (ticksToSubtract > 0) {
                // Rewinding the day time keeps the current day, so nightExtensionTicks and
                // currentDay do not change.
                long newTime = world.m_46468_() - ticksToSubtract;
                world.m_8615_(newTime);
            }
        }
    }
    
    /**
     * Calculate slowdown factor based on night extension
     */
    private float calculateSlowdownFactor() {
        if (nightExtensionTicks <= 0) return 0;
        
        // Original night is about 10917 ticks, extended to ~2x at day 50
        float normalNightDuration = 10917.0f;
        // The difference is just nightExtensionTicks, so the result is extension divided by the
        // base night length.
        float targetNightDuration = normalNightDuration + nightExtensionTicks;
        
        // Calculate slowdown rate
        return (targetNightDuration - normalNightDuration) / normalNightDuration;
    }
    
    /**
     * Send message when night progression changes
     */
    private void sendProgressMessage(ServerLevel world, long currentDay, int extensionTicks) {
        double extensionMinutes = extensionTicks / 1200.0;
        
        String message;
        if (currentDay >= MAX_PROGRESSION_DAY) {
            message = String.format("§c§l[NIGHT SYSTEM] §cDay %d: Night progression MAXED at +%.1f minutes!", 
                currentDay, extensionMinutes);
        } else {
            // The next increase is a whole cycle away, because this is only called on multiples
            // of 10 days.
            message = String.format("§e§l[NIGHT SYSTEM] §eDay %d: Night is now +%.1f minutes longer! (next increase in %d days)", 
                currentDay, extensionMinutes, DAYS_PER_CYCLE);
        }
        
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
        }
        
        SmartZombiesMod.LOGGER.info("Night progression: Day {}, Night is now +{} ticks ({} minutes) longer", 
            currentDay, extensionTicks, extensionMinutes);
    }
    
    /**
     * Send reminder message at start of night
     */
    private void sendNightStartMessage(ServerLevel world, long currentDay, int extensionTicks) {
        if (extensionTicks <= 0) return; // No message if night not extended yet
        
        double extensionMinutes = extensionTicks / 1200.0;
        String message = String.format("§6§l[NIGHT] §6Tonight will be %.1f minutes longer than normal. Prepare yourself!", 
            extensionMinutes);
        
        for (ServerPlayer player : world.m_6907_()) {
            player.m_213846_(Component.m_237113_(message));
        }
    }
    
    /**
     * Get current progression info (for commands)
     */
    public static String getProgressInfo(ServerLevel world) {
        long currentDay = world.m_46468_() / NORMAL_DAY_LENGTH;
        if (currentDay > MAX_PROGRESSION_DAY) currentDay = MAX_PROGRESSION_DAY;
        
        int completedCycles = (int)(currentDay / DAYS_PER_CYCLE);
        int extensionTicks = (int)(completedCycles * NIGHT_EXTENSION_PER_CYCLE);
        
        double extensionMinutes = extensionTicks / 1200.0;
        // Days left until the next multiple of 10; on day 20 this is 10, on day 27 it is 3.
        int daysUntilNext = DAYS_PER_CYCLE - (int)(currentDay % DAYS_PER_CYCLE);
        
        if (currentDay >= MAX_PROGRESSION_DAY) {
            return String.format("§cDay %d: Night progression MAXED at +%.1f minutes", 
                currentDay, extensionMinutes);
        }
        return String.format("§eDay %d: Night is +%.1f minutes longer (next increase in %d days)", 
            currentDay, extensionMinutes, daysUntilNext);
    }
}
