/*
 * Spins player models: the local player by an angle accumulated each frame from the configured
 * speed, other players by the angle last relayed from the server for their axis.
 */
package dev.alvavel.spinbot.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.alvavel.spinbot.config.ModConfig;

import net.minecraft.client.player.AbstractClientPlayer;

public class BodyRenderer {

    // Indexed by RotationAxis ordinal / synced axis index.
    private static final Axis[] AXES = {Axis.XP, Axis.YP, Axis.ZP};
    private static volatile float currentAngle = 0f;

    public static void rotateBody(PoseStack poseStack, AbstractClientPlayer player, double deltaSeconds) {
        if (!ModConfig.isBodyEnabled()) return;

        if (!player.isLocalPlayer()) return;

        float speed = (float) ModConfig.getBodyRotationSpeed();
        // Advances by degrees per second times elapsed seconds and wraps; from 350 at speed 30
        // over 0.5 s this gives 365 % 360 = 5.
        currentAngle = (currentAngle + speed * (float) deltaSeconds) % 360f;
        // Java's % keeps the sign of the dividend, so a negative speed can give -10, which this
        // lifts to 350.
        if (currentAngle < 0) currentAngle += 360f;

        poseStack.mulPose(AXES[ModConfig.getBodyRotationAxis().ordinal()].rotationDegrees(currentAngle));
    }

    public static void rotateBodyForOtherPlayer(PoseStack poseStack, AbstractClientPlayer player) {
        if (!ServerSyncRenderer.isOtherPlayerEnabled(player.getId())) return;

        float[] serverAngles = ServerSyncRenderer.getServerAngles(player.getId());
        if (serverAngles == null) return;

        int axisIndex = ServerSyncRenderer.getServerAxisIndex(player.getId());
        // An out-of-range index would otherwise throw when indexing either array.
        if (axisIndex < 0 || axisIndex >= AXES.length || axisIndex >= serverAngles.length) return;
        float angle = serverAngles[axisIndex];

        poseStack.mulPose(AXES[axisIndex].rotationDegrees(angle));
    }

    public static float getCurrentAngle() {
        return currentAngle;
    }

    public static void reset() {
        currentAngle = 0f;
    }
}
