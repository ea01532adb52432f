/*
 * Checks the mod's class choice: a static block builds the mod once and fills one shared
 * DISPATCHER, while each test makes fresh players on the shared server level. Helpers post join
 * events, run chooseclass as a player and turn a player into one string of health, attributes and
 * inventory, so most checks compare strings. Those strings fix the mod's numbers, kits and
 * messages.
 */
package com.example.classchooser;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.Test;

// Drives the mod as the example server does: one instance on the Forge bus, commands through the dispatcher.
class ClassChooserModTest {
    /**
     * Server side; the client test builds a level with true.
     */
    static final Level SERVER = new Level(false);
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    static {
        // Runs once when the class loads, before any test: the mod exists before the registration
        // event, as in the example server.
        new ClassChooserMod();
        post(new RegisterCommandsEvent(DISPATCHER));
    }

    static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    /**
     * Returns the same player so calls can chain, as in join(player).m_21153_(12).
     */
    static ServerPlayer join(ServerPlayer player) {
        post(new EntityJoinLevelEvent(player, SERVER));
        return player;
    }

    static ServerPlayer joined() { return join(new ServerPlayer(SERVER)); }

    static int choose(ServerPlayer player, String clazz) {
        // Turns a CommandSyntaxException into a failure; returns the command's result, 1 for a
        // repeat choice and 0 for a source with no player.
        return assertDoesNotThrow(() -> DISPATCHER.execute("chooseclass " + clazz, new CommandSourceStack(player)));
    }

    static ServerPlayer chosen(String clazz) {
        ServerPlayer player = joined();
        choose(player, clazz);
        return player;
    }

    /**
     * CompoundTag keeps insertion order, so expected strings check key order and that no stray
     * key, such as ClassMod_Choosing after a choice, is left.
     */
    static String tags(Entity entity) { return entity.getPersistentData().toString(); }

    // Health/max, speed, attack, armour and inventory.
    static String state(Player player) {
        // Whole numbers for health, attack and armour, three decimals for speed: a heavy prints as
        // 24/24 0.070 3 4 and then its items.
        return String.format("%.0f/%.0f %.3f %.0f %.0f %s", player.m_21223_(), player.m_21233_(),
                player.m_21051_(Attributes.f_22279_).getValue(), player.m_21051_(Attributes.f_22281_).getValue(),
                player.m_21051_(Attributes.f_22284_).getValue(), player.m_150109_().items);
    }

    static String last(List<Component> lines) {
        // Throws on an empty list; only the last line's own formats are shown, not its siblings'.
        Component line = lines.get(lines.size() - 1);
        return line.getString() + line.getStyle().formats();
    }

    @Test
    void modIsDeclaredAndAnswersOnTheBus() throws Exception {
        // A missing mods.toml gives a null stream, so readAllBytes throws and the test fails.
        String toml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(toml.contains("modId=\"" + ClassChooserMod.class.getAnnotation(Mod.class).value() + "\""));
        assertEquals("{ClassMod_Choosing=true}", tags(joined()));
    }

    @Test
    void firstJoinLocksAndShowsTheMenu() {
        ServerPlayer player = joined();
        // Before a choice the player keeps default stats and an empty inventory, under one effect
        // of amplifier 255.
        assertEquals("20/20 0.000 1 0 []", state(player));
        assertEquals(255, player.getActiveEffects().iterator().next().amplifier());
        assertEquals("[[GOLD, BOLD], [BOLD, YELLOW], [RED], [RED], [GRAY]]",
                player.chat.subList(0, 5).stream().map(line -> line.getStyle().formats()).toList().toString());
        assertEquals(List.of("/chooseclass warrior", "/chooseclass heavy", "/chooseclass thief", "/chooseclass worker"),
                player.chat.subList(5, 9).stream().map(line -> line.getStyle().click().value()).toList());
        assertEquals("[Тяжеловес]", player.chat.get(6).getString());
        String hover = player.chat.get(6).getStyle().hover().value().getString();
        assertTrue(hover.contains("не может использовать луки") && hover.endsWith("\n\n§eКликните, чтобы выбрать тяжеловеса"));
    }

    @Test
    void chooseClassLiftsTheLockAndSaysSo() {
        ServerPlayer player = chosen("heavy");
        assertEquals("{ClassMod_PlayerClass=heavy, ClassMod_ItemsGiven=true}", tags(player));
        assertTrue(player.getActiveEffects().isEmpty());
        assertEquals("24/24 0.070 3 4 [6 cooked_beef, 1 chainmail_chestplate, 1 shield]", state(player));
        assertEquals("✔ Вы выбрали класс: Тяжеловес[BOLD, GREEN]", last(player.chat));
        assertEquals(List.of("warrior", "worker"), DISPATCHER.getCompletionSuggestions("chooseclass w", new CommandSourceStack(player)));
    }

