// Stand-in for Minecraft 1.19.2's Tier (not the game's code): a tool material's attack bonus.
package net.minecraft.world.item;

public interface Tier {
    float m_6631_();
}
