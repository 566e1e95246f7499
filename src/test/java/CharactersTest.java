/*
 * Drives one running game through the character screens: creating characters on screen 14, picking
 * one on 10, deleting one on 17 with its confirmation on 20, then exiting and starting again. All
 * steps share the canvas in c and run in name order, so each begins where the one before left the
 * game. saved() reads the raw text from the record store, so the stored form is checked and not
 * only the canvas fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The character screens, in order, on one running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CharactersTest {
    static final int UP = GameHarness.UP, DOWN = GameHarness.DOWN, LEFT = GameHarness.LEFT,
            RIGHT = GameHarness.RIGHT, FIRE = GameHarness.FIRE, BACK = GameHarness.RIGHT_SOFT;
    /**
     * Set by step1 and reused by every later step, so a step cannot run on its own.
     */
    static GameCanvas c;

    /**
     * Returns record 1 of the "dance1" store as UTF-8 text, or "" when the store has no records;
     * opening with create set makes a missing store instead of failing, and the finally closes it
     * even when reading throws.
     */
    static String saved() throws Exception {
        RecordStore store = RecordStore.openRecordStore("dance1", true);
        try {
            return store.getNumRecords() == 0 ? "" : new String(store.getRecord(1), "UTF-8");
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void step1CreateCharacters() throws Exception {
        c = GameHarness.startToHub();
        GameHarness.hub(c, 0);                            // Start, no character yet
        GameHarness.awaitState(14);
        GameHarness.keys(c, UP, UP, FIRE);                // "OK" with no name
        assertTrue(TextGraphics.paint(c).contains("Tên không thể để trống"));
        GameHarness.keys(c, FIRE, DOWN, DOWN);            // clear the message, row 0
        GameHarness.typeName(c, "Anna");
        GameHarness.keys(c, DOWN, RIGHT, DOWN, RIGHT, RIGHT, DOWN, LEFT);   // sex, skin, hair
        String sheet = TextGraphics.paint(c);
        assertTrue(sheet, sheet.contains("TênAnna") && sheet.contains("Giới" + c.genderNames[1])
                && sheet.contains("Màu" + GameConstants.itemNames[3][2]));
        GameHarness.keys(c, DOWN, DOWN, DOWN, DOWN, FIRE); // "OK"
        GameHarness.awaitState(11);
        // The whole save is one record: slot entries joined by ';', fields within a slot joined by
        // '|', so with only slot 0 used the text ends in three empty entries.
        assertEquals("Anna|0|0|0|0|1|2|16|17|17|17|0|17|18|18|18|0;;;", saved());

        c.enterScreen(2);                                   // (LessonTest leaves the tutorial)
        GameHarness.hub(c, 0);
        GameHarness.awaitState(6);
        GameHarness.keys(c, FIRE);
        GameHarness.awaitState(10);
        GameHarness.keys(c, DOWN, FIRE);                  // the empty slot 1
        GameHarness.awaitState(14);
        Thread.sleep(200);
        GameHarness.keys(c, UP, UP, FIRE);                // the first name is not taken again
        // The new slot starts with an empty name, so OK brings up the empty-name message again.
        assertTrue(c.messageReady);
        GameHarness.keys(c, FIRE, DOWN, DOWN);
        GameHarness.typeName(c, "Binh");
        GameHarness.keys(c, UP, UP, FIRE);
        GameHarness.awaitState(11);
        assertTrue(saved(), saved().startsWith("Anna|") && saved().contains(";Binh|"));

        c.enterScreen(2);
        GameHarness.hub(c, 0);
        GameHarness.awaitState(6);
        GameHarness.keys(c, FIRE, DOWN, DOWN, FIRE);      // slot 2
        GameHarness.awaitState(14);
        GameHarness.typeName(c, "Chi");
        GameHarness.keys(c, UP, FIRE);                    // "Rời" leaves without saving
        GameHarness.awaitState(2);
        assertEquals("", c.playerNames[2]);
        assertFalse(saved().contains("Chi"));
    }

    @Test
    public void step2PickACharacterToPlay() throws Exception {
        GameHarness.hub(c, 0);
        GameHarness.awaitState(6);
        GameHarness.keys(c, FIRE);
        GameHarness.awaitState(10);
        String list = TextGraphics.paint(c);
        assertTrue(list, list.contains("Tên:Anna") && list.contains("Tên:Binh"));
        GameHarness.keys(c, DOWN, FIRE);
        // Choosing a character goes straight to the song set-up (18) with that slot selected; BACK
        // then returns to the hub for step3.
        GameHarness.awaitState(18);
        assertEquals(1, c.selectedSlot);
        GameHarness.keys(c, BACK);
    }

    @Test
    public void step3DeleteACharacter() throws Exception {
        GameHarness.hub(c, 0);
        GameHarness.awaitState(6);
        GameHarness.keys(c, DOWN, FIRE);                  // "Xóa nhân vật"
        GameHarness.awaitState(17);
        GameHarness.keys(c, DOWN, DOWN, FIRE);            // the empty slot
        assertTrue(TextGraphics.paint(c).contains("Không thể xóa"));
        GameHarness.keys(c, FIRE, UP, UP, FIRE);
        GameHarness.awaitState(20);
        // Screen 20 answers with digit keys: '2' returns to the list (17) without deleting, '1'
        // deletes and goes to the hub.
        GameHarness.keys(c, '2');                         // no
        GameHarness.awaitState(17);
        GameHarness.keys(c, FIRE);
        GameHarness.awaitState(20);
        GameHarness.keys(c, '1');                         // yes
        GameHarness.awaitState(2);
        assertEquals("", c.playerNames[0]);
        // Deleting empties slot 0 in place: the saved text begins with an empty entry and Binh
        // keeps slot 1 instead of moving up.
        assertTrue(saved(), saved().startsWith(";Binh|"));
    }

    @Test
    public void step4ExitSavesAndTheNextStartLoads() throws Exception {
        c.slotStats[1][2] = 777;                         // not saved yet: exit saves it
        GameCanvas old = c;
        GameHarness.hub(c, 4);
        // Hub entry 4 exits: the game thread must end within 2 s and the emulator's current MIDlet
        // must no longer be the old one.
        old.gameThread.join(2000);
        assertFalse("the game loop ends", old.gameThread.isAlive());
        assertNotSame(old.midlet, MIDletBridge.getCurrentMIDlet());

        // restart waits for a canvas other than old, so c now holds a new game loaded from the
        // same record store.
        c = GameHarness.restart(old);
        assertEquals("", c.playerNames[0]);               // each character keeps its slot
        assertEquals("Binh", c.playerNames[1]);
        assertEquals(777, c.slotStats[1][2]);
        assertArrayEquals(old.slotAppearance[1], c.slotAppearance[1]);
        assertArrayEquals(old.slotItems[1], c.slotItems[1]);
    }

    @Test
    public void step5AFormForDigitsShowsItsPromptAndStartsWithItsDigits() {
        // Builds the form directly; only the label and starting text given here are checked on its
        // text field.
        TextInputForm form = new TextInputForm(c.display, c, "Vui lòng nhập tên", "Số", 11, 1, "1");
        assertEquals("Số", form.textField.getLabel());
        assertEquals("1", form.textField.getString());
    }
}
