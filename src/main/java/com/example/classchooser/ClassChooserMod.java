/*
 * Lets each player pick one of four permanent classes (warrior, heavy, thief, worker) and enforces
 * that class's stats, starting items and limits, all keyed off string and boolean entries in the
 * player's persistent NBT data. A player who joins with no class entry is frozen in a choosing
 * state and sent clickable chat options that run /chooseclass. The command handler then stores the
 * class, ends the choosing state, applies attributes and hands out items, in that order. The event
 * handlers read the same tag on each tick, interaction, damage, join and clone to reapply or
 * restrict class behaviour.
 */
package com.example.classchooser;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(ClassChooserMod.MODID)
public class ClassChooserMod {

    public static final String MODID = "classchooser";
    /**
     * Keys in the player's persistent data: the class name string, a flag set together with the
     * class, and a flag that is present and true only while the player has not chosen yet.
     */
    private static final String CLASS_TAG = "ClassMod_PlayerClass";
    private static final String ITEMS_GIVEN_TAG = "ClassMod_ItemsGiven";
    private static final String CHOOSING_TAG = "ClassMod_Choosing";

    /**
     * Fixed modifier UUIDs let removeModifier find and strip exactly the modifier this class
     * added, so reapplying on each join never stacks a second copy.
     */
    private static final UUID HEAVY_MOVEMENT_UUID = UUID.fromString("ad8e7254-2060-4540-a4b7-0e3b1a1d2c3c");
    private static final UUID HEAVY_DAMAGE_UUID = UUID.fromString("d45a1d3a-bb23-4282-95e1-9f9f1c48fb29");
    private static final UUID THIEF_SPEED_UUID = UUID.fromString("a57f78e0-c1a0-4e7a-9a3e-e1d5f2c6b8d9");
    private static final UUID WORKER_MOVEMENT_UUID = UUID.fromString("3075bf81-61bf-4503-93a8-54c96bb1255c");
    private static final UUID LOCK_MOVEMENT_UUID = UUID.fromString("aae9bb7f-b71a-4c30-8d6b-000d3a0a1399");

    public ClassChooserMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Copies the three tag entries onto the new player entity when Forge clones the player, since
     * the clone starts with its own persistent data and would otherwise lose its class and
     * choosing state.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag original = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // Each entry is copied only if present, so a player without a class stays without one and
        // the join handler still starts the choice.
        if (original.m_128441_(CLASS_TAG)) {
            newData.m_128359_(CLASS_TAG, original.m_128461_(CLASS_TAG));
        }
        if (original.m_128441_(ITEMS_GIVEN_TAG)) {
            newData.m_128379_(ITEMS_GIVEN_TAG, original.m_128471_(ITEMS_GIVEN_TAG));
        }
        if (original.m_128441_(CHOOSING_TAG)) {
            newData.m_128379_(CHOOSING_TAG, original.m_128471_(CHOOSING_TAG));
        }
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Skips levels whose f_46443_ flag is set, the same check giveClassItems makes, so the tag
        // is written and attributes changed only on one side.
        if (event.getLevel().f_46443_) return;

        CompoundTag tag = player.getPersistentData();

