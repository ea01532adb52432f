// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    // What the player was shown: chat lines and action-bar lines.
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final FoodData food = new FoodData();
    private final Inventory inventory = new Inventory();

    protected Player(Level level) { super(level); }

    /**
     * Only stored here; Minecraft sends messages to the player's client.
     */
    public void m_213846_(Component message) { chat.add(message); }

    public void m_5661_(Component message, boolean onActionBar) { (onActionBar ? actionBar : chat).add(message); }

    public FoodData m_36324_() { return food; }

    public Inventory m_150109_() { return inventory; }

    public boolean m_36356_(ItemStack stack) { return inventory.items.add(stack); }
}
