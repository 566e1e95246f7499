import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Control;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in MicroEmulator's headless host and drives its canvas with the key
 * codes and taps the device would send.
 */
class GameHarness {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameCanvas start() throws InterruptedException {
        Headless.main(new String[]{"--appclassloader", "system", "Midlet"});
        return awaitCanvas(null);
    }

    /** Starts the game again in the same host, which keeps its record store. */
    static GameCanvas restart(GameCanvas old) throws InterruptedException {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return awaitCanvas(old);
    }

    private static GameCanvas awaitCanvas(GameCanvas old) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof Midlet && ((Midlet) midlet).canvas != null && ((Midlet) midlet).canvas != old) {
                return ((Midlet) midlet).canvas;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the Midlet did not start");
    }

    /** Starts the game, answers the sound question (sound on) and passes the title to the hub. */
    static GameCanvas startToHub() throws InterruptedException {
        return toHub(start(), true);
    }

    /** Answers the sound question and passes the intro and the title to the hub. */
    static GameCanvas toHub(GameCanvas canvas, boolean soundOn) throws InterruptedException {
        awaitState(-1);
        canvas.keyPressed(soundOn ? LEFT_SOFT : RIGHT_SOFT);
        awaitState(1);
        while (GameCanvas.screenState == 1 && canvas.cursor != 1) {
            Thread.sleep(20);
        }
        canvas.keyPressed(FIRE);
        awaitState(2);
        return canvas;
    }

    static void awaitState(int state) throws InterruptedException {
        for (int i = 0; i < 1200 && GameCanvas.screenState != state; i++) {
            Thread.sleep(25);
        }
        assertEquals("screen", state, GameCanvas.screenState);
    }

    static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(what, condition.call());
    }

    /** Presses each key in turn, as the device does, with a pause for the game loop. */
    static void keys(GameCanvas canvas, int... codes) throws InterruptedException {
        for (int code : codes) {
            canvas.keyPressed(code);
            Thread.sleep(60);
        }
    }

    /** Moves the hub cursor to an entry and selects it. */
    static void hub(GameCanvas canvas, int entry) throws InterruptedException {
        awaitState(2);
        while (canvas.cursor != entry) {
            keys(canvas, RIGHT);
        }
        keys(canvas, FIRE);
    }

    /** On screen 14, row 0: opens the name form, types the name and presses its OK. */
    static void typeName(final GameCanvas canvas, final String name) throws Exception {
        keys(canvas, FIRE);
        await("name form", () -> canvas.inputForm != null);
        canvas.inputForm.textField.setString(name);
        canvas.inputForm.commandAction(TextInputForm.okCommand, canvas.inputForm);
        await("name taken", () -> name.equals(canvas.playerNames[canvas.selectedSlot]));
    }

    /** From the hub with no character: creates one named name in slot 0 and goes to the tutorial. */
    static void createCharacter(GameCanvas canvas, String name) throws Exception {
        hub(canvas, 0);
        awaitState(14);
        typeName(canvas, name);
        keys(canvas, UP, UP, FIRE);                // "OK"
        awaitState(11);
    }

    /** Goes through the whole tutorial (screen 11) as the user does, until it is left. */
    static void goThroughTutorial(final GameCanvas c) throws Exception {
        readPages(c, 0);
        readPages(c, 2);                           // step 1 dances and moves on by itself
        readPages(c, 3);
        await("step 4", () -> c.lessonStep == 4);
        keys(c, RIGHT);                            // the wrong key is refused
        assertEquals(4, c.lessonStep);
        keys(c, FIRE, LEFT);                       // closes the note; LEFT is accepted
        readPages(c, 5);
        readPages(c, 6);
        fireInWindow(c, 7);
        readPages(c, 9);                           // step 8 dances
        await("step 10", () -> c.lessonStep == 10);
        keys(c, LEFT);
        fireInWindow(c, 10);
        readPages(c, 12);                          // step 11 dances
    }

    /** Fire on a text step until its pages are read and the step moves on. */
    private static void readPages(final GameCanvas c, final int step) throws Exception {
        await("step " + step, () -> c.lessonStep == step);
        for (int i = 0; i < 12 && c.lessonStep == step && GameCanvas.screenState == 11; i++) {
            Thread.sleep(150);
            c.keyPressed(FIRE);
        }
        assertTrue("step " + step + " done", c.lessonStep != step || GameCanvas.screenState != 11);
    }

    /** Fire while the tutorial's marker is in the bright part of the bar. */
    private static void fireInWindow(final GameCanvas c, final int step) throws Exception {
        await("step " + step, () -> c.lessonStep == step);
        await("window at step " + step, () -> c.frameCounter >= 30 && c.frameCounter <= 33);
        c.keyPressed(FIRE);
        await("step " + step + " done", () -> c.lessonStep != step);
    }

    /** Stands in for the audio device the host lacks: counts what the game asks of its player. */
    static class RecordingPlayer implements Player {
        int starts, stops, closes;
        public void realize() {}
        public void prefetch() {}
        public void start() { starts++; }
        public void stop() { stops++; }
        public void deallocate() {}
        public void close() { closes++; }
        public long setMediaTime(long t) { return t; }
        public long getMediaTime() { return 0; }
        public int getState() { return starts > stops ? STARTED : PREFETCHED; }
        public long getDuration() { return TIME_UNKNOWN; }
        public String getContentType() { return "audio/midi"; }
        public void setLoopCount(int n) {}
        public void addPlayerListener(PlayerListener l) {}
        public void removePlayerListener(PlayerListener l) {}
        public Control[] getControls() { return new Control[0]; }
        public Control getControl(String s) { return null; }
    }
}
