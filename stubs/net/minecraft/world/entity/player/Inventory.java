// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * Grows freely; Minecraft's inventory has a fixed number of slots.
     */
    public final List<ItemStack> items = new ArrayList<>();

    public void m_6211_() { items.clear(); }
}
