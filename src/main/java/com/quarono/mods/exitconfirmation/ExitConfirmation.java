/*
 * Each quit request opens a brand-new DOSScreen, so no prompt state carries over from one quit to
 * the next.
 */
package com.quarono.mods.exitconfirmation;

public class ExitConfirmation {
    /**
     * Called by the game's side when the player asks to quit: the DOS prompt opens instead.
     */
    public static void onQuit() {
        new DOSScreen().open();
    }
}
