// Stand-in for Brigadier's CommandSyntaxException (see README): a parse or run failure.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
