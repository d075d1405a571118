package dev.alvavel.spinbot;

import dev.alvavel.spinbot.client.SpinConfigScreenFactory;
import dev.alvavel.spinbot.command.SpinbotCommand;
import dev.alvavel.spinbot.config.ModConfig;
import dev.alvavel.spinbot.keybind.ModKeybindings;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** **SpinBOT** is the main mod class. It registers the configuration
 * system, keybindings, the config screen factory and commands. */

@Mod(SpinBOT.MOD_ID)
public class SpinBOT {
  public static final String MOD_ID = "spinbot";
  public static final Logger LOGGER = LoggerFactory.getLogger(
      MOD_ID);

  /**
   * Runs once at mod construction; keybindings are registered on the mod bus, not the game bus.
   */
  public SpinBOT(final IEventBus modEventBus,
      final ModContainer modContainer) {
    // Register configuration system
    ModConfig.register(modContainer);
    ModKeybindings.register(modEventBus);

    // Register the config screen factory so the Mods menu "Config"
    // button opens our SpinConfigScreen
    modContainer.registerExtensionPoint(IConfigScreenFactory.class,
        SpinConfigScreenFactory::new);

    LOGGER.info("SpinBOT initialized");
  }

  // MOD BUS EVENTS (registration time) ===============================
  @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD)
  public static class ModEvents {
    /**
     * Lives on the mod bus, where config load and reload events are posted.
     */
    @SubscribeEvent
    public static void onModConfigEvent(final ModConfigEvent event) {
      // Forward config load/reload to our handler
      ModConfig.onModConfigEvent(event);
    }
  }

  // GAME BUS EVENTS (runtime) ========================================
  @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.GAME)
  public static class GameEvents {
    /**
     * RegisterCommandsEvent is posted on the game bus, so this handler needs its own subscriber
     * class apart from ModEvents.
     */
    @SubscribeEvent
    public static void onRegisterCommands(
        final RegisterCommandsEvent event) {
      // Register command here
      SpinbotCommand.register(event.getDispatcher());
    }
  }
}
