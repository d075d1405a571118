/*
 * Checks how the client and server TOML files feed ModConfig. Values edited on disk are live at
 * start and after a reload, and the server file overrides body values. Out-of-range or mistyped
 * values are corrected and written back, and a deleted client file is rewritten with defaults. The
 * class starts its own game only after the files are written. Methods run in name order, because
 * the second one rewrites the file the first one edits.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.config.ModConfig.RotationAxis;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.MethodName.class)
class ConfigTest {
  /**
   * One folder serves the whole class, since the game and its files outlive each test.
   */
  @TempDir
  static Path dir;
  static Game game;
  static Path client;

  @BeforeAll
  static void start() throws Exception {
    Path config = Files.createDirectories(dir.resolve("config"));
    client = config.resolve("spinbot-client.toml");
    // Seeds item speed 50, item axis X and body speed 50 before the game starts.
    Files.writeString(client, "[spinbot]\nitemRotationSpeed = 50\nitemRotationAxis = \"X\"\nbodyRotationSpeed = 50.0\n");
    // Body speed 90 here should override the client file's 50.
    Files.writeString(config.resolve("spinbot-server.toml"), "[spinbot]\nbodyRotationSpeed = 90.0\n");
    game = new Game(dir);
  }

  @Test
  void a_editedFilesAreLiveAtStartAndAfterReload() throws Exception {
    assertEquals(50.0, ModConfig.getItemRotationSpeed());
    assertEquals(RotationAxis.X, ModConfig.getItemRotationAxis());
    // The server file, read when the world opens, wins for body values.
    assertEquals(90.0, ModConfig.getBodyRotationSpeed());

    // Edits the file in place so that only item speed changes, from 50 to 70.
    Files.writeString(client, Files.readString(client).replace("itemRotationSpeed = 50", "itemRotationSpeed = 70"));
    game.run("reload");
    assertEquals(70.0, ModConfig.getItemRotationSpeed());
  }

  @Test
  void b_badValuesAreCorrectedAndAMissingFileIsWritten() throws Exception {
    // Speed 5000 is out of range and is expected to become 400, the string yes to become true, and
    // axis W to become Y.
    Files.writeString(client, "[spinbot]\nitemRotationSpeed = 5000\nitemEnabled = \"yes\"\nbodyRotationAxis = \"W\"\n");
    game.run("reload");
    assertEquals(400.0, ModConfig.getItemRotationSpeed());
    assertTrue(ModConfig.isItemEnabled());
    String written = Files.readString(client);
    assertTrue(written.contains("itemRotationSpeed = 400.0"), written);
    assertTrue(written.contains("itemEnabled = true"), written);
    assertTrue(written.contains("bodyRotationAxis = \"Y\""), written);

    // With the file gone, reload falls back to the default 15 and writes a fresh file that
    // includes its comment lines.
    Files.delete(client);
    game.run("reload");
    assertEquals(15.0, ModConfig.getItemRotationSpeed());
    assertTrue(Files.readString(client).contains("#Item rotation speed in degrees per second\n\titemRotationSpeed = 15.0"));
  }
}
