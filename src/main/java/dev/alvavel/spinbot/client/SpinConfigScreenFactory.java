package dev.alvavel.spinbot.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** **SpinConfigScreenFactory** implements the IConfigScreenFactory
 * interface to provide a custom configuration screen for the SpinBOT
 * mod. It integrates the SpinConfigScreen with NeoForge's mods
 * menu system by creating an instance when the config button is
 * clicked.
 *
 * The factory receives the mod container and parent screen from the
 * NeoForge mods menu, so the custom screen returns to the parent
 * screen when closed. */

public class SpinConfigScreenFactory implements IConfigScreenFactory {

  public SpinConfigScreenFactory() {
  }

  /**
   * Both constructors ignore their arguments, and a new screen is built on each createScreen call.
   */
  public SpinConfigScreenFactory(ModContainer ignored) {
  }

  @Override
  public Screen createScreen(ModContainer modContainer, Screen parentScreen) {
    // Not top-level, so closing the screen returns to parentScreen.
    return new SpinConfigScreen(parentScreen, false);
  }
}
