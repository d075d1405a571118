package dev.alvavel.spinbot.client;

import dev.alvavel.spinbot.config.ModConfig;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** **SpinConfigScreen** is the in-game configuration GUI for the
 * SpinBOT mod. It provides an interactive interface for adjusting:
 * - Body and item rotation enable/disable toggles
 * - Rotation speed (slider-based with dynamic max speed)
 * - Rotation axis (X/Y/Z) for both body and items
 * - Max speed preset values
 *
 * The screen supports both standalone opening (top-level menu) and
 * nested usage (from the mods menu). All changes are applied
 * immediately through live config setters; Done commits all values,
 * Cancel just closes the screen. Includes rainbow-animated toggle
 * labels and percentage-based sliders for intuitive speed
 * adjustment.*/

public class SpinConfigScreen extends Screen {
  private final Screen parent;
  private final boolean isTopLevel;

  // Track current state
  private boolean bodyEnabled;
  private boolean itemEnabled;
  private double bodySpeed;
  private double itemSpeed;
  private ModConfig.RotationAxis bodyAxis;
  private ModConfig.RotationAxis itemAxis;
  private double maxSpeed;

  // Static method to open the screen
  public static void open() {
    Minecraft.getInstance().setScreen(new SpinConfigScreen(null, true));
  }

  public SpinConfigScreen() {
    this(null, false);
  }

  public SpinConfigScreen(Screen parent, boolean isTopLevel) {
    super(Component.literal("SpinBOT Settings"));
    this.parent = parent;
    this.isTopLevel = isTopLevel;
  }

  /**
   * Minecraft calls init again on every resize and rebuilds all widgets. Values are reread from
   * ModConfig, which the live setters have already updated, so edits survive the rebuild.
   */
  @Override
  protected void init() {
    // Load current values
    this.bodyEnabled = ModConfig.isBodyEnabled();
    this.itemEnabled = ModConfig.isItemEnabled();
    this.bodySpeed = ModConfig.getBodyRotationSpeed();
    this.itemSpeed = ModConfig.getItemRotationSpeed();
    this.bodyAxis = ModConfig.getBodyRotationAxis();
    this.itemAxis = ModConfig.getItemRotationAxis();
    this.maxSpeed = ModConfig.getMaxSpeed();

    int centerX = this.width / 2;
    int yPos = 30;
    int spacing = 32;
    int buttonWidth = 200;
    int buttonHeight = 20;

    // Body Enabled Toggle (using RGB animation)
    RainbowToggleButton bodyToggle = new RainbowToggleButton(
        centerX - 100, yPos, buttonWidth, buttonHeight, buildLabel("Body Spin", bodyEnabled));
    // Each change is written to ModConfig immediately. Cancel does not undo it.
    bodyToggle.onPress = () -> {
      bodyEnabled = !bodyEnabled;
      bodyToggle.setMessage(buildLabel("Body Spin", bodyEnabled));
      ModConfig.setBodyEnabledLive(bodyEnabled);
    };
    this.addRenderableWidget(bodyToggle);

    yPos += spacing;

    // Body Speed Slider (percentage-based with dynamic max)
    this.addRenderableWidget(new PercentSliderButton(
        centerX - 100, yPos, buttonWidth, buttonHeight,
        "Body Speed", bodySpeed, maxSpeed, value -> {
          bodySpeed = value;
          ModConfig.setBodySpeedLive(value);
        }));

    yPos += spacing;

    // Body Axis Selection
    this.addRenderableWidget(Button.builder(
        axisButtonLabel("Body Axis", bodyAxis),
        button -> {
          bodyAxis = nextAxis(bodyAxis);
          button.setMessage(axisButtonLabel("Body Axis", bodyAxis));
          ModConfig.setBodyAxisLive(bodyAxis);
        }).bounds(centerX - 100, yPos, buttonWidth, buttonHeight).build());

    yPos += spacing;

    // Item Enabled Toggle (using RGB animation)
    RainbowToggleButton itemToggle = new RainbowToggleButton(
        centerX - 100, yPos, buttonWidth, buttonHeight, buildLabel("Item Spin", itemEnabled));
    itemToggle.onPress = () -> {
      itemEnabled = !itemEnabled;
      itemToggle.setMessage(buildLabel("Item Spin", itemEnabled));
      ModConfig.setItemEnabledLive(itemEnabled);
    };
    this.addRenderableWidget(itemToggle);

    yPos += spacing;

    // Item Speed Slider (percentage-based with dynamic max)
    this.addRenderableWidget(new PercentSliderButton(
        centerX - 100, yPos, buttonWidth, buttonHeight,
        "Item Speed", itemSpeed, maxSpeed, value -> {
          itemSpeed = value;
          ModConfig.setItemSpeedLive(value);
        }));

    yPos += spacing;

    // Item Axis Selection
    this.addRenderableWidget(Button.builder(
        axisButtonLabel("Item Axis", itemAxis),
        button -> {
          itemAxis = nextAxis(itemAxis);
          button.setMessage(axisButtonLabel("Item Axis", itemAxis));
          ModConfig.setItemAxisLive(itemAxis);
        }).bounds(centerX - 100, yPos, buttonWidth, buttonHeight).build());

    yPos += spacing;

    // Max Speed Setting
    this.addRenderableWidget(Button.builder(
        speedButtonLabel("Max Speed", maxSpeed),
        button -> {
          // Sliders keep the max they were built with, so a new maximum changes their range only
          // after init runs again, for example on resize.
          maxSpeed = cycleMaxSpeed(maxSpeed);
          button.setMessage(speedButtonLabel("Max Speed", maxSpeed));
          ModConfig.setMaxSpeedLive(maxSpeed);
        }).bounds(centerX - 100, yPos, buttonWidth, buttonHeight).build());

    yPos += spacing + 10;

    // Done (commit all values, then close)
    this.addRenderableWidget(Button.builder(
        Component.literal("Done"),
        button -> {
          // Passes the current broadcasting flag through unchanged, since this screen has no
          // control for it.
          ModConfig.applyAll(bodyEnabled, itemEnabled, bodySpeed, itemSpeed,
              bodyAxis, itemAxis, maxSpeed,
              ModConfig.isServerBroadcasting());
          onClose();
        }).bounds(centerX - 100, yPos, 95, buttonHeight).build());

    // Cancel
    this.addRenderableWidget(Button.builder(
        Component.literal("Cancel"),
        button -> onClose()).bounds(centerX + 5, yPos, 95, buttonHeight).build());
  }

