// Stand-in of Brigadier (not the real library): a named value read by its ArgumentType.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, ArgumentBuilder<S, ?> builder) {
        super(name, builder);
        this.type = type;
    }

    @Override
    public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        // Keeps only the value; Brigadier also records the range of input it was read from.
        context.arguments.put(name, type.parse(reader));
        return true;
    }
}
