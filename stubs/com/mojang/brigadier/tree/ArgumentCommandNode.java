// Stand-in for Mojang's Brigadier ArgumentCommandNode (not Brigadier's code): a node that parses a value.
package com.mojang.brigadier.tree;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's reader-based parse, accepts parses one whole word and returns true unless
 * parsing throws.
 */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
            List<CommandNode<S>> children) {
        super(name, command, requirement, children);
        this.type = type;
    }

    @Override
    public boolean accepts(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        arguments.put(getName(), type.parse(word));
        return true;
    }
}
