/*
 * Checks the spin renderers against wall-clock time. Each frame turns the body and the held item
 * by speed times elapsed seconds, and the last frame's pose matches the stored angle. Nothing
 * turns while spin is off, while the settings screen is open, or, for the hand, while it swings. A
 * single frame counts at most a tenth of a second, and a negative step wraps into the 0 to 360
 * range.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.config.ModConfig.RotationAxis;
import dev.alvavel.spinbot.render.BodyRenderer;
import dev.alvavel.spinbot.render.ItemRenderer;
import org.junit.jupiter.api.Test;

class SpinTest extends GameTest {

  @Test
  void bodyAndHandTurnBySpeedTimesFrameTime() throws Exception {
    ModConfig.applyAll(true, true, 60.0, 120.0, RotationAxis.Y, RotationAxis.X, 400.0, false);
    game.run("frame");
    // Angles are read before and after 20 frames, and the wall time measured around those frames
    // gives the expected turn.
    float body = BodyRenderer.getCurrentAngle();
    float item = ItemRenderer.getCurrentAngle();
    long start = System.nanoTime();
    game.run("frame 20");
    double seconds = (System.nanoTime() - start) / 1e9;

    // The tolerance grows with speed, 3 degrees at 60 deg/s and 6 at 120, because the timer runs
    // slightly apart from the frames.
    assertEquals(60 * seconds, BodyRenderer.getCurrentAngle() - body, 3);
    assertEquals(BodyRenderer.getCurrentAngle(), game.turn("Dev", 'Y'), 0.01);
    assertEquals(120 * seconds, ItemRenderer.getCurrentAngle() - item, 6);
    assertEquals(ItemRenderer.getCurrentAngle(), game.turn("hand", 'X'), 0.01);
  }

  @Test
  void noTurnWhenOffOrWhileTheScreenIsOpenOrWhileSwinging() throws Exception {
    ModConfig.applyAll(false, false, 60.0, 120.0, RotationAxis.Y, RotationAxis.Y, 400.0, false);
    game.run("frame 2");
    assertEquals(0, game.turn("Dev", 'Y'));
    assertEquals(0, game.turn("hand", 'Y'));

    ModConfig.applyAll(true, true, 60.0, 120.0, RotationAxis.Y, RotationAxis.Y, 400.0, false);
    game.run("key g", "tick");
    float paused = BodyRenderer.getCurrentAngle();
    game.run("frame 2");
    // With the screen open the stored angle is frozen and the drawn pose is unturned.
    assertEquals(paused, BodyRenderer.getCurrentAngle());
    assertEquals(0, game.turn("Dev", 'Y'));
    game.mc.setScreen(null);

    // A swing in progress leaves the hand pose unturned, yet the stored item angle keeps moving.
    game.mc.swingProgress = 0.5f;
    float swung = ItemRenderer.getCurrentAngle();
    game.run("frame 2");
    assertEquals(0, game.turn("hand", 'Y'));
    assertNotEquals(swung, ItemRenderer.getCurrentAngle());
    game.mc.swingProgress = 0;
  }

  @Test
  void aFrameCountsAtMostATenthOfASecondAndANegativeSpeedWraps() throws Exception {
    ModConfig.applyAll(true, true, 100.0, 15.0, RotationAxis.Y, RotationAxis.Y, 400.0, false);
    game.run("frame");
    float before = BodyRenderer.getCurrentAngle();
    // 400 ms is past the cap, so the frame counts 0.1 s: 100 deg/s × 0.1 s = 10 degrees. Adding
    // 360 before the % 360 keeps a wrap past 360 from giving a negative difference.
    Thread.sleep(400);
    game.run("frame");
    assertEquals(10.0, (BodyRenderer.getCurrentAngle() - before + 360) % 360, 1e-3);

    BodyRenderer.reset();
    ModConfig.setBodySpeedLive(-30.0);
    // From the reset angle 0, speed -30 gives -30, which is expected to wrap to 330.
    BodyRenderer.rotateBody(new PoseStack(), game.mc.player, 1.0);
    assertEquals(330f, BodyRenderer.getCurrentAngle(), 1e-3);
  }
}
