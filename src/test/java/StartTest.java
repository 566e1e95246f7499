import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsThroughSoundQuestionIntroAndTitleToTheHub() throws Exception {
        GameCanvas canvas = GameHarness.startToHub();
        GameHarness.keys(canvas, GameHarness.RIGHT, GameHarness.RIGHT);
        assertEquals(2, canvas.cursor);
        GameHarness.keys(canvas, GameHarness.UP);
        assertEquals(1, canvas.cursor);
    }
}
