package dev.alvavel.spinbot;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.neoforged.devlaunch.RunClient;
import org.joml.AxisAngle4f;

/** The mod started by the example host in a game folder of its own, with what it prints. */
class Game {
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  final RunClient client;
  final Minecraft mc;
  final MinecraftServer server;

  Game(Path gameDir) throws Exception {
    client = new RunClient(gameDir, new PrintStream(printed, true));
    mc = client.minecraft;
    server = mc.getSingleplayerServer();
  }

  /** Runs host lines as a user types them; returns what they printed. */
  String run(String... lines) throws InterruptedException {
    printed.reset();
    for (String line : lines) client.run(line);
    return printed.toString();
  }

  /** The angle, in degrees, by which the last frame turned NAME's model (or "hand") about the axis X, Y or Z. */
  double turn(String name, char axis) {
    AxisAngle4f turn = new AxisAngle4f(mc.lastPoses.get(name).rotation());
    float along = axis == 'X' ? turn.x : axis == 'Y' ? turn.y : turn.z;
    return Math.abs(turn.angle) < 1e-4 ? 0 : Math.toDegrees(turn.angle) * Math.signum(along);
  }
}
