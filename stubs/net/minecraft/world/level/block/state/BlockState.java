// Stand-in for Minecraft 1.19.2's BlockState (not the game's code): a block's single default state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }
    public Material m_60767_() { return block.material(); }

    @Override
    public String toString() {
        return block.toString();
    }
}
