// Stand-in for Minecraft's (integrated) server: on start it reads the SERVER configs and registers
// the commands; it keeps the players, and runs queued work on its tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Consumer;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Commands commands;
    private int nextEntityId = 1;

    public MinecraftServer(Path configDir) {
        ModLoader.loadConfigs(ModConfig.Type.SERVER, configDir);
        commands = new Commands();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the work queued before this tick; work queued while it runs waits for the next. */
    public void tick() {
        for (int queued = tasks.size(); queued > 0; queued--) tasks.poll().run();
    }

    public ServerPlayer placeNewPlayer(String name, int permissionLevel, Consumer<CustomPacketPayload> connection, Consumer<Component> chat) {
        ServerPlayer player = new ServerPlayer(this, nextEntityId++, name, permissionLevel, connection, chat);
        playerList.getPlayers().add(player);
        return player;
    }

    public void disconnect(ServerPlayer player) {
        playerList.getPlayers().remove(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
