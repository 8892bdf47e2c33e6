/*
 * Checks DOSScreen through the calls the game would make: characters go in through m_5534_ and
 * keys through m_7933_. Results come back from getScreenChar and from frames drawn into an AWT
 * image. All tests share one Minecraft instance, so state that one test leaves there is seen by
 * the next.
 */
package com.quarono.mods.exitconfirmation;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.Test;

class DOSScreenTest {
    // The stand-in's 427 x 240 window gives 7-pixel columns and 12-pixel rows.
    private static final int COLUMNS = 61;
    private static final int ROWS = 20;
    private static final String PROMPT = "C:\\>";
    private final Minecraft game = Minecraft.m_91087_();

    private static DOSScreen run(String... lines) {
        DOSScreen screen = new DOSScreen();
        screen.open();
        for (String line : lines) {
            type(screen, line);
            screen.m_7933_(257, 0, 0);
        }
        return screen;
    }

    private static void type(DOSScreen screen, String text) {
        for (char c : text.toCharArray()) {
            screen.m_5534_(c, 0);
        }
    }

    static List<String> rows(DOSScreen screen, int columns, int rows) {
        List<String> lines = new ArrayList<>();
        for (int y = 0; y < rows; y++) {
            StringBuilder line = new StringBuilder();
            for (int x = 0; x < columns; x++) {
                // Empty cells hold '\0' and read back as spaces, which stripTrailing then drops,
                // so a blank row compares as "".
                line.append(screen.getScreenChar(x, y) == '\0' ? ' ' : screen.getScreenChar(x, y));
            }
            lines.add(line.toString().stripTrailing());
        }
        return lines;
    }

    private static List<String> rows(DOSScreen screen) {
        return rows(screen, COLUMNS, ROWS);
    }

    private static String text(List<String> rows) {
        // strip() also drops blank leading and trailing rows, so equality with PROMPT means every
        // other cell is empty.
        return String.join("\n", rows).strip();
    }

