// Small working stand-in for Mojang's brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.*;

// One node of the command tree: a literal when type is null, else an argument.
public class ArgumentBuilder<S> {
    public final String name;
    public final StringArgumentType type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public SuggestionProvider<S> suggestions;
    public Command<S> command;

    /**
     * Literals and arguments share this class; brigadier has LiteralArgumentBuilder and
     * RequiredArgumentBuilder.
     */
    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) { suggestions = provider; return this; }

    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    // The child that takes this word, with an argument's value put in the context; null if none.
    public ArgumentBuilder<S> child(String word, CommandContext<S> context) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word)) return child;
            String value = child.type == null ? null : child.type.parse(word);
            if (value != null) {
                context.arguments.put(child.name, value);
                return child;
            }
        }
        return null;
    }
}
