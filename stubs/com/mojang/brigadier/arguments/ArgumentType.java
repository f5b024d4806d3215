// Stand-in for Mojang's Brigadier ArgumentType (not Brigadier's code): turns one word into a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier's parse reads from a StringReader instead.
     */
    T parse(String word) throws CommandSyntaxException;

    /** Refuses a value outside min … max with a message that names the bound. */
    static <N extends Comparable<N>> N bounded(N value, N min, N max) throws CommandSyntaxException {
        if (value.compareTo(min) < 0) throw new CommandSyntaxException(value + " is below the minimum " + min);
        if (value.compareTo(max) > 0) throw new CommandSyntaxException(value + " is above the maximum " + max);
        return value;
    }
}
