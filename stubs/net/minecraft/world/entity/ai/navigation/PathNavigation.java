// Stand-in for Minecraft 1.19.2's PathNavigation (not the game's code): no path finding; each tick the mob steps straight toward
// its destination at 0.25 x speed blocks through its delta movement, turning the mob to face that step, and stops there.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 point;
    private Entity entity;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.point = new Vec3(x, y, z);
        this.entity = null;
        this.speed = speed;
        return true;
    }

    /**
     * Always succeeds here; the game returns false when no path is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        this.entity = entity;
        this.point = null;
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        point = null;
        entity = null;
    }

    /** Where the mob is heading, or null. */
    public Vec3 destination() {
        return entity != null ? entity.m_20182_() : point;
    }

    public void tick() {
        Vec3 destination = destination();
        double vy = mob.m_20184_().f_82480_;
        if (destination == null) {
            mob.m_20334_(0, vy, 0);
            return;
        }
        double dx = destination.f_82479_ - mob.m_20185_(), dz = destination.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = 0.25 * speed;
        if (distance > 0) mob.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (distance <= step) {
            mob.m_20334_(dx, vy, dz);
            m_26573_();
        } else {
            mob.m_20334_(dx / distance * step, vy, dz / distance * step);
        }
    }
}
