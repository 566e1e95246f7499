package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which MicroEmulator does not serve: only the
 * member the game calls.
 */
public interface DirectGraphics {
    /** Manipulation value for a horizontal mirror. */
    int FLIP_HORIZONTAL = 8192;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
