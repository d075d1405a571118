// Stand-in for NeoForge's PacketDistributor and the network under it: each payload is written to
// bytes by its registered codec, read back, and handed to its registered handler on the other side.
package net.neoforged.neoforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        sendToServer(minecraft.getSingleplayerServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.getId() == minecraft.player.getId()).findFirst().orElseThrow(), payload);
    }

    /** The payload as the client of that player sends it. */
    public static void sendToServer(ServerPlayer sender, CustomPacketPayload payload) {
        handle(overTheWire(payload, true), true, sender, sender.getServer()::execute);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.accept(overTheWire(payload, false));
    }

    /** Hands a received payload to its handler, with work queued on the receiving side. */
    public static void handle(CustomPacketPayload payload, boolean toServer, Player player, Consumer<Runnable> work) {
        registration(payload, toServer).handler().accept(payload, new IPayloadContext.Simple(player, work));
    }

    private static CustomPacketPayload overTheWire(CustomPacketPayload payload, boolean toServer) {
        var codec = registration(payload, toServer).codec();
        FriendlyByteBuf sent = new FriendlyByteBuf();
        codec.encode(sent, payload);
        return codec.decode(new FriendlyByteBuf(sent.toByteArray()));
    }

    @SuppressWarnings("unchecked")
    private static PayloadRegistrar.Registration<CustomPacketPayload> registration(CustomPacketPayload payload, boolean toServer) {
        var registration = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("No payload " + payload.type().id() + " registered to go " + (toServer ? "to the server" : "to clients"));
        }
        return (PayloadRegistrar.Registration<CustomPacketPayload>) registration;
    }
}
