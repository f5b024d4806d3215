// Stand-in for Mojang's Brigadier ArgumentBuilder (not Brigadier's code): builds a node and its children.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> child) {
        // Keeps the child builder and builds it only in build(). Brigadier builds the child here
        // and merges children that share a name.
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    protected List<CommandNode<S>> buildChildren() {
        List<CommandNode<S>> nodes = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) nodes.add(child.build());
        return nodes;
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();
}
