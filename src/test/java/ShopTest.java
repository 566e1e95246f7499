/*
 * Drives the shop and wardrobe on one game kept in c: buying and trying on items, refusing a buy
 * that is owned or costs too much, then wearing and removing items. After each part slot 0 is
 * cleared and reloaded to prove the changes were saved. The two tests run in name order, and
 * wearAndRemove starts on screen 23 where buyAndTryOn leaves it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The shop (screens 12, 23, 21, 24) and the wardrobe (22, 25), on one running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    static final int FIRE = GameHarness.FIRE, UP = GameHarness.UP, DOWN = GameHarness.DOWN,
            LEFT = GameHarness.LEFT, RIGHT = GameHarness.RIGHT, BACK = GameHarness.RIGHT_SOFT;
    static GameCanvas c;

    /** The price paintShop shows for the highlighted item. */
    static int shownPrice() {
        // While cursor is below 4 the row is the slot's slotAppearance[0][0] and the column groups
        // 18 items per cursor step: cursor 1 with item 17 reads column 17 % 18 + 18 = 35;
        // otherwise row 2 at the item itself.
        return c.cursor < 4 ? GameConstants.itemPrices[c.slotAppearance[0][0]][c.selectedItem % 18 + c.cursor * 18]
                : GameConstants.itemPrices[2][c.selectedItem];
    }

    /**
     * Empties slot 0 in memory before loadState, so every value checked afterwards comes from the
     * store, not from what the test set.
     */
    static void reload() {
        c.playerNames[0] = "";
        c.slotStats[0] = new int[4];
        c.slotAppearance[0] = new int[7];
        c.slotItems[0] = new int[5];
        c.loadState();
    }

    @Test
    public void buyAndTryOn() throws Exception {
        c = GameHarness.startToHub();
        c.playerNames[0] = "An";
        c.slotStats[0][2] = 60000;
        c.slotAppearance[0] = new int[]{0, 0, 17, 17, 17, 17, 0};
        GameHarness.hub(c, 6);
        GameHarness.awaitState(12);
        assertTrue(TextGraphics.paint(c).contains("Tên:An"));
        GameHarness.keys(c, DOWN, FIRE);               // an empty slot
        assertEquals("Kh\u00f4ng c\u00f3 d\u1eef li\u1ec7u", c.messageLines[0]);
        GameHarness.keys(c, FIRE, UP, FIRE, FIRE);     // slot 0, "Shop"
        GameHarness.awaitState(21);
        GameHarness.keys(c, RIGHT, DOWN);              // tops, item 17
        GameHarness.keys(c, FIRE, '1');                // try it on
        assertEquals(17, c.chosenItems[3]);
        // Taken before the buy, while shownPrice still reads the highlighted item.
        int gold = c.slotStats[0][2] - shownPrice();
        GameHarness.keys(c, FIRE, '2');                // buy it
        assertEquals(gold, c.slotStats[0][2]);
        // Owned items are written as two-digit codes, each the item's index plus one: buying top
        // 17 gives 18, and 1718 below holds tops 16 and 17.
        assertEquals(18, c.slotItems[0][1]);
        GameHarness.keys(c, FIRE, '2');                // owned already: nothing taken
        assertTrue(c.messageReady);
        assertEquals(gold, c.slotStats[0][2]);
        GameHarness.keys(c, FIRE, LEFT, LEFT);         // pets
        gold -= shownPrice();
        GameHarness.keys(c, FIRE, '2');
        assertEquals(gold, c.slotStats[0][2]);
        assertEquals(1, c.slotItems[0][4]);
        GameHarness.keys(c, LEFT);                     // shoes: too little gold
        // Gold is set one below the shown price, so the buy is refused and nothing is taken.
        c.slotStats[0][2] = gold = shownPrice() - 1;
        GameHarness.keys(c, FIRE, '2');
        assertEquals("Gold ko \u0111\u1ee7", c.messageLines[0]);
        assertEquals(gold, c.slotStats[0][2]);
        reload();
        assertEquals(18, c.slotItems[0][1]);
        assertEquals(1, c.slotItems[0][4]);
        GameHarness.keys(c, FIRE, BACK);
        GameHarness.awaitState(23);
    }

    @Test
    public void wearAndRemove() throws Exception {
        c.slotItems[0][1] = 1718;                      // tops 16 and 17
        GameHarness.keys(c, DOWN, FIRE);               // "Thay quần áo"
        GameHarness.awaitState(22);
        GameHarness.keys(c, RIGHT, FIRE, '1');         // wear top 16
        assertEquals(16, c.slotAppearance[0][3]);
        GameHarness.keys(c, FIRE, '2');                // the worn one stays
        assertTrue(c.messageReady);
        assertEquals(1718, c.slotItems[0][1]);
        // Removing top 17 drops its code 18 and leaves 17, top 16, with no message.
        GameHarness.keys(c, FIRE, DOWN, FIRE, '2');    // remove top 17
        assertFalse(c.messageReady);
        assertEquals(17, c.slotItems[0][1]);
        GameHarness.keys(c, RIGHT, RIGHT, RIGHT, FIRE, '1');   // the pet follows the character
        assertEquals(1, c.slotAppearance[0][6]);
        GameHarness.keys(c, BACK);                     // saves
        GameHarness.awaitState(23);
        reload();
        assertEquals(16, c.slotAppearance[0][3]);
        assertEquals(1, c.slotAppearance[0][6]);
        assertEquals(17, c.slotItems[0][1]);
    }
}
