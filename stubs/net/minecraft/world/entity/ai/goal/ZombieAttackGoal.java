// Stand-in for Minecraft 1.19.2's ZombieAttackGoal (not the game's code): hurts the target by 3 every 20 ticks while within 2 blocks.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieAttackGoal extends Goal {
    private final Zombie zombie;
    private int ticks;

    public ZombieAttackGoal(Zombie zombie, double speed, boolean followWithoutSight) {
        this.zombie = zombie;
    }

    @Override
    public boolean m_8036_() {
        return zombie.m_5448_() != null && zombie.m_5448_().m_6084_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = zombie.m_5448_();
        if (++ticks >= 20 && target != null && zombie.m_20270_(target) <= 2) {
            ticks = 0;
            target.hurt(new DamageSource(zombie), 3);
        }
    }
}
