/*
 * Spins the held item by an angle that grows each frame at the configured speed and wraps into 0
 * to 360. The rotation is applied about the configured axis except while the hand is swinging.
 */
package dev.alvavel.spinbot.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.alvavel.spinbot.config.ModConfig;

public class ItemRenderer {

    private static final Axis[] AXES = {Axis.XP, Axis.YP, Axis.ZP};
    private static volatile float currentAngle = 0f;

    public static void rotateItem(PoseStack poseStack, double deltaSeconds, float swingProgress) {
        if (!ModConfig.isItemEnabled()) return;

        float speed = (float) ModConfig.getItemRotationSpeed();
        currentAngle = (currentAngle + speed * (float) deltaSeconds) % 360f;
        if (currentAngle < 0) currentAngle += 360f;

        // The angle keeps advancing, but no rotation is applied while swinging.
        if (swingProgress > 0.0f) {
            return;
        }

        // AXES follows the RotationAxis ordinal order, so the enum must keep X, Y, Z in that
        // order.
        poseStack.mulPose(AXES[ModConfig.getItemRotationAxis().ordinal()].rotationDegrees(currentAngle));
    }

    public static float getCurrentAngle() {
        return currentAngle;
    }

    public static void reset() {
        currentAngle = 0f;
    }
}
