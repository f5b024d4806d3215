// Stand-in for Minecraft 1.19.2's LevelAccessor (not the game's code): what spawn events hand out as the level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
