/*
 * Drives the /spinbot command through the host as typed lines. It checks that each subcommand
 * changes ModConfig and that reset restores the defaults. It also checks that refused input, or a
 * command from a non-operator, leaves the settings as they were. Both tests share the one game
 * started by GameTest, so settings carry over between them, and the second sets its own starting
 * values first.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.config.ModConfig.RotationAxis;
import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {

  @Test
  void eachSubcommandReachesTheTargetedClients() throws Exception {
    // Targets are given as a name, @s, @p and @a, and the closing tick runs before any setting is
    // read back.
    String said = game.run("/spinbot Dev bodyspeed 50", "/spinbot @s bodyspin false", "/spinbot @p bodyaxis X",
        "/spinbot Dev itemspin false", "/spinbot Dev itemspeed 33", "/spinbot @a itemaxis z", "tick");
    // Dev is the only player so far, so each selector counts one player.
    assertTrue(said.contains("Set body speed to 50.0 for 1 player(s)"), said);
    assertEquals(50.0, ModConfig.getBodyRotationSpeed());
    assertFalse(ModConfig.isBodyEnabled());
    assertEquals(RotationAxis.X, ModConfig.getBodyRotationAxis());
    assertFalse(ModConfig.isItemEnabled());
    assertEquals(33.0, ModConfig.getItemRotationSpeed());
    assertEquals(RotationAxis.Z, ModConfig.getItemRotationAxis());

    // An unknown axis letter leaves the body axis at Y rather than keeping the earlier X.
    game.run("/spinbot Dev bodyaxis w", "tick");
    assertEquals(RotationAxis.Y, ModConfig.getBodyRotationAxis());

    ModConfig.setServerBroadcastingLive(true);
    game.run("/spinbot Dev reset", "tick");
    assertTrue(ModConfig.isBodyEnabled() && ModConfig.isItemEnabled() && ModConfig.isServerBroadcasting());
    // The defaults are 10 deg/s for the body and 15 deg/s for the item.
    assertEquals(10.0, ModConfig.getBodyRotationSpeed());
    assertEquals(15.0, ModConfig.getItemRotationSpeed());

    // Once Bob has joined, @a counts two players, and Bob's client is sent the setting as an
    // AdminConfigPayload.
    String both = game.run("join Bob", "/spinbot @a itemspeed 90");
    assertTrue(both.contains("Set item speed to 90.0 for 2 player(s)"), both);
    assertTrue(both.contains("Bob is sent AdminConfigPayload[setting=itemspeed, value=90.0]"), both);
  }

  @Test
  void badInputAndNonOperatorsAreRefusedAndChangeNothing() throws Exception {
    game.run("/spinbot Dev bodyspeed 20", "/spinbot Dev bodyspin true", "tick");
    // Each refused command prints its parser message: 2000 is over the 1000 bound, maybe is not a
    // boolean, and Nobody matches no player.
    String said = game.run("/spinbot Dev bodyspeed 2000", "/spinbot Dev bodyspin maybe", "/spinbot Nobody reset", "tick");
    assertTrue(said.contains("must not be more than 1000.0"), said);
    assertTrue(said.contains("Invalid boolean"), said);
    assertTrue(said.contains("No player was found"), said);

    game.run("join Zed");
    // Zed runs reset from his own command source; since he is not an operator, body speed 20 and
    // spin on must survive.
    game.server.getCommands().performPrefixedCommand(
        game.server.getPlayerList().getPlayerByName("Zed").createCommandSourceStack(), "/spinbot Dev reset");
    game.run("tick", "leave Zed");
    assertEquals(20.0, ModConfig.getBodyRotationSpeed());
    assertTrue(ModConfig.isBodyEnabled());
  }
}
