// Stand-in for Minecraft's ServerPlayer: a connected player on the server, with its permission
// level and the connection that carries packets to its client.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int permissionLevel;
    /**
     * A plain consumer of payloads here; in Minecraft this field is the player's packet listener.
     */
    public final Consumer<CustomPacketPayload> connection;
    private final Consumer<Component> chat;

    public ServerPlayer(MinecraftServer server, int id, String name, int permissionLevel,
                        Consumer<CustomPacketPayload> connection, Consumer<Component> chat) {
        super(id, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.connection = connection;
        this.chat = chat;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel, chat);
    }
}
