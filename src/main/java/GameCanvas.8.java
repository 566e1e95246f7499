import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Every index given to drawNoteSprite is a two-digit number, and the groups k, k+10, k+20, k+30
 * recur throughout. The tens digit varies within a group while the units digit stays fixed.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {

    /**
     * This is a per-instance field, unlike the static counters below, and paintBlocks does not
     * read it.
     */
    int selectedSlot      = 0;
    static int phase;
    /**
     * This is static, so every GameCanvas shares one tick count. The this.cycleTicks reads below
     * still reach this single field, not a per-instance copy.
     */
    static int cycleTicks;
    /**
     * This is static like cycleTicks and selects which of the nine patterns paintBlocks draws.
     */
    static int cyclePos;


    /**
     * This is public, static and mutable. paintBlocks draws only while it equals
     * GuardTable.values[3], so storing any other value here, or changing that table entry, stops
     * all note drawing.
     */
    public static int actionGuard = 24488;

    // Draws the note sprites for the current position and tick; skipped unless the guard matches the table.
    public void paintBlocks(Graphics g) {
        // GuardTable.values needs at least four entries, or this read throws
        // ArrayIndexOutOfBoundsException on every call.
        if (actionGuard != GuardTable.values[3]){
            return;
        }
        // Only positions 0 to 8 draw anything; any other value falls through the switch and draws
        // nothing. Positions 0, 3 and 6 run identical code, as do 1, 4 and 7, and 2, 5 and 8. A
        // change to one pattern has to be made in all three copies.
        switch (cyclePos){

        case 0:
            // Ticks 5, 11, 15 and 21 pass the 3, 13, 23, 33 group as given; every other tick,
            // including ones the switch below does not list, passes it negated. This runs before
            // the switch, so at least four sprites are drawn for any tick.
            if(cycleTicks == 5 || cycleTicks == 11 || cycleTicks == 15 || cycleTicks == 21) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, -33);
            }

            // The cases mirror around tick 12: 11 and 13 draw the same set, as do 10 and 14, and
            // so on out to 1 and 23. Tick 0 and ticks of 24 or more add nothing. Units 3 never
            // appear here because the branch above always draws that group.
            switch(this.cycleTicks) {
            case 12:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                break;
            case 11:
            case 13:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 10:
            case 14:
            case 9:
            case 15:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 8:
            case 16:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 7:
            case 17:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 19:
            case 5:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                // This uses return instead of break. Nothing follows the outer switch, so both end
                // the method the same way. A statement added after the switch would be skipped for
                // these ticks, and likewise for the return further down.
                return;
            case 18:
            case 6:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 3:
            case 4:
            case 21:
            case 20:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                return;
            case 22:
            case 2:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                break;
            case 23:
            case 1:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                // This is the last case and has no break. It simply runs off the end of the inner
                // switch, which has the same effect.
                drawNoteSprite(g, 36);
            }
            break;

        case 1:
            // Splits the tick into sevens, with the quotient as the tens digit and the remainder
            // as the units. For example, 17 gives 2*10+3 = 23 and 24 gives 3*10+3 = 33. Ticks of
            // 28 and up give 40 or more. A negative tick gives a negative index because Java
            // division truncates toward zero: -1 gives -1 and -8 gives -11.
            int idx = cycleTicks / 7 * 10 + cycleTicks % 7 ;
            drawNoteSprite(g, idx);
            // Ticks 3, 10, 17 and 24 are exactly the ticks whose idx lands on 3, 13, 23 or 33. On
            // those ticks that member of the group is also passed negated, so the same number
            // reaches drawNoteSprite both positive, as idx, and negative.
            if(cycleTicks == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 24) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, -33);
                drawNoteSprite(g, 3);
            } else {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            }
            break;

        case 2:
            // Only ticks 0 to 11 draw anything here; any other tick, negative ones included, draws
            // nothing in this pattern. Ticks 0 to 3 drop one index from the front each tick. Ticks
            // 8 to 11 repeat that sequence with the leading index negated.
            switch (cycleTicks){

            case 0:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 1:
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 2:
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 3:
                drawNoteSprite(g, 33);
                break;

            case 4:
                drawNoteSprite(g, -3);
                break;

            case 5:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                break;

            case 6:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                break;

            case 7:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 8:
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 9:
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 10:
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 11:
                drawNoteSprite(g, -33);
                break;

            }
            break;

        // This is identical to position 0, including the returns inside the inner switch.
        case 3:
            if(cycleTicks == 5 || cycleTicks == 11 || cycleTicks == 15 || cycleTicks == 21) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, -33);
            }

            switch(this.cycleTicks) {
            case 12:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                break;
            case 11:
            case 13:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 10:
            case 14:
            case 9:
            case 15:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 8:
            case 16:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 7:
            case 17:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 19:
            case 5:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                return;
            case 18:
            case 6:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 3:
            case 4:
            case 21:
            case 20:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                return;
            case 22:
            case 2:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                break;
            case 23:
            case 1:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
            }
            break;

        // This is identical to position 1, with the same tick-to-index split.
        case 4:
            // This is named idx1 rather than idx because all cases of one switch share a single
            // block scope in Java. Declaring idx again here would not compile; the same holds for
            // idx2 below.
            int idx1 = cycleTicks / 7 * 10 + cycleTicks % 7 ;
            drawNoteSprite(g, idx1);
            if(cycleTicks == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 24) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, -33);
                drawNoteSprite(g, 3);
            } else {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            }
            break;

        // This is identical to position 2; ticks outside 0 to 11 draw nothing.
        case 5:
            switch (cycleTicks){

            case 0:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 1:
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 2:
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 3:
                drawNoteSprite(g, 33);
                break;

            case 4:
                drawNoteSprite(g, -3);
                break;

            case 5:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                break;

            case 6:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                break;

            case 7:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 8:
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 9:
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 10:
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 11:
                drawNoteSprite(g, -33);
                break;

            }
            break;

        // This is identical to positions 0 and 3.
        case 6:
            if(cycleTicks == 5 || cycleTicks == 11 || cycleTicks == 15 || cycleTicks == 21) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, -33);
            }

            switch(this.cycleTicks) {
            case 12:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                break;
            case 11:
            case 13:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 10:
            case 14:
            case 9:
            case 15:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 8:
            case 16:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 7:
            case 17:
                drawNoteSprite(g, 0);
                drawNoteSprite(g, 10);
                drawNoteSprite(g, 20);
                drawNoteSprite(g, 30);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 19:
            case 5:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                return;
            case 18:
            case 6:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                drawNoteSprite(g, 2);
                drawNoteSprite(g, 12);
                drawNoteSprite(g, 22);
                drawNoteSprite(g, 32);
                drawNoteSprite(g, 1);
                drawNoteSprite(g, 11);
                drawNoteSprite(g, 21);
                drawNoteSprite(g, 31);
                break;
            case 3:
            case 4:
            case 21:
            case 20:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                drawNoteSprite(g, 4);
                drawNoteSprite(g, 14);
                drawNoteSprite(g, 24);
                drawNoteSprite(g, 34);
                return;
            case 22:
            case 2:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
                drawNoteSprite(g, 5);
                drawNoteSprite(g, 15);
                drawNoteSprite(g, 25);
                drawNoteSprite(g, 35);
                break;
            case 23:
            case 1:
                drawNoteSprite(g, 6);
                drawNoteSprite(g, 16);
                drawNoteSprite(g, 26);
                drawNoteSprite(g, 36);
            }
            break;

        // This is identical to positions 1 and 4.
        case 7:
            int idx2 = cycleTicks / 7 * 10 + cycleTicks % 7 ;
            drawNoteSprite(g, idx2);
            if(cycleTicks == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(cycleTicks == 24) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, -33);
                drawNoteSprite(g, 3);
            } else {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            }
            break;

        // This is identical to positions 2 and 5.
        case 8:
            switch (cycleTicks){

            case 0:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 1:
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 2:
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 3:
                drawNoteSprite(g, 33);
                break;

            case 4:
                drawNoteSprite(g, -3);
                break;

            case 5:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                break;

            case 6:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                break;

            case 7:
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 8:
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 9:
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
                break;

            case 10:
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 33);
                break;

            case 11:
                drawNoteSprite(g, -33);
                break;

            }
            break;
        }
    }
}
