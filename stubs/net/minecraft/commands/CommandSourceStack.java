// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

// Who runs a command: a player, or the server console when the player is null.
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer m_230896_() { return player; }

    public void m_81352_(Component message) { show(message); }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { show(message.get()); }

    private void show(Component message) {
        if (player != null) player.m_213846_(message);
        else System.out.println("[console] " + message.getString());
    }
}