        // A missing class entry covers both a first join and a rejoin before choosing, so the lock
        // and the selection message are sent again each time.
        if (!tag.m_128441_(CLASS_TAG)) {
            // Новый игрок, запускаем процесс выбора
            tag.m_128379_(CHOOSING_TAG, true);
            applyChoosingMode(player);
            sendClassSelectionMessage(player);
        } else {
            // Игрок уже выбрал класс
            // The share of health is kept, so a join does not heal.
            float healthShare = player.m_21223_() / player.m_21233_();
            // applyClassAttributes resets and refills health, so the share is captured before it
            // and restored after. Example: 10 of 20 health gives 0.5; as heavy the maximum becomes
            // 24 and health is set to 0.5 × 24 = 12.
            applyClassAttributes(player);
            player.m_21153_(healthShare * player.m_21233_());
        }
    }

    /**
     * Freezes a player who has no class: a MULTIPLY_TOTAL modifier of -1.0 multiplies the
     * attribute's total by (1 - 1.0) = 0, and a long effect at amplifier 255 is added, which
     * onPlayerTick keeps renewing.
     */
    private void applyChoosingMode(Player player) {
        // Модификатор сохраняется вместе с игроком, поэтому сначала снимаем старый
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);
        addModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID, "Lock movement", -1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000000, 255, false, false));
    }

    /**
     * Undoes applyChoosingMode and deletes the choosing key outright, so isChoosing becomes false
     * and the tick, damage and interact handlers start treating the player by class.
     */
    private void removeChoosingMode(Player player) {
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);
        player.m_21195_(MobEffects.f_19606_);
        player.getPersistentData().m_128473_(CHOOSING_TAG);
    }

    /**
     * Builds the chat menu: a header, warnings that the choice is permanent and movement is
     * blocked, then one clickable line per class with its stats shown on hover.
     */
    private void sendClassSelectionMessage(Player player) {
        // Заголовок
        player.m_213846_(Component.m_237113_("============================================")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));

        player.m_213846_(Component.m_237113_("Выберите класс для этого мира:")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));

        player.m_213846_(Component.m_237113_("Ваш выбор будет постоянным!")
                .m_130940_(ChatFormatting.RED));

        player.m_213846_(Component.m_237113_("Вы не можете двигаться пока не выберете класс!")
                .m_130940_(ChatFormatting.RED));

        player.m_213846_(Component.m_237113_("--------------------------------------------")
                .m_130940_(ChatFormatting.GRAY));

        // Кликабельные кнопки с описаниями
        createAndSendClassOption(player, "Воин",
                "§aСердца: §c❤❤❤❤❤❤❤❤\n§aОсобенности: §7Нет особых бонусов\n§aСтартовая экипировка: §66 хлебов, кожаный нагрудник",
                "§eКликните, чтобы выбрать воина",
                "/chooseclass warrior");

        // The § codes inside the hover strings are Minecraft formatting codes that colour each
        // part of the tooltip.
        createAndSendClassOption(player, "Тяжеловес",
                "§aСердца: §c❤❤❤❤❤❤❤❤❤❤❤❤\n§aПлюсы: §6+2 урона, +4 брони\n§aМинусы: §c-30% скорости, быстрый голод, не может использовать луки\n§aСтартовая экипировка: §66 стейков, кольчужный нагрудник, щит",
                "§eКликните, чтобы выбрать тяжеловеса",
                "/chooseclass heavy");

        createAndSendClassOption(player, "Вор",
                "§aСердца: §c❤❤❤❤❤❤\n§aПлюсы: §6+15% скорости, эффект удачи\n§aМинусы: §cНет особых минусов\n§aСтартовая экипировка: §6Кожаный нагрудник, 6 §aяблок",
                "§eКликните, чтобы выбрать вора",
                "/chooseclass thief");

        createAndSendClassOption(player, "Рабочий",
                "§aСердца: §c❤❤❤❤❤❤❤❤\n§aПлюсы: §6+50% скорости добычи\n§aМинусы: §c-20% скорости, быстрый голод\n§aСтартовая экипировка: §6Каменный топор, каменная кирка, 4 хлеба",
                "§eКликните, чтобы выбрать рабочего",
                "/chooseclass worker");

        // Завершающая линия
        player.m_213846_(Component.m_237113_("============================================")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
    }

    /**
     * Produces a line like "[Тяжеловес]" whose style runs the given command when clicked and shows
     * hoverText, a blank line and clickHint when hovered.
     */
    private void createAndSendClassOption(Player player, String name, String hoverText,
                                          String clickHint, String command) {
        // The style is set on the outer component, so the brackets and the bold green name all
        // share the click and hover events.
        MutableComponent message = Component.m_237113_("[")
                .m_7220_(Component.m_237113_(name).m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_("]"))
                .m_130948_(Style.f_131099_
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(hoverText + "\n\n" + clickHint))));

        player.m_213846_(message);
    }

    /**
     * Cancels the interaction when a heavy player holds any BowItem, matching the "no bows"
     * drawback in the heavy hover text, and shows a red notice.
     */
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getEntity();
        // While choosing the player has no class yet, so there is nothing to restrict.
        if (isChoosing(player)) return;

        String playerClass = getPlayerClass(player);
        if (playerClass != null && playerClass.equals("heavy")) {
            if (event.getItemStack().m_41720_() instanceof BowItem) {
                event.setCanceled(true);
                player.m_5661_(Component.m_237113_("✘ Тяжеловесы не могут использовать луки!")
                        .m_130940_(ChatFormatting.RED), true);
            }
        }
    }

    /**
     * Runs once per tick per player, on the END phase and off the client only, which keeps the
     * choosing effect and the class effects in force.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.side.isClient()) {
            Player player = event.player;
            String playerClass = getPlayerClass(player);

            if (isChoosing(player)) {
                // Renews the choosing effect at 600 ticks each tick, so it never runs out even
                // after the 1000000-tick instance from applyChoosingMode is removed or lost.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 255, false, false));
                return;
            }

            if (playerClass != null) {
                // Class effects are added only when absent, so a 1200-tick instance is reapplied
                // after it ends or is removed, not overwritten every tick.
                if ("worker".equals(playerClass) && !player.m_21023_(MobEffects.f_19598_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1200, 0, false, false));
                }
                if ("thief".equals(playerClass) && !player.m_21023_(MobEffects.f_19621_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 0, false, false));
                }
            }
        }
    }

    /**
     * Implements the "fast hunger" drawback of heavy and worker: every damage event they take
     * lowers the FoodData value by 2.
     */
    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (isChoosing(player)) return;

        String playerClass = getPlayerClass(player);
        if (playerClass == null) return;

        FoodData foodData = player.m_36324_();
        if ("heavy".equals(playerClass) || "worker".equals(playerClass)) {
            if (foodData.m_38702_() > 0) {
                // Clamps at zero: a value of 5 becomes 3, and 1 becomes 0; a value already at 0 is
                // left alone by the check above.
                foodData.m_38705_(Math.max(0, foodData.m_38702_() - 2));
            }
        }
    }

    /**
     * Registers /chooseclass <class>, the command the chat buttons run.
     */
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Suggestions only offer the four names; StringArgumentType.word() still accepts any
        // single word, which classNameToRussian echoes unchanged and which matches no case in
        // applyClassAttributes or giveClassItems.
        SuggestionProvider<CommandSourceStack> suggestions = (ctx, builder) ->
                SharedSuggestionProvider.m_82967_(new String[]{"warrior", "heavy", "thief", "worker"}, builder);

        dispatcher.register(Commands.m_82127_("chooseclass")
                .then(Commands.m_82129_("class", StringArgumentType.word())
                        .suggests(suggestions)
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_230896_();
                            String clazz = context.getArgument("class", String.class);

                            // Returns 0 when the source is not a player, such as the server
                            // console.
                            if (player == null) return 0;

                            // A class, once stored, cannot be replaced: later calls only send the
                            // error and return 1.
                            if (getPlayerClass(player) != null) {
                                context.getSource().m_81352_(Component.m_237113_("✘ Вы уже выбрали класс! Его нельзя изменить.")
                                        .m_130940_(ChatFormatting.RED));
                                return 1;
                            }

                            // The class must be stored first, because applyClassAttributes and
                            // giveClassItems read it back through getPlayerClass and return early
                            // on null.
                            setPlayerClass(player, clazz);
                            removeChoosingMode(player);
                            applyClassAttributes(player);
                            giveClassItems(player);

                            context.getSource().m_288197_(() ->
                                            Component.m_237113_("✔ Вы выбрали класс: " + classNameToRussian(clazz))
                                                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD),
                                    false);
                            return 1;
                        })));
    }

    /**
     * Requires both that the key exists and that it is true, so a removed key or a false value
     * both count as not choosing.
     */
    private boolean isChoosing(Player player) {
        CompoundTag tag = player.getPersistentData();
        return tag.m_128441_(CHOOSING_TAG) && tag.m_128471_(CHOOSING_TAG);
    }

    /**
     * Maps the internal class names to the Russian display names used in the chat menu; any other
     * string is returned as is.
     */
    private String classNameToRussian(String clazz) {
        return switch (clazz) {
            case "warrior" -> "Воин";
            case "heavy" -> "Тяжеловес";
            case "thief" -> "Вор";
            case "worker" -> "Рабочий";
            default -> clazz;
        };
    }

    /**
     * Returns null when no class is stored, which every caller treats as "has not chosen".
     */
    private String getPlayerClass(Player player) {
        CompoundTag tag = player.getPersistentData();
        return tag.m_128441_(CLASS_TAG) ? tag.m_128461_(CLASS_TAG) : null;
    }

    /**
     * Writes the class and sets the items flag in the same step, so both are copied together by
     * onPlayerClone.
     */
    private void setPlayerClass(Player player, String clazz) {
        CompoundTag tag = player.getPersistentData();
        tag.m_128359_(CLASS_TAG, clazz);
        tag.m_128379_(ITEMS_GIVEN_TAG, true);
    }

    /**
     * Hands out the starting kit from the hover descriptions; it runs only when a class is stored
     * and only on the side where the level's f_46443_ flag is unset.
     */
    private void giveClassItems(Player player) {
        String clazz = getPlayerClass(player);
        if (clazz == null) return;

        Level world = player.m_9236_();
        if (world.f_46443_) return;

        // The inventory call here runs before any item is added, so the kit is given into the
        // state it leaves.
        player.m_150109_().m_6211_();

        switch (clazz) {
            case "warrior" -> {
                player.m_36356_(new ItemStack(Items.f_42406_, 6));
                player.m_36356_(new ItemStack(Items.f_42408_));
            }
            case "heavy" -> {
                player.m_36356_(new ItemStack(Items.f_42580_, 6));
                player.m_36356_(new ItemStack(Items.f_42465_));
                player.m_36356_(new ItemStack(Items.f_42740_));
            }
            case "thief" -> {
                player.m_36356_(new ItemStack(Items.f_42408_));
                player.m_36356_(new ItemStack(Items.f_42410_, 6));
            }
            case "worker" -> {
                player.m_36356_(new ItemStack(Items.f_42428_));
                player.m_36356_(new ItemStack(Items.f_42427_));
                player.m_36356_(new ItemStack(Items.f_42406_, 4));
            }
        }
    }

    /**
     * Clears every class modifier and resets the bases, then applies the stored class's values;
     * this makes repeat calls from onEntityJoin idempotent.
     */
    private void applyClassAttributes(Player player) {
        String clazz = getPlayerClass(player);
        if (clazz == null) return;

        removeAllClassAttributes(player);

        switch (clazz) {
            case "warrior" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(16.0);
                player.m_21153_(player.m_21233_());
            }

            case "heavy" -> {
                // Base values follow the heart counts in the hover texts: 8 hearts = 16, 12 hearts
                // = 24, 6 hearts = 12.
                player.m_21051_(Attributes.f_22276_).m_22100_(24.0);
                player.m_21153_(player.m_21233_());

                // MULTIPLY_TOTAL -0.3 scales the final value by 0.7; the thief's 0.15 gives 1.15
                // and the worker's -0.2 gives 0.8.
                addModifier(player, Attributes.f_22279_, HEAVY_MOVEMENT_UUID,
                        "Heavy movement penalty", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

                // ADDITION adds a flat +2 to the attribute's base before any multiplying
                // modifiers.
                addModifier(player, Attributes.f_22281_, HEAVY_DAMAGE_UUID,
                        "Heavy damage bonus", 2.0, AttributeModifier.Operation.ADDITION);

                // Sets the base directly to 4, the "+4 armour" from the heavy hover text;
                // removeAllClassAttributes puts it back to 0.
                player.m_21051_(Attributes.f_22284_).m_22100_(4.0);
            }

            case "thief" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(12.0);
                player.m_21153_(player.m_21233_());

                addModifier(player, Attributes.f_22279_, THIEF_SPEED_UUID,
                        "Thief speed bonus", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
            }

            case "worker" -> {
                player.m_21051_(Attributes.f_22276_).m_22100_(16.0);
                player.m_21153_(player.m_21233_());

                addModifier(player, Attributes.f_22279_, WORKER_MOVEMENT_UUID,
                        "Worker movement penalty", -0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
        }
    }

    /**
     * Does nothing if the player has no instance of the attribute; otherwise attaches a new
     * modifier under the given UUID.
     */
    private void addModifier(Player player, Attribute attribute, UUID id, String name,
                             double amount, AttributeModifier.Operation operation) {
        AttributeInstance attr = player.m_21051_(attribute);
        if (attr == null) return;
        AttributeModifier modifier = new AttributeModifier(id, name, amount, operation);
        attr.m_22118_(modifier);
    }

    /**
     * Returns the player to the reset state: base values 20 and 0, no class modifiers, no lock,
     * and neither class effect, so applyClassAttributes can start from scratch.
     */
    private void removeAllClassAttributes(Player player) {
        player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        player.m_21051_(Attributes.f_22284_).m_22100_(0.0);

        removeModifier(player, Attributes.f_22279_, HEAVY_MOVEMENT_UUID);
        removeModifier(player, Attributes.f_22279_, THIEF_SPEED_UUID);
        removeModifier(player, Attributes.f_22279_, WORKER_MOVEMENT_UUID);
        removeModifier(player, Attributes.f_22281_, HEAVY_DAMAGE_UUID);

        // Dropping the lock here too means choosing a class always unfreezes the player, even if
        // removeChoosingMode did not run.
        removeModifier(player, Attributes.f_22279_, LOCK_MOVEMENT_UUID);

        player.m_21195_(MobEffects.f_19621_);
        player.m_21195_(MobEffects.f_19598_);
    }

    /**
     * Looks the modifier up by UUID first and removes it only if found, so calling it for a
     * modifier that was never added does nothing.
     */
    private void removeModifier(Player player, Attribute attribute, UUID uuid) {
        AttributeInstance attr = player.m_21051_(attribute);
        if (attr == null) return;
        AttributeModifier modifier = attr.m_22111_(uuid);
        if (modifier != null) {
            attr.m_22130_(modifier);
        }
    }
}
