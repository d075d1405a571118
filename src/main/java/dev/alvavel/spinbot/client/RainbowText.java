package dev.alvavel.spinbot.client;

import java.awt.Color;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** **RainbowText** builds labels whose letters run once around the
 * hue circle, each letter in its own colour. The circle is turned by
 * the time of the build, so the colours move from one build of a
 * label to the next. */

public class RainbowText {
  // One full turn of the colours takes this long.
  private static final long CYCLE_MILLIS = 2000;

  public static Component createAnimatedRainbow(String text) {
    MutableComponent result = Component.empty();
    float shift = (System.currentTimeMillis() % CYCLE_MILLIS) / (float) CYCLE_MILLIS;

    for (int i = 0; i < text.length(); i++) {
      // HSBtoRGB takes only the fraction of the hue, so shift + i/length wraps around the circle.
      float hue = shift + (float) i / text.length();
      int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
      result.append(Component.literal(String.valueOf(text.charAt(i))).withColor(rgb));
    }
    return result;
  }
}
