// Stand-in for the game (Minecraft 1.20.4): draws onto an image with AWT.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        this.graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        // Unlike the game, this stub applies no pose transform to the rectangle.
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The font argument is ignored: text is measured and drawn with AWT's 9-point monospaced font,
     * and without the drop shadow the game draws under centered text.
     */
    public void m_280137_(Font font, String text, int x, int y, int rgb) {
        graphics.setColor(new Color(rgb));
        graphics.drawString(text, x - graphics.getFontMetrics().stringWidth(text) / 2, y + graphics.getFontMetrics().getAscent());
    }
}
