// Stand-in for Mojang's Brigadier CommandSyntaxException (not Brigadier's code): a command that cannot be read.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
