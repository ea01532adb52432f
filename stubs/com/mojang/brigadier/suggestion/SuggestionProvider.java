// Small working stand-in for Mojang's brigadier.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;
import java.util.List;

public interface SuggestionProvider<S> {
    /**
     * A plain list here; brigadier's returns a future of suggestions.
     */
    List<String> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
