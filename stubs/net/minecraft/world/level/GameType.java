// Stand-in for Minecraft 1.19.2's GameType (not the game's code): a player's game mode.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
