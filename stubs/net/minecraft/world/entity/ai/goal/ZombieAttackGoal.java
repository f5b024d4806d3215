// Stand-in for Minecraft 1.19.2's ZombieAttackGoal (not the game's code): heads for the target while it runs and hurts it by 3
// every 20 ticks while within 2 blocks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieAttackGoal extends Goal {
    private final Zombie zombie;
    private final double speed;
    private int ticks;

    /**
     * followWithoutSight is ignored here.
     */
    public ZombieAttackGoal(Zombie zombie, double speed, boolean followWithoutSight) {
        this.zombie = zombie;
        this.speed = speed;
    }

    @Override
    public boolean m_8036_() {
        return zombie.m_5448_() != null && zombie.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        zombie.m_21573_().m_5624_(zombie.m_5448_(), speed);
    }

    @Override
    public void stop() {
        zombie.m_21573_().m_26573_();
    }

    /** Follows the target again whenever the navigation has stopped, leaving other goals' destinations their way. */
    @Override
    public void m_8037_() {
        LivingEntity target = zombie.m_5448_();
        if (target != null && zombie.m_21573_().destination() == null) zombie.m_21573_().m_5624_(target, speed);
        if (++ticks >= 20 && target != null && zombie.m_20270_(target) <= 2) {
            ticks = 0;
            target.hurt(new DamageSource(zombie), 3);
        }
    }
}
