/*
 * Runs a local ranking server on a free port, points ranking.url at it, and drives the records
 * screen (13) through the phone-number prompt (28) to the upload result screen (29). Each reply
 * the DataLoader keeps is checked, ending with the network-error value "~" once the server stops.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RankingTest {
    private static final int LEFT_SOFT = GameHarness.LEFT_SOFT, RIGHT_SOFT = GameHarness.RIGHT_SOFT,
            FIRE = GameHarness.FIRE;

    private static void name(GameCanvas canvas, int slot, String name, int exp) {
        canvas.playerNames[slot] = name;
        canvas.slotStats[slot][0] = exp;
    }

    private static String awaitAnswer(GameCanvas canvas) throws InterruptedException {
        // Polls up to 200 times 25 ms, 5 s in all, and returns whatever result holds then, null if
        // the upload never finished.
        for (int i = 0; i < 200 && canvas.loader.result == null; i++) {
            Thread.sleep(25);
        }
        return canvas.loader.result;
    }

    private static void type(GameCanvas canvas, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            // Each digit char is passed as its own key code.
            GameHarness.keys(canvas, c);
        }
    }

    @Test
    public void localRecordsRankByExpAndUploadsGoToTheRankingServer() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, which is released again so the server
        // can bind it.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        HttpServer server = RankingServer.start(port);
        System.setProperty("ranking.url", "http://localhost:" + port + "/");

        GameCanvas canvas = GameHarness.startToHub();
        name(canvas, 0, "An", 100);
        name(canvas, 1, "Bo", 900);
        GameHarness.keys(canvas, GameHarness.RIGHT, FIRE);
        GameHarness.awaitState(13);
        // Bo has 900 EXP against An's 100, so the screen opens on slot 1.
        assertEquals("the records open on the character with most EXP", 1, canvas.selectedSlot);

        // No phone number yet: the upload asks for one; a wrong one is refused.
        GameHarness.keys(canvas, LEFT_SOFT);
        GameHarness.awaitState(28);
        type(canvas, "0912345678");
        GameHarness.keys(canvas, FIRE);
        assertTrue(canvas.messageReady);
        // FIRE closes the refusal message; the ten '*' presses match the ten digits typed before
        // the next number.
        GameHarness.keys(canvas, FIRE, '*', '*', '*', '*', '*', '*', '*', '*', '*', '*');
        type(canvas, "13800138000");
        GameHarness.keys(canvas, FIRE);
        GameHarness.awaitState(29);
        assertEquals("03|", awaitAnswer(canvas));

        name(canvas, 0, "An", 5000);
        GameHarness.keys(canvas, RIGHT_SOFT);
        GameHarness.awaitState(13);
        GameHarness.keys(canvas, LEFT_SOFT);
        GameHarness.awaitState(29);
        assertEquals("An|5000|000000000000|Bo|900|000000000000&1", awaitAnswer(canvas));

        server.stop(0);
        // The number is kept from before, so this upload goes straight to 29 without the prompt.
        GameHarness.keys(canvas, RIGHT_SOFT, LEFT_SOFT);
        GameHarness.awaitState(29);
        assertEquals("~", awaitAnswer(canvas));
    }
}
