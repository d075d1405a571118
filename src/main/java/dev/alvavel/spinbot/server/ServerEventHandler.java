package dev.alvavel.spinbot.server;

import dev.alvavel.spinbot.network.ClientBodyAnglePayload;
import dev.alvavel.spinbot.render.ServerSyncRenderer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Server-side event handler: drops a player's synced render state
 * when that player disconnects, and relays a stopped spin for it.
 */
@EventBusSubscriber(modid = "spinbot", bus = EventBusSubscriber.Bus.GAME)
public class ServerEventHandler {

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only server players are handled. The entry is keyed by entity id, the same id the relay
        // stamps on outgoing angle packets.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Remove the departing player's entry, and tell the other clients it stopped spinning
            ServerSyncRenderer.removeEntity(serverPlayer.getId());
            ServerRelay.onClientAngle(serverPlayer, new ClientBodyAnglePayload(0f, 0f, 0f, false, 0));
        }
    }
}
