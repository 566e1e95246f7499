import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Uploads one record to the online ranking over HTTP, on its own thread, and keeps the answer.
 * result is null while the request is pending, "~" after a network error, and otherwise the
 * server's reply, which drawRanking parses. The server's address is the system property
 * ranking.url.
 */
public class DataLoader implements Runnable {
    public volatile String result;
    private String record;

    public void load(String record) {
        this.record = record;
        new Thread(this).start();
    }

    public void run() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(System.getProperty("ranking.url"));
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream out = connection.openOutputStream();
            out.write(record.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                result = "~";
                return;
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                reply.write(b);
            }
            in.close();
            result = new String(reply.toByteArray(), "UTF-8");
        } catch (Exception e) {
            result = "~";
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
