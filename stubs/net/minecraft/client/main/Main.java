// Stand-in for the game's launcher with the mod installed: plays the game's part for the example.
package net.minecraft.client.main;

import com.quarono.mods.exitconfirmation.ExitConfirmation;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class Main {
    /**
     * Unlike the game's entry point, which starts the game, this opens the DOS prompt at once. It
     * then feeds each line of standard input as typed characters followed by key 257.
     */
    public static void main(String[] args) throws IOException {
        Minecraft game = Minecraft.m_91087_();
        ExitConfirmation.onQuit();
        Screen screen = game.f_91080_;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Stops when input ends, when the game stops, or when the prompt is no longer the current
        // screen.
        while (game.running && game.f_91080_ == screen && (line = input.readLine()) != null) {
            for (char c : line.toCharArray()) {
                screen.m_5534_(c, 0);
            }
            screen.m_7933_(257, 0, 0);
        }
        BufferedImage image = new BufferedImage(screen.f_96543_, screen.f_96544_, BufferedImage.TYPE_INT_RGB);
        // A partialTicks of 0.5f draws the cursor bar, as DOSScreenTest expects. The frame is
        // saved as a PNG at the path in args[0].
        screen.m_88315_(new GuiGraphics(image), 0, 0, 0.5f);
        ImageIO.write(image, "png", new File(args[0]));
        System.out.println(!game.running ? "game stopped" : game.f_91080_ == null ? "back in the game" : "DOS screen open");
    }
}
