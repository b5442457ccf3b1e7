package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** Stand-in for Brigadier's syntax error: what is wrong, and where in the line. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, StringReader reader) {
        // Echoes the whole prefix; Brigadier keeps only the last ten characters.
        super(message + " at position " + reader.getCursor() + ": "
                + reader.getString().substring(0, reader.getCursor()) + "<--[HERE]");
    }
}
