// Stand-in for Brigadier's CommandSyntaxException: a command the parser or a command refused.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
