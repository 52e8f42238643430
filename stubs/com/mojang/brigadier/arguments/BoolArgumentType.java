// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Optional;

public class BoolArgumentType {
    public static ArgumentType<Boolean> bool() {
        // Matches a whole token, unlike Brigadier, whose bool() returns a BoolArgumentType that
        // reads from a StringReader.
        return token -> Optional.of(token).filter(t -> t.matches("true|false")).map(Boolean::valueOf)
                .orElseThrow(() -> new CommandSyntaxException("Invalid boolean '" + token + "'"));
    }

    public static boolean getBool(CommandContext<?> context, String name) { return context.getArgument(name, Boolean.class); }
}
