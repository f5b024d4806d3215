// Stand-in for Minecraft 1.19.2's Explosion (not the game's code): where an explosion went off.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public class Explosion {
    public enum BlockInteraction { NONE, BREAK, DESTROY }

    private final Vec3 centre;
    private final float power;

    public Explosion(Vec3 centre, float power) {
        this.centre = centre;
        this.power = power;
    }

    @Override
    public String toString() {
        return "explosion of power " + power + " at " + centre.f_82479_ + ", " + centre.f_82480_ + ", " + centre.f_82481_;
    }
}
