// Stand-in of Brigadier (not the real library): a long with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        long result = reader.readLong();
        // Brigadier resets the cursor before this throw; this stub leaves it past the number.
        if (result < minimum)
            throw new CommandSyntaxException("Long must not be less than " + minimum + ", found " + result);
        return result;
    }
}
