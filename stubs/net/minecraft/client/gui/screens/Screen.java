// Stand-in for the game (Minecraft 1.20.4): only the members the mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    /**
     * The title is dropped here; the game's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    /**
     * Only the font is taken from the Minecraft instance; the game's Screen also keeps the
     * instance itself.
     */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = minecraft.f_91062_;
        this.m_7856_();
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        this.m_6575_(minecraft, width, height);
    }

    protected void m_7856_() {
    }

    /**
     * Draws nothing; the game's Screen renders its added widgets here.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }

    public void m_280273_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
    }

    /**
     * Always returns false, so Escape does not close the screen as it does in the game.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    public boolean m_6913_() {
        return true;
    }
}
