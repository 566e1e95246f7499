import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Dancing, in order: set up a round (18), play it (8), results and rewards (15), pause and resume (9).
 * A round is shortened only through the values the code reads: GameConstants.songTable[1][song]
 * (copied into endTime by resetRound) and the static intro length GameCanvas.introTime.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DanceTest {
    static final int SONG = 2; // enterScreen(18) always selects song 2
    static GameCanvas c;

    @BeforeClass
    public static void startWithOneCharacter() throws Exception {
        c = GameHarness.startToHub();
        c.playerNames[0] = "Test";
    }

    /** hub Start -> 6 "Bắt đầu nhảy" -> 10 slot 0 -> 18. */
    static void toSetUp() throws Exception {
        GameHarness.keys(c, GameHarness.FIRE); GameHarness.awaitState(6);
        GameHarness.keys(c, GameHarness.FIRE); GameHarness.awaitState(10);
        GameHarness.keys(c, GameHarness.FIRE); GameHarness.awaitState(18);
    }

    /** From 18 (cursor on "Nhạc"): pick the mode, start with the left soft key, skip most of the intro. */
    static void startRound(int mode, int songMillis, long introMillis) throws Exception {
        GameConstants.songTable[1][SONG] = songMillis;
        GameHarness.keys(c, GameHarness.DOWN);
        while (c.slotSettings[0][1] != mode) GameHarness.keys(c, GameHarness.RIGHT);
        GameHarness.keys(c, GameHarness.LEFT_SOFT);
        GameHarness.awaitState(8);
        GameCanvas.introTime = introMillis;
        while (GameCanvas.currentTime <= introMillis) Thread.sleep(10); // keys count only after the intro
    }

    static void awaitBar(int step) throws Exception {
        for (int i = 0; i < 1000 && GameCanvas.beatTimer != step; i++) Thread.sleep(2);
    }

    static void press(int key) throws Exception { // one key per tick: pendingKey holds a single key
        c.keyPressed(key);
        for (int i = 0; i < 100 && GameCanvas.pendingKey != 0; i++) Thread.sleep(5);
    }

    static int arrow(int column) {
        return new int[]{GameHarness.LEFT, GameHarness.UP, GameHarness.RIGHT, GameHarness.DOWN}[column];
    }

    /** Enters the shown row, then 5 while the marker is at 31/32 (scored at 32/33 = Perfect). */
    static void hitRow() throws Exception {
        awaitBar(3);
        for (int k = 0; k < GameCanvas.stepCount; k++) press(arrow(GameCanvas.stepGrid[k][1]));
        awaitBar(31);
        press(GameHarness.FIRE);
    }

    static void missRow() throws Exception {
        awaitBar(3);
        press(arrow((GameCanvas.stepGrid[0][1] + 1) % 4));
    }

    @Test
    public void a_setUpRound() throws Exception {
        toSetUp();
        assertArrayEquals(new int[]{5, 2, 1, 1}, java.util.Arrays.copyOf(c.unlockLimits, 4)); // level 1
        GameHarness.keys(c, GameHarness.RIGHT);
        assertEquals(3, c.slotSettings[0][0]);
        GameHarness.keys(c, GameHarness.LEFT, GameHarness.LEFT, GameHarness.LEFT, GameHarness.LEFT);
        assertEquals(4, c.slotSettings[0][0]); // 2 -> 1 -> 0 -> wraps to 4
        GameHarness.keys(c, GameHarness.DOWN, GameHarness.RIGHT);
        assertEquals(1, c.slotSettings[0][1]);
        GameHarness.keys(c, GameHarness.RIGHT, GameHarness.DOWN, GameHarness.RIGHT, GameHarness.DOWN, GameHarness.RIGHT);
        assertArrayEquals(new int[]{4, 0, 0, 0}, c.slotSettings[0]); // reverse locked, one stage
        GameHarness.keys(c, GameHarness.RIGHT_SOFT);
        GameHarness.awaitState(2);
        toSetUp();
        GameHarness.keys(c, GameHarness.UP, GameHarness.FIRE); // "Bắt đầu"
        GameHarness.awaitState(8);
        GameHarness.keys(c, GameHarness.LEFT_SOFT, GameHarness.UP, GameHarness.FIRE); // pause, "Menu chính"
        GameHarness.awaitState(2);
    }

    /** Two hits and a miss, to the end of the round (screen 15). */
    static void playHitsAndAMiss() throws Exception {
        hitRow();
        hitRow();
        missRow();
        GameHarness.awaitState(15);
        assertTrue(GameCanvas.hitStats[0][1] + GameCanvas.hitStats[0][2] >= 1);
        assertTrue(GameCanvas.hitStats[0][5] >= 1);
        assertTrue(c.dancerScores[0][0] > 0);
    }

    @Test
    public void b_playSoloAndGroupRounds() throws Exception {
        toSetUp();
        startRound(0, 9000, 1000);
        playHitsAndAMiss();
        c.slotStats[0][0] = 7000000; // level 12 unlocks the group modes (read by enterScreen(18))
        GameHarness.keys(c, GameHarness.FIRE);
        GameHarness.awaitState(18);
        assertEquals(4, c.unlockLimits[1]);
        startRound(3, 12000, 1000);
        playHitsAndAMiss();
        assertTrue(c.dancerScores[1][0] > 0 && c.dancerScores[2][0] > 0); // Sakura, Cumiki (rollOpponentHits)
        GameHarness.keys(c, GameHarness.FIRE);
        GameHarness.awaitState(18);
        GameHarness.keys(c, GameHarness.RIGHT_SOFT);
        GameHarness.awaitState(2);
    }

    @Test
    public void c_resultsAndRewards() throws Exception {
        c.slotStats[0][0] = 199990; // one round past 200000 reaches level 2: new song
        c.slotStats[0][2] = 50;
        toSetUp();
        startRound(0, 12000, 1000);
        hitRow();
        hitRow();
        hitRow();
        GameHarness.awaitState(15);
        int exp = c.slotStats[0][0], gold = c.slotStats[0][2];
        assertTrue(exp > 199990);
        assertTrue(gold > 50);
        assertTrue(c.messageReady);
        assertEquals(GameConstants.messageTexts[1][0], c.messageLines[0]);
        GameHarness.keys(c, GameHarness.FIRE); // closes the message
        assertEquals(15, GameCanvas.screenState);
        GameHarness.keys(c, GameHarness.RIGHT);
        assertEquals(1, c.cursor); // hit counts page
        GameHarness.keys(c, GameHarness.FIRE);
        GameHarness.awaitState(18);
        // what was saved comes back on the next start
        c.playerNames[0] = "";
        java.util.Arrays.fill(c.slotStats[0], 0);
        c.loadState();
        assertEquals("Test", c.playerNames[0]);
        assertEquals(exp, c.slotStats[0][0]);
        assertEquals(gold, c.slotStats[0][2]);
        GameHarness.keys(c, GameHarness.RIGHT_SOFT);
        GameHarness.awaitState(2);
    }

    @Test
    public void d_pauseAndResume() throws Exception {
        toSetUp();
        startRound(0, 12000, 1000);
        Thread.sleep(1000);
        GameHarness.keys(c, GameHarness.LEFT_SOFT);
        assertEquals(9, GameCanvas.screenState);
        long playedBeforePause = GameCanvas.currentTime;
        assertEquals(12000 - playedBeforePause, GameCanvas.endTime);
        Thread.sleep(1500);
        GameHarness.keys(c, GameHarness.FIRE); // "Tiếp tục chơi"
        Thread.sleep(200);
        assertEquals(8, GameCanvas.screenState);
        assertTrue(GameCanvas.currentTime < 1000); // the 1.5 s paused do not count

        c.hideNotify(); // the canvas is hidden
        assertEquals(9, GameCanvas.screenState);
        GameHarness.keys(c, GameHarness.DOWN, GameHarness.FIRE); // sound off, resumes
        assertEquals(1, c.soundChoice);
        assertEquals(8, GameCanvas.screenState);

        GameHarness.keys(c, GameHarness.LEFT_SOFT, GameHarness.FIRE); // the menu keeps its row: sound on again
        assertEquals(0, c.soundChoice);
        Thread.sleep(500);
        GameHarness.keys(c, GameHarness.LEFT_SOFT, GameHarness.DOWN, GameHarness.FIRE); // "Chơi lại"
        assertEquals(8, GameCanvas.screenState);
        assertEquals(12000, GameCanvas.endTime);
        assertEquals(10000, GameCanvas.introTime);
        assertTrue(GameCanvas.currentTime < 500);

        GameHarness.keys(c, GameHarness.LEFT_SOFT, GameHarness.UP, GameHarness.FIRE); // "Menu chính"
        GameHarness.awaitState(2);
    }
}
