// Stand-in for Brigadier's CommandDispatcher (see README): registers literal trees and runs space-separated paths.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    /** Finds the node at the end of the input's literal path, or null when a word matches nothing. */
    public CommandNode<S> findNode(String input, S source) {
        CommandNode<S> node = root;
        // Only literal words, split on whitespace, are matched; real Brigadier also parses
        // argument nodes and gives errors with a cursor position.
        for (String word : input.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            node = node.getChild(word);
            if (node == null || !node.canUse(source)) {
                return null;
            }
        }
        return node == root ? null : node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = findNode(input, source);
        if (node == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input, node.getCommand()));
    }
}
