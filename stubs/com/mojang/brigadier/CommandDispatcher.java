// Small working stand-in for Mojang's brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, words.length, context);
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(context);
    }

    // Suggestions for the last, partly typed word of the input.
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier takes parse results and returns a future of Suggestions; this stub takes raw
        // text and returns a plain list at once.
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, words.length - 1, context);
        String last = words[words.length - 1];
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S> child : node == null ? List.<ArgumentBuilder<S>>of() : node.children) {
            if (child.type == null && child.name.startsWith(last)) result.add(child.name);
            if (child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(last)));
            }
        }
        return result;
    }

    private ArgumentBuilder<S> walk(String[] words, int count, CommandContext<S> context) {
        ArgumentBuilder<S> node = root;
        for (int i = 0; node != null && i < count; i++) node = node.child(words[i], context);
        return node;
    }
}
