// Stand-in for Mojang's Brigadier CommandDispatcher (not Brigadier's code): reads a command word by word against the tree.
package com.mojang.brigadier;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

public class CommandDispatcher<S> {
    private final Map<String, CommandNode<S>> roots = new LinkedHashMap<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Replaces any root of the same name outright. Brigadier instead merges a re-registered
        // literal's children into the existing node.
        roots.put(node.getName(), node);
        return node;
    }

    /** A node whose requirement the source fails is as if absent; the last node's command runs. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Collection<CommandNode<S>> options = roots.values();
        CommandNode<S> node = null;
        // Strips a leading slash, which Brigadier's dispatcher does not do.
        for (String word : input.trim().replaceFirst("^/", "").split("\\s+")) {
            CommandNode<S> next = null;
            for (CommandNode<S> option : options) {
                if (option.canUse(source) && option.accepts(word, arguments)) {
                    next = option;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown command at '" + word + "' in: " + input);
            }
            node = next;
            options = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
