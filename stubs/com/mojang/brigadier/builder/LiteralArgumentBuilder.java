// Stand-in for Mojang's Brigadier LiteralArgumentBuilder (not Brigadier's code).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here, whereas Brigadier's constructor is protected and callers use the static
     * literal() factory.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(literal, command, requirement, buildChildren());
    }
}
