/*
 * Declares a single key mapping for opening the config, bound to G by default and active only in
 * game. It is registered once the mod event bus fires the key-mapping registration event.
 */
package dev.alvavel.spinbot.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class ModKeybindings {

    /**
     * Stays null until onKeyMappingsRegistered runs, so callers must not poll it earlier.
     */
    public static KeyMapping openConfig;

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ModKeybindings::onKeyMappingsRegistered);
    }

    private static void onKeyMappingsRegistered(RegisterKeyMappingsEvent event) {
        openConfig = new KeyMapping(
                "key.spinbot.openConfig",
                KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_G,
                "category.spinbot"
        );
        event.register(openConfig);
    }
}
