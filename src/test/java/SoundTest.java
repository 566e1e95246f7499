/*
 * Drives a running game through its start-up sound question, the hub's sound menu, character
 * creation, the tutorial and a round. A RecordingPlayer is swapped in to count the calls the game
 * makes on its player. Turning sound on must start or close something, turning it off must stop
 * something, and after that no screen may start playback.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {
    static final int UP = GameHarness.UP, DOWN = GameHarness.DOWN, FIRE = GameHarness.FIRE;

    @Test
    public void soundOffStaysOffThroughMenusTutorialAndRound() throws Exception {
        GameCanvas c = GameHarness.start();
        GameHarness.awaitState(-1);
        c.keyPressed(GameHarness.RIGHT_SOFT);      // the start-up question: sound off
        GameHarness.awaitState(1);
        GameHarness.RecordingPlayer player = new GameHarness.RecordingPlayer();
        c.player = player;
        while (GameCanvas.screenState == 1 && c.cursor != 1) {
            Thread.sleep(20);
        }
        c.keyPressed(FIRE);
        GameHarness.hub(c, 2);
        GameHarness.awaitState(4);
        assertEquals(1, c.cursor);                 // on "Tắt âm thanh"
        GameHarness.keys(c, UP, FIRE);             // on
        GameHarness.awaitState(2);
        assertTrue(player.starts > 0 || player.closes > 0);
        player = new GameHarness.RecordingPlayer();
        c.player = player;
        GameHarness.hub(c, 2);
        GameHarness.awaitState(4);
        GameHarness.keys(c, DOWN, FIRE);           // off
        GameHarness.awaitState(2);
        assertTrue(player.stops > 0);

        GameHarness.createCharacter(c, "Lin");
        GameHarness.goThroughTutorial(c);
        GameHarness.awaitState(18);
        c.keyPressed(GameHarness.LEFT_SOFT);       // the round
        GameHarness.awaitState(8);
        Thread.sleep(1000);
        // The same recorder must still be installed, so zero starts means the round never started
        // sound, not that the player was replaced.
        assertSame(player, c.player);
        assertEquals(0, player.starts);
    }
}
