package com.yourname.gayy;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Turns a player killed by a zombie into a named zombie at the place of death.
 */
public class PlayerDeathHandler {
    
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION) {
            return;
        }
        
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        
        Player player = (Player) event.getEntity();
        
        // Check if killed by a zombie
        if (event.getSource().m_7639_() instanceof Zombie && player.f_19853_ instanceof ServerLevel) {
            ServerLevel world = (ServerLevel) player.f_19853_;
            
            // Create a new zombie at player's location
            Zombie newZombie = EntityType.f_20501_.m_20615_(world);
            if (newZombie != null) {
                newZombie.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
                
                // Transfer player's name to the zombie
                String playerName = player.m_7755_().getString();
                newZombie.m_6593_(Component.m_237113_("Zombie " + playerName));
                newZombie.m_20340_(true); // Make name visible
                
                // Make it slightly stronger than normal: health is capped at the maximum, so the
                // maximum is raised and health set to it
                newZombie.m_21051_(Attributes.f_22276_).m_22100_(newZombie.m_21233_() * ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER);
                newZombie.m_21153_(newZombie.m_21233_());
                
                world.m_7967_(newZombie);
                
                SmartZombiesMod.LOGGER.info("Player {} turned into a zombie!", playerName);
            }
        }
    }
}
