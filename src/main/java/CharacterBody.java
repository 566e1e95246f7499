/*
 * Loads character body sprites and per-part placement offsets for two body sets, then paints a
 * full figure or a single part over its base. loadImages, run by the constructor, fills every
 * image array and the offset table. The draw methods use them, keyed by an appearance array:
 * element 0 picks the set, element 1 the base image, and elements 2 to 5 give one value per part.
 * Each public method returns at once unless its static key equals the matching GuardKeys entry.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CharacterBody implements GameConstants
{
// bodyPartSets[iSex][iPart][iX][iY]
Image bodyPartSets[][][][];
// bodyBaseImages[iSex][iY]
Image bodyBaseImages[][];
// extraBodyImages[iSex][iIndex]
Image extraBodyImages[][];
/**
 * Indexed [set][value % 4][part][x or y] and filled from shop_0.dat for set 0 and shop_1.dat for
 * set 1.
 */
public short offsets[][][][];
/**
 * One row per set, holding eight x,y pairs: pairs 0 to 3 place value 16 for parts 0 to 3, and
 * pairs 4 to 7 place value 17.
 */
int extraOffsets[][] = { { 9, -91, 12, -72, 8, -50, -1, -23, 10, -92, 11, -72, 6, -53, 0, -10 }, { 8, -93, 13, -73, 8, -54, 0, -28, 7, -93, 13, -71, 7, -53, 0, -9 } };
String resourcePrefixes[] = { "/sm", "/sw" };
/**
 * Holds the last exception text from loadImages; any arrays filled before the failure stay as they
 * are.
 */
