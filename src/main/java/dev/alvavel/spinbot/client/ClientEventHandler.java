package dev.alvavel.spinbot.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.keybind.ModKeybindings;
import dev.alvavel.spinbot.network.ClientBodyAnglePayload;
import dev.alvavel.spinbot.render.BodyRenderer;
import dev.alvavel.spinbot.render.ItemRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** **ClientEventHandler** handles all client-side events for the
 * SpinBOT mod. It manages keybinding input, handles player body/item
 * rotation rendering, and synchronizes rotation state with the
 * server.
 *
 * This class uses delta-time based animation to keep rotations
 * smooth and frame-rate independent. Visual rotation is applied to
 * the local player's body and to other players' bodies, and item
 * spin is applied to the first-person hand item rendering. */

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(value = Dist.CLIENT, modid = "spinbot")
public class ClientEventHandler {
  /**
   * Zero means no frame has been seen yet, so the first call only stores the time. Body and item
   * keep separate clocks because each is advanced by its own render event.
   */
  private static long lastBodyTickNanos = 0;
  private static long lastItemTickNanos = 0;
  // client to server sync
  private static int sendCooldown = 0;

  /** Handles client tick events. Listens for configuration screen
   * keybinding presses and manages UI interactions. Also handles
   * periodic synchronization of body rotation state with the
   * server. */

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    var mc = Minecraft.getInstance();
    if (mc.player == null)
      return;

    // Drains every queued press, and each press toggles once. The key opens the screen only when
    // no screen is shown and closes only this screen, so other screens such as chat ignore it.
    while (ModKeybindings.openConfig.consumeClick()) {
      if (mc.screen == null) {
        mc.setScreen(new SpinConfigScreen(null, true));
      } else if (mc.screen instanceof SpinConfigScreen) {
        mc.setScreen(null);
      }
    }

    // Starting from 0, the first tick sends at once. After that one packet goes every 2 ticks,
    // about 10 per second at 20 ticks/s, whether or not the angle changed.
    sendCooldown--;

    if (sendCooldown <= 0) {
      sendCooldown = 2;
      sendBodyAngleToServer(mc.player);
    }
  }

  /** Sends the current body rotation state to the server for
   * broadcasting to other nearby players. While body rotation is
   * disabled in the config, a zeroed, disabled state is sent. */

  private static void sendBodyAngleToServer(AbstractClientPlayer player) {
    if (!ModConfig.isBodyEnabled()) {
      // The disabled state is also sent every cycle, so the server always holds a current value.
      PacketDistributor.sendToServer(new ClientBodyAnglePayload(0f, 0f, 0f, false, 0));
      return;
    }

    float angle = BodyRenderer.getCurrentAngle();
    // Assumes ordinals 0, 1 and 2 are X, Y and Z. Exactly one component carries the angle; for
    // example, Y at 90 gives (0, 90, 0).
    int axisIndex = ModConfig.getBodyRotationAxis()
        .ordinal();

    // map the single rotation angle to the correct axis component
    float x = (axisIndex == 0) ? angle : 0f;
    float y = (axisIndex == 1) ? angle : 0f;
    float z = (axisIndex == 2) ? angle : 0f;

    PacketDistributor.sendToServer(
        new ClientBodyAnglePayload(x, y, z, true, axisIndex));
  }

  // RENDER EVENTS ====================================================
  private static double getBodyDeltaSeconds(long now) {
    // For example, 16,666,667 ns since the last call gives 0.0167 s. Any gap over 0.1 s, such as
    // while the config screen suppressed rendering, is cut to 0.1 s so the spin does not jump.
    if (lastBodyTickNanos == 0) {
      lastBodyTickNanos = now;
      return 0.0;
    }

    double dt = (now - lastBodyTickNanos) / 1_000_000_000.0;
    lastBodyTickNanos = now;
    return Math.min(dt, 0.1);
  }

  private static double getItemDeltaSeconds(long now) {
    if (lastItemTickNanos == 0) {
      lastItemTickNanos = now;
      return 0.0;
    }

    double dt = (now - lastItemTickNanos) / 1_000_000_000.0;
    lastItemTickNanos = now;
    return Math.min(dt, 0.1);
  }

  /** Applies body rotation transforms when rendering player model.
   * Skips rendering while config screen is open and handles
   * animation tick updates. */

  @SubscribeEvent
  public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
    var mc = Minecraft.getInstance();
    // Returns before reading the clock, so the body timer does not advance while the screen is
    // open.
    if (mc.screen instanceof SpinConfigScreen)
      return;

    AbstractClientPlayer player = (AbstractClientPlayer) event.getEntity();
    PoseStack poseStack = event.getPoseStack();

    long now = System.nanoTime();
    double deltaSeconds = getBodyDeltaSeconds(now);

    // Render body for local player and other players
    if (player.isLocalPlayer()) {
      // Local player
      BodyRenderer.rotateBody(poseStack, player, deltaSeconds);
    } else {
      // Other nearby players
      BodyRenderer.rotateBodyForOtherPlayer(poseStack, player);
    }
  }

  /** Applies item rotation transforms when rendering the first-person
   * hand of the local player. Skipped when config screen is open. */

  @SubscribeEvent
  public static void onRenderHand(RenderHandEvent event) {
    var mc = Minecraft.getInstance();
    if (mc.screen instanceof SpinConfigScreen)
      return;

    AbstractClientPlayer player = mc.player;
    if (player == null)
      return;

    PoseStack poseStack = event.getPoseStack();
    long now = System.nanoTime();
    double deltaSeconds = getItemDeltaSeconds(now);

    // Apply rotation spin to the item
    ItemRenderer.rotateItem(poseStack, deltaSeconds, event.getSwingProgress());
  }
}
