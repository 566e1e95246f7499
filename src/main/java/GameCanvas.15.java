import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable, GameConstants
{
    public Midlet midlet;
    int selectedSlot = 0;
    /**
     * The widths 4, 7 and 5 fix the saved record layout: loadState reads stats from field 1,
     * appearance from field 5 and grid values from field 12, so changing a width means changing
     * those offsets too.
     */
    int[][] playerStats = new int[3][4];
    int[][] appearance = new int[3][7];
    int[][] gridValues = new int[3][5];
    String[] playerNames ={"","",""};
    int frameCounter=0;
    boolean running = true;
    int cursor = 0;
    static long elapsedTime, currentTime;
    CharacterSprite currentEnemy;
    CharacterBody avatarRenderer;
    String phoneNumber = "";
    static int hitRow;
    long[] crcTable = new long[256];
    int crcReady = 0;
    byte[] pngBuffer;
    public static int gateInit = 55740;
    public static int byteGuard = 17518;
    public static int gateKey2 = 53314;
    public static int actionGuard = 24488;
    public static int gateIndex = 31267;
    public static int creationGuard = 53047;
    public static int guardRanking = 54570;
    public static int drawGuard = 48505;
    public boolean containsValue(int value)
    {
        if (byteGuard != GuardTable.KEYS[1])
            return false;
        int[] codes = toDigitPairs(gridValues[selectedSlot][cursor]);
        for (int i = 0; i < codes.length; i++) if (codes[i] == value) return true;
        return false;
    }
    public void exitGame()
    {
        if (creationGuard != GuardTable.KEYS[5])
            return;
        // Clearing running first stops the run loop, and saveState runs before the references are
        // dropped and the MIDlet is destroyed, so the saved values are the current ones.
        running = false;
        stopPlayback();
        saveState();
        avatarRenderer=null;
        currentEnemy=null;
        midlet.destroyApp(true);
        ((MIDlet)midlet).notifyDestroyed();
    }
    public void handleKey2(int key)
    {
        if (gateIndex != GuardTable.KEYS[4])
            return;
        if (key == 6)
        {
            hideNotify();
            return;
        }
        if (currentTime > elapsedTime)
            hitRow=key;
    }
    protected void drawOutlinedString(Graphics graphics, String text, int x, int y, int anchor, int shadowColor, int color)
    {
        if (drawGuard != GuardTable.KEYS[7])
            return;
        // The four shadow copies are drawn first so the final copy in the main colour lands on
        // top.
        graphics.setColor(shadowColor);
        graphics.drawString(text,x-1,y,anchor);
        graphics.drawString(text,x,y-1,anchor);
        graphics.drawString(text,x,y+1,anchor);
        graphics.drawString(text,x+1,y,anchor);
        graphics.setColor(color);
        graphics.drawString(text,x,y,anchor);
    }
    public void drawOutlinedChar(Graphics graphics, char ch, int x, int y, int anchor, int extra, int color)
    {
        if (gateKey2 != GuardTable.KEYS[2])
            return;
        // colour is masked by a value that cycles with the frame counter
        graphics.setColor(color & frameCounter % 255 * 0xfffff + frameCounter % 255 * 0xfff + frameCounter % 255 * 0xf);
        // The mask binds as color & (sum), since & is weaker than * and +; with frameCounter % 255
        // == 1 it is 0x10100D, and at 0 the colour is black.
        graphics.drawString(""+ch,x-1,y,anchor);
        graphics.drawString(""+ch,x+1,y,anchor);
        graphics.drawString(""+ch,x,y+1,anchor);
        graphics.drawString(""+ch,x,y-1,anchor);
        graphics.drawString(""+ch,x,y,anchor);
    }
    public void setFontSize(Graphics graphics, int size)
    {
        if (byteGuard != GuardTable.KEYS[1])
            return;

        if (size == 0) graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE)); else if (size == 1) graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));else graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
    public void drawThickString(Graphics graphics, String text, int x, int y, int anchor, int shadowColor, int color)
    {
        if (drawGuard != GuardTable.KEYS[7])
            return;
        // Eight neighbours plus extra copies offset down and left give a heavier lower-left
        // shadow; the main colour must come last.
        graphics.setColor(shadowColor);
        int thick = 1+0;
        graphics.drawString(text,x-thick,y-thick-0,anchor);
        graphics.drawString(text,x,y-thick-0,anchor);
        graphics.drawString(text,x+thick,y-thick-0,anchor);
        graphics.drawString(text,x-thick,y+thick-0,anchor);
        graphics.drawString(text,x,y+thick-0,anchor);
        graphics.drawString(text,x+thick,y+thick-0,anchor);
        graphics.drawString(text,x-thick,y-0,anchor);
        graphics.drawString(text,x+thick,y-0,anchor);
        graphics.drawString(text,x-thick-1,y+thick+1-0,anchor);
        graphics.drawString(text,x-thick-1,y+thick,anchor);
        graphics.drawString(text,x-thick-1,y+thick,anchor);
        graphics.drawString(text,x-thick,y+thick+1,anchor);
        graphics.drawString(text,x,y+thick+1,anchor);
        graphics.setColor(color);
        graphics.drawString(text,x,y-0,anchor);
    }
    public void drawImageDirect(Graphics graphics, Image image, int x, int y, int anchor, int manipulation)
    {
        if (creationGuard != GuardTable.KEYS[5])
            return;
        DirectUtils.getDirectGraphics(graphics).drawImage(image,x,y,anchor,manipulation);
    }

    public int nextIndex(int first, int last, int current)
    {
        if (drawGuard != GuardTable.KEYS[7])
            return 0;
        // Wraps after last, e.g. first 0, last 2: 0→1→2→0.
        if (current < last) current++; else current = first;
        return current;
    }

    // Replaces matching colours in the PLTE chunk of an indexed PNG and rewrites the chunk's CRC
    public Image recolorImage(byte[] data, int offset, int length, int[] fromColors, int[] toColors)
    {
        if (gateInit != GuardTable.KEYS[0])
            return null;
        int paletteStart = 0;
        // readBytes fills this field, so it must be allocated before that call.
        pngBuffer = new byte[length];
        int lastIndex = readBytes(data,offset,length) - 1;
        // Byte 25 is the IHDR colour type (8 signature, 8 length and type, 8 width and height, 1
        // bit depth); 3 means indexed colour, otherwise null is returned.
        if (pngBuffer[25] != 3) return null;
        for (int i = 25; i < pngBuffer.length; i++)
        {
            if (pngBuffer[i] == 80 && pngBuffer[i+1] == 76 && pngBuffer[i+2] == 84 && pngBuffer[i+3] == 69)
                {
                paletteStart = i;
                break;
            }
        }
        // Only the low byte of the big-endian chunk length is read; 4 is added so the copy covers
        // type plus data, the span the PNG CRC covers.
        byte[] paletteBytes = new byte[4+pngBuffer[paletteStart-1]];
        int paletteLength = 4+pngBuffer[paletteStart-1];
        for (int k = 0; k < paletteBytes.length; k++)
        {
            paletteBytes[k] = pngBuffer[paletteStart+k];
        }
        // Palette entries are RGB triples; e.g. a 2-entry palette has length 6, so paletteLength
        // is 10.
        for (int k = paletteStart+4; k < paletteStart+paletteLength; k += 3)
        {
            for (int m = 0; m < fromColors.length; m++)
            {
                if (pngBuffer[k] == extractColorByte(fromColors[m],0)&&
                        pngBuffer[k+1] == extractColorByte(fromColors[m],1)&&
                        pngBuffer[k+2] == extractColorByte(fromColors[m],2))
                {
                    paletteBytes[k - paletteStart] = extractColorByte(toColors[m],0);
                    pngBuffer[paletteStart + k - paletteStart] = extractColorByte(toColors[m],0);
                    paletteBytes[k - paletteStart + 1] = extractColorByte(toColors[m],1);
                    pngBuffer[paletteStart + k - paletteStart + 1] = extractColorByte(toColors[m],1);
                    paletteBytes[k - paletteStart + 2] = extractColorByte(toColors[m],2);
                    pngBuffer[paletteStart + k - paletteStart + 2] = extractColorByte(toColors[m],2);
                    // Ends the inner loop so the first matching pair wins and a colour just
                    // written cannot match a later pair.
                    m = fromColors.length+1;
                }
            }
        }
        // The CRC follows the data directly and is stored big-endian; with paletteLength 10 it
        // starts at paletteStart + 10.
        int crcIndex = paletteStart + paletteLength;
        long crc;
        pngBuffer[crcIndex]=(byte)((((crc=crc32(paletteBytes,paletteBytes.length))&0xff000000L) >> 24));
        pngBuffer[crcIndex+1]=(byte)(((crc&0xff0000L)>>16));
        pngBuffer[crcIndex+2]=(byte)(((crc&0xff00L)>>8));
        pngBuffer[crcIndex+3]=(byte)((crc&0xffL));
        return Image.createImage(pngBuffer,0,lastIndex+1);
    }

    public int readBytes(byte[] data, int offset, int length)
    {
        if (guardRanking != GuardTable.KEYS[6])
            return 0;
        try
        {
            InputStream stream;
            // Returns the byte count or -1 on failure; callers use count - 1 as the last index.
            int n = (stream=new ByteArrayInputStream(data,offset,length)).read(pngBuffer);
            stream.close();
            return n;
        }
        catch (Exception ex)
        {
            return -1;
        }
    }
    public byte extractColorByte(int color, int channel)
    {
        if (guardRanking != GuardTable.KEYS[6])
            return 0;
        byte value=0;
        // Splits 0xRRGGBB: channel 0 is red, 1 green, 2 blue; 0x336699 with channel 1 gives 0x66.
        // Any other channel gives 0.
        switch (channel)
        {
            case 0:
                value=(byte)((color&0xFF0000)>>16);
                break;
            case 1:
                value=(byte)((color&0xFF00)>>8);
                break;
            case 2:
                value=(byte)(color&0xff);
                break;
        }
        return value;
    }
    public long crc32(byte[] data, int length)
    {
        if (guardRanking != GuardTable.KEYS[6])
            return 0;
        // Standard CRC-32 conditioning: start from all ones and invert the result.
        return ((updateCrc(0xffffffffL,data,length))^0xffffffffL);
    }
    public void initCrcTable()
    {
        if (gateInit != GuardTable.KEYS[0])
            return;
        for (int n=0; n <256; n++)
        {
            long c=n;
            for (int k=0; k<8; k++)
            {
                // 0xEDB88320 is the reflected CRC-32 polynomial used by PNG and zlib.
                if ((c&1L) != 0) c=0xedb88320L ^ (c>>1);
                else c=c>>1;
            }
            crcTable[n] = c;
        }
        crcReady = 1;
    }
    public long updateCrc(long crc, byte[] buffer, int length)
    {
        if (drawGuard != GuardTable.KEYS[7])
            return 0;
        long value = crc;
        // The table is built lazily on first use.
        if (crcReady == 0) initCrcTable();
        // The & 0xff keeps the index in range even though bytes are signed and sign-extend in the
        // XOR.
        for (int i = 0; i < length; i++) value = crcTable[(int) (value ^ buffer[i]) & 0xff] ^ value>>8;
        return value;
    }
    public void saveState()
    {
        if (gateKey2 != GuardTable.KEYS[2])
            return;
        String text ="";
        // Each slot becomes name|4 stats|7 appearance|5 grid followed by ';', 17 fields in all; an
        // empty slot is just ';'.
        for(int i=0;i<3;i++)
        {
            if(!playerNames[i].equals(""))
            {
                System.out.println(i+playerNames[i]);
                text+= playerNames[i];
                for(int j=0;j<playerStats[i].length;j++)
                    text+="|"+playerStats[i][j];
                for(int j=0;j<appearance[i].length;j++)
                    text+="|"+appearance[i][j];
                for(int j=0;j<gridValues[i].length;j++)
                    text+="|"+gridValues[i][j];
            }
            text+=";";
        }
        if(phoneNumber!="")
            text+=phoneNumber+";";
        try {
            System.out.println(text);
            writeRecord(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public void writeRecord(byte[] data)
    {
        if (actionGuard != GuardTable.KEYS[3])
            return;
        try
        {
            RecordStore store = RecordStore.openRecordStore("dance1", true);
            // Only one record is kept: the first save adds it as ID 1 and later saves overwrite ID
            // 1.
            if(store.getNumRecords()<=0)
                store.addRecord(data,0,data.length);
            else
                store.setRecord(1,data,0,data.length);
            store.closeRecordStore();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public void loadState()
    {
        if (creationGuard != GuardTable.KEYS[5])
            return;
        try
        {
            RecordStore store = RecordStore.openRecordStore("dance1", true);
            if(store.getNumRecords()==0)
                return;
            byte[] record=store.getRecord(1);
            store.closeRecordStore();
            if(record.length>0)
            {
                String[] fields=new String[19];
                for(int i=0;i<19;i++)
                    fields[i]="";
                int field=0,slot=0;

                String text=new String(record,"UTF-8");
                System.out.println(text);
                char[] chars=text.toCharArray();
                for(int i=0;i<chars.length;i++)
                {
                    if(chars[i]!=';')
                    {
                        if(chars[i]=='|')
                        {
                            // Capped at 18 so extra separators keep appending to the last of the
                            // 19 fields instead of overrunning the array.
                            if(field<18)
                                field++;
                        }
                        else
                            fields[field]+=chars[i];
                    }
                    else
                    {
                        // A first field longer than 4 characters is taken as the phone number, so
                        // only names of at most 4 characters load back as players.
                        if(fields[0].length()>4)
                            phoneNumber+=fields[0];
                        else if(!fields[0].equals(""))
                        {
                            playerNames[slot]=fields[0];
                            for(int j=0;j<playerStats[slot].length;j++)
                                playerStats[slot][j]=Integer.parseInt(fields[1+j]);
                            for(int j=0;j<appearance[slot].length;j++)
                                appearance[slot][j]=Integer.parseInt(fields[5+j]);
                            for(int j=0;j<gridValues[slot].length;j++)
                                gridValues[slot][j]=Integer.parseInt(fields[12+j]);
                            slot++;
                            field=0;
                            for(int j=0;j<19;j++)
                                fields[j]="";
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
