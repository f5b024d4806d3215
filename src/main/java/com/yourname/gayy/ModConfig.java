/*
 * Holds every tunable setting for the zombie features as public static mutable fields, so any
 * handler reads the current value directly and a change is seen on the next read. loadDefaults
 * writes back the same values the field initializers give, restoring the starting state after
 * runtime changes. Among the handlers shown, the player-conversion check and health multiplier,
 * the per-tick cleanup count and the resurrector switch, radius, cooldown and delay are read from
 * here. Nothing here checks ranges, so chances outside 0 to 1 or negative counts reach the readers
 * unchanged.
 */
package com.yourname.gayy;

/**
 * Only static members, so all handlers share one copy of each setting for the whole game process,
 * across every level.
 */
public class ModConfig {
    public static double ZOMBIE_SPAWN_CHANCE = 0.7;
    public static double EQUIPMENT_CHANCE = 0.03;
    public static double ELITE_ZOMBIE_CHANCE = 0.15;
    public static boolean ENABLE_ANIMAL_ATTACKS = true;
    public static boolean ENABLE_PLAYER_ZOMBIE_CONVERSION = true;
    public static boolean SHOW_ELITE_NAMES = true;
    public static boolean ELITE_ZOMBIES_GLOW = true;
    public static double DETECTION_RANGE = 100.0;
    public static double SOUND_DETECTION_RANGE = 50.0;
    public static int RETARGET_DELAY = 40;
    public static boolean ALWAYS_SEE_PLAYER = false;
    public static int PLACE_DELAY = 3;
    public static int BREAK_TIME = 40;
    public static int MAX_STORED_BLOCKS = 2000;
    /**
     * Passed on each END-phase level tick as the number of stored blocks the gradual cleanup may
     * handle in that call.
     */
    public static int CLEANUP_BLOCKS_PER_TICK = 10;
    public static float TANK_HEALTH_MULTIPLIER = 2.0f;
    public static float ALPHA_HEALTH_MULTIPLIER = 1.5f;
    /**
     * The zombie's maximum health is multiplied by this and then health is set to the new maximum;
     * a maximum of 20 becomes 30 at 1.5.
     */
    public static float PLAYER_ZOMBIE_HEALTH_MULTIPLIER = 1.5f;
    public static float TRAPPER_HEALTH_MULTIPLIER = 1.2f;
    public static int CROWD_BUILD_RADIUS = 2;
    public static int MEMORY_DURATION = 600;
    public static double MEMORY_SEARCH_RADIUS = 20.0;
    public static int STUCK_CHECK_DELAY = 60;
    public static double STUCK_DISTANCE_THRESHOLD = 1.0;
    public static int PATHFINDING_RETRY_DELAY = 100;
    public static int CHEST_BREAK_TIME = 60;
    public static double CHEST_SEARCH_RANGE = 8.0;
    public static double CHEST_EQUIP_CHANCE = 0.5;
    public static double CLIMB_SPEED = 0.15;
    public static int CLIMB_CHECK_DELAY = 10;
    public static int TUNNEL_HEIGHT_DIFFERENCE = 5;
    public static double TUNNEL_MAX_DISTANCE = 30.0;
    public static int TUNNEL_BREAK_TIME = 60;
    public static boolean TUNNEL_AVOID_LAVA = true;
    public static boolean TUNNEL_PLACE_TORCHES = false;
    public static boolean ENABLE_HEIGHT_AGGRESSION = true;
    public static int HEIGHT_BUILD_THRESHOLD = 3;
    public static int HEIGHT_SPEED_BOOST_THRESHOLD = 5;
    
