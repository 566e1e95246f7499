/*
 * Runs in name order against one game that the first test starts and keeps in a static field, so
 * test c fails unless test a has run first. Checks that the game reaches the hub, that
 * ResourceReader reads the records of bg0.dat when the stream yields only a few bytes at a time,
 * and that recolorImage swaps a palette colour inside a PNG.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The start, and the image packs and pictures it loads, on one running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    static GameCanvas canvas;

    /** As a jar's resource stream may: hands out at most three bytes a read or a skip. */
    static class Pieces extends FilterInputStream {
        Pieces(InputStream in) { super(in); }
        public int read(byte[] b, int off, int len) throws IOException { return super.read(b, off, Math.min(len, 3)); }
        public long skip(long n) throws IOException { return super.skip(Math.min(n, 3)); }
    }

    @Test
    public void a_startsThroughSoundQuestionIntroAndTitleToTheHub() throws Exception {
        canvas = GameHarness.startToHub();
        GameHarness.keys(canvas, GameHarness.RIGHT, GameHarness.RIGHT);
        assertEquals(2, canvas.cursor);
        GameHarness.keys(canvas, GameHarness.UP);
        assertEquals(1, canvas.cursor);
    }

    @Test
    public void b_aPackIsReadRecordByRecordWhenTheStreamHandsItOutInPieces() throws Exception {
        byte[] pack = Files.readAllBytes(Paths.get(getClass().getResource("/bg0.dat").toURI()));
        int at = 0;
        // Each record starts with a five-character decimal length followed by that many bytes.
        // Adding 5 plus the length four times steps past records one to four to where the fifth
        // begins; for example, a header of 00012 advances at by 17.
        for (int i = 0; i < 4; i++) {
            at += 5 + Integer.parseInt(new String(pack, at, 5));
        }
        byte[] fifth = Arrays.copyOfRange(pack, at + 5, at + 5 + Integer.parseInt(new String(pack, at, 5)));

        ResourceReader reader = new ResourceReader();
        reader.setStream(new Pieces(getClass().getResourceAsStream("/bg0.dat")));
        // skipFrame, readImage and readImages(2) must together consume exactly the first four
        // records, or the next readBytes would not match the fifth.
        reader.skipFrame();
        assertNotNull(reader.readImage());
        assertNotNull(reader.readImages(2));
        assertArrayEquals(fifth, reader.readBytes());
        reader.readBytes();
        reader.readBytes();                        // the seventh and last record
        // After the seventh record the pack is exhausted, so one more read must throw
        // EOFException.
        try {
            reader.readBytes();
            fail("a record read past the end of the pack");
        } catch (EOFException end) {
        }
    }

    @Test
    public void c_aColourIsReplacedAnywhereInAPaletteOfAHundredColours() throws Exception {
        // Builds a 100-entry palette whose entry i has red i and no green or blue, so entry 99 is
        // 0x630000 (99 = 0x63).
        byte[] red = new byte[100];
        for (int i = 0; i < red.length; i++) {
            red[i] = (byte) i;
        }
        BufferedImage picture = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED,
                new IndexColorModel(8, 100, red, new byte[100], new byte[100]));
        // Sets the only pixel to the last index, so the swap must reach the end of the palette.
        picture.getRaster().setSample(0, 0, 0, 99);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        byte[] data = png.toByteArray();

        Image recoloured = canvas.recolorImage(data, 0, data.length, new int[]{0x630000}, new int[]{0x00ff00});
        int[] pixel = new int[1];
        recoloured.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0x00ff00, pixel[0] & 0xffffff);
    }
}
