// Stand-in for Minecraft 1.19.2's WrappedGoal (not the game's code): a goal and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final Goal goal;
    private boolean running;

    /**
     * The priority is dropped.
     */
    public WrappedGoal(int priority, Goal goal) {
        this.goal = goal;
    }

    public Goal m_26015_() { return goal; }
    public boolean isRunning() { return running; }

    void start() {
        running = true;
        goal.m_8056_();
    }

    void stop() {
        running = false;
        goal.stop();
    }
}
