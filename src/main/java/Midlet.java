import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: creates the canvas, which runs the game, and shows it.
 */
public class Midlet extends MIDlet {
    public GameCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(this);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    // Public, so that GameCanvas.exitGame can call it before notifyDestroyed.
    public void destroyApp(boolean unconditional) {
    }
}
