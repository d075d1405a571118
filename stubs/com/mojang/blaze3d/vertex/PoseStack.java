// Stand-in for Minecraft's PoseStack: keeps the product of the rotations applied to a model.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    private final Quaternionf rotation = new Quaternionf();

    public void mulPose(Quaternionf pose) {
        rotation.mul(pose);
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
