/*
 * Packs a client's three body angles, its body-spin flag and its axis index into a
 * client-to-server packet, which NetworkHandler hands to the server relay.
 */
package dev.alvavel.spinbot.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ClientBodyAnglePayload(
        float angleX, float angleY, float angleZ,
        boolean bodyEnabled, int axisIndex
) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("spinbot", "client_body_angle");
    public static final Type<ClientBodyAnglePayload> TYPE = new Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, ClientBodyAnglePayload> CODEC =
            CustomPacketPayload.codec(ClientBodyAnglePayload::encode, ClientBodyAnglePayload::decode);

    /**
     * Field order here must mirror encode exactly: three floats, a boolean, then one byte.
     */
    public static ClientBodyAnglePayload decode(FriendlyByteBuf buf) {
        return new ClientBodyAnglePayload(
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readBoolean(), buf.readByte()
        );
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(angleX);
        buf.writeFloat(angleY);
        buf.writeFloat(angleZ);
        buf.writeBoolean(bodyEnabled);
        // Only the low eight bits are sent and readByte returns them signed, so an index stays
        // exact only from -128 to 127; the axis indexes 0 to 2 fit.
        buf.writeByte(axisIndex);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
