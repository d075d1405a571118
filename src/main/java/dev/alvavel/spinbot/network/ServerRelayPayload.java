/*
 * Carries one player's body angles, spin flag and axis index from server to client, tagged with
 * that player's entity id; NetworkHandler stores them in ServerSyncRenderer.
 */
package dev.alvavel.spinbot.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ServerRelayPayload(
        int entityId,
        float angleX, float angleY, float angleZ,
        boolean bodyEnabled, int axisIndex
) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("spinbot", "server_relay");
    public static final Type<ServerRelayPayload> TYPE = new Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, ServerRelayPayload> CODEC =
            CustomPacketPayload.codec(ServerRelayPayload::encode, ServerRelayPayload::decode);

    /**
     * Reads the entity id as a VarInt first, then the same float, boolean and byte layout as
     * ClientBodyAnglePayload, matching encode step for step.
     */
    public static ServerRelayPayload decode(FriendlyByteBuf buf) {
        return new ServerRelayPayload(
                buf.readVarInt(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readBoolean(), buf.readByte()
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(entityId);
        buf.writeFloat(angleX);
        buf.writeFloat(angleY);
        buf.writeFloat(angleZ);
        buf.writeBoolean(bodyEnabled);
        // Sent as one byte, so an index outside -128 to 127 would arrive altered.
        buf.writeByte(axisIndex);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
