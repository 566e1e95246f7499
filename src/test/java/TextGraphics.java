/*
 * Implements Graphics by forwarding every drawing call to a 240 by 320 off-screen image. For each
 * string, substring, character or character-array call it also records the text drawn. paint runs
 * one full canvas paint through a fresh instance and returns the recorded texts joined by
 * newlines, in drawing order, so tests can search what a screen showed.
 */
import java.util.ArrayList;
import java.util.List;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Paints into an off-screen image and records every string drawn, to see what a screen shows. */
class TextGraphics extends Graphics {
    /**
     * The real target of every forwarded call. Colour, font, clip and translation live here, so
     * the getters return what the canvas set.
     */
    final Graphics g = Image.createImage(240, 320).getGraphics();
    /**
     * Grows for the life of the instance; paint makes a new instance each time, so text from
     * earlier paints never mixes in.
     */
    final List<String> texts = new ArrayList<String>();

    static String paint(GameCanvas canvas) {
        TextGraphics t = new TextGraphics();
        canvas.paint(t);
        // Gives an empty string when the canvas drew no text.
        return String.join("\n", t.texts);
    }

    /**
     * Only drawString also paints onto the image; the other three text calls are recorded but draw
     * nothing.
     */
    public void drawString(String s, int x, int y, int a) { texts.add(s); g.drawString(s, x, y, a); }
    /**
     * Records just the slice from o of length l; for example, o=2 and l=3 on "Hello" give "llo".
     */
    public void drawSubstring(String s, int o, int l, int x, int y, int a) { texts.add(s.substring(o, o + l)); }
    public void drawChar(char c, int x, int y, int a) { texts.add(String.valueOf(c)); }
    public void drawChars(char[] c, int o, int l, int x, int y, int a) { texts.add(new String(c, o, l)); }
    public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
    public void drawArc(int x, int y, int w, int h, int s, int a) { g.drawArc(x, y, w, h, s, a); }
    public void drawImage(Image i, int x, int y, int a) { g.drawImage(i, x, y, a); }
    public void drawLine(int a, int b, int c, int d) { g.drawLine(a, b, c, d); }
    public void drawRect(int x, int y, int w, int h) { g.drawRect(x, y, w, h); }
    public void drawRoundRect(int x, int y, int w, int h, int a, int b) { g.drawRoundRect(x, y, w, h, a, b); }
    public void fillArc(int x, int y, int w, int h, int s, int a) { g.fillArc(x, y, w, h, s, a); }
    public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
    public void fillRoundRect(int x, int y, int w, int h, int a, int b) { g.fillRoundRect(x, y, w, h, a, b); }
    public int getClipHeight() { return g.getClipHeight(); }
    public int getClipWidth() { return g.getClipWidth(); }
    public int getClipX() { return g.getClipX(); }
    public int getClipY() { return g.getClipY(); }
    public int getColor() { return g.getColor(); }
    public Font getFont() { return g.getFont(); }
    public int getTranslateX() { return g.getTranslateX(); }
    public int getTranslateY() { return g.getTranslateY(); }
    public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    public void setColor(int c) { g.setColor(c); }
    public void setColor(int r, int gr, int b) { g.setColor(r, gr, b); }
    public void setFont(Font f) { g.setFont(f); }
    public void setGrayScale(int v) { g.setGrayScale(v); }
    public void setStrokeStyle(int s) { g.setStrokeStyle(s); }
    public void translate(int x, int y) { g.translate(x, y); }
    public void drawRegion(Image i, int a, int b, int c, int d, int t, int x, int y, int an) { g.drawRegion(i, a, b, c, d, t, x, y, an); }
    public void drawRGB(int[] r, int o, int s, int x, int y, int w, int h, boolean p) { g.drawRGB(r, o, s, x, y, w, h, p); }
    public void fillTriangle(int a, int b, int c, int d, int e, int f) { g.fillTriangle(a, b, c, d, e, f); }
    public void copyArea(int a, int b, int c, int d, int e, int f, int an) { g.copyArea(a, b, c, d, e, f, an); }
    public int getDisplayColor(int c) { return g.getDisplayColor(c); }
}
