/*
 * Reads records from one InputStream, each a five-byte ASCII decimal length followed by that many
 * bytes. open or setStream must supply the stream before any read, and every read consumes whole
 * records. The reads share the header, len and buf fields.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class  ResourceReader {

    private InputStream  data           = null;
    private int          len            = 0;
    private byte         buf[]          = null;
    private byte         header[]       = new byte[5];

    public void setStream( InputStream data ) {
        this.data = data;
    }


    public void open( String s ) {
        // getResourceAsStream returns null for a missing resource, leaving data null.
        data = getClass().getResourceAsStream( "/" + s + ".dat" );
    }

    public void skipFrame() throws IOException {
        new DataInputStream( data ).readFully( header );
        // The five bytes are parsed as decimal, so "00123" gives 123; anything parseInt rejects
        // throws NumberFormatException.
        len = Integer.parseInt( new String( header  ) );
        new DataInputStream( data ).skipBytes( len );
    }

    public javax.microedition.lcdui.Image readImage() throws IOException {
        try {
            new DataInputStream( data ).readFully( header );
            len = Integer.parseInt( new String( header  ) );

            buf = new byte[ len ];
            new DataInputStream( data ).readFully( buf );

            return javax.microedition.lcdui.Image.createImage( buf, 0, len );
        } catch ( Throwable t ) {
            // Rethrows the original throwable unchanged, checked IOException included.
            throw sneakyThrow( t );
        }
    }

    public javax.microedition.lcdui.Image readImages( int n ) {
        try {
            javax.microedition.lcdui.Image image;

            int i = 0;
            // do-while reads at least one record even when n is 0 or less, and only the last
            // decoded image is returned.
            do {
                i++;
                new DataInputStream( data ).readFully( header );
                len = Integer.parseInt( new String( header  ) );

                buf = new byte[ len ];
                new DataInputStream( data ).readFully( buf );

                image = javax.microedition.lcdui.Image.createImage( buf, 0, len );

            } while( i < n );

            return image;
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

	public byte[] readBytes() throws IOException {
		new DataInputStream( data ).readFully( header );
		len = Integer.parseInt( new String( header  ) );

		buf = new byte[ len ];
		new DataInputStream( data ).readFully( buf );

		return buf;
	}


    public InputStream getStream() {
        return data;
    }


    public void close() throws IOException {
        this.data.close();
        this.data = null;
    }

    // rethrows any throwable (including checked IOException) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

}
