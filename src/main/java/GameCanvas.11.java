import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the menus, the player roster and the in-game action rows and HUD. blockGrid,
 * stage, activeCount, bestScore and cycleIndex are static, so every instance reads and changes the
 * same values.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {

    public Image       background;
    public Image[]     menuIcons;
    public Image[]     actionImages;
    public Image[]     buttonImages2;
    /**
     * Indexed by selectedSlot; column 1 selects the action-row layout.
     */
    public int[][]     gridTable      = new int[3][4];
    int     selectedSlot  = 0;

    int[][]   playerStats    = new int[3][4];
    /**
     * Seven appearance values per slot, passed to CharacterBody.drawBody for the avatar preview.
     */
    int[][]   appearance     = new int[3][7];
    /**
     * An empty name marks an unused slot in the roster.
     */
    String[]  playerNames    = { "", "", "" };

    int       frameCounter   = 0;
    boolean   running        = true;
    boolean   finished       = false;

    int       cursor         = 0;

    static int        stage;
    static long       elapsedTime;
    static int        activeCount;
    static int[][]    blockGrid;
    static int        bestScore;
    static int        cycleIndex;

    /**
     * Shifts the roster's avatar and text left by this many pixels.
     */
    int  scrollOffset  = 10;
    CharacterBody avatarRenderer;

    // Integrity guards for renderers.
    public static int gateInit     = 55740;
    public static int byteGuard    = 17518;
    public static int actionGuard  = 24488;
    public static int gateIndex    = 31267;
    public static int creationGuard = 53047;
    public static int drawGuard    = 48505;

    // Digit sprite sheet used by drawNumber.
    public Image       digitSheet;

    // Render the action rows of moves.
    public void paintActionRow(Graphics graphics) {
        // This renderer draws nothing unless gateInit matches BuildGuard.codes[0]. The other
        // renderers check their own guard against a fixed entry in the same way.
        if (gateInit != BuildGuard.codes[0]) {
            return;
        }
        int rowOffset;
        // The layout comes from gridTable[selectedSlot][1] % 3. Case 0 draws one row near y 269,
        // and cases 1 and 2 draw up to three rows 25 px apart from y 240. A negative value leaves
        // a negative remainder, which matches no case, so nothing is drawn.
        switch (gridTable[selectedSlot][1] % 3) {
            case 0: {
                // Single row: below stage 2 only the blank slot is drawn.
                if (stage < 2) {
                    graphics.drawImage(actionImages[5], 120, 269, 0x11);
                    return;
                }
                graphics.drawImage(actionImages[4], 120, 269, 0x11);
                // Row of move icons, centred on the screen.
                for (int col = 0; col < activeCount; col++) {
                    rowOffset = activeCount + 1;
                    // Centres the row on x 120 in 18 px steps. With activeCount 3, rowOffset*18/2
                    // is 36, so icons land at 102, 120 and 138. With activeCount 2 it is 27, so
                    // they land at 111 and 129.
                    int centredX = 120 + (18 + col*18 - rowOffset*18/2);
                    // Painting changes cell state: each paint moves 2 to 3, 3 to 4 and 4 to 1, and
                    // 1 then stays. A cell set to 2 therefore shows icon plus overlay, then
                    // actionImages[2] alone, then icon plus overlay, then the plain icon. Calling
                    // this method twice per frame doubles the speed of this sequence.
                    if (blockGrid[col][0] == 1)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (blockGrid[col][1] >= 0)
                            graphics.drawImage(actionImages[blockGrid[col][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-blockGrid[col][1] + 6], centredX, 273, 0x11);
                    }
                    else if (blockGrid[col][0] == 3)
                    {
                        graphics.drawImage(actionImages[2], centredX, 273, 0x11);
                        blockGrid[col][0] = 4;
                    }
                    else if (blockGrid[col][0] == 2)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (blockGrid[col][1] >= 0)
                            graphics.drawImage(actionImages[blockGrid[col][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-blockGrid[col][1] + 6], centredX, 273, 0x11);
                        graphics.drawImage(actionImages[3], centredX, 273, 0x11);
                        blockGrid[col][0] = 3;
                    }
                    else if (blockGrid[col][0] == 4)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (blockGrid[col][1] >= 0)
                            graphics.drawImage(actionImages[blockGrid[col][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-blockGrid[col][1] + 6], centredX, 273, 0x11);
                        graphics.drawImage(actionImages[3], centredX, 273, 0x11);
                        blockGrid[col][0] = 1;
                    }
                    else
                    {
                        if (blockGrid[col][1] >= 0)
                            graphics.drawImage(actionImages[1], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[10], centredX, 273, 0x11);
                        if (blockGrid[col][1] >= 0)
                            graphics.drawImage(actionImages[blockGrid[col][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-blockGrid[col][1] + 6], centredX, 273, 0x11);
                    }
                }
                // Highlight above the row while stage is 1 to 4.
                if (stage >= 1 && stage <= 4)
                {
                    // The highlight count grows with activeCount: one below 4, two for 4 to 7,
                    // three from 8. Stage 1 to 4 selects buttonImages2[6] to [9].
                    if (activeCount < 4)
                    {
                        graphics.drawImage(buttonImages2[5+stage], 120, 254, 0x11);
                    }
                    else if (activeCount < 8)
                    {
                        graphics.drawImage(buttonImages2[5+stage], 100, 254, 0x11);
                        graphics.drawImage(buttonImages2[5+stage], 140, 254, 0x11);
                    }
                    else
                    {
                        graphics.drawImage(buttonImages2[5+stage], 80, 254, 0x11);
                        graphics.drawImage(buttonImages2[5+stage], 120, 254, 0x11);
                        graphics.drawImage(buttonImages2[5+stage], 160, 254, 0x11);
                    }
                }
                break;
            }
            case 1: {
                // Up to three rows, one per move line of the first entry.
                for (int col = 0; col < 3; col++) {
                    // Only entry 0 decides whether a row exists. A -5 there hides row col for
                    // every entry, whatever the other entries hold.
                    if (blockGrid[0][1+col] == -5) {
                        // Blank slot - no move here.
                        continue;
                    }
                    // Below stage 2 only the blank slot is drawn.
                    if (stage < 2) {
                        graphics.drawImage(actionImages[5], 120, 240+25*col, 0x11);
                        continue;
                    }
                    graphics.drawImage(actionImages[4], 120, 240+25*col, 0x11);
                    // Row of move icons, centred on the screen.
                    for (int col2 = 0; col2 < activeCount; col2++) {
                        rowOffset = activeCount + 1;
                        int centredX = 120 + (18 + col2*18 - rowOffset*18/2);
                        // This state step runs once per drawn row. With three rows, a cell at 2
                        // passes through 3 and 4 and reaches 1 in a single paint, so rows 0 to 2
                        // each show a different phase.
                        if (blockGrid[col2][0] == 1)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            // A move value v below zero uses the same icon as -1-v (for example -1
                            // and 0 both use actionImages[6]). The sign only picks the plain
                            // background in the last branch: actionImages[1] when v is zero or
                            // more, actionImages[10] when it is negative.
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                        }
                        else if (blockGrid[col2][0] == 3)
                        {
                            graphics.drawImage(actionImages[2], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 4;
                        }
                        else if (blockGrid[col2][0] == 2)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 3;
                        }
                        else if (blockGrid[col2][0] == 4)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 1;
                        }
                        else
                        {
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[1], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[10], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                        }
                    }
                    // Highlight above the row while stage is 1 to 4.
                    if (stage >= 1 && stage <= 4)
                    {
                        if (activeCount < 4)
                        {
                            graphics.drawImage(buttonImages2[5+stage], 120, 240+25*col-15, 0x11);
                        }
                        else if (activeCount < 8)
                        {
                            graphics.drawImage(buttonImages2[5+stage], 100, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 140, 240+25*col-15, 0x11);
                        }
                        else
                        {
                            graphics.drawImage(buttonImages2[5+stage], 80, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 120, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 160, 240+25*col-15, 0x11);
                        }
                    }
                }
                break;
            }
            case 2: {
                // With bestScore 0, three empty frames are drawn, ignoring the -5 markers and
                // stage.
                if (bestScore == 0) {
                    for (int col = 0; col < 3; col++) {
                        graphics.drawImage(actionImages[4], 120, 240+25*col, 0x11);
                    }
                    break;
                }
                // Up to three rows, one per move line of the first entry.
                for (int col = 0; col < 3; col++) {
                    if (blockGrid[0][1+col] == -5) {
                        // Blank slot - no move here.
                        continue;
                    }
                    // Below stage 2 only the blank slot is drawn.
                    if (stage < 2) {
                        graphics.drawImage(actionImages[5], 120, 240+25*col, 0x11);
                        continue;
                    }
                    graphics.drawImage(actionImages[4], 120, 240+25*col, 0x11);
                    // Row of move icons, centred on the screen.
                    for (int col2 = 0; col2 < activeCount; col2++) {
                        rowOffset = activeCount + 1;
                        int centredX = 120 + (18 + col2*18 - rowOffset*18/2);
                        if (blockGrid[col2][0] == 1)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                        }
                        else if (blockGrid[col2][0] == 3)
                        {
                            graphics.drawImage(actionImages[2], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 4;
                        }
                        else if (blockGrid[col2][0] == 2)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 3;
                        }
                        else if (blockGrid[col2][0] == 4)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*col, 0x11);
                            blockGrid[col2][0] = 1;
                        }
                        else
                        {
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[1], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[10], centredX, 244+25*col, 0x11);
                            if (blockGrid[col2][1+col] >= 0)
                                graphics.drawImage(actionImages[blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-blockGrid[col2][1+col] + 6], centredX, 244+25*col, 0x11);
                        }
                    }
                    // Highlight above the row while stage is 1 to 4.
                    if (stage >= 1 && stage <= 4)
                    {
                        if (activeCount < 4)
                        {
                            graphics.drawImage(buttonImages2[5+stage], 120, 240+25*col-15, 0x11);
                        }
                        else if (activeCount < 8)
                        {
                            graphics.drawImage(buttonImages2[5+stage], 100, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 140, 240+25*col-15, 0x11);
                        }
                        else
                        {
                            graphics.drawImage(buttonImages2[5+stage], 80, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 120, 240+25*col-15, 0x11);
                            graphics.drawImage(buttonImages2[5+stage], 160, 240+25*col-15, 0x11);
                        }
                    }
                }
            }
        }
    }

    // Move-count and progress HUD above the action rows.
    public void paintScoreBar(Graphics graphics) {
        if (gateIndex != BuildGuard.codes[4]) {
            return;
        }
        // Cases 1 and 2 share the same coordinates, which sit 26 to 27 px higher than case 0 to
        // leave room for three action rows.
        switch (gridTable[selectedSlot][1] % 3) {
            case 0: {
                // Label.
                graphics.drawImage(buttonImages2[5], 35, 265, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 246, 15, 19);
                // The 15x19 clip shows one 15 px cell of the number strip, anchored BOTTOM|LEFT.
                // With activeCount 3 the strip starts at x 41, so its cell at 30 to 44 px is the
                // one shown.
                graphics.drawImage(background, 71 - (activeCount - 1) * 15, 265, 36);
                // Resets to the full 240x320 screen. Without this, everything drawn afterwards
                // would stay clipped to the count window.
                graphics.setClip(0, 0, 240, 320);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(buttonImages2[0], 90, 252, 20);
                // frameCounter % 9 / 3 cycles through icons 1, 2 and 3, holding each for three
                // frames.
                graphics.drawImage(buttonImages2[(frameCounter % 9) / 3 + 1], 189, 255, 17);
                // The marker moves 3 px per cycleIndex step: 1 puts it at x 90 and 40 at x 207.
                // When cycleIndex is 41 the marker is hidden.
                if (cycleIndex != 41)
                    graphics.drawImage(buttonImages2[4], 90 + 3 * (cycleIndex - 1), 252, 20);
                break;
            }
            case 1: {
                // Label.
                graphics.drawImage(buttonImages2[5], 35, 239, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(background, 71 - (activeCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, 240, 320);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(buttonImages2[0], 90, 225, 20);
                graphics.drawImage(buttonImages2[(frameCounter % 9) / 3 + 1], 189, 228, 17);
                if (cycleIndex != 41)
                    graphics.drawImage(buttonImages2[4], 90 + 3 * (cycleIndex - 1), 225, 20);
                break;
            }
            case 2: {
                // Label.
                graphics.drawImage(buttonImages2[5], 35, 239, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(background, 71 - (activeCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, 240, 320);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(buttonImages2[0], 90, 225, 20);
                graphics.drawImage(buttonImages2[(frameCounter % 9) / 3 + 1], 189, 228, 17);
                if (cycleIndex != 41)
                    graphics.drawImage(buttonImages2[4], 90 + 3 * (cycleIndex - 1), 225, 20);
            }
        }
    }

    public void drawNumber(Graphics graphics, int cursorX, int cursorY, long value) {
        if (byteGuard != BuildGuard.codes[1]) {
            return;
        }
        int remaining = digitCount(value);
        // The number is drawn right to left from cursorX, one 12 px cell at a time, with a
        // separator cell after every three digits. For 1234567 that is 7 digits plus 7/3 = 2
        // separators, so 9 cells, with separators at cells 3 and 7.
        for (int col = 0; col < remaining + remaining / 3; col++) {
            // Every fourth cell is a thousands separator.
            if (col % 4 == 3) {
                // This skips a separator that would fall in the last cell. For 123456 there are 8
                // cells: cell 7 is a separator position but is the final cell, so no leading
                // separator appears.
                if (col < remaining + remaining / 3 - 1) {
                    graphics.setClip(cursorX - 12 * (col + 1), cursorY, 12, 19);
                    // Separator slot in the sheet.
                    graphics.drawImage(digitSheet, cursorX - 12 * (col + 1) + 12 - 1, cursorY, 24);
                    graphics.setClip(0, 0, 240, 320);
                }
                continue;
            }
            // Peel the least significant digit and draw it from the sheet.
            int digit = (int) value % 10;
            value /= 10L;

            // The clip is set per cell so that the rest of the sheet stays hidden. The full-screen
            // clip is restored right after, or later drawing would be cut to this 12x19 cell.
            graphics.setClip(cursorX - 12 * (col + 1), cursorY, 12, 19);
            // Each glyph is a 12 px cell, picked by shifting the sheet under the clip.
            graphics.drawImage(digitSheet, cursorX - 12 * (col + 1) + (11 - digit) * 12 - 1, cursorY, 24);
            graphics.setClip(0, 0, 240, 320);
        }
    }

    // Number of decimal digits needed to show `value`.
    public int digitCount(long value) {
        if (actionGuard != BuildGuard.codes[3]) {
            // With a mismatched guard this returns 0, so callers that loop on the count draw
            // nothing.
            return 0;
        }
        int count;
        // Any value of 9 or less, including 0 and negatives, counts as one digit. For example,
        // 1000 gives 4.
        for (count = 1; value > 9L; count++) {
            value /= 10L;
        }
        return count;
    }

    // Empty renderer; only checks its guard.
    public void paintPlaceholder(Graphics graphics) {
        if (drawGuard != BuildGuard.codes[7]) {
            return;
        }
    }

    // Render the main menu.
    public void drawMainMenu(Graphics graphics) {
        if (actionGuard != BuildGuard.codes[3]) {
            return;
        }
        String[] menuItems = {
            "H\u1ecdc nh\u1ea3y", "H\u01b0\u1edbng d\u1eabn", "Chia s\u1ebb"
        };
        graphics.setColor(0);
        drawTransition(graphics, -1);
        // Black lines on every even y from 0 to 318 lay a scanline shade over the transition, so
        // the panels stand out.
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        // Items sit 40 px apart from y 130. cursor 0 to 2 picks the highlighted item, which is
        // drawn with panel style 1 and colorValues[5].
        for (int idx = 0; idx < 3; idx++) {
            if (cursor == idx) {
                drawRoundedPanel(graphics, 1, 75, 130 + idx * 40, 22, 3);
                drawThickString(graphics, menuItems[idx], 110, 130 + idx * 40 + 5, 20, colorValues[5], 0xFFFFFF);
            } else {
                drawRoundedPanel(graphics, 0, 75, 130 + idx * 40, 22, 3);
                drawThickString(graphics, menuItems[idx], 110, 130 + idx * 40 + 5, 20, colorValues[2], 0xFFFFFF);
            }
        }
        graphics.drawImage(menuIcons[4], 42, 41, 20);
    }

    // Render the sound setup screen.
    public void drawSoundMenu(Graphics graphics) {
        if (drawGuard != BuildGuard.codes[7]) {
            return;
        }
        graphics.setColor(0);
        drawTransition(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        // cursor 0 highlights the first option, and any other value highlights the second.
        if (cursor == 0) {
            drawRoundedPanel(graphics, 1, 90, 170, 21, 3);
            drawThickString(graphics, "M\u1edf \u00e2m thanh", 134, 175, 20, colorValues[5], 0xFFFFFF);
            drawRoundedPanel(graphics, 0, 90, 210, 20, 3);
            drawThickString(graphics, "T\u1eaft \u00e2m thanh", 134, 215, 20, colorValues[2], 0xFFFFFF);
        } else {
            drawRoundedPanel(graphics, 0, 90, 170, 20, 3);
            drawThickString(graphics, "M\u1edf \u00e2m thanh", 134, 175, 20, colorValues[2], 0xFFFFFF);
            drawRoundedPanel(graphics, 1, 90, 210, 21, 3);
            drawThickString(graphics, "T\u1eaft \u00e2m thanh", 134, 215, 20, colorValues[5], 0xFFFFFF);
        }
        graphics.drawImage(menuIcons[6], 22, 80, 20);
    }

    // Render the about screen.
    public void drawAbout(Graphics graphics) {
        if (drawGuard != BuildGuard.codes[7]) {
            return;
        }
        graphics.setColor(0);
        drawTransition(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        drawRoundedPanel(graphics, 0, 3, 70, 37, 33);
        graphics.setFont(smallFont);
        drawThickString(graphics, "Audition  v1.0", 120, 100, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "Vi\u1ec7t h\u00f3a b\u1edfi Minh99", 120, 130, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "email: minh99@mail.example", 120, 160, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "Tr\u1ea7n V\u0103n An", 120, 190, 17, colorValues[2], 0xFFFFFF);
        // The font set on graphics stays in effect for later drawing, so mediumFont is set back
        // here.
        graphics.setFont(mediumFont);
        drawThickString(graphics, "www.gamesite.example", 120, 220, 17, colorValues[2], 0xFFFFFF);
    }

    // Render the multi-slot player roster.
    private void drawPlayerSlots(Graphics graphics) {
        if (creationGuard != BuildGuard.codes[5]) {
            return;
        }
        graphics.setColor(0);
        drawTransition(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        int gapX = 23;
        for (int slot = 0; slot < 3; slot++) {
            if (cursor == slot) {
                // Slots are 90 px apart starting at y 25 (2 + gapX).
                drawRoundedPanel(graphics, 1, 34, 2 + gapX + 90 * slot, 27, 11);
                // This colour fills the avatar preview box: colorValues[6] for the selected slot,
                // colorValues[7] otherwise.
                graphics.setColor(colorValues[6]);
                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + gapX + 90 * slot, 17, colorValues[5], 0xFFFFFF);
                } else {
                    // Avatar preview.
                    graphics.fillRoundRect(48 - scrollOffset, 15 + gapX + 90 * slot, 45, 55, 2, 2);
                    // The clip keeps the body inside the 45x55 preview box.
                    graphics.setClip(48 - scrollOffset, 15 + gapX + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, appearance[slot], 50 - scrollOffset, 13 + gapX + 90 * slot);
                    graphics.setClip(0, 0, 240, 320);
                    drawThickString(graphics, "Tên:" + playerNames[slot], 100 - scrollOffset, 7 + gapX + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    // categoryNames holds one entry per five levels: levels 0 to 4 use entry 0,
                    // and 5 to 9 use entry 1.
                    drawThickString(graphics, "Lv." + levelIndexFor(playerStats[slot][0]) + " " + categoryNames[levelIndexFor(playerStats[slot][0]) / 5], 100 - scrollOffset, 32 + gapX + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    drawThickString(graphics, "Gold:" + playerStats[slot][2], 100 - scrollOffset, 57 + gapX + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    graphics.setClip(0, 0, 240, 320);
                }
            } else {
                drawRoundedPanel(graphics, 0, 34, 2 + gapX + 90 * slot, 27, 11);
                graphics.setColor(colorValues[7]);
                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + gapX + 90 * slot, 17, colorValues[2], 0xFFFFFF);
                } else {
                    // Avatar preview.
                    graphics.fillRoundRect(48 - scrollOffset, 15 + gapX + 90 * slot, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollOffset, 15 + gapX + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, appearance[slot], 50 - scrollOffset, 13 + gapX + 90 * slot);
                    graphics.setClip(0, 0, 240, 320);
                    drawThickString(graphics, "Tên:" + playerNames[slot], 100 - scrollOffset, 7 + gapX + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    drawThickString(graphics, "Lv." + levelIndexFor(playerStats[slot][0]) + " " + categoryNames[levelIndexFor(playerStats[slot][0]) / 5], 100 - scrollOffset, 32 + gapX + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    drawThickString(graphics, "Gold:" + playerStats[slot][2], 100 - scrollOffset, 57 + gapX + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    graphics.setClip(0, 0, 240, 320);
                }
            }
        }
    }
}
