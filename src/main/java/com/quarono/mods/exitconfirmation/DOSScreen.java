/*
 * Runs a text console drawn from a grid of characters whose size comes from the screen dimensions
 * and the font. Typed characters go both into the command string and, through writeChar, into the
 * grid; cursorX/cursorY track the write position, and startX/startY mark where the current command
 * begins, just after the "C:\> " prompt. Enter passes the command to executeCommand, which blocks
 * input while handlingCommand is set, prints output through echo and then prints a fresh prompt
 * through consoleInput. Text that runs past the last row scrolls the grid up one row, and
 * clearScreen resets the grid and the cursor.
 */
package com.quarono.mods.exitconfirmation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.NotNull;

public class DOSScreen extends Screen {
    /**
     * Each grid cell is one pixel wider than the value the font call gives for "M", so columns are
     * evenly spaced whatever the character.
     */
    public final int CHAR_WIDTH = Minecraft.m_91087_().f_91062_.m_92895_("M") + 1;

    /**
     * Indexed as matrix[row][column]; '\0' marks an empty cell, which the render loop skips.
     */
    private char[][] matrix;
    private String command = "";
    private boolean shuttingDown = false;

    private int cursorX = 0;
    private int cursorY = 0;
    private int startX = 0;
    private int startY = 0;
    private boolean handlingCommand;

    private static final String[] COMMANDS = new String[]{"SHUTDOWN .COM", "MINECRAFT.EXE", "EXIT     .COM", "HELP     .COM", "COMMANDS .COM", "CLS      .COM", "ECHO     .COM"};
    private boolean initialized;
    private boolean showCursor = false;
    /**
     * Sums partialTicks over frames, and its fractional part drives the cursor blink.
     */
    private float lastBlinkTime = 0.0f;

    public DOSScreen() {
        super(Component.m_237113_("dos.com"));
    }

    public void open() {
        Minecraft.m_91087_().m_91152_(this);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        this.matrix = null;
        clearScreen();
    }

    @Override
    protected void m_7856_() {
        // The guard builds the grid and prints the first prompt only once, so repeat calls keep
        // the console's contents.
        if (this.initialized) return;
        this.initialized = true;
        // Rows are the height divided by the row pitch f_92710_ + 3, rounded down; for example, a
        // height of 240 with f_92710_ of 9 gives 240 / 12 = 20 rows.
        this.matrix = new char[Math.floorDiv(this.f_96544_, f_96547_.f_92710_ + 3)][Math.floorDiv(this.f_96543_, CHAR_WIDTH)];
        consoleInput();
    }

    private void consoleInput() {
        // The prompt is written first so that lockCursor records the cell just after it as the
        // command start.
        echo("C:\\> ", false);
        lockCursor();
        command = "";
        handlingCommand = false;
        showCursor = true;
    }

