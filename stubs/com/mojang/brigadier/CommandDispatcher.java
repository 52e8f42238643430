// Stand-in for Brigadier's CommandDispatcher; Node folds its builders and nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Node<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Input is split on runs of spaces, so quoted arguments, which Brigadier can parse, are
        // not supported, and the first child that accepts a token wins.
        for (String token : input.trim().split(" +")) {
            Node<S> parent = node;
            node = parent.children.stream().filter(c -> c.requirement.test(source) && c.accepts(token, arguments)).findFirst()
                    .orElseThrow(() -> new CommandSyntaxException(parent == root ? "Unknown command" : "Incorrect argument for command"));
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Incomplete command");
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    public interface Command<S> { int run(CommandContext<S> context) throws CommandSyntaxException; }

    public interface ArgumentType<T> { T parse(String token) throws CommandSyntaxException; }

    public static class Node<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final List<Node<S>> children = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private Command<S> command;

        public Node(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

        public Node<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

        public Node<S> executes(Command<S> command) { this.command = command; return this; }

        public Node<S> then(Node<S> child) { children.add(child); return this; }

        private boolean accepts(String token, Map<String, Object> arguments) {
            if (type == null) {
                return token.equals(name);
            }
            try {
                arguments.put(name, type.parse(token));
                return true;
            } catch (CommandSyntaxException e) {
                return false;
            }
        }
    }
}
