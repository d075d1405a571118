/*
 * Turns a client's body-angle update into a relay payload keyed by the sender's entity id and
 * sends it to each other connected player. The logout handler calls it with a zeroed, disabled
 * payload so others see the spin stop.
 */
package dev.alvavel.spinbot.server;

import dev.alvavel.spinbot.network.ClientBodyAnglePayload;
import dev.alvavel.spinbot.network.ServerRelayPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side relay: receives client angle updates and broadcasts them
 * to all other players on the server.
 */
public class ServerRelay {

    public static void onClientAngle(ServerPlayer sender, ClientBodyAnglePayload payload) {
        var relay = new ServerRelayPayload(
                sender.getId(),
                payload.angleX(),
                payload.angleY(),
                payload.angleZ(),
                payload.bodyEnabled(),
                payload.axisIndex()
        );
        for (ServerPlayer target : sender.getServer().getPlayerList().getPlayers()) {
            // Identity check skips the sender itself.
            if (target != sender) {
                PacketDistributor.sendToPlayer(target, relay);
            }
        }
    }
}
