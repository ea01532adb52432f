// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    String getString();

    Style getStyle();

    List<Component> getSiblings();
}
