import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Touch-driven screen controller for a 240x320 layout. screenState selects the active screen, and
 * every tap is routed through handleTap. Per-slot data lives in parallel tables indexed by slot
 * 0..2: playerNames, playerStats, appearance, gridValues and gridTable. An empty name marks an
 * empty slot.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants
{
    public Display display;
    /**
     * Static, so every instance of this canvas shares one current screen.
     */
    public static int screenState;
    public int menuIndex;
    public  int[][] gridTable = new int[3][4];
    int selectedSlot;
    int[][] playerStats = new int[3][4];
    int[][] appearance = new int[3][7];
    int[][] gridValues = new int[3][5];
    String[] playerNames = {"", "", ""};
    int frameCounter;
    boolean paused;
    int frameCounter2;
    int cursor;
    static int phase;
    static long lastActionTime;
    int bonusTimer;
    int[] chosenItems = new int[7];
    public boolean advanceOnTap = false;
    int selectedOption;
    int lastKey;
    String phoneNumber = "";
    int choice;
    boolean messageReady;
    String[]messageLines = new String[2];
    TextInputForm inputDialog;
    // guard values checked against BuildGuard before any input is handled
    public static int byteGuard = 17518;
    public static int actionGuard = 24488;
    public static int guardRanking = 54570;
	
	/**
	 * Edges are exclusive. A point exactly on left, top, left+width or top+height is not a hit.
	 * For example, with left=0 and width=100, x=0 and x=100 both miss.
	 */
	protected boolean hitTest(int x, int y, int left, int top, int width, int height)
	{
		if ( guardRanking != BuildGuard.guardValues[6] )
			return false;
		if ( x > left && x < left + width && y > top && y < top + height )
			return true;
		return false;
	}
	
	/**
	 * The OK soft button is the bottom-left strip, x 1..99 and y 291..319.
	 */
	private boolean isOkHit( int tapX, int tapY )
	{
		if ( byteGuard != BuildGuard.guardValues[1] )
			return false;
		if ( hitTest( tapX, tapY, 0, 290, 100, 30 ) )
			return true;
		return false;
	}
	
	/**
	 * The Back soft button is the bottom-right strip, x 141..239 and y 291..319. It never overlaps
	 * OK, so one tap cannot trigger both.
	 */
	private boolean isBackHit( int tapX, int tapY )
	{
		if ( actionGuard != BuildGuard.guardValues[3] )
			return false;
		if ( hitTest( tapX, tapY, 140, 290, 100, 30 ) )
			return true;
		return false;
	}
    
	public void pointerPressed(int x, int y)
	{
		if ( byteGuard != BuildGuard.guardValues[1] )
			return;
        handleTap(x, y);
    }
    
	/**
	 * Tap dispatcher. Order matters. A pending message swallows the whole tap first. Then any
	 * pause is lifted. Only then does the tap reach the current screen's handler, so a tap that
	 * closes a message or unpauses can still act on the screen in the same call, except the
	 * message case, which returns early.
	 */
	protected void handleTap(final int tapX, final int tapY)
	{
		if ( actionGuard != BuildGuard.guardValues[3] )
			return;
		// Any on-screen tap only dismisses the message and does nothing else, so a message must be
		// closed before its screen responds again.
		if ( hitTest( tapX, tapY, 0, 0, 240, 320) && messageReady )
		{
            messageReady = false;
            return;
        }
        // Unpausing resumes playback with argument 5 on screen 11, with 3 on most other screens,
        // and with neither on screens 0, 15, -1 and 9. Screen 8 never unpauses here.
        if (hitTest(tapX, tapY, 0, 0, 240, 320) && this.paused && GameCanvas.screenState != 8) {
            if (GameCanvas.screenState == 11) {
                this.resumePlayback(5, 255);
            }
            else if (GameCanvas.screenState != 0 && GameCanvas.screenState != 15 && GameCanvas.screenState != -1 && GameCanvas.screenState != 9) {
                this.resumePlayback(3, 255);
            }
            this.paused = false;
        }
        switch (GameCanvas.screenState) {
            case -1: {
                // OK does not return, but Back cannot hit on the same tap, so at most one of the
                // two runs.
                if (this.isOkHit(tapX, tapY)) {
                    this.choice = 0;
                    this.cursor = 0;
                    this.handleCommand(0);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.choice = 1;
                    this.cursor = 0;
                    this.handleCommand(0);
                    return;
                }
                break;
            }
            case 0: {
                break;
            }
            case 4: {
                // Rows are 40 px apart, starting at y=170. A tap picks the row, and OK then acts
                // on the current cursor.
                for (int twoButtonIndex = 0; twoButtonIndex < 2; ++twoButtonIndex) {
                    if (this.hitTest(tapX, tapY, 90, 170 + 40 * twoButtonIndex, 138, 30)) {
                        this.cursor = twoButtonIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    this.choice = this.cursor;
                    // The playback choice is applied before handleCommand(2) leaves the screen.
                    if (this.choice == 1) {
                        this.stopPlayback();
                    }
                    else {
                        this.resumePlayback(3, 255);
                    }
                    this.handleCommand(2);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 3: {
                for (int threeButtonIndex = 0; threeButtonIndex < 3; ++threeButtonIndex) {
                    if (this.hitTest(tapX, tapY, 75, 130 + threeButtonIndex * 40, 138, 30)) {
                        this.cursor = threeButtonIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    if (this.cursor == 0) {
                        this.handleCommand(11);
                    }
                    else if (this.cursor == 1) {
                        this.handleCommand(26);
                    }
                    else {
                        this.handleCommand(27);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 1: {
                // Only acts when cursor is 1. It clears lastKey and moves to step 2, so taps at
                // other steps fall through.
                if (this.hitTest(tapX, tapY, 0, 0, 240, 320) && this.cursor == 1) {
                    this.lastKey = 0;
                    this.cursor = 2;
                    return;
                }
                break;
            }
            case 5: {
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 6: {
                for (int halfWidth = 0; halfWidth < 2; ++halfWidth) {
                    if (this.hitTest(tapX, tapY, 69, 170 + 40 * halfWidth, 138, 30)) {
                        this.cursor = halfWidth;
                    }
                }
                // Back has no return here, so the OK check below still runs. The two regions do
                // not overlap, so only one fires.
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                }
                if (this.isOkHit(tapX, tapY)) {
                    if (this.cursor == 0) {
                        this.handleCommand(10);
                        return;
                    }
                    this.handleCommand(17);
                    return;
                }
                break;
            }
            case 2: {
                // The hotspots are tested in order, and a later match overrides an earlier one
                // where they overlap. The cursor stays unchanged if none match.
                if (this.hitTest(tapX, tapY, 92, 80, 63, 109)) {
                    this.cursor = 0;
                }
                if (this.hitTest(tapX, tapY, 154, 95, 39, 48)) {
                    this.cursor = 1;
                }
                if (this.hitTest(tapX, tapY, 176, 148, 53, 70)) {
                    this.cursor = 2;
                }
                if (this.hitTest(tapX, tapY, 207, 215, 32, 60)) {
                    this.cursor = 3;
                }
                if (this.hitTest(tapX, tapY, 89, 266, 59, 24)) {
                    this.cursor = 4;
                }
                if (this.hitTest(tapX, tapY, 0, 211, 53, 79)) {
                    this.cursor = 5;
                }
                // Returns at once, so this tap only moves the cursor. The OK check is not reached.
                if (this.hitTest(tapX, tapY, 0, 142, 81, 71)) {
                    this.cursor = 6;
                    return;
                }
                if (this.isOkHit(tapX, tapY)) {
                    switch (this.cursor) {
                        case 0: {
                            // "Start" with at least one named slot goes to slot selection. With
                            // none, slot 0 is preset and creation opens directly.
                            int validPlayerCount = 0;
                            for (int idx = 0; idx < 3; ++idx) {
                                if (!this.playerNames[idx].equals("")) {
                                    ++validPlayerCount;
                                }
                            }
                            if (validPlayerCount > 0) {
                                this.handleCommand(6);
                                return;
                            }
                            this.selectedSlot = 0;
                            this.handleCommand(14);
                            break;
                        }
                        case 1: {
                            this.handleCommand(13);
                            break;
                        }
                        case 2: {
                            this.handleCommand(4);
                            break;
                        }
                        case 3: {
                            this.handleCommand(3);
                            break;
                        }
                        case 4: {
                            this.exitGame();
                            break;
                        }
                        case 5: {
                            this.handleCommand(5);
                            break;
                        }
                        case 6: {
                            this.handleCommand(12);
                            break;
                        }
                    }
                    return;
                }
                break;
            }
            case 7: {
                break;
            }
            case 8: {
                if (this.isBackHit(tapX, tapY)) {
                    this.hideNotify();
                    break;
                }
                break;
            }
            case 9: {
                // Four rows, 40 px apart from y=100. OK acts on the highlighted row.
                for (int slotItemIndex = 0; slotItemIndex < 4; ++slotItemIndex) {
                    if (this.hitTest(tapX, tapY, 60, 100 + 40 * slotItemIndex, 108, 30)) {
                        this.cursor = slotItemIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // Both "resume" rows restart playback from gridTable[selectedSlot][0], stamp
                    // lastActionTime and return to screen 8. Row 1 also flips choice between 0 and
                    // 1 first.
                    if (this.cursor == 0) {
                        this.resumePlayback(this.gridTable[this.selectedSlot][0], 1);
                        GameCanvas.lastActionTime = System.currentTimeMillis();
                        GameCanvas.screenState = 8;
                    }
                    else if (this.cursor == 1) {
                        if (this.choice == 0) {
                            this.choice = 1;
                        }
                        else {
                            this.choice = 0;
                        }
                        this.resumePlayback(this.gridTable[this.selectedSlot][0], 1);
                        GameCanvas.lastActionTime = System.currentTimeMillis();
                        GameCanvas.screenState = 8;
                    }
                    else if (this.cursor == 2) {
                        this.resetStage();
                        GameCanvas.screenState = 8;
                    }
                    else {
                        this.handleCommand(2);
                    }
                }
                // Back behaves like resume row 0.
                if (this.isBackHit(tapX, tapY)) {
                    this.resumePlayback(this.gridTable[this.selectedSlot][0], 1);
                    GameCanvas.lastActionTime = System.currentTimeMillis();
                    GameCanvas.screenState = 8;
                    return;
                }
                break;
            }
            case 11: {
                // At step 4, only a tap while selectedOption is 1 advances, and it resets the
                // option and frame counter. Every other tap is consumed.
                if (this.menuIndex == 4) {
                    if (this.selectedOption == 1 && this.hitTest(tapX, tapY, 0, 0, 240, 320)) {
                        this.selectedOption = 0;
                        this.frameCounter = 0;
                        ++this.menuIndex;
                        return;
                    }
                    return;
                }
                else if (this.menuIndex == 10) {
                    // At step 10 a tap advances only during frames 29..36, from the strict bounds
                    // 28 < frameCounter < 37. A tap outside that window while selectedOption is 1
                    // clears the option, so it must be set again.
                    if (this.selectedOption == 1) {
                        if (this.frameCounter > 28 && this.frameCounter < 37 && this.hitTest(tapX, tapY, 0, 0, 240, 320)) {
                            this.selectedOption = 0;
                            this.frameCounter = 0;
                            ++this.menuIndex;
                            return;
                        }
                        this.selectedOption = 0;
                        return;
                    }
                    return;
                }
                else if (this.hitTest(tapX, tapY, 0, 0, 240, 320)) {
                    // In auto-advance mode, steps below 11 just increment. From step 11 on,
                    // frameCounter2 chooses the exit: 14 gives command 18, 3 gives command 3, and
                    // any other value does nothing.
                    if (this.advanceOnTap) {
                        this.selectedOption = 0;
                        this.frameCounter = 0;
                        if (this.menuIndex < 11) {
                            ++this.menuIndex;
                            return;
                        }
                        if (this.frameCounter2 == 14) {
                            this.handleCommand(18);
                            return;
                        }
                        if (this.frameCounter2 == 3) {
                            this.handleCommand(3);
                            return;
                        }
                        return;
                    }
                    else {
                        // For most steps a tap counts up selectedOption. A negative selectedOption
                        // is left alone and the tap does nothing.
                        switch (this.menuIndex) {
                            case 0: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 18: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 20: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 16: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 14: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 2: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 13: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 12: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 9: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 7: {
                                // Step 7 advances only when selectedOption is 0 and frameCounter
                                // is in 29..36. Outside that window a tap toggles selectedOption
                                // between 0 and 1.
                                if (this.selectedOption == 0 && this.frameCounter > 28 && this.frameCounter < 37) {
                                    this.selectedOption = 0;
                                    ++this.menuIndex;
                                    return;
                                }
                                if (this.selectedOption == 0) {
                                    this.selectedOption = 1;
                                    return;
                                }
                                if (this.selectedOption == 1) {
                                    this.selectedOption = 0;
                                    return;
                                }
                                break;
                            }
                            case 5: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            case 3: {
                                if (this.selectedOption >= 0) {
                                    ++this.selectedOption;
                                    return;
                                }
                                break;
                            }
                            // These steps ignore taps when auto-advance is off.
                            case 19:
                            case 11:
                            case 10:
                            case 8:
                            case 4:
                            case 1: {
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 15: {
                // Any tap above the soft-button row toggles cursor between 0 and 1. The area ends
                // at y=290 so it cannot overlap OK or Back.
                if (this.hitTest(tapX, tapY, 0, 0, 240, 290)) {
                    if (this.cursor == 0) {
                        this.cursor = 1;
                    }
                    else {
                        this.cursor = 0;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    this.handleCommand(18);
                    break;
                }
                break;
            }
            case 12: {
                // Three slot panels, 90 px apart from y=25, each 174x78.
                for (int slotTabIndex = 0; slotTabIndex < 3; ++slotTabIndex) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * slotTabIndex, 174, 78)) {
                        this.cursor = slotTabIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // An empty slot shows a message instead of being selected, and selectedSlot
                    // keeps its previous value.
                    if (this.playerNames[this.cursor].equals("")) {
                        this.messageLines[0] = "Kh\u00f4ng c\u00f3 d\u1eef li\u1ec7u";
                        this.messageLines[1] = "";
                        this.messageReady = true;
                    }
                    else {
                        this.selectedSlot = this.cursor;
                        this.handleCommand(23);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 17: {
                for (int saveTabIndex = 0; saveTabIndex < 3; ++saveTabIndex) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * saveTabIndex, 174, 78)) {
                        this.cursor = saveTabIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // Only a named slot can move on to the delete confirmation on screen 20.
                    if (this.playerNames[this.cursor].equals("")) {
                        this.messageLines[0] = "Kh\u00f4ng th\u1ec3 x\u00f3a";
                        this.messageLines[1] = "";
                        this.messageReady = true;
                    }
                    else {
                        this.selectedSlot = this.cursor;
                        GameCanvas.screenState = 20;
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(6);
                    return;
                }
                break;
            }
            case 20: {
                // Confirming deletion zeroes every per-slot table, clears the name, and persists
                // before leaving. The second button returns to screen 17 unchanged.
                if (this.hitTest(tapX, tapY, 80, 160, 40, 30)) {
                    this.playerNames[this.selectedSlot] = "";
                    for (int statIdx = 0; statIdx < this.playerStats[this.selectedSlot].length; ++statIdx) {
                        this.playerStats[this.selectedSlot][statIdx] = 0;
                    }
                    for (int appItemIdx = 0; appItemIdx < this.appearance[this.selectedSlot].length; ++appItemIdx) {
                        this.appearance[this.selectedSlot][appItemIdx] = 0;
                    }
                    for (int valueIdx = 0; valueIdx < this.gridValues[this.selectedSlot].length; ++valueIdx) {
                        this.gridValues[this.selectedSlot][valueIdx] = 0;
                    }
                    for (int ftrIdx = 0; ftrIdx < this.gridTable[this.selectedSlot].length; ++ftrIdx) {
                        this.gridTable[this.selectedSlot][ftrIdx] = 0;
                    }
                    this.saveState();
                    this.handleCommand(2);
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    this.handleCommand(17);
                }
                break;
            }
            case 24: {
                if (this.hitTest(tapX, tapY, 80, 160, 40, 30)) {
                    if (this.cursor < 4) {
                        // For cursor 0..3 the stored value is bonusTimer. For cursor 4 it is 1 +
                        // bonusTimer, so the two groups differ by one in their base.
                        this.chosenItems[this.cursor + 2] = this.bonusTimer;
                    }
                    else {
                        this.chosenItems[this.cursor + 2] = 1 + this.bonusTimer;
                    }
                    GameCanvas.screenState = 21;
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    // gridValues packs owned entries two decimal digits each, newest in the lowest
                    // pair. Buying is refused once the packed value reaches 100000000.
                    if (this.gridValues[this.selectedSlot][this.cursor] >= 100000000) {
                        this.messageReady = true;
                        this.messageLines[0] = "T\u1ee7 qu\u1ea7n \u00e1o \u0111\u1ea7y \u0111\u1ee7";
                        this.messageLines[1] = "Xin vui l\u00f2ng lo\u1ea1i b\u1ecf qu\u1ea7n \u00e1o kh\u00f4ng mong mu\u1ed1n";
                        GameCanvas.screenState = 21;
                    }
                    else if (this.containsValue(1 + this.bonusTimer)) {
                        if (this.cursor == 4) {
                            this.messageLines[0] = "B\u1ea1n \u0111\u00e3 c\u00f3 nh\u1eefng con v\u1eadt c\u01b0ng";
                            this.messageLines[1] = "Kh\u00f4ng c\u1ea7n ph\u1ea3i mua m\u1ed9t l\u1ea7n n\u1eefa";
                        }
                        else {
                            this.messageLines[0] = "B\u1ea1n \u0111\u00e3 c\u00f3 qu\u1ea7n \u00e1o";
                            this.messageLines[1] = "Kh\u00f4ng c\u1ea7n ph\u1ea3i mua m\u1ed9t l\u1ea7n n\u1eefa";
                        }
                        this.messageReady = true;
                        GameCanvas.screenState = 21;
                    }
                    else if (this.playerStats[this.selectedSlot][2] >= GameConstants.itemPrices[this.appearance[this.selectedSlot][0]][this.bonusTimer + (this.cursor << 2)]) {
                        final int[] playerStats = this.playerStats[this.selectedSlot];
                        final int goldIndex = 2;
                        // Gold is playerStats[slot][2]. It is deducted with the same price
                        // expression that was checked, so it never goes negative here.
                        playerStats[goldIndex] -= GameConstants.itemPrices[this.appearance[this.selectedSlot][0]][this.bonusTimer + (this.cursor << 2)];
                        if (this.cursor < 4) {
                            final int[] gridValues = this.gridValues[this.selectedSlot];
                            final int cursor = this.cursor;
                            // This appends the new entry as the lowest two digits. For example, a
                            // packed value of 102 with bonusTimer 2 becomes 102*100 + 3 = 10203.
                            gridValues[cursor] = gridValues[cursor] * 100 + (1 + this.bonusTimer);
                        }
                        else {
                            final int[] gridValues2 = this.gridValues[this.selectedSlot];
                            final int cursor2 = this.cursor;
                            gridValues2[cursor2] = gridValues2[cursor2] * 100 + (1 + this.bonusTimer);
                        }
                        // Persisted before returning to screen 21, so the purchase survives an
                        // exit.
                        this.saveState();
                        GameCanvas.screenState = 21;
                    }
                    else {
                        this.messageReady = true;
                        this.messageLines[0] = "Gold ko \u0111\u1ee7";
                        this.messageLines[1] = "";
                        GameCanvas.screenState = 21;
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    GameCanvas.screenState = 21;
                    return;
                }
                break;
            }
            case 25: {
                if (this.hitTest(tapX, tapY, 80, 160, 40, 30)) {
                    // Equipping maps the chosen pair back into appearance. For cursor 0..3
                    // appearance holds the pair minus one, while for cursor 4 it holds the pair as
                    // is. This matches the +1 offset used on screen 14.
                    final int[] digits = this.toDigitPairs(this.gridValues[this.selectedSlot][this.cursor]);
                    if (this.cursor < 4) {
                        this.appearance[this.selectedSlot][this.cursor + 2] = digits[this.bonusTimer] - 1;
                    }
                    else {
                        this.appearance[this.selectedSlot][this.cursor + 2] = digits[this.bonusTimer];
                    }
                    GameCanvas.screenState = 22;
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    if (this.cursor < 4) {
                        final int[] digits2 = this.toDigitPairs(this.gridValues[this.selectedSlot][this.cursor]);
                        // The worn entry cannot be removed. For cursor 0..3 the comparison adds
                        // back the one-off offset.
                        if (digits2[this.bonusTimer] != this.appearance[this.selectedSlot][this.cursor + 2] + 1) {
                            int localGrid = 0;
                            // This rebuilds the packed value without the pair at index bonusTimer.
                            // For example, pairs {1,2,3} with bonusTimer 1 give 1*100 + 3 = 103.
                            for (int pairIdx = 0; pairIdx < digits2.length; ++pairIdx) {
                                if (pairIdx != this.bonusTimer) {
                                    localGrid = 100 * localGrid + digits2[pairIdx];
                                }
                            }
                            this.gridValues[this.selectedSlot][this.cursor] = localGrid;
                            this.saveState();
                            GameCanvas.screenState = 22;
                        }
                        else {
                            this.messageLines[0] = "Kh\u00f4ng th\u1ec3 \u0111\u01b0\u1ee3c lo\u1ea1i b\u1ecf \u0111\u1ec3 m\u1eb7c v\u00e0o";
                            this.messageLines[1] = "Qu\u1ea7n \u00e1o";
                            GameCanvas.screenState = 22;
                            this.messageReady = true;
                        }
                    }
                    else {
                        final int[] digits3 = this.toDigitPairs(this.gridValues[this.selectedSlot][this.cursor]);
                        if (digits3[this.bonusTimer] != this.appearance[this.selectedSlot][this.cursor + 2]) {
                            int localGrid = 0;
                            for (int pairIdx = 0; pairIdx < digits3.length; ++pairIdx) {
                                if (pairIdx != this.bonusTimer) {
                                    localGrid = 100 * localGrid + digits3[pairIdx];
                                }
                            }
                            this.gridValues[this.selectedSlot][this.cursor] = localGrid;
                            this.saveState();
                            GameCanvas.screenState = 22;
                        }
                        else {
                            this.messageLines[0] = "Kh\u00f4ng th\u1ec3 \u0111\u01b0\u1ee3c g\u1ee1 b\u1ecf theo";
                            this.messageLines[1] = "Vi\u1ec7c s\u1eed d\u1ee5ng c\u00e1c v\u1eadt nu\u00f4i";
                            GameCanvas.screenState = 22;
                            this.messageReady = true;
                        }
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    GameCanvas.screenState = 22;
                    return;
                }
                break;
            }
            case 22: {
                if (this.isOkHit(tapX, tapY)) {
                    // Only opens the equip/remove dialog when the packed list has an entry at
                    // index bonusTimer. Otherwise a message is shown.
                    if (this.toDigitPairs(this.gridValues[this.selectedSlot][this.cursor]).length > this.bonusTimer) {
                        GameCanvas.screenState = 25;
                    }
                    else {
                        this.messageLines[0] = "Kh\u00f4ng \u0111\u01b0\u1ee3c m\u1eb7c qu\u1ea7n \u00e1o";
                        this.messageLines[1] = "";
                        this.messageReady = true;
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(23);
                    return;
                }
                break;
            }
            case 21: {
                if (this.isOkHit(tapX, tapY)) {
                    // OK opens the purchase dialog on screen 24 for the current cursor and
                    // bonusTimer.
                    GameCanvas.screenState = 24;
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(23);
                    return;
                }
                break;
            }
            case 23: {
                for (int toggleIdx = 0; toggleIdx < 2; ++toggleIdx) {
                    // Two rows, 40 px apart from y=170. The hit height of 78 is larger than the
                    // spacing, so the rows overlap and the lower row wins.
                    if (this.hitTest(tapX, tapY, 90, 170 + 40 * toggleIdx, 120, 78)) {
                        this.cursor = toggleIdx;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    if (this.cursor == 0) {
                        this.handleCommand(21);
                    }
                    else {
                        this.handleCommand(22);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(12);
                    return;
                }
                break;
            }
            case 13: {
                if (this.isOkHit(tapX, tapY)) {
                    int validPlayerCount = 0;
                    for (int i = 0; i < 3; ++i) {
                        if (!this.playerNames[i].equals("")) {
                            ++validPlayerCount;
                        }
                    }
                    // Empty slots pass -1 in place of their score to sortedOrder.
                    final int[] sortOrder = this.sortedOrder((this.playerNames[0].equals("") ? -1 : this.playerStats[0][0]), (this.playerNames[1].equals("") ? -1 : this.playerStats[1][0]), (this.playerNames[2].equals("") ? -1 : this.playerStats[2][0]));
                    // The first slot in sortOrder having score 0 blocks submission with a message.
                    if (this.playerStats[sortOrder[0]][0] == 0) {
                        this.messageLines[0] = "\u0110i\u1ec3m kh\u00f4ng th\u1ec3 l\u00e0 0,";
                        this.messageLines[1] = "Vui l\u00f2ng nh\u1eadp t\u00ean";
                        this.messageReady = true;
                    }
                    else if (validPlayerCount > 0) {
                        // Without a stored phone number the flow detours to phone entry on command
                        // 28. Otherwise the record is submitted at once.
                        if (this.phoneNumber == "") {
                            this.handleCommand(28);
                        }
                        else {
                            String equipIdString = "";
                            // This builds six appearance values, each padded to two digits, for 12
                            // characters in all. For example, 3 becomes "03" and 12 stays "12".
                            for (int j = 0; j < 6; ++j) {
                                equipIdString = equipIdString + ((this.appearance[this.selectedSlot][j] < 10) ? ("0" + this.appearance[this.selectedSlot][j]) : ("" + this.appearance[this.selectedSlot][j]));
                            }
                            // Record layout: name|score|0|12-digit appearance string|phone. It is
                            // taken from selectedSlot.
                            this.submitRecord(this.playerNames[this.selectedSlot] + "|" + this.playerStats[this.selectedSlot][0] + "|" + 0 + "|" + equipIdString + "|" + this.phoneNumber);
                            this.handleCommand(29);
                        }
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 26: {
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(3);
                    return;
                }
                break;
            }
            case 27: {
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(3);
                    return;
                }
                break;
            }
            case 28: {
                if (this.isOkHit(tapX, tapY)) {
                    // The phone must have at least 11 characters and start with '1'. Otherwise
                    // only a message is shown and nothing is saved.
                    if (this.phoneNumber.length() < 11 || this.phoneNumber.charAt(0) != '1') {
                        this.messageReady = true;
                        this.messageLines[0] = "Chi\u1ec1u d\u00e0i c\u1ee7a s\u1ed1 \u0111i\u1ec7n tho\u1ea1i sai";
                        this.messageLines[1] = "Ho\u1eb7c s\u1ed1 \u0111\u1ea7u ti\u00ean l\u00e0 kh\u00f4ng'1'";
                    }
                    else {
                        String equipIdString2 = "";
                        for (int k = 0; k < 6; ++k) {
                            equipIdString2 = equipIdString2 + ((this.appearance[this.selectedSlot][k] < 10) ? ("0" + this.appearance[this.selectedSlot][k]) : ("" + this.appearance[this.selectedSlot][k]));
                        }
                        // The record string is built before saveState and handleCommand(29) run,
                        // so it captures the values as they are at this tap.
                        final String saveDataEntry = this.playerNames[this.selectedSlot] + "|" + this.playerStats[this.selectedSlot][0] + "|" + 0 + "|" + equipIdString2 + "|" + this.phoneNumber;
                        this.saveState();
                        this.handleCommand(29);
                        this.submitRecord(saveDataEntry);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    // Back discards the entered number, so the next submission asks again.
                    this.phoneNumber = "";
                    this.handleCommand(13);
                    return;
                }
                break;
            }
            case 29: {
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(13);
                    return;
                }
                break;
            }
            case 14: {
                // Seven input rows, 33 px apart from y=19. Cursor 7 and 8 are the confirm and
                // cancel buttons below them.
                for (int inputRow = 0; inputRow < 7; ++inputRow) {
                    if (this.hitTest(tapX, tapY, 88, 19 + 33 * inputRow, 138, 24)) {
                        this.cursor = inputRow;
                    }
                }
                if (this.hitTest(tapX, tapY, 116, 250, 78, 24)) {
                    this.cursor = 7;
                }
                if (this.hitTest(tapX, tapY, 116, 283, 78, 24)) {
                    this.cursor = 8;
                }
                if (this.isOkHit(tapX, tapY)) {
                    switch (this.cursor) {
                        case 0: {
                            this.inputDialog = null;
                            // Edits this slot's name through a separate form. The existing name is
                            // passed in as the initial value.
                            this.inputDialog = new TextInputForm(this.display, this, "Vui l\u00f2ng nh\u1eadp t\u00ean", "", 4, 0, this.playerNames[this.selectedSlot]);
                            this.display.setCurrent(this.inputDialog);
                            System.out.println(this.selectedSlot);
                            break;
                        }
                        case 7: {
                            // A slot cannot be created without a name.
                            if (this.playerNames[this.selectedSlot].equals("")) {
                                this.messageReady = true;
                                this.messageLines[0] = "T\u00ean kh\u00f4ng th\u1ec3 \u0111\u1ec3 tr\u1ed1ng";
                                this.messageLines[1] = "";
                                return;
                            }
                            System.out.println(this.appearance[this.selectedSlot][2] + "cloth_own[gaming_role_id][0]" + this.gridValues[this.selectedSlot][0]);
                            // Seeds each packed list with the currently chosen appearance entry.
                            // appearance[slot][2..5] are stored one lower, so each value is +1.
                            // Slot 4 and appearance[slot][6] start empty at 0.
                            this.gridValues[this.selectedSlot][0] = this.appearance[this.selectedSlot][2] + 1;
                            this.gridValues[this.selectedSlot][1] = this.appearance[this.selectedSlot][3] + 1;
                            this.gridValues[this.selectedSlot][2] = this.appearance[this.selectedSlot][4] + 1;
                            this.gridValues[this.selectedSlot][3] = this.appearance[this.selectedSlot][5] + 1;
                            this.gridValues[this.selectedSlot][4] = 0;
                            this.appearance[this.selectedSlot][6] = 0;
                            System.out.println(this.appearance[this.selectedSlot][2] + "cloth_own[gaming_role_id][0]" + this.gridValues[this.selectedSlot][0]);
                            // Persisted before leaving, so the new slot is kept.
                            this.saveState();
                            this.handleCommand(11);
                            break;
                        }
                        case 8: {
                            // Cancel clears only the name and appearance, then leaves without
                            // saving.
                            this.playerNames[this.selectedSlot] = "";
                            for (int resetList = 0; resetList < 7; ++resetList) {
                                this.appearance[this.selectedSlot][resetList] = 0;
                            }
                            this.handleCommand(2);
                            break;
                        }
                    }
                }
                return;
            }
            case 10: {
                for (int editSlotIndex = 0; editSlotIndex < 3; ++editSlotIndex) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * editSlotIndex, 174, 78)) {
                        this.cursor = editSlotIndex;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // An empty slot goes to creation with this slot preset. A named slot goes to
                    // command 18.
                    if (this.playerNames[this.cursor].equals("")) {
                        this.selectedSlot = this.cursor;
                        System.out.println(this.selectedSlot);
                        this.handleCommand(14);
                    }
                    else {
                        this.selectedSlot = this.cursor;
                        this.handleCommand(18);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
            case 18: {
                // Five action rows, 39 px apart from y=55. OK hands the chosen cursor to command
                // 8.
                for (int actionIndex18 = 0; actionIndex18 < 5; ++actionIndex18) {
                    if (this.hitTest(tapX, tapY, 63, 55 + actionIndex18 * 39, 168, 30)) {
                        this.cursor = actionIndex18;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    this.handleCommand(8);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.handleCommand(2);
                    return;
                }
                break;
            }
        }
    }
}
