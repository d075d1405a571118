// Stand-in for Minecraft's GuiGraphics: keeps the text drawn on it, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<Component> drawn = new ArrayList<>();

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawn.add(Component.literal(text).withColor(color));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawn.add(text);
    }
}
