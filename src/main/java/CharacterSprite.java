/*
 * Draws a layered character: load reads a body sprite sheet and a binary table of cells,
 * placements and per-animation placement lists, then up to four clothing sheets, each with its own
 * cell and offset tables. draw looks up a placement through placementFrames[animIndex][frame],
 * clips to that placement's body cell and paints it, then paints clothing pieces over it. A
 * negative placement flag switches to a horizontally flipped path through DirectGraphics and
 * drawPart. getCenterX reads the same tables, so load must have filled them before draw or
 * getCenterX runs. Each method first compares a static guard key with GuardKeys.values and does
 * nothing when they differ.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Handles drawing of our character along with clothing layers.
 */
public class CharacterSprite implements GameConstants {
    int[] params = new int[7]; // [0] selects /m or /w, [1] body image id, [2..5] clothing ids
    public int state;
    public int frameCount = 0;             // number of entries in placementFrames

    public short[][] bodyRects;             // {w,h,dx,dy}
    public short[][] bodyPlacements;        // {flip sign, x, y, index into bodyRects}
    public short[][] placementFrames;       // per-animation index list
    /**
     * Per clothing piece (0..3), cells in the same {w,h,dx,dy} form as bodyRects and indexed the
     * same way, because draw picks the cloth cell with the body cell index p[3].
     */
    public short[][][] clothRects;
    /**
     * Receives the exception text only when body loading throws; cloth failures go only to the
     * console.
     */
    String loadError = ""; // for debugging

    /**
     * Per clothing piece, entries indexed like clothRects; draw combines them with the placement
     * position to set the piece against the body.
     */
    public short[][][] clothOffsets;
    String[] resourcePrefixes = {"/m", "/w"}; // directory selector
    // resources
    Image bodyImage;
    /**
     * A slot stays null when its piece fails to load, and draw then catches the error for that
     * piece alone.
     */
    Image[] clothImages;

    /**
     * Copies the first seven values, so a shorter array throws before anything loads.
     */
    public CharacterSprite(int[] values) {
        for (int i = 0; i < 7; i++) {
            params[i] = values[i];
        }
        load();
    }

