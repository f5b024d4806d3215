// Stand-in for Minecraft 1.19.2's LookControl (not the game's code): records where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    /**
     * Only stored; the game turns the head.
     */
    public void m_24946_(double x, double y, double z) {
        wanted = new Vec3(x, y, z);
    }
}
