// Stand-in for Minecraft.
package net.minecraft.world.item;

/**
 * Immutable here; Minecraft's stacks change in place.
 */
public record ItemStack(Item item, int count) {
    public ItemStack(Item item) { this(item, 1); }

    public Item m_41720_() { return item; }

    public String toString() { return count + " " + item; }
}
