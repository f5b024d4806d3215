// Stand-in for Minecraft 1.19.2's Block (not the game's code): a block kind with its material.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class Block {
    private static final List<BlockState> IDS = new ArrayList<>();

    private final String name;
    private final Material material;
    private final boolean unbreakable;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, Material material, boolean unbreakable) {
        this.name = name;
        this.material = material;
        this.unbreakable = unbreakable;
        IDS.add(defaultState);
    }

    public BlockState m_49966_() { return defaultState; }

    /**
     * Ids follow block construction order, one state per block; Minecraft numbers every state of
     * each block in its state registry.
     */
    public static int m_49956_(BlockState state) { return IDS.indexOf(state); }

    public Material material() { return material; }

    /** Explosions leave these blocks. */
    public boolean unbreakable() { return unbreakable; }

    @Override
    public String toString() { return name; }
}