    private static BufferedImage frame(DOSScreen screen, float partialTicks) {
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_RGB);
        // partialTicks decides whether the cursor bar shows: the tests expect it at 0.5f and not
        // at 0.0f.
        screen.m_88315_(new GuiGraphics(image), 0, 0, partialTicks);
        return image;
    }

    @Test
    void openingShowsThePrompt() {
        DOSScreen screen = run();
        assertEquals(PROMPT, text(rows(screen)));
        // The prompt's four characters plus one space put the cursor at column 5.
        assertEquals(5, screen.getCursorX());
        assertEquals(0, screen.getCursorY());
    }

    @Test
    void typingTakesPrintableAsciiAndBackspaceStopsAtThePrompt() {
        DOSScreen screen = run();
        // The '\n' and the 'é' are dropped, leaving only a and ~.
        type(screen, "a\n~é");
        assertEquals(PROMPT + " a~", rows(screen).get(0));
        screen.m_7933_(259, 0, 0);
        assertEquals(PROMPT + " a", rows(screen).get(0));
        screen.m_7933_(259, 0, 0);
        screen.m_7933_(259, 0, 0);
        assertEquals(PROMPT, rows(screen).get(0));
        assertEquals(5, screen.getCursorX());
    }

    @Test
    void helpAndCommandsListTheSevenNames() {
        List<String> names = List.of("SHUTDOWN .COM", "MINECRAFT.EXE", "EXIT     .COM", "HELP     .COM", "COMMANDS .COM", "CLS      .COM", "ECHO     .COM");
        for (String help : List.of("HELP", "help.com")) {
            List<String> rows = rows(run(help));
            assertEquals("Try the following commands:", rows.get(1));
            // Rows 2 to 8 hold the seven names, padded to eight characters before the extension
            // and each after " - ". HELP and help.com give the same listing.
            assertEquals(names.stream().map(name -> " - " + name).toList(), rows.subList(2, 9));
            assertEquals(List.of("", PROMPT), rows.subList(9, 11));
        }
        assertEquals(names, rows(run("COMMANDS")).subList(1, 8));
    }

    @Test
    void echoKeepsCaseAndSpaces() {
        // Only the one space after ECHO is consumed, so the output keeps its leading space.
        assertEquals(List.of(" Hi  You", "", PROMPT), rows(run("ECHO  Hi  You")).subList(1, 4));
    }

    @Test
    void clsAndExitBlankTheScreenButForAPrompt() {
        assertEquals(PROMPT, text(rows(run("echo x", "CLS"))));
        assertEquals(PROMPT, text(rows(run("echo x", "EXIT"))));
    }

    @Test
    void minecraftClosesTheScreen() {
        run("MINECRAFT");
        assertNull(game.f_91080_);
    }

    @Test
    void shutdownStopsTheGameAndIgnoresLaterKeys() {
        // A SHUTDOWN in an earlier test would leave the shared flag false, so it is reset first.
        game.running = true;
        DOSScreen screen = run("SHUTDOWN");
        assertFalse(game.running);
        List<String> before = rows(screen);
        type(screen, "help");
        screen.m_7933_(257, 0, 0);
        assertEquals(before, rows(screen));
    }

    @Test
    void badCommandsAndEmptyLinesWriteTheirMessagesThenAPrompt() {
        assertEquals(List.of("Unknown command: foo. Try running \"HELP\".", "", PROMPT), rows(run("foo")).subList(1, 4));
        // A name with two dots is reported as invalid rather than unknown.
        assertEquals(List.of("Invalid command: a.b.c. Try running \"HELP\".", "", PROMPT), rows(run("a.b.c")).subList(1, 4));
        assertEquals(List.of(PROMPT, "", PROMPT), rows(run("")).subList(0, 3));
    }

    @Test
    void outputScrollsAndLongLinesWrap() {
        // Each command takes three rows, so seven push the first two rows off the top.
        DOSScreen screen = run("echo 0", "echo 1", "echo 2", "echo 3", "echo 4", "echo 5", "echo 6");
        List<String> rows = rows(screen);
        // Seven commands need 7 * 3 + 1 = 22 rows but only 20 exist. The top row is therefore echo
        // 0's blank row, followed by echo 1's prompt.
        assertEquals(List.of("", PROMPT + " echo 1"), rows.subList(0, 2));
        assertEquals(List.of("6", "", PROMPT), rows.subList(17, 20));
        assertEquals(ROWS - 1, screen.getCursorY());

        screen = run();
        type(screen, "x".repeat(70));
        // After the 5 prompt columns, 61 - 5 = 56 x's fit on row 0 and the other 14 wrap to row 1,
        // leaving the cursor at column 14.
        assertEquals(List.of(PROMPT + " " + "x".repeat(56), "x".repeat(14)), rows(screen).subList(0, 2));
        assertEquals(14, screen.getCursorX());
    }

    @Test
    void resizeGivesABlankBufferOfTheNewSize() {
        DOSScreen screen = run("echo x");
        // 200 / 7 gives 28 columns and 120 / 12 gives 10 rows. The earlier output is gone and only
        // a new prompt remains.
        screen.m_6574_(game, 200, 120);
        assertEquals(PROMPT, text(rows(screen, 28, 10)));
        // Reading one past either edge throws, so the buffer is exactly 28 by 10.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> screen.getScreenChar(28, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> screen.getScreenChar(0, 10));
    }

    @Test
    void frameIsBlackButForTheCharactersInTheirCells() {
        DOSScreen screen = run();
        type(screen, "Hi");
        BufferedImage image = frame(screen, 0.0f);
        boolean[] lit = new boolean[COLUMNS * ROWS];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 427; x++) {
                if ((image.getRGB(x, y) & 0xffffff) != 0) {
                    // 61 * 7 = 427 and 20 * 12 = 240, so every pixel maps to a cell inside lit,
                    // and any non-black pixel marks its cell.
                    lit[y / 12 * COLUMNS + x / 7] = true;
                }
            }
        }
        // Every cell but the prompt's space and the typed text's is black.
        for (int cell = 0; cell < lit.length; cell++) {
            // Cells 0 to 3 hold the prompt and 5 and 6 hold Hi. Cell 7, where the cursor sits,
            // stays black because no bar is drawn at 0.0f.
            assertEquals(cell < 7 && cell != 4, lit[cell], "cell " + cell);
        }
    }

    @Test
    void rightMovesUpToTheEndOfTheTypedText() {
        DOSScreen screen = run();
        type(screen, "abc");
        for (int key : new int[]{263, 263, 262}) {
            screen.m_7933_(key, 0, 0);
        }
        // abc puts the cursor at 5 + 3 = 8; two lefts and one right leave it at 7.
        assertEquals(7, screen.getCursorX());
        screen.m_7933_(262, 0, 0);
        screen.m_7933_(262, 0, 0);
        assertEquals(8, screen.getCursorX());
    }

    @Test
    void typingAndBackspaceAfterLeftChangeTheCommandAsOnScreen() {
        DOSScreen screen = run();
        type(screen, "echo abc");
        screen.m_7933_(263, 0, 0);
        screen.m_7933_(263, 0, 0);
        type(screen, "x");
        screen.m_7933_(259, 0, 0);
        screen.m_7933_(257, 0, 0);
        // The test expects x to overwrite b and backspace to blank that cell rather than shift c
        // left. The submitted command is the on-screen text, so it prints "a c".
        assertEquals(List.of(PROMPT + " echo a c", "a c"), rows(screen).subList(0, 2));
    }

    @Test
    void cursorBarBlinksAtThePromptAndNotAfterShutdown() {
        DOSScreen screen = run();
        for (DOSScreen shown : List.of(screen, run("SHUTDOWN"))) {
            BufferedImage image = frame(shown, 0.5f);
            for (int x = shown.getCursorX() * 7; x < shown.getCursorX() * 7 + 7; x++) {
                // The bottom pixel row of the cursor cell, (cursorY + 1) * 12 - 1, must be white
                // across its 7 pixels on a live prompt and black after SHUTDOWN.
                assertEquals(shown == screen ? 0xffffff : 0, image.getRGB(x, (shown.getCursorY() + 1) * 12 - 1) & 0xffffff);
            }
        }
    }
}
