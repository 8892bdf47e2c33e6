/*
 * Checks that onQuit makes a DOSScreen the current screen, with the prompt on its first row.
 */
package com.quarono.mods.exitconfirmation;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class ExitConfirmationTest {
    @Test
    void quittingOpensTheDosPrompt() {
        Minecraft game = Minecraft.m_91087_();
        // Clears any screen left by earlier tests first.
        game.m_91152_(null);
        ExitConfirmation.onQuit();
        DOSScreen screen = assertInstanceOf(DOSScreen.class, game.f_91080_);
        assertEquals("C:\\>", DOSScreenTest.rows(screen, 5, 1).get(0));
    }
}
