// Stand-in for Minecraft 1.19.2's GameRules (not the game's code): a level's rules; doDaylightCycle starts true.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
    public static final Key<BooleanValue> f_46140_ = new Key<>(() -> new BooleanValue(true));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.initial.get());
    }

    public static final class Key<T extends Value<T>> {
        private final Supplier<T> initial;

        Key(Supplier<T> initial) {
            this.initial = initial;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean m_46223_() { return value; }
        /**
         * Only stores the value; Minecraft's set also takes the server and runs the rule's change
         * callback.
         */
        public void set(boolean value) { this.value = value; }
    }
}
