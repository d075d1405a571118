// The example host: plays NeoForge's and Minecraft's part for the mods on the class path, as a
// development client (runClient) would: loads them, opens a single-player world with the local
// player Dev, then does one action a line from standard input and prints what the game shows.
package net.neoforged.devlaunch;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import dev.alvavel.spinbot.network.ClientBodyAnglePayload;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.joml.AxisAngle4f;

public class RunClient {
    private final PrintStream out;
    private final Path configDir;
    public final Minecraft minecraft;
    private Screen shown;

    public RunClient(Path gameDir, PrintStream out) throws Exception {
        this.out = out;
        this.configDir = gameDir.resolve("config");
        ModLoader.loadMods(Dist.CLIENT);
        ModLoader.loadConfigs(ModConfig.Type.CLIENT, configDir);
        for (ModContainer mod : ModLoader.MODS) {
            mod.getEventBus().post(new RegisterKeyMappingsEvent());
            mod.getEventBus().post(new RegisterPayloadHandlersEvent());
        }
        minecraft = new Minecraft(message -> out.println(colored(message)));
        minecraft.startSingleplayer(configDir, "Dev");
        out.println("Dev joined the world");
    }

    public static void main(String[] args) throws Exception {
        RunClient client = new RunClient(Path.of("run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                client.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public void run(String line) throws InterruptedException {
        String[] words = line.split(" +");
        MinecraftServer server = minecraft.getSingleplayerServer();
        int count = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 1;
        switch (words[0]) {
            // A letter's key code is its upper-case character.
            case "key" -> minecraft.keyPress(words[1].equals("esc") ? InputConstants.KEY_ESCAPE : Character.toUpperCase(words[1].charAt(0)));
            case "tick" -> tick(count);
            case "frame" -> {
                for (int i = 0; i < count; i++) {
                    // 60 frames and 20 ticks a second.
                    if (i % 3 == 0) tick(1);
                    Thread.sleep(1000 / 60);
                    minecraft.renderFrame();
                }
                for (Map.Entry<String, PoseStack> pose : minecraft.lastPoses.entrySet()) {
                    AxisAngle4f turn = new AxisAngle4f(pose.getValue().rotation());
                    out.println(pose.getKey() + (Math.abs(turn.angle) < 1e-4 ? ": not turned" : String.format(": %.1f deg about (%.2f, %.2f, %.2f)",
                            Math.toDegrees(turn.angle), turn.x, turn.y, turn.z)));
                }
                minecraft.lastGui.drawn.forEach(text -> out.println("  | " + colored(text)));
            }
            case "click", "slide" -> {
                String label = line.substring(words[0].length() + 1);
                double position = 0.5;
                if (words[0].equals("slide")) {
                    position = Double.parseDouble(words[words.length - 1]);
                    label = label.substring(0, label.lastIndexOf(' '));
                }
                AbstractWidget widget = widget(label);
                if (widget != null) widget.onClick(widget.getX() + 4 + position * (widget.getWidth() - 8), 0);
            }
            case "resize" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "mods" -> {
                Screen modList = new Screen(Component.literal("Mods")) { };
                minecraft.setScreen(modList);
                for (ModContainer mod : ModLoader.MODS) {
                    mod.getCustomExtension(IConfigScreenFactory.class)
                            .ifPresent(factory -> minecraft.setScreen(factory.get().createScreen(mod, modList)));
                }
            }
            case "join" -> {
                String name = words[1];
                ServerPlayer joined = server.placeNewPlayer(name, 0,
                        payload -> out.println(name + " is sent " + payload), message -> out.println(name + " reads: " + message.getString()));
                minecraft.players.add(new AbstractClientPlayer(joined.getId(), name, false));
                out.println(name + " joined (entity id " + joined.getId() + ")");
            }
            case "leave" -> {
                ServerPlayer leaving = server.getPlayerList().getPlayerByName(words[1]);
                server.disconnect(leaving);
                minecraft.players.removeIf(p -> p.getId() == leaving.getId());
                out.println(words[1] + " left");
            }
            case "angle" -> PacketDistributor.sendToServer(server.getPlayerList().getPlayerByName(words[1]), new ClientBodyAnglePayload(
                    Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4]), true, Integer.parseInt(words[5])));
            case "reload" -> {
                ModLoader.loadConfigs(ModConfig.Type.CLIENT, configDir);
                ModLoader.loadConfigs(ModConfig.Type.SERVER, configDir);
            }
            default -> {
                if (!line.startsWith("/")) out.println("unknown action: " + line);
                else server.getCommands().performPrefixedCommand(server.getPlayerList().getPlayerByName("Dev").createCommandSourceStack(), line);
            }
        }
        if (minecraft.screen != shown) {
            shown = minecraft.screen;
            out.println("screen: " + (shown == null ? "none, in game" : shown.getTitle().getString()));
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            minecraft.getSingleplayerServer().tick();
            minecraft.tick();
        }
    }

    private AbstractWidget widget(String label) {
        if (minecraft.screen != null) {
            for (AbstractWidget widget : minecraft.screen.children()) {
                if (widget.getMessage().getString().startsWith(label)) return widget;
            }
        }
        out.println("no widget labelled " + label);
        return null;
    }

    /** The text, with its colours for a terminal. */
    private static String colored(Component text) {
        if (!(text instanceof MutableComponent part)) return text.getString();
        if (!part.getSiblings().isEmpty()) {
            StringBuilder all = new StringBuilder();
            part.getSiblings().forEach(sibling -> all.append(colored(sibling)));
            return all.toString();
        }
        Integer rgb = part.getColor();
        if (rgb == null || rgb == 0xFFFFFF) return part.getString();
        return String.format("\033[38;2;%d;%d;%dm%s\033[0m", rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, part.getString());
    }
}
