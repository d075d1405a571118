/*
 * Registers an operator-only /spinbot command that pushes spin settings to selected players.
 * Brigadier routes each subcommand (bodyspin, bodyspeed, bodyaxis, itemspin, itemspeed, itemaxis,
 * reset) to its own handler, along with the parsed target players and argument. Every handler
 * loops over the targets and uses sendOverride to build an AdminConfigPayload from a setting name
 * and a string value, then sends it to that player's client. It then reports the change to the
 * command source and returns the number of targets. Nothing is stored on the server side by this
 * class.
 */
package dev.alvavel.spinbot.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.alvavel.spinbot.network.AdminConfigPayload;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class SpinbotCommand {

    /**
     * Builds the whole tree in one register call. The targets argument sits above every
     * subcommand, so each executes lambda reads it back by the name "targets" and must use that
     * same string.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 gates the whole tree because the requires check sits on the root
        // literal, so sources below that level cannot run or see any branch.
        dispatcher.register(Commands.literal("spinbot")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("targets", EntityArgument.players())
                .then(Commands.literal("bodyspin")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> setBodyEnabled(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            BoolArgumentType.getBool(ctx, "enabled")
                        ))
                    )
                )
                .then(Commands.literal("bodyspeed")
                    .then(Commands.argument("speed", FloatArgumentType.floatArg(0.1f, 1000f))
                        .executes(ctx -> setBodySpeed(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            FloatArgumentType.getFloat(ctx, "speed")
                        ))
                    )
                )
                .then(Commands.literal("bodyaxis")
                    .then(Commands.argument("axis", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Tab completion offers only x, y and z. The argument itself is a
                            // single unquoted word, and the handler lowercases it before sending,
                            // so a typed Y arrives as "y".
                            builder.suggest("x");
                            builder.suggest("y");
                            builder.suggest("z");
                            return builder.buildFuture();
                        })
                        .executes(ctx -> setBodyAxis(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            StringArgumentType.getString(ctx, "axis")
                        ))
                    )
                )
                .then(Commands.literal("itemspin")
                    .then(Commands.argument("enabled", BoolArgumentType.bool())
                        .executes(ctx -> setItemEnabled(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            BoolArgumentType.getBool(ctx, "enabled")
                        ))
                    )
                )
                .then(Commands.literal("itemspeed")
                    .then(Commands.argument("speed", FloatArgumentType.floatArg(0.1f, 1000f))
                        .executes(ctx -> setItemSpeed(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            FloatArgumentType.getFloat(ctx, "speed")
                        ))
                    )
                )
                .then(Commands.literal("itemaxis")
                    .then(Commands.argument("axis", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Offers the same suggestions as the body axis branch, and setItemAxis
                            // likewise lowercases the value.
                            builder.suggest("x");
                            builder.suggest("y");
                            builder.suggest("z");
                            return builder.buildFuture();
                        })
                        .executes(ctx -> setItemAxis(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            StringArgumentType.getString(ctx, "axis")
                        ))
                    )
                )
                .then(Commands.literal("reset")
                    .executes(ctx -> reset(
                        ctx.getSource(),
                        EntityArgument.getPlayers(ctx, "targets")
                    ))
                )
            )
        );
    }

    /**
     * Sends "true" or "false" under bodyspin to each target and returns the target count as the
     * command result, so three matched players yield 3.
     */
    private static int setBodyEnabled(CommandSourceStack source, Collection<ServerPlayer> targets, boolean enabled) {
        for (ServerPlayer player : targets) {
            sendOverride(player, "bodyspin", String.valueOf(enabled));
        }
        // The supplier builds the message lazily, and the true flag also relays it to other
        // operators and the server log. The text says ON or OFF, while the payload carries the
        // lowercase boolean string.
        source.sendSuccess(() -> Component.literal(
            "Set body spin " + (enabled ? "ON" : "OFF") + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * The argument type has already limited the speed to 0.1 through 1000, so a typed 2000 is
     * rejected before this runs.
     */
    private static int setBodySpeed(CommandSourceStack source, Collection<ServerPlayer> targets, float speed) {
        for (ServerPlayer player : targets) {
            // String.valueOf on a float gives its decimal form, so a typed 5 arrives as "5.0" and
            // 12.5 as "12.5".
            sendOverride(player, "bodyspeed", String.valueOf(speed));
        }
        source.sendSuccess(() -> Component.literal(
            "Set body speed to " + speed + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * The feedback text echoes the axis as typed, while the payload carries the lowercased form.
     */
    private static int setBodyAxis(CommandSourceStack source, Collection<ServerPlayer> targets, String axis) {
        for (ServerPlayer player : targets) {
            sendOverride(player, "bodyaxis", axis.toLowerCase());
        }
        source.sendSuccess(() -> Component.literal(
            "Set body axis to " + axis + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * Item counterpart of setBodyEnabled, keyed by itemspin.
     */
    private static int setItemEnabled(CommandSourceStack source, Collection<ServerPlayer> targets, boolean enabled) {
        for (ServerPlayer player : targets) {
            sendOverride(player, "itemspin", String.valueOf(enabled));
        }
        source.sendSuccess(() -> Component.literal(
            "Set item spin " + (enabled ? "ON" : "OFF") + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * Uses the same 0.1 to 1000 range and float formatting as setBodySpeed, keyed by itemspeed.
     */
    private static int setItemSpeed(CommandSourceStack source, Collection<ServerPlayer> targets, float speed) {
        for (ServerPlayer player : targets) {
            sendOverride(player, "itemspeed", String.valueOf(speed));
        }
        source.sendSuccess(() -> Component.literal(
            "Set item speed to " + speed + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * Lowercases the axis like setBodyAxis, keyed by itemaxis.
     */
    private static int setItemAxis(CommandSourceStack source, Collection<ServerPlayer> targets, String axis) {
        for (ServerPlayer player : targets) {
            sendOverride(player, "itemaxis", axis.toLowerCase());
        }
        source.sendSuccess(() -> Component.literal(
            "Set item axis to " + axis + " for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    private static int reset(CommandSourceStack source, Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            // The reset action travels as a setting name of its own with no value, through the
            // same payload type as the other settings.
            sendOverride(player, "reset", "");
        }
        source.sendSuccess(() -> Component.literal(
            "Reset config for " + targets.size() + " player(s)"
        ), true);
        return targets.size();
    }

    /**
     * Shared by every handler. It wraps one setting and its string value in a payload and sends it
     * only to that player's connection, so other players receive nothing.
     */
    private static void sendOverride(ServerPlayer target, String setting, String value) {
        AdminConfigPayload payload = new AdminConfigPayload(setting, value);
        PacketDistributor.sendToPlayer(target, payload);
    }
}
