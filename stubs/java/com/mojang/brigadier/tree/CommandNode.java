package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's tree node; the dispatcher's root is a plain node with no name. */
public class CommandNode<S> {
    private final String name;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, Command<S> command) {
        this.name = name;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /**
     * A child named like one already here is merged into it: its command, if any, replaces the
     * existing one, and its own children are added to the existing child the same way.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.getChildren().forEach(existing::addChild);
    }

    /**
     * Reads the next part of the line as one of the children: a literal equal to the next word
     * wins, else the first argument whose type reads a value ending at a space or the line's end.
     */
    public CommandNode<S> parseChild(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", -1)[0];
        if (children.get(word) instanceof LiteralCommandNode) {
            reader.setCursor(start + word.length());
            return children.get(word);
        }
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command", reader);
        for (CommandNode<S> child : children.values()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    // A value put here stays in the map even if this child then fails; Brigadier
                    // parses each try into its own context copy.
                    arguments.put(argument.getName(), argument.getType().parse(reader));
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                    }
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                    reader.setCursor(start);
                }
            }
        }
        throw failure;
    }
}
