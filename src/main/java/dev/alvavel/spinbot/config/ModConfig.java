/*
 * Holds the spin settings. It defines a CLIENT spec and a SERVER spec under a spinbot section,
 * keeps handles to their entries in static fields, and mirrors their values into volatile live
 * fields that the accessors return. register must run first to build the specs and fill the
 * handles, and onModConfigEvent then copies the values of whichever spec fired into the live
 * fields. The setters and applyAll go the other way, writing a value into the live field and every
 * matching handle. Both specs feed the same body and broadcasting live fields, so whichever sync
 * or setter ran last wins.
 */
package dev.alvavel.spinbot.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod configuration using NeoForge's standard config system.
 * 
 * <p>Registers a CLIENT and a SERVER config and mirrors their values into live fields.
 */
public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("spinbot/config");

    // ===== CLIENT CONFIG =====
    private static ModConfigSpec.BooleanValue clientBodyEnabled;
    /**
     * Handles stay null until register runs, which is why every sync, setter and applyAll checks
     * them before use.
     */
    private static ModConfigSpec.BooleanValue clientItemEnabled;
    private static ModConfigSpec.DoubleValue clientBodyRotationSpeed;
    private static ModConfigSpec.DoubleValue clientItemRotationSpeed;
    private static ModConfigSpec.EnumValue<RotationAxis> clientBodyRotationAxis;
    private static ModConfigSpec.EnumValue<RotationAxis> clientItemRotationAxis;
    private static ModConfigSpec.DoubleValue clientMaxSpeed;
    private static ModConfigSpec.BooleanValue clientServerBroadcasting;

    // ===== SERVER CONFIG =====
    private static ModConfigSpec.BooleanValue serverBodyEnabled;
    /**
     * The SERVER spec has only four entries: body enabled, body speed, body axis and broadcasting.
     * It has no item or max speed settings.
     */
    private static ModConfigSpec.DoubleValue serverBodyRotationSpeed;
    private static ModConfigSpec.EnumValue<RotationAxis> serverBodyRotationAxis;
    private static ModConfigSpec.BooleanValue serverServerBroadcasting;

    /**
     * Axis choices for both body and item rotation; the config entries declare them through
     * defineEnum.
     */
    public enum RotationAxis {
        X, Y, Z
    }

    // Live values (updated from config)
    private static volatile boolean liveBodyEnabled = true;
    /**
     * Each live field starts at the default its config entry declares (true, true, 10, 15, Y, Y,
     * 400, false), so the accessors return those defaults before any config load. Each field is
     * volatile on its own, so a reader sees every single write but never several writes as one
     * unit.
     */
    private static volatile boolean liveItemEnabled = true;
    private static volatile double liveBodySpeed = 10.0;
    private static volatile double liveItemSpeed = 15.0;
    private static volatile RotationAxis liveBodyAxis = RotationAxis.Y;
    private static volatile RotationAxis liveItemAxis = RotationAxis.Y;
    private static volatile double liveMaxSpeed = 400.0;
    private static volatile boolean liveServerBroadcasting = false;

    /**
     * Register the mod config. Call this during mod initialization.
     */
    public static void register(ModContainer container) {
        // === CLIENT CONFIG ===
        ModConfigSpec.Builder clientBuilder = new ModConfigSpec.Builder();
        // push opens the spinbot section and pop closes it before build. Every key defined in
        // between lands under that section, so bodyEnabled becomes spinbot.bodyEnabled.
        clientBuilder.comment("SpinBOT Client Configuration").push("spinbot");

        clientBodyEnabled = clientBuilder
            .comment("Enable body (third-person) spin effect")
            .define("bodyEnabled", true);

        clientItemEnabled = clientBuilder
            .comment("Enable item (first-person) spin effect")
            .define("itemEnabled", true);

        // maxSpeed accepts up to 1000, while the body and item speed entries below cap at 400.
        // Nothing in this class ties those speeds to maxSpeed.
        clientMaxSpeed = clientBuilder
            .comment("Maximum rotation speed in degrees per second (0.1 - 1000)")
            .defineInRange("maxSpeed", 400.0, 0.1, 1000.0);

        clientBodyRotationSpeed = clientBuilder
            .comment("Body rotation speed in degrees per second")
            .defineInRange("bodyRotationSpeed", 10.0, 0.1, 400.0);

        clientItemRotationSpeed = clientBuilder
            .comment("Item rotation speed in degrees per second")
            .defineInRange("itemRotationSpeed", 15.0, 0.1, 400.0);

        clientBodyRotationAxis = clientBuilder
            .comment("Body rotation axis: X (roll/side), Y (vertical/spin), Z (flip)")
            .defineEnum("bodyRotationAxis", RotationAxis.Y);

        clientItemRotationAxis = clientBuilder
            .comment("Item rotation axis: X (roll/side), Y (vertical/spin), Z (flip)")
            .defineEnum("itemRotationAxis", RotationAxis.Y);

        clientServerBroadcasting = clientBuilder
            .comment("Enable server-wide body rotation broadcasting (requires mod on server)")
            .define("serverBroadcasting", false);

        clientBuilder.pop();
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, clientBuilder.build());

        // === SERVER CONFIG ===
        ModConfigSpec.Builder serverBuilder = new ModConfigSpec.Builder();
        // A separate builder, so the server keys reuse the same names and section as their client
        // counterparts in a spec of their own.
        serverBuilder.comment("SpinBOT Server Configuration").push("spinbot");

        serverBodyEnabled = serverBuilder
            .comment("Enable body (third-person) spin effect for all players")
            .define("bodyEnabled", true);

        serverBodyRotationSpeed = serverBuilder
            .comment("Body rotation speed in degrees per second")
            .defineInRange("bodyRotationSpeed", 10.0, 0.1, 400.0);

        serverBodyRotationAxis = serverBuilder
            .comment("Body rotation axis: X (roll/side), Y (vertical/spin), Z (flip)")
            .defineEnum("bodyRotationAxis", RotationAxis.Y);

        serverServerBroadcasting = serverBuilder
            .comment("Enable server-wide body rotation broadcasting")
            .define("serverBroadcasting", false);

        serverBuilder.pop();
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.SERVER, serverBuilder.build());
    }

    /**
     * Sync config values from the loaded config. Call this after config loads.
     */
    public static void onModConfigEvent(ModConfigEvent event) {
        // Dispatches on the type of spec that fired. Events for any other type, such as COMMON,
        // fall through and change nothing.
        net.neoforged.fml.config.ModConfig config = event.getConfig();
        if (config.getType() == net.neoforged.fml.config.ModConfig.Type.CLIENT) {
            syncClientConfig();
        } else if (config.getType() == net.neoforged.fml.config.ModConfig.Type.SERVER) {
            syncServerConfig();
        }
    }

    private static void syncClientConfig() {
        // Copies all eight client entries, including the item settings and max speed, overwriting
        // whatever the last SERVER sync or setter left in the shared fields.
        if (clientBodyEnabled != null) liveBodyEnabled = clientBodyEnabled.get();
        if (clientItemEnabled != null) liveItemEnabled = clientItemEnabled.get();
        if (clientMaxSpeed != null) liveMaxSpeed = clientMaxSpeed.get();
        if (clientBodyRotationSpeed != null) liveBodySpeed = clientBodyRotationSpeed.get();
        if (clientItemRotationSpeed != null) liveItemSpeed = clientItemRotationSpeed.get();
        if (clientBodyRotationAxis != null) liveBodyAxis = clientBodyRotationAxis.get();
        if (clientItemRotationAxis != null) liveItemAxis = clientItemRotationAxis.get();
        if (clientServerBroadcasting != null) liveServerBroadcasting = clientServerBroadcasting.get();
    }

    private static void syncServerConfig() {
        // The server config only covers body and broadcasting settings; item settings stay as they are
        if (serverBodyEnabled != null) liveBodyEnabled = serverBodyEnabled.get();
        if (serverBodyRotationSpeed != null) liveBodySpeed = serverBodyRotationSpeed.get();
        if (serverBodyRotationAxis != null) liveBodyAxis = serverBodyRotationAxis.get();
        if (serverServerBroadcasting != null) liveServerBroadcasting = serverServerBroadcasting.get();
    }

    // ===== PUBLIC ACCESSOR METHODS =====

    public static boolean isBodyEnabled() { return liveBodyEnabled; }
    /**
     * The accessors read only the live fields and never the spec handles, so they return the
     * defaults before register and keep working between loads.
     */
    public static boolean isItemEnabled() { return liveItemEnabled; }
    public static double getBodyRotationSpeed() { return liveBodySpeed; }
    public static double getItemRotationSpeed() { return liveItemSpeed; }
    public static RotationAxis getBodyRotationAxis() { return liveBodyAxis; }
    public static RotationAxis getItemRotationAxis() { return liveItemAxis; }
    public static double getMaxSpeed() { return liveMaxSpeed; }
    public static boolean isServerBroadcasting() { return liveServerBroadcasting; }

    // ===== UPDATE METHODS =====

    public static void setBodyEnabledLive(boolean value) {
        // Body settings exist in both specs, so the value goes to the live field and to each
        // non-null handle.
        liveBodyEnabled = value;
        if (clientBodyEnabled != null) {
            clientBodyEnabled.set(value);
        }
        if (serverBodyEnabled != null) {
            serverBodyEnabled.set(value);
        }
    }

    public static void setItemEnabledLive(boolean value) {
        // Item settings have only a client handle, so the server spec is left untouched.
        liveItemEnabled = value;
        if (clientItemEnabled != null) {
            clientItemEnabled.set(value);
        }
    }

    public static void setBodySpeedLive(double value) {
        // The live field takes the value as given, with no range check, so a value above the
        // entry's 400 cap still reaches getBodyRotationSpeed.
        liveBodySpeed = value;
        if (clientBodyRotationSpeed != null) {
            clientBodyRotationSpeed.set(value);
        }
        if (serverBodyRotationSpeed != null) {
            serverBodyRotationSpeed.set(value);
        }
    }

    public static void setItemSpeedLive(double value) {
        liveItemSpeed = value;
        if (clientItemRotationSpeed != null) {
            clientItemRotationSpeed.set(value);
        }
    }

    public static void setBodyAxisLive(RotationAxis value) {
        liveBodyAxis = value;
        if (clientBodyRotationAxis != null) {
            clientBodyRotationAxis.set(value);
        }
        if (serverBodyRotationAxis != null) {
            serverBodyRotationAxis.set(value);
        }
    }

    public static void setItemAxisLive(RotationAxis value) {
        liveItemAxis = value;
        if (clientItemRotationAxis != null) {
            clientItemRotationAxis.set(value);
        }
    }

    public static void setMaxSpeedLive(double value) {
        // Max speed lives only in the client spec, and changing it does not rescale the stored
        // body or item speeds.
        liveMaxSpeed = value;
        if (clientMaxSpeed != null) {
            clientMaxSpeed.set(value);
        }
    }

    public static void setServerBroadcastingLive(boolean value) {
        // Broadcasting is defined in both specs, so both handles are updated alongside the live
        // field.
        liveServerBroadcasting = value;
        if (clientServerBroadcasting != null) {
            clientServerBroadcasting.set(value);
        }
        if (serverServerBroadcasting != null) {
            serverServerBroadcasting.set(value);
        }
    }

    /**
     * Apply all settings at once.
     */
    public static void applyAll(boolean newBodyEnabled, boolean newItemEnabled, double newBodySpeed, 
                                double newItemSpeed, RotationAxis newBodyAxis, RotationAxis newItemAxis, 
                                double newMaxSpeed, boolean newServerBroadcasting) {
        // Update config values
        if (clientBodyEnabled != null) clientBodyEnabled.set(newBodyEnabled);
        // Writes every config handle first and the live fields afterwards. A body value such as
        // newBodySpeed goes to both the client and the server entry.
        if (clientItemEnabled != null) clientItemEnabled.set(newItemEnabled);
        if (clientBodyRotationSpeed != null) clientBodyRotationSpeed.set(newBodySpeed);
        if (clientItemRotationSpeed != null) clientItemRotationSpeed.set(newItemSpeed);
        if (clientBodyRotationAxis != null) clientBodyRotationAxis.set(newBodyAxis);
        if (clientItemRotationAxis != null) clientItemRotationAxis.set(newItemAxis);
        if (clientMaxSpeed != null) clientMaxSpeed.set(newMaxSpeed);
        if (clientServerBroadcasting != null) clientServerBroadcasting.set(newServerBroadcasting);
        if (serverBodyEnabled != null) serverBodyEnabled.set(newBodyEnabled);
        if (serverBodyRotationSpeed != null) serverBodyRotationSpeed.set(newBodySpeed);
        if (serverBodyRotationAxis != null) serverBodyRotationAxis.set(newBodyAxis);
        if (serverServerBroadcasting != null) serverServerBroadcasting.set(newServerBroadcasting);

        // Update live values
        liveBodyEnabled = newBodyEnabled;
        // These are separate volatile writes, so a reader on another thread can briefly see, for
        // example, the new body speed with the old body axis until the last assignment finishes.
        liveItemEnabled = newItemEnabled;
        liveBodySpeed = newBodySpeed;
        liveItemSpeed = newItemSpeed;
        liveBodyAxis = newBodyAxis;
        liveItemAxis = newItemAxis;
        liveMaxSpeed = newMaxSpeed;
        liveServerBroadcasting = newServerBroadcasting;
    }
}
