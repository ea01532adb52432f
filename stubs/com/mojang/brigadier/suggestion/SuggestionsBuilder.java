// Small working stand-in for Mojang's brigadier.
package com.mojang.brigadier.suggestion;

import java.util.*;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }

    public String getRemaining() { return remaining; }

    public SuggestionsBuilder suggest(String text) { result.add(text); return this; }

    /**
     * Brigadier's build gives a Suggestions object, not a list.
     */
    public List<String> build() { return result; }
}
