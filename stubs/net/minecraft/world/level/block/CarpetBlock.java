// Stand-in for Minecraft 1.19.2's CarpetBlock (not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Material;

public class CarpetBlock extends Block {
    public CarpetBlock(String name, Material material) {
        super(name, material, false);
    }
}
