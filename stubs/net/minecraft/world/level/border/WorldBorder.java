// Stand-in for Minecraft 1.19.2's WorldBorder (not the game's code): a border whose box holds the whole world.
package net.minecraft.world.level.border;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WorldBorder {
    private static final double SIZE = 30_000_000;
    private final VoxelShape shape = new VoxelShape(new AABB(-SIZE, -SIZE, -SIZE, SIZE, SIZE, SIZE));

    public VoxelShape m_61946_() {
        return shape;
    }
}
