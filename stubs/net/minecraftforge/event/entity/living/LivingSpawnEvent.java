// Stand-in for Forge 43's LivingSpawnEvent (not Forge's code): the checks of a natural spawn.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class LivingSpawnEvent extends Event {
    private final Mob entity;
    private final LevelAccessor level;
    private final double x, y, z;

    public LivingSpawnEvent(Mob entity, LevelAccessor level, double x, double y, double z) {
        this.entity = entity;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Mob getEntity() { return entity; }
    public LevelAccessor getLevel() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Posted first; a DENY result keeps the mob out. */
    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(Mob entity, LevelAccessor level, double x, double y, double z) {
            super(entity, level, x, y, z);
        }
    }

    /** Posted just before an allowed mob is added. */
    public static class SpecialSpawn extends LivingSpawnEvent {
        public SpecialSpawn(Mob entity, LevelAccessor level, double x, double y, double z) {
            super(entity, level, x, y, z);
        }
    }
}