    public static boolean ENABLE_BLOOD_MOON = true;
    /**
     * Together with the maximum this gives the 7 to 15 day span named in the startup log message;
     * keep the minimum at or below the maximum.
     */
    public static int BLOOD_MOON_MIN_DAYS = 7;
    public static int BLOOD_MOON_MAX_DAYS = 15;
    public static int BLOOD_MOON_DURATION = 12000;
    public static double BLOOD_MOON_SPAWN_MULTIPLIER = 4.0;
    public static int BLOOD_MOON_SPEED_AMPLIFIER = 1;
    public static int BLOOD_MOON_DAMAGE_AMPLIFIER = 1;
    public static boolean BLOOD_MOON_FORCE_ELITE = false;
    public static double BLOOD_MOON_ELITE_CHANCE_BONUS = 0.25;
    
    public static boolean ENABLE_TRAPPER_ZOMBIES = true;
    public static int TRAP_PLACE_COOLDOWN = 300;
    public static double TRAP_PLACE_RANGE = 15.0;
    public static int TRAP_SEARCH_INTERVAL = 100;
    /**
     * The five trap chances from here to the pressure plate chance add up to exactly 1.0 (0.25 +
     * 0.35 + 0.20 + 0.10 + 0.10).
     */
    public static double TRAP_TNT_CHANCE = 0.25;
    public static double TRAP_WEB_CHANCE = 0.35;
    public static double TRAP_PIT_CHANCE = 0.20;
    public static double TRAP_LAVA_CHANCE = 0.10;
    public static double TRAP_PRESSURE_PLATE_CHANCE = 0.10;
    public static int TRAP_TNT_FUSE = 40;
    public static int TRAP_PIT_DEPTH = 5;
    public static boolean TRAP_HIDE_PLATES = true;
    
    // Resurrector Zombie Settings
    public static boolean ENABLE_RESURRECTOR_ZOMBIES = true;
    public static double RESURRECTOR_SPAWN_CHANCE = 0.05; // 5% spawn chance
    /**
     * Outer limit of the ring where a revived zombie appears; the distance is 2 plus a random
     * share of (radius - 2), so with 10 it falls between 2 and 10 blocks, and a radius under 2
     * gives distances between the radius and 2.
     */
    public static double RESURRECTOR_SEARCH_RADIUS = 10.0; // Radius around the resurrector for revived zombies
    /**
     * Multiplied by 50 and compared with System.currentTimeMillis, so it is measured in wall-clock
     * time: 300 gives 15000 ms however many game ticks actually pass in that time.
     */
    public static int RESURRECTOR_RESURRECTION_COOLDOWN = 300; // 15 seconds cooldown
    /**
     * Counted down by one on each END-phase tick of the zombie's level; with 0 or below the
     * countdown branch never runs, so the resurrecting flag stays set and no completion burst
     * plays.
     */
    public static int RESURRECTOR_RESURRECTION_DELAY = 40; // 2 second animation delay
    public static float RESURRECTOR_HEALTH = 10.0f; // Base health
    
    public static boolean ENABLE_BLOCK_BUILDING = true;
    public static boolean ENABLE_BREAKING = true;
    public static boolean ENABLE_MEMORY_SYSTEM = true;
    public static boolean ENABLE_CHEST_BREAKING = true;
    public static boolean ENABLE_CLIMBING = true;
    public static boolean ENABLE_SMART_NAVIGATION = true;
    public static boolean ENABLE_TUNNELING = true;
    public static boolean ENABLE_ELITE_ZOMBIES = true;
    public static boolean ENABLE_PROGRESSIVE_NIGHTS = true;
    
