// Stand-in for the game (Minecraft 1.20.4): only the members the mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public boolean running = true;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            // Always sizes the screen to a fixed 427 x 240, whereas the game uses its window's
            // current scaled size.
            screen.m_6575_(this, 427, 240);
        }
    }

    public void m_91395_() {
        this.running = false;
    }
}
