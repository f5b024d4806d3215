// Stand-in for Mojang's Brigadier LiteralCommandNode (not Brigadier's code): a node that matches its own word.
package com.mojang.brigadier.tree;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, List<CommandNode<S>> children) {
        super(literal, command, requirement, children);
    }

    @Override
    public boolean accepts(String word, Map<String, Object> arguments) {
        return word.equals(getName());
    }
}
