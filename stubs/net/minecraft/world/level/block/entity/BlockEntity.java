// Stand-in for Minecraft 1.19.2's BlockEntity (not the game's code): the data a block keeps.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
