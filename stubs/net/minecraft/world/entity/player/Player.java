// Stand-in for Minecraft 1.19.2's Player (not the game's code): a named player with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.height = 1.8f;
    }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }
}
