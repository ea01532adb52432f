// Plays the Forge server for the mod, on the stand-ins in stubs/: loads the mod, then turns each
// line of standard input into what a player does, and prints what the player was shown.
import com.example.classchooser.ClassChooserMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class ExampleServer {
    /**
     * Shared by every player, including those made on respawn; the tests build a level with true
     * for the client side.
     */
    private static final Level LEVEL = new Level(false);
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Never cleared, so a number shown as [click n: ...] stays valid for later input; numbering
     * starts at 1 and keeps rising across the whole run.
     */
    private static final List<Component> clickable = new ArrayList<>();
    private static ServerPlayer player = new ServerPlayer(LEVEL);

    public static void main(String[] args) throws Exception {
        new ClassChooserMod();
        // Posted once, before any input is read, so every command line finds the mod's commands
        // already registered.
        post(new RegisterCommandsEvent(DISPATCHER));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            handle(line.trim());
            show();
        }
    }

    private static void handle(String line) {
        // Splits at the first space only: "console chooseclass heavy" gives "console" and rest
        // "chooseclass heavy".
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> post(new EntityJoinLevelEvent(player, LEVEL));
            // With no player the source is the console, whose messages print at once with a
            // [console] prefix rather than through show.
            case "console" -> run(rest, new CommandSourceStack(null));
            // The slash is dropped, so "tab /chooseclass w" asks about "chooseclass w".
            case "tab" -> System.out.println("suggestions: "
                    + DISPATCHER.getCompletionSuggestions(rest.replaceFirst("^/", ""), new CommandSourceStack(player)));
            case "click" -> {
                // Nine digits at most keeps parseInt from overflowing; any other text becomes 0
                // and is rejected.
                int n = rest.matches("\\d{1,9}") ? Integer.parseInt(rest) : 0;
                // A valid number replays that line's click command through handle, whose default
                // branch runs it as the current player.
                if (n < 1 || n > clickable.size()) System.out.println("no clickable line " + rest);
                else handle(clickable.get(n - 1).getStyle().click().value());
            }
            case "tick" -> post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.SERVER, player));
            case "hurt" -> post(new LivingDamageEvent(player));
            // The word "bow" builds a BowItem and any other word a plain Item of that name; the
            // flag shows whether a listener cancelled the use.
            case "use" -> System.out.println("cancelled: " + post(new PlayerInteractEvent(player,
                    new ItemStack(rest.equals("bow") ? new BowItem(rest) : new Item(rest)))));
            case "respawn" -> {
                ServerPlayer old = player;
                player = new ServerPlayer(LEVEL);
                // Clone goes first so the join sees the tags copied from the old player.
                post(new PlayerEvent.Clone(player, old));
                handle("join");
            }
            default -> {
                if (line.startsWith("/")) run(line.substring(1), new CommandSourceStack(player));
                else System.out.println("not understood: " + line);
            }
        }
    }

    /**
     * True means a listener cancelled the event.
     */
    private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    private static void run(String command, CommandSourceStack source) {
        try {
            // Only CommandSyntaxException, such as an unknown command, is caught; anything else
            // thrown ends main.
            System.out.println("result: " + DISPATCHER.execute(command, source));
        } catch (CommandSyntaxException e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private static void show() {
        for (Component line : player.chat) {
            String shown = "chat: " + line.getString() + " " + formats(line);
            // Such lines also need a hover event, which is read here; its newlines print as " / "
            // to keep one output line.
            if (line.getStyle().click() != null) {
                clickable.add(line);
                shown += " [click " + clickable.size() + ": " + line.getStyle().click().value() + "] hover: "
                        + line.getStyle().hover().value().getString().replace("\n", " / ");
            }
            System.out.println(shown);
        }
        for (Component line : player.actionBar) System.out.println("action bar: " + line.getString() + " " + formats(line));
        // Cleared after printing, so each message appears under one input line only.
        player.chat.clear();
        player.actionBar.clear();
        System.out.printf("status: tags=%s health=%.1f/%.1f speed=%.3f attack=%.1f armor=%.1f food=%d effects=%s inventory=%s%n",
                player.getPersistentData(), player.m_21223_(), player.m_21233_(), value(Attributes.f_22279_),
                value(Attributes.f_22281_), value(Attributes.f_22284_), player.m_36324_().m_38702_(),
                player.getActiveEffects().stream().map(e -> e.effect().name() + " " + e.amplifier()).toList(),
                player.m_150109_().items);
    }

    /**
     * Unions the formats of the component and its siblings at every depth; EnumSet prints them in
     * enum order.
     */
    private static Set<ChatFormatting> formats(Component component) {
        Set<ChatFormatting> all = EnumSet.noneOf(ChatFormatting.class);
        all.addAll(component.getStyle().formats());
        for (Component sibling : component.getSiblings()) all.addAll(formats(sibling));
        return all;
    }

    private static double value(Attribute attribute) { return player.m_21051_(attribute).getValue(); }
}
