// Stand-in for Minecraft 1.19.2's NearestAttackableTargetGoal (not the game's code): while the mob has no target, takes the nearest
// living entity of the class within 16 blocks (a player only when neither creative nor spectator); clears the target when it stops.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private static final double RANGE = 16.0;

    private final Mob mob;
    private final Class<T> targetType;
    private LivingEntity found;

    /**
     * mustSee is ignored here.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        // Searches every tick; the game does so at random intervals.
        if (mob.m_5448_() != null) return false;
        found = null;
        for (T candidate : mob.f_19853_.m_6443_(targetType, mob.m_20191_().m_82400_(RANGE), this::attackable)) {
            if (found == null || mob.m_20270_(candidate) < mob.m_20270_(found)) found = candidate;
        }
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && attackable(target);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
    }

    private boolean attackable(LivingEntity entity) {
        return entity != mob && entity.m_6084_() && mob.m_20270_(entity) <= RANGE
                && !(entity instanceof Player player && (player.m_7500_() || player.m_5833_()));
    }
}
