// Stand-in for Minecraft's client: the local player and the players its level holds, the open
// screen, keys, ticks and frames, and the integrated server of a single-player world.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class Minecraft {
    private static Minecraft instance;
    public AbstractClientPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final List<AbstractClientPlayer> players = new ArrayList<>();
    /** What the last frame drew: each player's pose by name, "hand" for the held item, and the screen. */
    public final Map<String, PoseStack> lastPoses = new LinkedHashMap<>();
    public GuiGraphics lastGui;
    public float swingProgress;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Consumer<Component> chat;
    private MinecraftServer singleplayerServer;
    private int width = 427;
    private int height = 240;

    public Minecraft(Consumer<Component> chat) {
        this.chat = chat;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Opens a world: its server starts and the local player joins it as an operator. */
    public void startSingleplayer(Path configDir, String name) {
        singleplayerServer = new MinecraftServer(configDir);
        ServerPlayer joined = singleplayerServer.placeNewPlayer(name, 4, this::receive, chat);
        player = new AbstractClientPlayer(joined.getId(), name, true);
        players.add(player);
    }

    /** A packet from the server to this client. */
    public void receive(CustomPacketPayload payload) {
        PacketDistributor.handle(payload, false, player, this::execute);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (screen != null) screen.resize(this, width, height);
    }

    /** A key press goes to the open screen, or else to the key mappings. */
    public void keyPress(int key) {
        if (screen != null) screen.keyPressed(key, 0, 0);
        else KeyMapping.click(key);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void renderFrame() {
        lastPoses.clear();
        for (AbstractClientPlayer shown : players) {
            PoseStack pose = new PoseStack();
            NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(shown, pose));
            lastPoses.put(shown.getScoreboardName(), pose);
        }
        PoseStack hand = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, swingProgress));
        lastPoses.put("hand", hand);
        lastGui = new GuiGraphics();
        if (screen != null) screen.render(lastGui, 0, 0, 0f);
    }
}
