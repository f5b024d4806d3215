// Stand-in for Minecraft 1.19.2's LookAtPlayerGoal (not the game's code): never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
