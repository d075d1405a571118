/*
 * Opens and drives SpinConfigScreen through typed host lines. The G key toggles the screen only in
 * game and only when no other screen is open. Each widget applies its change to ModConfig at once,
 * and Max Speed widens the slider range once the screen is rebuilt. Done closes the screen back to
 * where it was opened from. Widgets are read by their labels, in order, so the label lists also
 * check the layout.
 */
package dev.alvavel.spinbot;

import static org.junit.jupiter.api.Assertions.*;

import dev.alvavel.spinbot.client.SpinConfigScreen;
import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.config.ModConfig.RotationAxis;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import org.junit.jupiter.api.Test;

class SettingsScreenTest extends GameTest {

  /**
   * Gives the labels of the open screen's children in order, so a screen must be open.
   */
  List<String> labels() {
    return game.mc.screen.children().stream().map(w -> w.getMessage().getString()).toList();
  }

  @Test
  void gKeyTogglesTheScreenOncePerQueuedPressAndOnlyInGame() throws Exception {
    // key g only queues a press; the tick consumes it and opens the screen.
    game.run("key g", "tick");
    assertInstanceOf(SpinConfigScreen.class, game.mc.screen);
    // While the screen is open the press goes to the screen, not to the key mapping.
    game.run("key g", "tick");
    assertInstanceOf(SpinConfigScreen.class, game.mc.screen);
    // After Cancel, two presses queued in one tick are expected to leave no screen open.
    game.run("click Cancel", "key g", "key g", "tick");
    assertNull(game.mc.screen);

    // A press queued before another screen, here one titled Chat, opens must not replace that
    // screen.
    Screen chat = new Screen(Component.literal("Chat")) { };
    game.run("key g");
    game.mc.setScreen(chat);
    game.run("tick");
    assertSame(chat, game.mc.screen);
    game.mc.setScreen(null);
  }

  @Test
  void everyWidgetAppliesLiveAndDoneCommitsAndCloses() throws Exception {
    // Starts from known values: both spins on, body 10 and item 15 deg/s, both axes Y, max 400.
    ModConfig.applyAll(true, true, 10.0, 15.0, RotationAxis.Y, RotationAxis.Y, 400.0, false);
    String shown = game.run("key g", "tick", "frame");
    assertTrue(shown.contains("| SpinBOT Settings"), shown);
    // Speeds show as a share of the 0.1 to 400 range: (10 - 0.1) / 399.9 is about 2.5%, shown as
    // 2, and (15 - 0.1) / 399.9 is about 3.7%, shown as 4.
    assertEquals(List.of("Body Spin: ON", "Body Speed: 2% (10.0 deg/s)", "Body Axis: Y (Vertical Spin)",
        "Item Spin: ON", "Item Speed: 4% (15.0 deg/s)", "Item Axis: Y (Vertical Spin)", "Max Speed: 400 deg/s",
        "Done", "Cancel"), labels());
    // The ON label is built as RainbowText builds it, one sibling per letter with its own colour,
    // so more than five distinct colours shows the rainbow form.
    List<Integer> colors = ((MutableComponent) game.mc.screen.children().get(0).getMessage()).getSiblings().stream()
        .map(letter -> ((MutableComponent) letter).getColor()).distinct().toList();
    assertTrue(colors.size() > 5, "ON label colours: " + colors);

    // One body-axis click moves Y to Z, and four item-axis clicks also land on Z, which fits a
    // cycle of three axes.
    game.run("click Body Spin", "slide Body Speed 0.5", "click Body Axis", "click Item Spin",
        "slide Item Speed 1", "click Item Axis", "click Item Axis", "click Item Axis", "click Item Axis");
    assertFalse(ModConfig.isBodyEnabled());
    // Slider position 0.5 maps to 0.1 + 0.5 × 399.9, about 200.05 deg/s.
    assertEquals(0.1 + 0.5 * 399.9, ModConfig.getBodyRotationSpeed(), 1e-9);
    assertEquals(RotationAxis.Z, ModConfig.getBodyRotationAxis());
    assertFalse(ModConfig.isItemEnabled());
    assertEquals(400.0, ModConfig.getItemRotationSpeed(), 1e-9);
    assertEquals(RotationAxis.Z, ModConfig.getItemRotationAxis());
    MutableComponent off = (MutableComponent) game.mc.screen.children().get(0).getMessage();
    // The OFF label is a plain component, with no per-letter siblings and no colour.
    assertTrue(off.getSiblings().isEmpty() && off.getColor() == null);

    // Max Speed steps up through the presets to 1000; the sliders take the new range when rebuilt.
    game.run("click Max Speed", "click Max Speed", "click Max Speed", "resize 640 360");
    assertEquals(1000.0, ModConfig.getMaxSpeed());
    // After the resize the range is 0.1 to 1000: (200.05 - 0.1) / 999.9 is about 20% and (400 -
    // 0.1) / 999.9 about 40%.
    assertEquals(List.of("Body Spin: OFF", "Body Speed: 20% (200.0 deg/s)", "Body Axis: Z (Flip)",
        "Item Spin: OFF", "Item Speed: 40% (400.0 deg/s)", "Item Axis: Z (Flip)", "Max Speed: 1000 deg/s",
        "Done", "Cancel"), labels());

    game.run("click Done");
    assertNull(game.mc.screen);
    assertEquals(1000.0, ModConfig.getMaxSpeed());
  }

  @Test
  void fromTheModsListItClosesBackToTheModsList() throws Exception {
    // mods opens the screen from the mods list, and Done is expected to return there rather than
    // to the game.
    game.run("mods");
    assertInstanceOf(SpinConfigScreen.class, game.mc.screen);
    game.run("click Done");
    assertEquals("Mods", game.mc.screen.getTitle().getString());
    game.mc.setScreen(null);
  }
}
