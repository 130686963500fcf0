// Stand-in of Brigadier (not the real library): a fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, ArgumentBuilder<S, ?> builder) {
        super(literal, builder);
    }

    @Override
    public boolean parse(StringReader reader, CommandContext<S> context) {
        int end = reader.cursor + name.length();
        // A mismatch gives false here, where Brigadier throws.
        if (!reader.string.startsWith(name, reader.cursor)
                || end < reader.string.length() && reader.string.charAt(end) != ' ') return false;
        reader.cursor = end;
        return true;
    }
}
