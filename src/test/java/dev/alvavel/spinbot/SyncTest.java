/*
 * Checks the body-angle relay between players. Dev's angle reaches a joining player as a
 * ServerRelayPayload, and an angle sent by another player turns that player's model on Dev's
 * client without being echoed back. A disabled spin sends zeros, a bad axis index leaves the model
 * unturned, and leaving drops the stored angles.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.config.ModConfig.RotationAxis;
import dev.alvavel.spinbot.render.BodyRenderer;
import dev.alvavel.spinbot.render.ServerSyncRenderer;
import org.junit.jupiter.api.Test;

class SyncTest extends GameTest {

  @Test
  void devsAngleReachesBobAndBobsAngleTurnsHisModelOnDevsClient() throws Exception {
    ModConfig.applyAll(true, true, 60.0, 15.0, RotationAxis.Y, RotationAxis.Y, 400.0, false);
    game.run("frame 3");
    String sent = game.run("join Bob", "tick 4");
    // The expected payload carries Dev's current body angle on Y, with axis index 1.
    String relay = "Bob is sent ServerRelayPayload[entityId=1, angleX=0.0, angleY=" + BodyRenderer.getCurrentAngle()
        + ", angleZ=0.0, bodyEnabled=true, axisIndex=1]";
    // Sent on the first and third tick, each relayed on the tick after.
    assertEquals(2, sent.split(java.util.regex.Pattern.quote(relay), -1).length - 1, sent);

    // The last number is Bob's axis index; nothing is expected to be sent back to Bob.
    String back = game.run("angle Bob 0 45 0 1", "tick");
    assertFalse(back.contains("Bob is sent"), back);
    game.run("frame");
    assertEquals(45, game.turn("Bob", 'Y'), 0.01);
  }

  @Test
  void disabledSpinSendsZerosABadAxisIsIgnoredAndLogoutDropsThePlayer() throws Exception {
    ModConfig.setBodyEnabledLive(false);
    String sent = game.run("join Carl", "tick 3");
    assertTrue(sent.contains("Carl is sent ServerRelayPayload[entityId=1, angleX=0.0, angleY=0.0, angleZ=0.0, "
        + "bodyEnabled=false, axisIndex=0]"), sent);

    int carl = game.server.getPlayerList().getPlayerByName("Carl").getId();
    // Axis index 5 is out of range, so the angles are stored but Carl's model stays unturned.
    game.run("angle Carl 0 45 0 5", "tick", "frame");
    assertNotNull(ServerSyncRenderer.getServerAngles(carl));
    assertEquals(0, game.turn("Carl", 'Y'));

    game.run("leave Carl");
    assertNull(ServerSyncRenderer.getServerAngles(carl));
  }
}
