/*
 * Runs the tutorial twice on one game kept in c, first after creating a character and then from
 * the help menu, then pages through the help and notes pages and opens the about page. Tests run
 * in name order, each starting where the last stopped.
 */
import static org.junit.Assert.assertEquals;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The tutorial both ways in, the help menu and its pages, and the about page. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LessonTest {
    static final int UP = GameHarness.UP, DOWN = GameHarness.DOWN, LEFT = GameHarness.LEFT,
            RIGHT = GameHarness.RIGHT, FIRE = GameHarness.FIRE, BACK = GameHarness.RIGHT_SOFT;
    static GameCanvas c;

    @Test
    public void a_tutorialAfterCreationGoesOnToTheSongSetUp() throws Exception {
        c = GameHarness.startToHub();
        GameHarness.createCharacter(c, "Lin");
        GameHarness.goThroughTutorial(c);
        GameHarness.awaitState(18);
        // From the set-up screen BACK returns to the hub, where b_ begins.
        GameHarness.keys(c, BACK);
    }

    @Test
    public void b_tutorialFromTheHelpMenuReturnsToIt() throws Exception {
        GameHarness.hub(c, 3);
        GameHarness.awaitState(3);
        GameHarness.keys(c, FIRE);                 // "Học nhảy"
        GameHarness.awaitState(11);
        GameHarness.goThroughTutorial(c);
        GameHarness.awaitState(3);
    }

    @Test
    public void c_helpAndNotesPagesTurnBothWays() throws Exception {
        GameHarness.keys(c, DOWN, FIRE);           // "Hướng dẫn"
        GameHarness.awaitState(26);
        // Six lines to a page, so 14 lines give 14 / 6 + 1 = 3 pages.
        turnPages(c.helpLines.length / 6 + 1);
        GameHarness.keys(c, DOWN, DOWN, FIRE);     // "Chia sẻ"
        GameHarness.awaitState(27);
        turnPages(GameCanvas.aboutStrings.length / 6 + 1);
        GameHarness.keys(c, BACK);
    }

    /** Pages forward to the end and round to the first page, then back round to the last. */
    static void turnPages(int pages) throws Exception {
        // With 3 pages RIGHT moves the cursor to 1, 2, then wraps to 0; the LEFT after the loop
        // wraps from 0 back to 2.
        for (int page = 1; page <= pages; page++) {
            GameHarness.keys(c, RIGHT);
            assertEquals(page % pages, c.cursor);
        }
        GameHarness.keys(c, LEFT);
        assertEquals(pages - 1, c.cursor);
        GameHarness.keys(c, BACK);
        GameHarness.awaitState(3);
    }

    @Test
    public void d_aboutPage() throws Exception {
        GameHarness.hub(c, 5);
        GameHarness.awaitState(5);
        // Only checks that the about page paints some text.
        assertEquals(true, TextGraphics.paint(c).length() > 0);
        GameHarness.keys(c, BACK);
        GameHarness.awaitState(2);
    }
}
