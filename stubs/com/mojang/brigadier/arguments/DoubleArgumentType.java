// Stand-in for Mojang's Brigadier DoubleArgumentType (not Brigadier's code): a number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double min;
    private final double max;

    private DoubleArgumentType(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public static DoubleArgumentType doubleArg(double min) {
        return doubleArg(min, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) throws CommandSyntaxException {
        try {
            // Double.parseDouble also accepts forms such as 1e3 or a trailing d, which Brigadier's
            // reader refuses.
            return ArgumentType.bounded(Double.parseDouble(word), min, max);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number, found '" + word + "'");
        }
    }
}
