package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

/** Stand-in for Brigadier's literal node: matches its own name as a word. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command) {
        super(literal, command);
    }
}