String loadError = "";
public CharacterBody()
{
    loadImages();
}
public void loadImages()
{
    // Does nothing unless the key matches the shared key table
    if (loadKey != GuardKeys.values[17])
        return;
    try
    {
        DataInputStream oInput;
        InputStream oIS;
        ResourceReader oResIn = new ResourceReader();
        bodyPartSets = new Image[2][4][4][4];
        bodyBaseImages = new Image[2][4];
        // Images are read one after another, so the loop order below must match the order they are
        // stored in each resource.
        oResIn.open("sbody");
        for ( int i = 0; i < 2; i++ )
            for ( int j = 0; j < 4; j++ )
                bodyBaseImages[i][j] = oResIn.readImage();
        oResIn.open("shop1");
        for ( int iSex = 0; iSex < 2; iSex++ )
        {
            // The part index changes fastest, then x, then y, for each set.
            for ( int iY = 0; iY < 4; iY++ )
                for ( int iX = 0; iX < 4; iX++ )
                    for ( int iPart = 0; iPart < 4; iPart++ )
                        bodyPartSets[iSex][iPart][iX][iY] = oResIn.readImage();
        }
        oResIn.open("shop2");
        extraBodyImages = new Image[2][8];
        // The second set is read first here, so its images come before those of set 0 in shop2.
        for ( int i = 1; i >= 0; i-- )
            for ( int j = 0; j < 8; j++ )
                extraBodyImages[i][j] = oResIn.readImage();
        // DataInputStream reads each coordinate as a big-endian 16-bit short.
        oIS = getClass().getResourceAsStream("/shop_0.dat");
        oInput = new DataInputStream(oIS);
        offsets = new short[2][4][4][2];
        for ( int i = 0; i < 4; i++ )
            for ( int j = 0; j < 4; j++ )
            {
                offsets[0][i][j][0] = oInput.readShort();
                offsets[0][i][j][1] = oInput.readShort();
            }
        InputStream oIS1 = getClass().getResourceAsStream("/shop_1.dat");
        DataInputStream oInput1 = new DataInputStream(oIS1);
        for ( int i = 0; i < 4; i++ )
            for ( int j = 0; j < 4; j++ )
            {
                offsets[1][i][j][0] = oInput1.readShort();
                offsets[1][i][j][1] = oInput1.readShort();
            }
        oInput.close();
        oInput1.close();
    }
    catch (Exception e)
    {
        loadError = e.toString();
        System.out.println("load body error ......1" + e);
    }
}
public void drawBody(Graphics g, int[] aAppearance, int nLeft, int nTop)
{
    if (drawKey != GuardKeys.values[15])
        return;
    // The base image is anchored at its bottom-left (36), so moving down 89 puts its foot line
    // there; parts use top-left (20).
    nTop += 89;
    try
    {
        g.drawImage(bodyBaseImages[aAppearance[0]][aAppearance[1]], nLeft, nTop, 36);
        // Parts are drawn from 3 down to 0, so part 0 ends up on top.
        for ( int i = 3; i >= 0; i-- )
            if (aAppearance[2 + i] == 16)
                g.drawImage(extraBodyImages[aAppearance[0]][i], nLeft + extraOffsets[aAppearance[0]][i * 2], nTop + extraOffsets[aAppearance[0]][i * 2 + 1], 20);
            else if (aAppearance[2 + i] == 17)
                g.drawImage(extraBodyImages[aAppearance[0]][4 + i], nLeft + extraOffsets[aAppearance[0]][8 + i * 2], nTop + extraOffsets[aAppearance[0]][8 + i * 2 + 1], 20);
            else
            {
                // A value from 0 to 15 picks a grid cell and an offset row. For example, value 6
                // uses bodyPartSets[set][i][1][2] and offsets[set][2][i]. Values outside that
                // range throw, and the catch below handles it.
                g.drawImage(bodyPartSets[aAppearance[0]][i][aAppearance[2 + i] / 4][aAppearance[2 + i] % 4], nLeft + offsets[aAppearance[0]][aAppearance[2 + i] % 4][i][0], nTop + offsets[aAppearance[0]][aAppearance[2 + i] % 4][i][1], 20);
            }
    }
    catch (Exception e)
    {
        e.printStackTrace();
        System.out.println("draw body error ......1");
    }
    // This runs even when drawing threw, so callers always get white as the current colour.
    g.setColor(0xffffff);
}
public void drawBodyAt(Graphics g, int nIndex, int nValue, int nX, int nY, int[] aAppearance)
{
    if (drawOverlayKey != GuardKeys.values[16])
        return;
    // Only this method shifts the target point up by 5.
    nY -= 5;
    try
    {
        if (nValue == 16)
        {
            // The base is drawn shifted back by the part's own offset, so the part drawn after it
            // at nX,nY lines up with the body.
            g.drawImage(bodyBaseImages[aAppearance[0]][aAppearance[1]], nX - extraOffsets[aAppearance[0]][nIndex * 2], nY - extraOffsets[aAppearance[0]][nIndex * 2 + 1], 36);
            g.drawImage(extraBodyImages[aAppearance[0]][nIndex], nX, nY, 20);
        }
        else if (nValue == 17)
        {
            g.drawImage(bodyBaseImages[aAppearance[0]][aAppearance[1]], nX - extraOffsets[aAppearance[0]][8 + nIndex * 2], nY - extraOffsets[aAppearance[0]][8 + nIndex * 2 + 1], 36);
            g.drawImage(extraBodyImages[aAppearance[0]][nIndex + 4], nX, nY, 20);
        }
        else
        {
            g.drawImage(bodyBaseImages[aAppearance[0]][aAppearance[1]], nX - offsets[aAppearance[0]][nValue % 4][nIndex][0], nY - offsets[aAppearance[0]][nValue % 4][nIndex][1], 36);
            g.drawImage(bodyPartSets[aAppearance[0]][nIndex][nValue / 4][nValue % 4], nX, nY, 20);
        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
        System.out.println("draw body error ......2");
    }
}

public static int bodyKeyA = 24299;
public static int drawKey = 3404;
public static int drawOverlayKey = 47692;
public static int loadKey = 37272;
}
