/*
 * Registers the three payload channels and routes each received packet onto the main thread.
 * Client angles go to the server relay, relayed angles fill the client-side cache used to draw
 * other players, and admin settings update the live config. Each handler only queues work, so no
 * config or render state is touched on the network thread.
 */
package dev.alvavel.spinbot.network;

import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.render.ServerSyncRenderer;
import dev.alvavel.spinbot.server.ServerRelay;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "spinbot", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // All three channels share this namespace, the version string and the optional flag set
        // here.
        PayloadRegistrar registrar = event.registrar("spinbot").versioned("1.0").optional();
        registrar.playToServer(
                ClientBodyAnglePayload.TYPE,
                ClientBodyAnglePayload.CODEC,
                NetworkHandler::handleClientBodyAngle
        );
        registrar.playToClient(
                ServerRelayPayload.TYPE,
                ServerRelayPayload.CODEC,
                NetworkHandler::handleServerRelay
        );
        registrar.playToClient(
                AdminConfigPayload.TYPE,
                AdminConfigPayload.CODEC,
                NetworkHandler::handleAdminConfig
        );
    }

    private static void handleClientBodyAngle(ClientBodyAnglePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The cast holds because this handler is registered only for packets sent to the
            // server.
            ServerPlayer sender = (ServerPlayer) context.player();
            ServerRelay.onClientAngle(sender, payload);
        });
    }

    private static void handleServerRelay(ServerRelayPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> ServerSyncRenderer.updateFromServer(
                payload.entityId(),
                payload.angleX(), payload.angleY(), payload.angleZ(),
                payload.bodyEnabled(), payload.axisIndex()
        ));
    }

    private static void handleAdminConfig(AdminConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> applyAdminConfig(payload.setting(), payload.value()));
    }

    private static void applyAdminConfig(String setting, String value) {
        switch (setting) {
            // parseBoolean yields false for any value other than true in any case, so a typo
            // disables the feature.
            case "bodyspin" -> ModConfig.setBodyEnabledLive(Boolean.parseBoolean(value));
            // parseFloat throws NumberFormatException on non-numeric text, and nothing here
            // catches it.
            case "bodyspeed" -> ModConfig.setBodySpeedLive(Float.parseFloat(value));
            case "bodyaxis" -> ModConfig.setBodyAxisLive(parseAxis(value));
            case "itemspin" -> ModConfig.setItemEnabledLive(Boolean.parseBoolean(value));
            case "itemspeed" -> ModConfig.setItemSpeedLive(Float.parseFloat(value));
            case "itemaxis" -> ModConfig.setItemAxisLive(parseAxis(value));
            // Restores fixed values for every setting but keeps the current server broadcasting
            // flag as it is. Setting names not listed here are ignored.
            case "reset" -> ModConfig.applyAll(
                    true, true, 10.0, 15.0,
                    ModConfig.RotationAxis.Y, ModConfig.RotationAxis.Y,
                    400.0, ModConfig.isServerBroadcasting()
            );
        }
    }

    // Unknown axis names fall back to Y.
    private static ModConfig.RotationAxis parseAxis(String axis) {
        // Lower-casing lets both X and x select the X axis.
        return switch (axis.toLowerCase()) {
            case "x" -> ModConfig.RotationAxis.X;
            case "z" -> ModConfig.RotationAxis.Z;
            default -> ModConfig.RotationAxis.Y;
        };
    }
}