  // Apply RGB animation to toggle button labels
  private static Component buildLabel(String label, boolean enabled) {
    if (enabled) {
      return RainbowText.createAnimatedRainbow(label + ": ON");
    } else {
      return Component.literal(label + ": OFF");
    }
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
    this.renderBackground(graphics, mouseX, mouseY, delta);

    // Title
    graphics.drawCenteredString(this.font, "SpinBOT Settings", this.width / 2, 10, 0xFFFFFF);

    super.render(graphics, mouseX, mouseY, delta);
  }

  @Override
  public void onClose() {
    // Top-level instances, opened by the key or by open(), have no parent to return to.
    if (isTopLevel) {
      minecraft.setScreen(null); // Close completely
    } else {
      minecraft.setScreen(parent); // Return to parent
    }
  }

  // Widget Classes

  /** Button whose press action can be assigned after construction */
  private static class RainbowToggleButton extends Button {
    /**
     * Button needs a press handler at construction, so a no-op is passed and onPress() runs this
     * instead. While it is null, a press does nothing.
     */
    Runnable onPress;

    public RainbowToggleButton(int x, int y, int width, int height, Component message) {
      super(x, y, width, height, message, btn -> {
      }, DEFAULT_NARRATION);
    }

    @Override
    public void onPress() {
      if (onPress != null)
        onPress.run();
    }
  }

  /**
   * Slider button for percentage-based speed control with dynamic max
   */
  private static class PercentSliderButton extends AbstractSliderButton {
    private final String label;
    private final double maxSpeed;
    private final Consumer<Double> onChange;

    public PercentSliderButton(int x, int y, int width, int height,
        String label, double currentValue, double maxSpeed,
        Consumer<Double> onChange) {
      // The label passed here is replaced once value is set and updateMessage runs below.
      super(x, y, width, height, Component.literal(label + ": " + speedToPercent(currentValue, maxSpeed) + "%"), 0.0);
      this.label = label;
      this.maxSpeed = maxSpeed;
      this.onChange = onChange;
      // value is the slider position in 0..1; speed 0.1 maps to 0 and maxSpeed maps to 1.
      this.value = speedToSlider(currentValue, maxSpeed);
      updateMessage();
    }

    @Override
    protected void updateMessage() {
      double speed = sliderToSpeed(this.value, maxSpeed);
      int percent = speedToPercentInt(speed, maxSpeed);
      this.setMessage(Component.literal(label + ": " + percent + "% (" + String.format("%.1f", speed) + " deg/s)"));
    }

    @Override
    protected void applyValue() {
      double speed = sliderToSpeed(this.value, maxSpeed);
      onChange.accept(speed);
    }

    /**
     * Linear map from 0..1 onto 0.1..maxSpeed. For example, max 100 at position 0.5 gives 0.1 +
     * 0.5 × 99.9 = 50.05 deg/s, shown as 50%.
     */
    private static double sliderToSpeed(double sliderValue, double maxSpeed) {
      return 0.1 + sliderValue * (maxSpeed - 0.1);
    }

    private static double speedToSlider(double speed, double maxSpeed) {
      return (speed - 0.1) / (maxSpeed - 0.1);
    }

    private static int speedToPercentInt(double speed, double maxSpeed) {
      return (int) Math.round(((speed - 0.1) / (maxSpeed - 0.1)) * 100);
    }

    private static String speedToPercent(double speed, double maxSpeed) {
      return String.valueOf(speedToPercentInt(speed, maxSpeed));
    }
  }

  // Helper Methods

  private static Component axisButtonLabel(String label, ModConfig.RotationAxis axis) {
    return Component.literal(label + ": " + axisLabel(axis));
  }

  /**
   * Shows no decimals; for example, 400.0 is shown as 400 deg/s.
   */
  private static Component speedButtonLabel(String label, double value) {
    return Component.literal(label + ": " + String.format("%.0f", value) + " deg/s");
  }

  private static String axisLabel(ModConfig.RotationAxis axis) {
    return switch (axis) {
      case X -> "X (Roll/Side)";
      case Y -> "Y (Vertical Spin)";
      case Z -> "Z (Flip)";
    };
  }

  /**
   * Cycles X, Y, Z, then back to X.
   */
  private static ModConfig.RotationAxis nextAxis(ModConfig.RotationAxis current) {
    return switch (current) {
      case X -> ModConfig.RotationAxis.Y;
      case Y -> ModConfig.RotationAxis.Z;
      case Z -> ModConfig.RotationAxis.X;
    };
  }

  /**
   * Steps to the next preset above current, and from 1000 up back to 100; for example, 150 gives
   * 200 and 1000 gives 100.
   */
  private static double cycleMaxSpeed(double current) {
    if (current < 100)
      return 100;
    if (current < 200)
      return 200;
    if (current < 400)
      return 400;
    if (current < 600)
      return 600;
    if (current < 800)
      return 800;
    if (current < 1000)
      return 1000;
    return 100;
  }
}
