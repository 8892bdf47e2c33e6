// Stand-in for the game (Minecraft 1.20.4): only the members the mod calls.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        // Counts every character as 6 pixels wide; the game measures each glyph's own width.
        return 6 * text.length();
    }
}
