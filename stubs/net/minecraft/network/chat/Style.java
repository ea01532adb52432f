// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.Set;
import net.minecraft.ChatFormatting;

/**
 * Minecraft keeps one colour and separate flags, not a set.
 */
public record Style(Set<ChatFormatting> formats, ClickEvent click, HoverEvent hover) {
    public static final Style f_131099_ = new Style(Set.of(), null, null);

    public Style m_131142_(ClickEvent click) { return new Style(formats, click, hover); }

    public Style m_131144_(HoverEvent hover) { return new Style(formats, click, hover); }
}
