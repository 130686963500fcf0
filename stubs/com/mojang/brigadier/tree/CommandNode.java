// Stand-in of Brigadier (not the real library): a node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    protected final String name;
    public final List<CommandNode<S>> children;
    public final Command<S> command;
    public final Predicate<S> requirement;

    protected CommandNode(String name, ArgumentBuilder<S, ?> builder) {
        this.name = name;
        // The node shares the builder's list. Brigadier keeps children in a map keyed by name.
        children = builder.children;
        command = builder.command;
        requirement = builder.requirement;
    }

    public abstract boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException;
}
