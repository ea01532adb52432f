// Stand-in for Minecraft.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;

public interface SharedSuggestionProvider {
    static List<String> m_82967_(String[] candidates, SuggestionsBuilder builder) {
        for (String candidate : candidates) {
            if (candidate.startsWith(builder.getRemaining())) builder.suggest(candidate);
        }
        return builder.build();
    }
}
