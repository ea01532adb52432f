// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack stack;

    public PlayerInteractEvent(Player player, ItemStack stack) {
        super(player);
        this.stack = stack;
    }

    /**
     * Returns the stored stack; Forge reads the player's hand.
     */
    public ItemStack getItemStack() { return stack; }
}