    public void load() {
        if (guardKey13 != GuardKeys.values[13]) {
            return;
        }
        try {
            // load body image
            bodyImage = Image.createImage("/body" + params[1] + ".png");

            // load body table (00.dat)
            DataInputStream in = new DataInputStream(this.getClass().getResourceAsStream("/00.dat"));
            // /00.dat layout is an unsigned count, then that many records of four signed shorts.
            // The same pattern repeats for placements. Last comes a list count, followed by
            // variable-length index lists, each prefixed by its own unsigned length.
            int count = in.readUnsignedShort();
            bodyRects = new short[count][4];
            for (int i = 0; i < count; i++) {
                bodyRects[i][0] = in.readShort();
                bodyRects[i][1] = in.readShort();
                bodyRects[i][2] = in.readShort();
                bodyRects[i][3] = in.readShort();
            }
            count = in.readUnsignedShort();
            bodyPlacements = new short[count][4];
            for (int i = 0; i < count; i++) {
                bodyPlacements[i][0] = in.readShort();
                bodyPlacements[i][1] = in.readShort();
                bodyPlacements[i][2] = in.readShort();
                bodyPlacements[i][3] = in.readShort();
            }
            frameCount = in.readUnsignedShort();
            placementFrames = new short[frameCount][];
            for (int i = 0; i < frameCount; i++) {
                int n = in.readUnsignedShort();
                placementFrames[i] = new short[n];
                for (int j = 0; j < n; j++) {
                    placementFrames[i][j] = in.readShort();
                }
            }
            System.out.println("load body ok ......1");
            in.close();
        } catch (Exception e) {
            // Any failure here, such as a missing body image, ends body loading but still lets the
            // cloth loop below run, leaving the body tables null or partly built.
            loadError = e.toString();
            System.out.println("load body error ......221" + e);
        }

        // now load clothing pieces (0..3)
        clothRects = new short[4][][];
        clothOffsets = new short[4][][];
        clothImages = new Image[4];
        // params[i+2] selects piece i, and params[0] must be 0 or 1 to index resourcePrefixes,
        // otherwise every piece fails.
        for (int i = 0; i < 4; i++) {
            try {
                if (this.params[(i + 2)] == 16) {
                    this.clothImages[i] = Image.createImage(this.resourcePrefixes[this.params[0]] + "40-" + i + ".png");
                } else if (this.params[(i + 2)] == 17) {
                    this.clothImages[i] = Image.createImage(this.resourcePrefixes[this.params[0]] + "50-" + i + ".png");
                } else {
                    // Ordinary ids append id%4 and id/4 as separate digits. For example, id 6 for
                    // piece 1 under /m gives "/m" + 2 + 1 + "-1.png" = /m21-1.png. Ids 16 and 17
                    // map explicitly to 40 and 50.
                    this.clothImages[i] = Image.createImage(this.resourcePrefixes[this.params[0]] + this.params[(i + 2)] % 4 + this.params[(i + 2)] / 4 + "-" + i + ".png");
                }
                InputStream resourceAsStream;
                if (this.params[(i + 2)] == 16) {
                    resourceAsStream = this.getClass().getResourceAsStream(this.resourcePrefixes[this.params[0]] + "4-" + i + ".dat");
                } else if (this.params[(i + 2)] == 17) {
                    resourceAsStream = this.getClass().getResourceAsStream(this.resourcePrefixes[this.params[0]] + "5-" + i + ".dat");
                } else {
                    // Data tables use only id%4, so ids 2, 6 and 10 for piece 1 all read /m2-1.dat
                    // while each keeps its own image.
                    resourceAsStream = this.getClass().getResourceAsStream(this.resourcePrefixes[this.params[0]] + this.params[(i + 2)] % 4 + "-" + i + ".dat");
                }
                DataInputStream dataAsStream = new DataInputStream(resourceAsStream);
                int count = dataAsStream.readUnsignedShort();
                this.clothRects[i] = new short[count][4];
                for (int j = 0; j < count; ++j) {
                    this.clothRects[i][j][0] = dataAsStream.readShort();
                    this.clothRects[i][j][1] = dataAsStream.readShort();
                    this.clothRects[i][j][2] = dataAsStream.readShort();
                    this.clothRects[i][j][3] = dataAsStream.readShort();
                }
                System.out.println("ok4");
                int offsetCount = dataAsStream.readUnsignedShort();
                this.clothOffsets[i] = new short[offsetCount][4];
                for (int k = 0; k < offsetCount; ++k) {
                    // The first two shorts of each record become [2],[3] and the next two become
                    // [0],[1].
                    this.clothOffsets[i][k][2] = dataAsStream.readShort();
                    this.clothOffsets[i][k][3] = dataAsStream.readShort();
                    this.clothOffsets[i][k][0] = dataAsStream.readShort();
                    this.clothOffsets[i][k][1] = dataAsStream.readShort();
                }
                dataAsStream.close();
                System.out.println("load cloth ok ......" + i);
            } catch (Exception ex) {
                System.out.println("load cloth error ...... " + ex);
            }
        }
    }

