// Stand-in for the game: server, client and their console (see README).
package net.minecraft.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.*;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Unlike the game's server class, this one also holds the client, loads the mod and plays a
 * line-based script of verbs against both sides.
 */
public class MinecraftServer {
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<String, Player.Abilities> saved = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Level level = new Level(false);
    private final Minecraft client;
    private final ModContainer mod;
    private final PrintStream out;

    /** Starts the client on CLIENT, loads the mod and a server that prints to out. */
    public MinecraftServer(Dist dist, String user, PrintStream out) throws Exception {
        this.out = out;
        client = dist == Dist.CLIENT ? Minecraft.start(user) : null;
        mod = ModLoader.load(dist);
        ModLoader.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT,
                args.length > 1 ? args[1] : "Dev", new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        server.console(new BufferedReader(new InputStreamReader(System.in, UTF_8)));
        server.stop();
    }

    /**
     * Reads one verb per line until end of input or quit. A runtime error prints as the line and
     * its message instead of ending the loop.
     */
    public void console(BufferedReader in) throws Exception {
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    play(line.trim().split(" +", 3));
                }
            } catch (RuntimeException e) {
                out.println(line.trim() + ": " + e.getMessage());
            }
        }
    }

    private void play(String[] words) throws Exception {
        Item wings = DeferredRegister.ITEMS.get("justfly:fly_wings");
        if (List.of("jump", "tooltip", "screen").contains(words[0]) && client == null) {
            throw new IllegalStateException("no client on a dedicated server");
        }
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "leave" -> leave(player(words[1]));
            case "run" -> run(words[1].equals("console") ? new CommandSourceStack(this, null, 4) : source(player(words[1])), words[2]);
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "jump" -> {
                client.options.keyJump.down = true;
                tick(1);
                client.options.keyJump.down = false;
                tick(1);
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "fall" -> {
                LivingEntity entity = words[1].equals("mob") ? new LivingEntity("mob", level) : player(words[1]);
                entity.fallDistance = Double.parseDouble(words[2]);
                // Only the fall event is posted: no damage is applied, and the result is printed
                // as cancelled or damage.
                out.println(ModLoader.EVENT_BUS.post(new LivingFallEvent(entity, entity.fallDistance)).isCanceled() ? "cancelled" : "damage");
            }
            case "use" -> {
                if (local(player(words[1]))) {
                    out.println("client: " + wings.use(client.player.level(), client.player, InteractionHand.MAIN_HAND));
                }
                out.println("server: " + wings.use(level, player(words[1]), InteractionHand.MAIN_HAND));
            }
            case "tooltip" -> {
                String lang = new String(getClass().getResourceAsStream("/assets/justfly/lang/en_us.json").readAllBytes(), UTF_8);
                List<Component> lines = new ArrayList<>(List.of(Component.literal(lang.replaceAll("(?s).*\"item.justfly.fly_wings\": \"([^\"]*)\".*", "$1"))));
                ItemStack stack = new ItemStack(wings);
                wings.appendHoverText(stack, client.player == null ? null : client.player.level(), lines, TooltipFlag.NORMAL);
                ModLoader.EVENT_BUS.post(new ItemTooltipEvent(stack, client.player, lines));
                lines.forEach(line -> out.println(line.getString()));
            }
            case "config" -> {
                if (mod.configs.stream().noneMatch(spec -> spec.set(words[1], words[2]))) {
                    throw new IllegalArgumentException("no config value " + words[1]);
                }
                mod.eventBus.post(new ModConfigEvent.Reloading());
            }
            case "screen" -> out.println(mod.getExtensionPoint(IConfigScreenFactory.class).createScreen(mod).getClass().getName());
            case "status" -> {
                Player.Abilities abilities = player(words[1]).getAbilities();
                out.println(words[1] + " flying=" + abilities.flying + " mayfly=" + abilities.mayfly + " speed=" + abilities.flyingSpeed
                        + " fallDistance=" + player(words[1]).fallDistance);
            }
            default -> out.println("unknown verb: " + words[0]);
        }
    }

    public void tell(String receiver, Component message) { out.println(receiver + " <- " + message.getString()); }

    /**
     * The game keeps players on its player list rather than on the server itself.
     */
    public Collection<ServerPlayer> getPlayers() { return players.values(); }

    public ServerPlayer player(String name) {
        return Optional.ofNullable(players.get(name)).orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    private boolean local(Player player) { return client != null && client.player != null && client.player.getUUID().equals(player.getUUID()); }

    private CommandSourceStack source(ServerPlayer player) { return new CommandSourceStack(this, player, player.permissionLevel); }

    private void join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(this, name, level, op ? 2 : 0);
        player.abilities = saved.computeIfAbsent(name, n -> player.abilities);
        players.put(name, player);
        if (client != null && name.equals(client.getUser().getName())) {
            client.player = new LocalPlayer(name, new Level(true));
            client.player.connection = command -> run(source(player), command);
        }
    }

    private void leave(ServerPlayer player) {
        players.remove(player.getName().getString());
        if (local(player)) {
            client.player = null;
        }
        ModLoader.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    /**
     * Stopping only logs every player out, with no world saving.
     */
    public void stop() { List.copyOf(players.values()).forEach(this::leave); }

    public int run(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.replaceFirst("^/", ""), source);
        } catch (CommandSyntaxException e) {
            tell(source.getTextName(), Component.literal("error: " + e.getMessage()));
            return 0;
        }
    }

    /** Ticks the client's player first, then the server's players. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            List<Player> ticking = new ArrayList<>(players.values());
            if (client != null && client.player != null) {
                ticking.add(0, client.player);
            }
            for (Player player : ticking) {
                player.tickCount++;
                ModLoader.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            }
        }
    }
}
