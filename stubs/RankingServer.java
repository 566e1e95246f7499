import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's online ranking server, run on this machine. It keeps every record the
 * game uploads (name|EXP|0|appearance|phone; one entry per name and phone, the newest kept) and
 * answers each upload in the form drawRanking reads: "03|" while it holds no other record, else
 * the top three as name|EXP|appearance triples, then '&' and the sender's rank.
 */
public class RankingServer implements HttpHandler {
    private final List<String[]> records = new ArrayList<String[]>();

    public static HttpServer start(int port) throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new RankingServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("ranking stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public void handle(HttpExchange exchange) throws java.io.IOException {
        String[] upload = new String(readAll(exchange.getRequestBody()), "UTF-8").split("\\|", -1);
        byte[] reply;
        int status = 200;
        if (upload.length != 5) {
            status = 400;
            reply = new byte[0];
        } else {
            reply = answer(upload).getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    synchronized String answer(String[] upload) {
        String[] sender = {upload[0], upload[1], upload[3], upload[4]};
        for (int i = 0; i < records.size(); i++) {
            String[] r = records.get(i);
            if (r[0].equals(sender[0]) && r[3].equals(sender[3])) {
                records.remove(i);
                break;
            }
        }
        records.add(sender);
        if (records.size() == 1) {
            return "03|";
        }
        Collections.sort(records, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1]));
            }
        });
        StringBuilder reply = new StringBuilder();
        for (int i = 0; i < Math.min(3, records.size()); i++) {
            String[] r = records.get(i);
            reply.append(i == 0 ? "" : "|").append(r[0]).append('|').append(r[1]).append('|').append(r[2]);
        }
        return reply.append('&').append(records.indexOf(sender) + 1).toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
