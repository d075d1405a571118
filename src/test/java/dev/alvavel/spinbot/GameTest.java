package dev.alvavel.spinbot;

import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** One game, started from a fresh game folder, for all the tests of a class. */
abstract class GameTest {
  @TempDir
  static Path dir;
  static Game game;

  @BeforeAll
  static void start() throws Exception {
    game = new Game(dir);
  }
}
