// Stand-in for Minecraft 1.19.2's BasePressurePlateBlock (not the game's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Material;

public class BasePressurePlateBlock extends Block {
    public BasePressurePlateBlock(String name, Material material) {
        super(name, material, false);
    }
}
