// Stand-in for Minecraft 1.19.2's GoalSelector (not the game's code): goals in insertion order, with no flags, so any number run at once.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        availableGoals.removeIf(wrapped -> {
            if (wrapped.m_26015_() != goal) return false;
            if (wrapped.isRunning()) wrapped.stop();
            return true;
        });
    }

    /** The selector's own live set, as the game hands it out. */
    public Set<WrappedGoal> m_25386_() {
        return availableGoals;
    }

    /** Stops the running goals that can't continue, starts the others that can be used, then ticks the running ones. */
    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning() && !wrapped.m_26015_().m_8045_()) wrapped.stop();
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (!wrapped.isRunning() && wrapped.m_26015_().m_8036_()) wrapped.start();
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning()) wrapped.m_26015_().m_8037_();
        }
    }
}