    public void draw(Graphics g, int animIndex, int frame, int x, int y) {
        if (guardKey9 != GuardKeys.values[9]) {
            return;
        }
        // With p = bodyPlacements[placementFrames[animIndex][frame]] and r = bodyRects[p[3]], a
        // non-negative p[0] takes the unflipped path. An out-of-range index here is not caught.
        if (this.bodyPlacements[this.placementFrames[animIndex][frame]][0] >= 0) {
            // Clip to an r[0] by r[1] window at (x+p[1], y+p[2]) and draw the whole sheet shifted
            // by r[2],r[3] with anchor 20 (TOP|LEFT), so only that cell shows. For example, x=100,
            // p[1]=10 and r[2]=64 put the sheet's left edge at 46 and the window at 110.
            g.setClip(x + this.bodyPlacements[this.placementFrames[animIndex][frame]][1], y + this.bodyPlacements[this.placementFrames[animIndex][frame]][2], this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0], this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1]);
            g.drawImage(this.bodyImage, x - this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2] + this.bodyPlacements[this.placementFrames[animIndex][frame]][1], y - this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3] + this.bodyPlacements[this.placementFrames[animIndex][frame]][2], 20);
            // Pieces go from 3 down to 0, so piece 0 is painted last and lies on top. A piece that
            // throws, for example an unloaded one, is skipped silently.
            for (int i = 3; i >= 0; --i) {
                try {
                    // With o = clothOffsets[i][p[3]], the window origin is x+p[1]+o[0]-o[2],
                    // y+p[2]+o[1]-o[3]. The size comes from clothRects[i][p[3]], whose [2],[3]
                    // shift the sheet just as for the body.
                    g.setClip(x + ((this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0] - (this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2] - this.bodyPlacements[this.placementFrames[animIndex][frame]][1])))
                            , y + this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1] - (this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3] - this.bodyPlacements[this.placementFrames[animIndex][frame]][2])
                    , this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0], this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1]);
                    g.drawImage(this.clothImages[i], x - this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2] + this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0] - (this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2] - this.bodyPlacements[this.placementFrames[animIndex][frame]][1]),
                            y - this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3] + this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1] - (this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3] - this.bodyPlacements[this.placementFrames[animIndex][frame]][2]), 20);
                } catch (Exception ex) {
                }
            }
        } else {
            // mirrored frame: drawn flipped horizontally
            g.setClip(x + this.bodyPlacements[this.placementFrames[animIndex][frame]][1] - this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0], y + this.bodyPlacements[this.placementFrames[animIndex][frame]][2], this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0], this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1]);
            // The clip spans r[0] pixels left of x+p[1]. Drawing flipped with anchor 24
            // (TOP|RIGHT) at x+p[1]+r[2] lands sheet column r[2] at x+p[1], so the mirrored cell
            // fills that window.
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
            directGraphics.drawImage(this.bodyImage, x + this.bodyPlacements[this.placementFrames[animIndex][frame]][1] + this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2], y + this.bodyPlacements[this.placementFrames[animIndex][frame]][2] - this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3], 24, DirectGraphics.FLIP_HORIZONTAL);
            for (int i = 3; i >= 0; i--) {
                try {
                    // Passes clothRects[i][p[3]] as sheet offsets and clip size, with right edge
                    // x+p[1]-o[0] and top y+p[2]+o[1]-o[3].
                    this.drawPart(g, this.clothImages[i], this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][2], this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3], this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0], this.clothRects[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1], x - this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0] + this.bodyPlacements[this.placementFrames[animIndex][frame]][1], y + this.bodyPlacements[this.placementFrames[animIndex][frame]][2] - (this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][3] - this.clothOffsets[i][this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][1]), 24, DirectGraphics.FLIP_HORIZONTAL);
                } catch (Exception ex) {
                    // Unlike the unflipped path, a failing piece here is reported on screen.
                    g.setColor(16777215);
                    g.drawString(ex.toString(), 10, 10, 20);
                }
            }
        }
        // Restores the full-screen clip so later drawing on g is not cut to the last window.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * The clip runs clipW pixels left of x and clipH down from y. The sheet is drawn with anchor
     * 24 at (x+xOff, y-yOff), flipped per mirror. The clip is left set for the caller to reset, as
     * draw does.
     */
    public void drawPart(Graphics g, Image image, int xOff, int yOff,
                          int clipW, int clipH, int x, int y, int anchor, int mirror) {
        if (guardKey9 != GuardKeys.values[9]) {
            return;
        }
        g.setClip(x - clipW, y, clipW, clipH);
        DirectUtils.getDirectGraphics(g).drawImage(image, x + xOff, y - yOff, 24, mirror);
    }

    /**
     * Returns the body cell's horizontal middle relative to the draw x. The flipped cell extends
     * left of p[1], so it subtracts there. For example, p[1]=10 and r[0]=30 give 25 unflipped and
     * -5 flipped, and odd widths truncate.
     */
    public int getCenterX(int animIndex, int frame) {
        if (guardKey8 != GuardKeys.values[8]) {
            return 0;
        }
        if (this.bodyPlacements[this.placementFrames[animIndex][frame]][0] >= 0) {
            return this.bodyPlacements[this.placementFrames[animIndex][frame]][1] + this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0] / 2;
        }
        return this.bodyPlacements[this.placementFrames[animIndex][frame]][1] - this.bodyRects[this.bodyPlacements[this.placementFrames[animIndex][frame]][3]][0] / 2;
    }

    /**
     * Each method returns early unless its key here equals the matching GuardKeys.values entry.
     * Changing either side silently disables that method.
     */
    public static int guardKey8 = 48138;
    /**
     * Gates draw and drawPart; guardKey8 above gates getCenterX.
     */
    public static int guardKey9 = 21035;
    public static int guardKey10 = 62448;
    public static int guardKey11 = 10391;
    public static int guardKey12 = 40440;
    /**
     * Gates load; on a mismatch no table is read and all stay null.
     */
    public static int guardKey13 = 50434;
}
