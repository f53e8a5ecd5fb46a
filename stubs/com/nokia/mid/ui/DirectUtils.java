package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the phone's Nokia UI library, which no registry serves. It hands back a
 * DirectGraphics for the Graphics; the game does not use the result.
 */
public class DirectUtils {

    /**
     * Ignores g, unlike Nokia's, whose result draws onto g.
     */
    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics() {
        };
    }
}
