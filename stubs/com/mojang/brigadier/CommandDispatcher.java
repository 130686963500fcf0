// Stand-in of Brigadier (not the real library): the command tree and its parser.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final List<CommandNode<S>> roots = new ArrayList<>();

    /**
     * In this stub, nodes are kept in a plain list, so a second root with the same name is added
     * beside the first. Brigadier merges a node registered under an existing name.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        roots.add(node);
        return node;
    }

    /** Walks the tree word by word, skipping nodes the source fails; runs the last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = null;
        while (reader.canRead()) {
            if (node != null) reader.skip();
            int start = reader.cursor;
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // The first child that parses is taken here. Brigadier tries every child and keeps the
            // best parse, and also follows redirects, which this stub lacks.
            for (CommandNode<S> child : node == null ? roots : node.children) {
                reader.cursor = start;
                try {
                    if (child.requirement.test(source) && child.parse(reader, context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) throw error != null ? error
                    : new CommandSyntaxException(node == null ? UNKNOWN : "Incorrect argument for command");
            if (reader.canRead() && reader.peek() != ' ')
                throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
            node = next;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException(UNKNOWN);
        return node.command.run(context);
    }
}
