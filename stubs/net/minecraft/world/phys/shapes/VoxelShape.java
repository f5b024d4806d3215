// Stand-in for Minecraft 1.19.2's VoxelShape (not the game's code): a shape reduced to its bounds.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public AABB m_83215_() {
        return bounds;
    }
}
