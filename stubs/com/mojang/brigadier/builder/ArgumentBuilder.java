// Stand-in of Brigadier (not the real library): builds a node with its children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<CommandNode<S>> children = new ArrayList<>();
    public Command<S> command;
    public Predicate<S> requirement = s -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        // Children go into a plain list in this stub. Brigadier merges a child added under an
        // existing name.
        children.add(argument.build());
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public abstract CommandNode<S> build();
}
