import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Midlet in MicroEmulator's headless host and drives its canvas with the key
 * codes and taps the device would send.
 */
class GameHarness {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static GameCanvas start() throws InterruptedException {
        Headless.main(new String[]{"--appclassloader", "system", "Midlet"});
        for (int i = 0; i < 200; i++) {
            Object midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof Midlet && ((Midlet) midlet).canvas != null) {
                return ((Midlet) midlet).canvas;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the Midlet did not start");
    }

    /** Starts the game, answers the sound question (sound on) and passes the title to the hub. */
    static GameCanvas startToHub() throws InterruptedException {
        GameCanvas canvas = start();
        awaitState(-1);
        canvas.keyPressed(LEFT_SOFT);
        awaitState(1);
        while (GameCanvas.screenState == 1 && canvas.cursor != 1) {
            Thread.sleep(20);
        }
        canvas.keyPressed(FIRE);
        awaitState(2);
        return canvas;
    }

    static void awaitState(int state) throws InterruptedException {
        for (int i = 0; i < 400 && GameCanvas.screenState != state; i++) {
            Thread.sleep(25);
        }
        if (GameCanvas.screenState != state) {
            throw new AssertionError("screen " + GameCanvas.screenState + ", expected " + state);
        }
    }

    /** Presses each key in turn, as the device does, with a pause for the game loop. */
    static void keys(GameCanvas canvas, int... codes) throws InterruptedException {
        for (int code : codes) {
            canvas.keyPressed(code);
            Thread.sleep(60);
        }
    }
}
