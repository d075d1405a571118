/*
 * Starts a game in a fresh folder and checks what the mod registers on load. These are its id,
 * then a client and a server config in that order, the G key mapping and a config-screen factory.
 * They also include three optional payloads of version 1.0, the spinbot command and the start-up
 * log line.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
  @Test
  void hostLoadsTheModAndEverythingItRegisters(@TempDir Path dir) throws Exception {
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    PrintStream err = System.err;
    // System.err is swapped only while the game starts, so the init message is captured and the
    // old stream is restored even if start-up throws.
    System.setErr(new PrintStream(log, true));
    Game game;
    try {
      game = new Game(dir);
    } finally {
      System.setErr(err);
    }

    // The first mod, the first key mapping and the first command are taken to be this mod's own,
    // as nothing else registers any.
    ModContainer mod = ModLoader.MODS.get(0);
    assertEquals("spinbot", mod.getModId());
    assertEquals(List.of(ModConfig.Type.CLIENT, ModConfig.Type.SERVER),
        mod.getConfigs().stream().map(ModConfig::getType).toList());
    KeyMapping key = KeyMapping.ALL.get(0);
    assertEquals(List.of("key.spinbot.openConfig", InputConstants.KEY_G, "category.spinbot"),
        List.of(key.getName(), key.getKey(), key.getCategory()));
    assertTrue(mod.getCustomExtension(IConfigScreenFactory.class).isPresent());
    assertEquals(3, PayloadRegistrar.REGISTERED.size());
    PayloadRegistrar.REGISTERED.values().forEach(payload -> {
      assertEquals("1.0", payload.version());
      assertTrue(payload.optional());
    });
    assertEquals("spinbot", game.server.getCommands().getDispatcher().getCommands().get(0).getLiteral());
    assertTrue(log.toString().contains("SpinBOT initialized"));
  }
}