    @Test
    void eachClassGetsItsValuesAndKitAndAnUnknownWordNone() {
        Map.of("warrior", "16/16 0.100 1 0 [6 bread, 1 leather_chestplate]",
                "heavy", "24/24 0.070 3 4 [6 cooked_beef, 1 chainmail_chestplate, 1 shield]",
                "thief", "12/12 0.115 1 0 [1 leather_chestplate, 6 apple]",
                "worker", "16/16 0.080 1 0 [1 stone_axe, 1 stone_pickaxe, 4 bread]",
                "mage", "20/20 0.100 1 0 []").forEach((clazz, expected) -> {
            ServerPlayer player = joined();
            // The extra item is absent from every expected inventory, so choosing empties the
            // inventory first, even for the unknown word mage, which gets no kit and default
            // stats.
            player.m_36356_(new ItemStack(Items.f_42410_));
            choose(player, clazz);
            assertEquals(expected, state(player), clazz);
            assertTrue(tags(player).contains("ClassMod_PlayerClass=" + clazz));
        });
        // An unknown class name is still stored and confirmed by its own word.
        assertEquals("✔ Вы выбрали класс: mage[BOLD, GREEN]", last(chosen("mage").chat));
    }

    @Test
    void chooseClassIsFinalAndNeedsAPlayer() {
        ServerPlayer player = chosen("thief");
        String before = state(player);
        // A second choice answers 1 but changes neither stats nor tag.
        assertEquals(1, choose(player, "heavy"));
        assertEquals(before, state(player));
        assertTrue(tags(player).contains("=thief"));
        assertEquals("✘ Вы уже выбрали класс! Его нельзя изменить.[RED]", last(player.chat));
        assertEquals(0, choose(null, "heavy"));
    }

    @Test
    void rejoinReappliesTheClassWithoutStackingOrLock() {
        ServerPlayer player = new ServerPlayer(SERVER);
        // A saved class without ClassMod_ItemsGiven, joined twice with health set to 12 in
        // between.
        player.getPersistentData().m_128359_("ClassMod_PlayerClass", "heavy");
        join(player).m_21153_(12);
        join(player);
        // Health stays 12 under the new maximum of 24, speed, attack and armour match a single
        // choice so two joins do not stack, and no kit is handed out on join.
        assertEquals("12/24 0.070 3 4 []", state(player));
        assertTrue(player.chat.isEmpty() && player.getActiveEffects().isEmpty());
    }

    @Test
    void joinChangesNothingOnTheClientOrForOtherEntities() {
        ServerPlayer player = new ServerPlayer(new Level(true));
        post(new EntityJoinLevelEvent(player, player.m_9236_()));
        Entity entity = new Entity(SERVER);
        post(new EntityJoinLevelEvent(entity, SERVER));
        // Neither a client-side player nor a non-player entity gets tags or stat changes.
        assertEquals("{}{}20/20 0.100 1 0 []", tags(player) + tags(entity) + state(player));
    }

    @Test
    void respawnCopiesOnlyTheTagsTheOldPlayerHad() {
        ServerPlayer old = chosen("worker");
        old.getPersistentData().m_128359_("Other", "x");
        ServerPlayer player = new ServerPlayer(SERVER);
        post(new PlayerEvent.Clone(player, old));
        join(player);
        // The Other tag is not carried over, only the class tags; the join then restores worker
        // stats but not the kit.
        assertEquals("{ClassMod_PlayerClass=worker, ClassMod_ItemsGiven=true}", tags(player));
        assertEquals("16/16 0.080 1 0 []", state(player));
        ServerPlayer choosing = new ServerPlayer(SERVER);
        post(new PlayerEvent.Clone(choosing, joined()));
        // A player still choosing passes on only its lock tag.
        assertEquals("{ClassMod_Choosing=true}", tags(choosing));
    }

    @Test
    void tickRenewsTheLockAndTheClassEffectsAtServerEndOnly() {
        ServerPlayer choosing = joined();
        // The lock effect is removed first so the end-of-tick check proves the tick puts it back.
        choosing.m_21195_(MobEffects.f_19606_);
        ServerPlayer worker = chosen("worker");
        ServerPlayer thief = chosen("thief");
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, LogicalSide.SERVER, worker));
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.CLIENT, worker));
        // START phase and client-side ticks add nothing.
        assertTrue(worker.getActiveEffects().isEmpty());
        List.of(choosing, worker, thief).forEach(player -> post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.SERVER, player)));
        assertEquals(255, choosing.getActiveEffects().iterator().next().amplifier());
        assertTrue(worker.m_21023_(MobEffects.f_19598_) && !worker.m_21023_(MobEffects.f_19621_));
        assertTrue(thief.m_21023_(MobEffects.f_19621_) && !thief.m_21023_(MobEffects.f_19598_));
    }

    @Test
    void damageCostsHeavyAndWorkerFoodOnly() {
        List<ServerPlayer> players = List.of(chosen("heavy"), chosen("worker"), chosen("warrior"), joined());
        // The worker starts at 1 to test the low end and ends at 0; the heavy loses 2, the others
        // none.
        players.get(1).m_36324_().m_38705_(1);
        players.forEach(player -> post(new LivingDamageEvent(player)));
        assertEquals(List.of(18, 0, 20, 20), players.stream().map(player -> player.m_36324_().m_38702_()).toList());
    }

    @Test
    void heavyCannotUseABow() {
        ServerPlayer heavy = chosen("heavy");
        assertTrue(post(new PlayerInteractEvent(heavy, new ItemStack(new BowItem("bow")))));
        assertEquals("✘ Тяжеловесы не могут использовать луки![RED]", last(heavy.actionBar));
        // Other items and other classes are not cancelled.
        assertFalse(post(new PlayerInteractEvent(heavy, new ItemStack(Items.f_42410_))));
        assertFalse(post(new PlayerInteractEvent(chosen("thief"), new ItemStack(new BowItem("bow")))));
    }
}