    private void lockCursor() {
        startX = cursorX;
        startY = cursorY;
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics, int unsupportedMouseX, int unsupportedMouseY, float partialTicks) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xff000000);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int unsupportedMouseX, int unsupportedMouseY, float partialTicks) {
        this.m_280273_(guiGraphics, unsupportedMouseX, unsupportedMouseY, partialTicks);

        // Row y is drawn at y * (f_92710_ + 3), the same pitch used to size the grid, so the rows
        // fill the screen.
        for (int y = 0; y < matrix.length; y++) {
            for (int x = 0; x < matrix[y].length; x++) {
                char ch = matrix[y][x];
                if (ch != '\0') {
                    guiGraphics.m_280137_(f_96547_, String.valueOf(ch), x * CHAR_WIDTH + CHAR_WIDTH / 2, y * (f_96547_.f_92710_ + 3), 0xaaaaaa);
                }
            }
        }
        // The cursor shows in the second half of each unit of summed partialTicks: a sum of 3.7
        // gives 3.7 % 1 = 0.7 >= 0.5, so it is drawn. It stays hidden while a command runs or
        // after shutdown.
        if ((lastBlinkTime += partialTicks) % 1.0f >= 0.5f && !handlingCommand && !shuttingDown && showCursor) {
            // The cursor is a 2-pixel bar at the bottom of its cell, one cell wide.
            guiGraphics.m_280509_(cursorX * CHAR_WIDTH, (cursorY + 1) * (f_96547_.f_92710_ + 3) - 2, cursorX * CHAR_WIDTH + CHAR_WIDTH, (cursorY + 1) * (f_96547_.f_92710_ + 3), 0xffffffff);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (shuttingDown) return false;
        if (handlingCommand) return false;

        // GLFW key codes: backspace, enter, left arrow, right arrow
        if (keyCode == 259) {
            backspace();
        } else if (keyCode == 257) {
            executeCommand(command);
        } else if (keyCode == 263) {
            if (cursorX > startX) {
                left();
            }
        } else if (keyCode == 262) {
            // This check lets the cursor move at most one cell past the last command character,
            // which is where typing appends.
            if (commandIndex() < command.length()) {
                right();
            }
        }

        return false;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (shuttingDown) return false;
        if (handlingCommand) return false;

        // Only printable ASCII from ' ' to '~' is accepted; every other character is dropped. It
        // replaces the command character at the cursor, as it does on screen, or is appended at the end.
        if (codePoint >= ' ' && codePoint <= '~') {
            int index = commandIndex();
            command = command.substring(0, index) + codePoint + command.substring(Math.min(index + 1, command.length()));
            writeChar(codePoint);
        }

        return false;
    }

    private void backspace() {
        // Blanks the command character left of the cursor, going back over wrapped rows but never
        // into the prompt; at the end of the command it is removed, elsewhere it becomes a space.
        int index = commandIndex();
        if (index > 0) {
            command = command.substring(0, index - 1) + (index < command.length() ? " " : "") + command.substring(index);
            // After a full row, writeChar leaves cursorX equal to the row width, and at column 0
            // the cursor moves to the previous row's width. In both cases the decrement below
            // lands on that row's last cell.
            if (this.cursorX == 0) {
                this.cursorY--;
                this.cursorX = matrix[0].length;
            }
            this.cursorX--;
            setScreenChar(cursorX, cursorY, '\0');
        }
    }

    private int commandIndex() {
        // The command starts at the prompt's end and wraps at the row's end, as writeChar writes it.
        return (this.cursorY - this.startY) * matrix[0].length + this.cursorX - this.startX;
    }

    private void left() {
        this.cursorX = Math.max(this.startX, this.cursorX - 1);
    }

    private void right() {
        this.cursorX = Math.min(this.startX + this.command.length(), this.cursorX + 1);
    }

    private void newLine() {
        this.cursorX = 0;
        this.cursorY++;
        // Past the last row the buffer scrolls up one row and the cursor stays on the bottom row; the
        // prompt's row moves up with the text.
        if (this.cursorY >= this.matrix.length) {
            this.scroll();
            this.cursorY = this.matrix.length - 1;
            // startY can fall below 0 once the prompt's row has scrolled off, which keeps
            // commandIndex correct for a command that wraps.
            this.startY--;
        }
    }

    private void executeCommand(String executeCmd) {
        // Set before any output so that key and character input are ignored while the command's
        // text is printed.
        handlingCommand = true;
        newLine();
        if (!executeCmd.isEmpty()) {
            command = "";
            // Only the first space-separated word, lowercased, names the command; for example,
            // "Shutdown.com now" gives "shutdown.com", which the dot split below reduces to
            // "shutdown".
            String actualCmd = executeCmd.toLowerCase().split(" ", 2)[0];
            String[] split = actualCmd.split("\\.");
            if (split.length > 2) {
                echo("Invalid command: " + actualCmd + ". Try running \"HELP\".");
            } else if (split.length > 1) {
                actualCmd = split[0];
            }
            switch (actualCmd) {
                case "shutdown":
                    Minecraft.m_91087_().m_91395_();
                    // With this flag set, input is ignored and the cursor is hidden from then on.
                    shuttingDown = true;
                    break;
                case "minecraft":
                    Minecraft.m_91087_().m_91152_(null);
                    break;
                case "exit":
                case "cls":
                    // Because handlingCommand is still true, clearScreen does not print a prompt;
                    // consoleInput at the end of this method prints it.
                    clearScreen();
                    break;
                case "help":
                    echo("Try the following commands:");
                    for (String command : COMMANDS) {
                        echo(" - " + command);
                    }
                    break;
                case "commands":
                    for (String command : COMMANDS) {
                        echo(command);
                    }
                    break;
                case "echo":
                    // The arguments come from the unlowercased input split on single spaces, so
                    // case and repeated spaces are kept: "ECHO a  b" prints "a  b".
                    var argv = executeCmd.split(" ");
                    runEcho(ArrayUtils.subarray(argv, 1, argv.length));
                    break;
                default:
                    // A name with more than one dot matches no case and was reported as invalid above.
                    if (split.length <= 2) {
                        echo("Unknown command: " + actualCmd + ". Try running \"HELP\".");
                    }
                    break;
            }
        }
        newLine();
        consoleInput();
    }

    private void runEcho(String[] args) {
        echo(String.join(" ", args));
    }

    private void echo(String message) {
        echo(message, true);
    }

    private void echo(String message, boolean newLine) {
        // Writing starts at the current cursor, so consecutive echoes continue where the last one
        // stopped.
        this.writeString(cursorX, cursorY, message + (newLine ? "\n" : ""));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    public char getScreenChar(int x, int y) {
        return this.matrix[y][x];
    }

    public void setScreenChar(int x, int y, char c) {
        this.matrix[y][x] = c;
    }

    public void writeString(int x, int y, String s) {
        this.cursorX = x;
        this.cursorY = y;
        // Each character goes through writeChar, so '\n' starts a new line and long text wraps and
        // scrolls.
        for (int i = 0; i < s.length(); i++) {
            this.writeChar(s.charAt(i));
        }
    }

    public void writeChar(char c) {
        if (c == '\n') {
            newLine();
        } else {
            // The wrap happens before the write, not after, so the cursor may rest one cell past
            // the last column until the next character arrives.
            if (this.cursorX >= matrix[0].length) {
                newLine();
            }
            setScreenChar(this.cursorX, this.cursorY, c);
            this.cursorX++;
        }
    }

    private void scroll() {
        for (int y = 0; y < matrix.length - 1; y++) {
            // Rows are moved up by reference, not copied, and a fresh empty row replaces the
            // bottom one, so the old top row is discarded.
            matrix[y] = matrix[y + 1];
        }
        matrix[matrix.length - 1] = new char[matrix[0].length];
    }

    public void clearScreen() {
        // A null grid is rebuilt from the current dimensions; otherwise the old row and column
        // counts are kept and every cell is emptied.
        if (matrix == null) {
            this.matrix = new char[Math.floorDiv(this.f_96544_, f_96547_.f_92710_ + 3)][Math.floorDiv(this.f_96543_, CHAR_WIDTH)];
        } else {
            this.matrix = new char[matrix.length][matrix[0].length];
        }
        this.cursorX = 0;
        this.cursorY = 0;

        // While a command runs, the caller prints the prompt; after shutdown, no prompt is
        // printed.
        if (!handlingCommand && !shuttingDown) {
            this.consoleInput();
        }
    }

    public int getCursorX() {
        return cursorX;
    }

    public int getCursorY() {
        return cursorY;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }
}
