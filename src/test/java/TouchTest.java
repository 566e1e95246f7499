/*
 * Plays the game by taps alone, each a pointerPressed at screen coordinates followed by a pause.
 * One test walks the hub's records, help, sound, about, shop and delete screens. It checks the
 * sound choice, the shop slot picked by its panel, and that the delete dialog keeps a name on one
 * button and clears it on the other. The other test checks that a tutorial tap at the wrong moment
 * counts as a miss.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The tap paths (pointerPressed, handleTap) through the real canvas. */
public class TouchTest {
    static final int[] OK = {50, 305}, BACK = {190, 305};
    GameCanvas c;

    void tap(int x, int y) throws InterruptedException {
        c.pointerPressed(x, y);
        // Without the pause, a following tap could reach the game before it has moved to the
        // screen the previous tap opened.
        Thread.sleep(80);
    }

    void tap(int[] box) throws InterruptedException {
        tap(box[0], box[1]);
    }

    /** Taps a hub hot-spot, then OK, and sees the screen it opens. */
    void hub(int x, int y, int screen) throws InterruptedException {
        GameHarness.awaitState(2);
        tap(x, y);
        tap(OK);
        GameHarness.awaitState(screen);
    }

    @Test
    public void menusSlotsAndDialogsByTapping() throws Exception {
        c = GameHarness.start();
        GameHarness.awaitState(-1);
        tap(BACK);                                 // sound off
        // BACK on the start-up question records soundChoice 1; the sound screen's first entry
        // later sets it to 0.
        assertEquals(1, c.soundChoice);
        GameHarness.awaitState(1);
        while (GameCanvas.screenState == 1 && c.cursor != 1) {
            Thread.sleep(20);
        }
        tap(120, 160);
        hub(173, 119, 13);                         // records
        tap(BACK);
        hub(223, 245, 3);                          // help
        tap(144, 185);
        tap(OK);
        GameHarness.awaitState(26);
        tap(BACK);
        GameHarness.awaitState(3);
        tap(BACK);
        hub(202, 183, 4);                          // sound: "Mở âm thanh"
        tap(159, 185);
        tap(OK);
        GameHarness.awaitState(2);
        assertEquals(0, c.soundChoice);
        hub(26, 250, 5);                           // about
        tap(BACK);

        c.playerNames[0] = "An";
        c.playerNames[1] = "Bo";
        hub(40, 177, 12);                          // shop: the slot picked by its panel
        tap(121, 154);
        tap(OK);
        GameHarness.awaitState(23);
        assertEquals(1, c.selectedSlot);
        tap(BACK);
        GameHarness.awaitState(12);
        tap(BACK);
        hub(123, 134, 6);                          // delete, answered by the dialog's buttons
        tap(138, 225);
        tap(OK);
        GameHarness.awaitState(17);
        tap(121, 64);
        tap(OK);
        GameHarness.awaitState(20);
        tap(140, 175);                             // "2, Không"
        GameHarness.awaitState(17);
        assertEquals("An", c.playerNames[0]);
        tap(OK);
        GameHarness.awaitState(20);
        tap(100, 175);                             // "1, Xóa"
        GameHarness.awaitState(2);
        assertEquals("", c.playerNames[0]);
    }

    @Test
    public void tutorialTapOutsideTheTimingWindowIsAMiss() throws Exception {
        c = GameHarness.startToHub();
        hub(223, 245, 3);
        tap(144, 145);                             // "Học nhảy"
        tap(OK);
        GameHarness.awaitState(11);
        // Each poll taps the lesson along, except at step 4, sub-step 0, which only a LEFT key
        // satisfies. Tapping stops once step 7 is reached.
        GameHarness.await("step 7", () -> {
            if (c.lessonStep == 4 && c.lessonSubStep == 0) {
                c.keyPressed(GameHarness.LEFT);    // step 4 wants LEFT: no tap for it
            } else if (c.lessonStep != 7) {
                tap(120, 160);
                Thread.sleep(100);
            }
            return c.lessonStep == 7;
        });
        // Waits until frameCounter is between 6 and 19, outside the timing window. The next tap
        // must then be a miss that keeps the lesson at step 7 and sets sub-step 1.
        GameHarness.await("marker outside the window", () -> c.frameCounter > 5 && c.frameCounter < 20);
        tap(120, 160);
        assertEquals(7, c.lessonStep);
        assertEquals(1, c.lessonSubStep);      // "Lỗi, hãy thử lại"
    }
}
