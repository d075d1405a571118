/*
 * Carries one admin setting name and its value as two strings from server to client, where
 * NetworkHandler applies them to the live config.
 */
package dev.alvavel.spinbot.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record AdminConfigPayload(String setting, String value) implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("spinbot", "admin_config");
    public static final Type<AdminConfigPayload> TYPE = new Type<>(ID);
    public static final StreamCodec<FriendlyByteBuf, AdminConfigPayload> CODEC =
            CustomPacketPayload.codec(AdminConfigPayload::encode, AdminConfigPayload::decode);

    /**
     * Reads the two strings in the same order encode writes them; swapping either side would swap
     * setting and value.
     */
    public static AdminConfigPayload decode(FriendlyByteBuf buf) {
        return new AdminConfigPayload(buf.readUtf(), buf.readUtf());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeUtf(setting);
        buf.writeUtf(value);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
