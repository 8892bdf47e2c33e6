// Stand-in for the game (Minecraft 1.20.4): only the members the mod calls.
package net.minecraft.network.chat;

/**
 * The game's Component is an interface; this is a plain class that only keeps the string.
 */
public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
