// Stand-in for Minecraft 1.19.2's SoundSource (not the game's code): the channel a sound plays on.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
