/*
 * Entry point that wires the zombie handlers into the Forge event buses and runs the shared
 * per-tick block cleanup. The constructor registers the setup listener on the mod bus and each
 * handler instance on the main Forge bus, keeping the BloodMoonHandler in a static field so other
 * code reaches that same registered instance. Every zombie that joins a level is handed to
 * ZombieAIHandler, and each END-phase level tick runs a small gradual cleanup, with a full cleanup
 * when the counter reaches 1200.
 */
package com.yourname.gayy;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("smartzombies")
public class SmartZombiesMod {
    public static final String MOD_ID = "smartzombies";
    public static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Counts END-phase level ticks and wraps at 1200, when a full cleanup pass runs.
     */
    private int cleanupTimer = 0;
    
    // Shared BloodMoonHandler instance
    public static BloodMoonHandler bloodMoonHandler;
    
    public SmartZombiesMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ZombieSpawnHandler());
        MinecraftForge.EVENT_BUS.register(new ZombieAIHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerDeathHandler());
        MinecraftForge.EVENT_BUS.register(new ZombieSpecialHandler());
        MinecraftForge.EVENT_BUS.register(new DayNightHandler());
        
        // Assigned before registration so the static field and the bus listener are the same
        // object.
        bloodMoonHandler = new BloodMoonHandler();
        MinecraftForge.EVENT_BUS.register(bloodMoonHandler);
        
        MinecraftForge.EVENT_BUS.register(new ZombieTrapHandler());
        
        // Register Resurrector Handler
        MinecraftForge.EVENT_BUS.register(new ZombieResurrectorHandler());
    }
    
    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Smart Zombies Mod is loading!");
        LOGGER.info("Features: Scout, Healer, Explosive, Trapper zombies and more!");
        LOGGER.info("Progressive night system: Night gets 2 minutes longer every 10 days!");
        LOGGER.info("§4BLOOD MOON SYSTEM: Random hordes every 7-15 days!");
        LOGGER.info("§5TRAPPER ZOMBIES: Watch out for deadly traps!");
        LOGGER.info("§8RESURRECTOR ZOMBIES: They revive their fallen brothers!");
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommand.register(event.getDispatcher());
        LOGGER.info("Smart Zombies commands registered!");
    }
    
    /**
     * Matches any entity that is a Zombie or a subclass, including zombies a resurrector adds to
     * the world, so each one gets the enhanced AI.
     */
    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Zombie) {
            Zombie zombie = (Zombie) event.getEntity();
            ZombieAIHandler.enhanceZombieAI(zombie);
        }
    }
    
    /**
     * The counter is one instance field shared by every level, so with three levels ticking it
     * reaches 1200 after 400 server ticks. The gradual call runs on every level tick before that
     * check.
     */
    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            cleanupTimer++;
            
            // Gradual cleanup - only clean a few blocks per tick
            ZombieAIHandler.cleanupOldBlocksGradual(event.level, ModConfig.CLEANUP_BLOCKS_PER_TICK);
            
            // Full cleanup and timer reset every 1200 ticks
            if (cleanupTimer >= 1200) {
                ZombieAIHandler.cleanupOldBlocks(event.level);
                cleanupTimer = 0;
            }
        }
    }
}
