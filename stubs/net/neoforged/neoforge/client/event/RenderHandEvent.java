// Stand-in for NeoForge's RenderHandEvent: the first-person hand and its item are about to be drawn.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.neoforged.bus.api.Event;

public class RenderHandEvent extends Event {
    private final PoseStack poseStack;
    private final float swingProgress;

    public RenderHandEvent(PoseStack poseStack, float swingProgress) {
        this.poseStack = poseStack;
        this.swingProgress = swingProgress;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getSwingProgress() {
        return swingProgress;
    }
}