    /**
     * Each field declared above needs a matching line here; a field left out keeps whatever value
     * it currently has when this runs.
     */
    public static void loadDefaults() {
        ZOMBIE_SPAWN_CHANCE = 0.7;
        EQUIPMENT_CHANCE = 0.03;
        ELITE_ZOMBIE_CHANCE = 0.15;
        ENABLE_ANIMAL_ATTACKS = true;
        ENABLE_PLAYER_ZOMBIE_CONVERSION = true;
        SHOW_ELITE_NAMES = true;
        ELITE_ZOMBIES_GLOW = true;
        DETECTION_RANGE = 100.0;
        SOUND_DETECTION_RANGE = 50.0;
        RETARGET_DELAY = 40;
        ALWAYS_SEE_PLAYER = false;
        PLACE_DELAY = 3;
        BREAK_TIME = 40;
        MAX_STORED_BLOCKS = 2000;
        CLEANUP_BLOCKS_PER_TICK = 10;
        TANK_HEALTH_MULTIPLIER = 2.0f;
        ALPHA_HEALTH_MULTIPLIER = 1.5f;
        PLAYER_ZOMBIE_HEALTH_MULTIPLIER = 1.5f;
        TRAPPER_HEALTH_MULTIPLIER = 1.2f;
        CROWD_BUILD_RADIUS = 2;
        MEMORY_DURATION = 600;
        MEMORY_SEARCH_RADIUS = 20.0;
        STUCK_CHECK_DELAY = 60;
        STUCK_DISTANCE_THRESHOLD = 1.0;
        PATHFINDING_RETRY_DELAY = 100;
        CHEST_BREAK_TIME = 60;
        CHEST_SEARCH_RANGE = 8.0;
        CHEST_EQUIP_CHANCE = 0.5;
        CLIMB_SPEED = 0.15;
        CLIMB_CHECK_DELAY = 10;
        TUNNEL_HEIGHT_DIFFERENCE = 5;
        TUNNEL_MAX_DISTANCE = 30.0;
        TUNNEL_BREAK_TIME = 60;
        TUNNEL_AVOID_LAVA = true;
        TUNNEL_PLACE_TORCHES = false;
        ENABLE_HEIGHT_AGGRESSION = true;
        HEIGHT_BUILD_THRESHOLD = 3;
        HEIGHT_SPEED_BOOST_THRESHOLD = 5;
        
        ENABLE_BLOOD_MOON = true;
        BLOOD_MOON_MIN_DAYS = 7;
        BLOOD_MOON_MAX_DAYS = 15;
        BLOOD_MOON_DURATION = 12000;
        BLOOD_MOON_SPAWN_MULTIPLIER = 4.0;
        BLOOD_MOON_SPEED_AMPLIFIER = 1;
        BLOOD_MOON_DAMAGE_AMPLIFIER = 1;
        BLOOD_MOON_FORCE_ELITE = false;
        BLOOD_MOON_ELITE_CHANCE_BONUS = 0.25;
        
        ENABLE_TRAPPER_ZOMBIES = true;
        TRAP_PLACE_COOLDOWN = 300;
        TRAP_PLACE_RANGE = 15.0;
        TRAP_SEARCH_INTERVAL = 100;
        TRAP_TNT_CHANCE = 0.25;
        TRAP_WEB_CHANCE = 0.35;
        TRAP_PIT_CHANCE = 0.20;
        TRAP_LAVA_CHANCE = 0.10;
        TRAP_PRESSURE_PLATE_CHANCE = 0.10;
        TRAP_TNT_FUSE = 40;
        TRAP_PIT_DEPTH = 5;
        TRAP_HIDE_PLATES = true;
        
        // Resurrector settings defaults
        ENABLE_RESURRECTOR_ZOMBIES = true;
        RESURRECTOR_SPAWN_CHANCE = 0.05;
        RESURRECTOR_SEARCH_RADIUS = 10.0;
        RESURRECTOR_RESURRECTION_COOLDOWN = 300;
        RESURRECTOR_RESURRECTION_DELAY = 40;
        RESURRECTOR_HEALTH = 10.0f;
        
        ENABLE_BLOCK_BUILDING = true;
        ENABLE_BREAKING = true;
        ENABLE_MEMORY_SYSTEM = true;
        ENABLE_CHEST_BREAKING = true;
        ENABLE_CLIMBING = true;
        ENABLE_SMART_NAVIGATION = true;
        ENABLE_TUNNELING = true;
        ENABLE_ELITE_ZOMBIES = true;
        ENABLE_PROGRESSIVE_NIGHTS = true;
    }
}
