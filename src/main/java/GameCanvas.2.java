import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

/**
 * Canvas that drives the screen states, sets up each round, generates the notes and simulates the
 * two opponents' hits. Every public method returns at once, doing nothing, when its guard field
 * differs from the matching IntegrityCheck.values entry.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {
    public static int screenState;
    public int menuIndex = 0;
    public int[][] modeSettings = new int[3][4];
    int currentPlayer = 0;
    int[][] stats = new int[3][4];
    int[][] outfits = new int[3][7];
    String[] playerNames = {"", "", ""};
    static int[] laneCounters;
    int[] laneStates = new int[3];
    Player player;
    int frameCount = 0;
    long startTime = 0L;
    int previousState = 0;
    boolean reverseUnlocked = false;
    int cursor = 0;
    static int dropCounter;
    static long phaseStartTime;
    static long introTime;
    static long outroTime;
    static long endTime;
    static int[] hitEffects;
    static int laneCount;
    static int noteSetCount;
    static int noteCount;
    static int[][] notes;
    static int dropOffset;
    static int comboTimer;
    static int dropReset;
    static int[][] hitCounts;
    static long elapsedTime;
    static long mediaTime;
    static boolean refreshNotes;
    boolean highlighted = false;
    CharacterSprite character;
    int specialCount = 0;
    int level = 0;
    boolean[] bonusFlags = new boolean[2];
    int[] opponentSteps = new int[2];
    int[][] scores = new int[3][2];
    int streak = 0;
    int dropState = 0;
    int menuOffset = 0;
    int[] outfitBackup = new int[7];
    int[] unlockLimits = new int[6];
    int scrollOffset = 0;
    static final int[] waveLengths;
    static int waveCounter;
    static int waveIndex;
    int[][] lanePositions = new int[2][48];
    int[] spriteFrames;
    public static int[][] spawnPoints;
    int[][] spriteSpecs;
    int[][] spriteCoords;
    public static int[][] spriteBounds;
    public static int[] spriteColors;
    int animFrame = 0;
    int[] laneOrder = new int[3];
    int savedCursor = 0;
    boolean showMessage = false;
    String[] messageLines = new String[2];
    static int comboDisplay;
    public static int guard1 = 17518;
    public static int guard2 = 53314;
    public static int guard3 = 24488;
    public static int guard5 = 53047;
    public static int guard7 = 48505;

    /**
     * Switches the screen to cmd. While the per-command setup runs, screenState holds 19 and
     * previousState keeps the screen being left. If the guard fails, the screen stays as it was.
     */
    public void handleCommand(int cmd) {
        if (guard7 != IntegrityCheck.values[7]) {
            return;
        }
        previousState = screenState;
        screenState = 19;
        // Commands 0 and 1 skip the forced repaint. All others paint the state-19 frame before
        // their setup work starts.
        if (cmd != 0 && cmd != 1) {
            serviceRepaints();
        }
        try {
            switch (cmd) {
                case 0:
                    frameCount = 0;
                    cursor = 0;
                    break;
                case 1:
                    scrollOffset = 0;
                    cursor = 0;
                    break;
                case 2:
                    {
                        cursor = 0;
                        for (int i = 0; i < 6; i++) {
                            hitCounts[0][i] = 0;
                            hitCounts[1][i] = 0;
                            hitCounts[2][i] = 0;
                        }
                        for (int i = 0; i < 6; i++) {
                            for (int j = 0; j < 4; j++) {
                                // Because + binds tighter than <<, the index is 1 + 2 * (4i + j).
                                // That covers only the odd slots 1..47 of the 48-entry rows, e.g.
                                // i=5, j=3 gives 47. Each group of four gets -40 + 80i, from -40
                                // for i=0 up to 360 for i=5. The even slots are left as they were.
                                lanePositions[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                                lanePositions[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                            }
                        }
                        int count = 3;
                        spriteFrames = null;
                        spriteFrames = new int[count];
                        spawnPoints = null;
                        // Two spawn rows per sprite, so count 3 needs 6 rows. Rows alternate
                        // between x=0 and x=240.
                        spawnPoints = new int[count << 1][2];
                        int[][] tmpPos = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                        for (int i = 0; i < count << 1; i++) {
                            for (int j = 0; j < tmpPos[i].length; j++) {
                                spawnPoints[i][j] = tmpPos[i][j];
                            }
                        }
                        spriteSpecs = null;
                        spriteSpecs = new int[count][3];
                        int[][] tmpSp = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpSp[i].length; j++) {
                                spriteSpecs[i][j] = tmpSp[i][j];
                            }
                        }
                        spriteCoords = null;
                        spriteCoords = new int[count][2];
                        int[][] tmpCoord = {{40, 0}, {80, 0}, {160, 0}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpCoord[i].length; j++) {
                                spriteCoords[i][j] = tmpCoord[i][j];
                            }
                        }
                        spriteBounds = null;
                        spriteBounds = new int[count][2];
                        int[][] tmpBound = {{34, 65}, {135, 65}, {188, 98}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpBound[i].length; j++) {
                                spriteBounds[i][j] = tmpBound[i][j];
                            }
                        }
                        spriteColors = null;
                        spriteColors = new int[count];
                        int[] tmpColor = {10856073, 10856073, 15593157};
                        for (int i = 0; i < count; i++) {
                            spriteColors[i] = tmpColor[i];
                        }
                        resumePlayback(3, 255);
                        break;
                    }
                case 3:
                    cursor = 0;
                    break;
                case 4:
                    cursor = savedCursor;
                    break;
                case 5:
                    cursor = 0;
                    break;
                case 6:
                    cursor = 0;
                    break;
                case 7:
                    cursor = 0;
                    break;
                case 8:
                    startTime = System.currentTimeMillis();
                    resetRound();
                    character = null;
                    character = new CharacterSprite(outfits[currentPlayer]);
                    // Opponent step counters are cleared only in modes above 2. Those are the only
                    // modes in which tick calls rollHits.
                    if (modeSettings[currentPlayer][1] > 2) {
                        opponentSteps[0] = 0;
                        opponentSteps[1] = 0;
                    }
                    cursor = 0;
                    break;
                case 9:
                    cursor = 0;
                    break;
                case 10:
                    cursor = 0;
                    break;
                case 11:
                    prepareMenu();
                    resumePlayback(5, 255);
                    cursor = 0;
                    menuIndex = 0;
                    break;
                case 12:
                    cursor = 0;
                    break;
                case 13:
                    {
                        // Slots with an empty name pass -1 instead of their first stat.
                        // currentPlayer is replaced by ranking[0] only when at least one slot has
                        // a name.
                        int[] ranking = rankPlayers(playerNames[0].equals("") ? -1 : stats[0][0],
                                playerNames[1].equals("") ? -1 : stats[1][0],
                                playerNames[2].equals("") ? -1 : stats[2][0]);
                        int[] usedSlots = new int[3];
                        int countNo = 0;
                        for (int k = 0; k < 3; k++) {
                            if (!playerNames[k].equals("")) {
                                usedSlots[countNo] = k;
                                countNo++;
                            }
                        }
                        if (countNo > 0) {
                            currentPlayer = ranking[0];
                        }
                        cursor = 0;
                        break;
                    }
                case 14:
                    // Outfit slots 2 to 5 are all set to 17. Slots 0, 1 and 6 keep their values.
                    outfits[currentPlayer][2] = 17;
                    outfits[currentPlayer][3] = 17;
                    outfits[currentPlayer][4] = 17;
                    outfits[currentPlayer][5] = 17;
                    cursor = 0;
                    break;
                case 15:
                    cursor = 0;
                    // Runs only when the level index from the current first stat is above the
                    // stored level. If several escapceNo entries equal level + 1, the last match's
                    // message is the one kept.
                    if (levelIndexFor(stats[currentPlayer][0]) > level) {
                        for (int k = 0; k < 4; k++) {
                            for (int i = 0; i < GameConstants.escapceNo[k].length; i++) {
                                if (level == GameConstants.escapceNo[k][i] - 1) {
                                    messageLines[0] = GameConstants.unlockMessages[k][0];
                                    messageLines[1] = GameConstants.unlockMessages[k][1];
                                    showMessage = true;
                                }
                            }
                        }
                    }
                    // Fires only once, because reverseUnlocked stays true afterwards. It
                    // overwrites any unlock message set by the loop above.
                    if (!reverseUnlocked && levelIndexFor(stats[currentPlayer][0]) > 5) {
                        reverseUnlocked = true;
                        messageLines[0] = "Ch\u00fac m\u1eebng!";
                        messageLines[1] = "\u0110\u1ea3o ng\u01b0\u1ee3c \u0111\u00e3 \u0111\u01b0\u1ee3c m\u1edf kh\u00f3a";
                        showMessage = true;
                    }
                    break;
                case 16:
                    cursor = 0;
                    menuIndex = 0;
                    break;
                case 17:
                    cursor = 0;
                    break;
                case 18:
                    stopPlayback();
                    level = levelIndexFor(stats[currentPlayer][0]);
                    // Limits grow with level. Slot 0: level 0 gives 4, level 10 gives 6, level 66
                    // gives 18, and 67 or more is capped at 19. Slot 1: level 0 gives 2, level 20
                    // gives 5, and 21 or more gives 6. Slot 3: level 38 gives 4, and 39 or more
                    // stays 4.
                    unlockLimits[0] = level >= 67 ? 19 : (level + 4) / 5 + 4;
                    unlockLimits[1] = level >= 21 ? 6 : (level + 2) / 6 + 2;
                    unlockLimits[2] = level > 5 ? 2 : 1;
                    unlockLimits[3] = level < 39 ? level / 10 + 1 : 4;
                    modeSettings[currentPlayer][0] = 2;
                    modeSettings[currentPlayer][3] = 0;
                    cursor = 0;
                    // reverseUnlocked is recomputed from the stats here, so it can also become
                    // false again.
                    if (levelIndexFor(stats[currentPlayer][0]) > 5) {
                        reverseUnlocked = true;
                        break;
                    }
                    reverseUnlocked = false;
                    break;
                case 21:
                    level = levelIndexFor(stats[currentPlayer][0]);
                    // Keeps a copy of the current outfit while menuOffset is 16.
                    for (int i = 0; i < 7; i++) {
                        outfitBackup[i] = outfits[currentPlayer][i];
                    }
                    menuOffset = 16;
                    cursor = 0;
                    break;
                case 22:
                    menuOffset = 0;
                    cursor = 0;
                    break;
                case 23:
                    cursor = 0;
                    break;
                case 26:
                    cursor = 0;
                    break;
                case 27:
                    cursor = 0;
                    break;
                case 28:
                    cursor = 0;
                    break;
                case 29:
                    cursor = 0;
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {}
        loadStateImages(cmd, 0);
        screenState = cmd;
    }

    /**
     * Refills note columns 1..3 for the first noteSetCount rows. Mode modeSettings[..][1] % 3 = 0
     * fills column 1 only, modes 1 and 2 fill columns 1 to 3. Column 0 is never touched here.
     * specialCount counts the rows turned into specials.
     */
    public void randomizeNotes() {
        if (guard3 != IntegrityCheck.values[3]) {
            return;
        }
        specialCount = 0;
        switch (modeSettings[currentPlayer][1] % 3) {
            case 0:
                if (level > 5 && modeSettings[currentPlayer][2] == 1) {
                    for (int i = 0; i < noteSetCount; i++) {
                        // Special rows appear only above level 5 with option 2 set to 1. The
                        // percent chance is (level / 10 + 1) * 10, e.g. 10 at levels 6 to 9 and 30
                        // at level 25. Specials are stored as -1 - random(4), so they are
                        // negative.
                        if (random(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            notes[i][1] = -1 - random(4);
                        } else {
                            notes[i][1] = random(4);
                        }
                    }
                    return;
                }
                for (int i = 0; i < noteSetCount; i++) {
                    notes[i][1] = random(4);
                }
                return;
            case 1:
                if (level > 5 && modeSettings[currentPlayer][2] == 1) {
                    for (int i = 0; i < noteSetCount; i++) {
                        if (random(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            notes[i][1] = -1 - random(4);
                            notes[i][2] = -1 - random(4);
                            notes[i][3] = -1 - random(4);
                        } else {
                            notes[i][1] = random(4);
                            notes[i][2] = random(4);
                            notes[i][3] = random(4);
                        }
                    }
                    return;
                }
                for (int i = 0; i < noteSetCount; i++) {
                    notes[i][1] = random(4);
                    notes[i][2] = random(4);
                    notes[i][3] = random(4);
                }
                return;
            case 2:
                if (level > 5 && modeSettings[currentPlayer][2] == 1) {
                    // Mode 2 starts at row 1, so row 0 keeps whatever values it already had.
                    for (int i = 1; i < noteSetCount; i++) {
                        if (random(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            notes[i][1] = -1 - random(4);
                            notes[i][2] = -1 - random(4);
                            notes[i][3] = -1 - random(4);
                        } else {
                            notes[i][1] = random(4);
                            notes[i][2] = random(4);
                            notes[i][3] = random(4);
                        }
                    }
                    return;
                }
                for (int i = 1; i < noteSetCount; i++) {
                    notes[i][1] = random(4);
                    notes[i][2] = random(4);
                    notes[i][3] = random(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears all per-round state, builds the sprite tables and note array for the current mode,
     * then starts the track. The notes must be built before randomizeNotes runs.
     */
    public void resetRound() {
        if (guard5 != IntegrityCheck.values[5]) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            hitEffects[i] = 0;
            laneCounters[i] = 0;
            laneOrder[i] = i;
            laneStates[i] = 0;
        }
        for (int i = 0; i < 2; i++) {
            scores[0][i] = 0;
            scores[1][i] = 0;
            scores[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            hitCounts[0][i] = 0;
            hitCounts[1][i] = 0;
            hitCounts[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                lanePositions[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                lanePositions[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
            }
        }
        level = levelIndexFor(stats[currentPlayer][0]);
        animFrame = 0;
        // Only style values 3 and 4 rebuild the sprite tables. Any other value leaves the previous
        // tables in place.
        switch (modeSettings[currentPlayer][3]) {
            case 3:
                {
                    int count = 4;
                    spriteFrames = new int[count];
                    spawnPoints = null;
                    spawnPoints = new int[count << 1][2];
                    int[][] tmpPos = {{0, 56}, {240, 56}, {0, 56}, {240, 56}, {0, 64}, {240, 64}, {0, 64}, {240, 64}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < tmpPos[i].length; j++) {
                            spawnPoints[i][j] = tmpPos[i][j];
                        }
                    }
                    spriteSpecs = null;
                    spriteSpecs = new int[count][3];
                    int[][] tmpSp = {{40, 0, 0}, {80, 0, 0}, {152, 0, 1}, {192, 0, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpSp[i].length; j++) {
                            spriteSpecs[i][j] = tmpSp[i][j];
                        }
                    }
                    spriteCoords = null;
                    spriteCoords = new int[count][2];
                    int[][] tmpCoord = {{41, 0}, {81, 0}, {150, 0}, {190, 0}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpCoord[i].length; j++) {
                            spriteCoords[i][j] = tmpCoord[i][j];
                        }
                    }
                    spriteBounds = null;
                    spriteBounds = new int[count][2];
                    int[][] tmpBound = {{9, 74}, {39, 74}, {199, 74}, {231, 74}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpBound[i].length; j++) {
                            spriteBounds[i][j] = tmpBound[i][j];
                        }
                    }
                    spriteColors = null;
                    spriteColors = new int[count];
                    int[] tmpColor = {13369343, 16768935, 13369295, 16777099};
                    for (int i = 0; i < count; i++) {
                        spriteColors[i] = tmpColor[i];
                    }
                    break;
                }
            case 4:
                {
                    int count = 3;
                    spriteFrames = null;
                    spriteFrames = new int[count];
                    spawnPoints = null;
                    spawnPoints = new int[count << 1][2];
                    int[][] tmpPos = {{0, 120}, {240, 56}, {0, 32}, {240, 32}, {0, 64}, {240, 84}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < tmpPos[i].length; j++) {
                            spawnPoints[i][j] = tmpPos[i][j];
                        }
                    }
                    spriteSpecs = null;
                    spriteSpecs = new int[count][3];
                    int[][] tmpSp = {{0, 40, 0}, {0, 120, 0}, {240, 76, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpSp[i].length; j++) {
                            spriteSpecs[i][j] = tmpSp[i][j];
                        }
                    }
                    spriteCoords = null;
                    spriteCoords = new int[count][2];
                    int[][] tmpCoord = {{0, 40}, {0, 120}, {240, 76}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpCoord[i].length; j++) {
                            spriteCoords[i][j] = tmpCoord[i][j];
                        }
                    }
                    spriteBounds = null;
                    spriteBounds = new int[count][2];
                    int[][] tmpBound = {{17, 158}, {120, 152}, {228, 158}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpBound[i].length; j++) {
                            spriteBounds[i][j] = tmpBound[i][j];
                        }
                    }
                    spriteColors = null;
                    spriteColors = new int[count];
                    int[] tmpColor = {16316905, 16316905, 16316905};
                    for (int i = 0; i < count; i++) {
                        spriteColors[i] = tmpColor[i];
                    }
                    break;
                }
            default:
                break;
        }
        dropCounter = 0;
        // Opponent rolls and note placement only happen between introTime and endTime - outroTime,
        // i.e. from 10000 ms until 1000 ms before the end.
        introTime = 10000L;
        outroTime = 1000L;
        // The same modeSettings[..][0] index picks both the round length and the track passed to
        // playTrack.
        endTime = GameConstants.itemCodes[1][modeSettings[currentPlayer][0]];
        hitEffects[0] = 0;
        hitEffects[1] = 0;
        hitEffects[2] = 0;
        laneCount = 3;
        // Note rows by level: under 6 gives 6, under 12 gives 7, under 18 gives 8, otherwise 9.
        // Since noteCount is at least 6, the 6 rows of noteSetCount always fit.
        if (level < 6) {
            noteCount = 6;
        } else if (level < 12) {
            noteCount = 7;
        } else if (level < 18) {
            noteCount = 8;
        } else {
            noteCount = 9;
        }
        notes = null;
        if (modeSettings[currentPlayer][1] % 3 == 0) {
            noteSetCount = 1;
            notes = new int[noteCount][2];
        } else if (modeSettings[currentPlayer][1] % 3 == 1) {
            noteSetCount = 1;
            notes = new int[noteCount][4];
        } else {
            noteSetCount = 6;
            notes = new int[noteCount][4];
        }
        randomizeNotes();
        // Column 0 is zeroed after randomizing, because randomizeNotes writes only columns 1 to 3.
        for (int i = 0; i < noteSetCount; i++) {
            notes[i][0] = 0;
        }
        refreshNotes = false;
        dropOffset = 0;
        comboTimer = 0;
        dropReset = 0;
        comboDisplay = 0;
        for (int i = 0; i < 6; i++) {
            hitCounts[0][i] = 0;
        }
        elapsedTime = 0L;
        cursor = 0;
        waveCounter = 0;
        // Taken just before playback starts, so elapsedTime is measured from here.
        phaseStartTime = System.currentTimeMillis();
        streak = 0;
        mediaTime = 0L;
        bonusFlags[0] = false;
        bonusFlags[1] = false;
        playTrack(modeSettings[currentPlayer][0], 2);
    }

    /**
     * One game-loop step. It runs the opponent roll, ends the round when time is up, advances the
     * combo and drop cycles, and steps the background wave.
     */
    public void tick() {
        if (guard2 != IntegrityCheck.values[2]) {
            return;
        }
        // Checked before elapsedTime is refreshed, so it uses the previous step's time. comboTimer
        // goes 0, 1, ... 40 and back to 0, which means one roll per 41 steps.
        if (modeSettings[currentPlayer][1] > 2 && comboTimer == 0 && elapsedTime > introTime && elapsedTime < endTime - outroTime) {
            rollHits();
        }
        elapsedTime = System.currentTimeMillis() - phaseStartTime;
        mediaTime = player.getMediaTime();
        // Round over. Beating both opponents adds double points and 170% of the bonus. Beating one
        // adds single points and 85%, e.g. a bonus of 50 adds 85 or 42. Beating neither adds
        // nothing. Solo modes always use the single rate. Execution continues through the rest of
        // tick after the switch to state 15.
        if (elapsedTime >= endTime) {
            stopPlayback();
            if (modeSettings[currentPlayer][1] > 2) {
                if (scores[0][0] > scores[1][0] && scores[0][0] > scores[2][0]) {
                    stats[currentPlayer][0] = (scores[0][0] << 1) + stats[currentPlayer][0];
                    stats[currentPlayer][1] = stats[currentPlayer][1] + hitCounts[0][1];
                    stats[currentPlayer][2] = scores[0][1] * 170 / 100 + stats[currentPlayer][2];
                    stats[currentPlayer][3] = stats[currentPlayer][3] + (scores[0][1] << 1);
                } else if (scores[0][0] > scores[1][0] || scores[0][0] > scores[2][0]) {
                    stats[currentPlayer][0] = scores[0][0] + stats[currentPlayer][0];
                    stats[currentPlayer][1] = stats[currentPlayer][1] + hitCounts[0][1];
                    stats[currentPlayer][2] = scores[0][1] * 85 / 100 + stats[currentPlayer][2];
                    stats[currentPlayer][3] = stats[currentPlayer][3] + scores[0][1];
                }
            } else {
                stats[currentPlayer][0] = scores[0][0] + stats[currentPlayer][0];
                stats[currentPlayer][1] = stats[currentPlayer][1] + hitCounts[0][1];
                stats[currentPlayer][2] = scores[0][1] * 85 / 100 + stats[currentPlayer][2];
                stats[currentPlayer][3] = stats[currentPlayer][3] + scores[0][1];
            }
            saveState();
            handleCommand(15);
        }
        // Only an exact match with introTime restarts the combo cycle at 1.
        if (elapsedTime == introTime) {
            comboTimer = 1;
            comboDisplay = 0;
        } else {
            if (comboTimer < 40) {
                comboTimer++;
                if (!bonusFlags[0] && !bonusFlags[1] && elapsedTime > introTime && elapsedTime < endTime - outroTime) {
                    placeNotes();
                }
                // At step 38, a pending bonus display is cleared. Otherwise, from level 10 up, the
                // highlight is toggled.
                if (comboTimer == 38) {
                    if (bonusFlags[0]) {
                        comboDisplay = 0;
                        bonusFlags[0] = false;
                    } else if (level >= 10) {
                        setHighlight(!highlighted);
                    }
                }
            } else if (comboTimer == 40) {
                if (!bonusFlags[0] && !bonusFlags[1] && elapsedTime > introTime && elapsedTime < endTime - outroTime) {
                    placeNotes();
                }
                comboTimer = 0;
                highlighted = false;
            }
            if (dropReset == 41) {
                dropReset = 0;
                dropOffset = 0;
                dropCounter = 0;
            }
            // dropCounter stops at 41. While it stays there, the player's hit effect, dropState
            // and streak are cleared on every step until dropReset reaches 41.
            if (dropCounter < 41) {
                dropCounter++;
            } else if (dropCounter == 41) {
                hitEffects[0] = 0;
                dropState = 0;
                streak = 0;
            }
            // Regenerate the notes once a refresh has been requested
            if (refreshNotes) {
                randomizeNotes();
                for (int i = 0; i < noteSetCount; i++) {
                    notes[i][0] = 0;
                }
                highlighted = true;
                refreshNotes = false;
            }
        }
        // The wave advances only on every third frame. When it finishes, random(9) picks the next
        // index, which must stay within waveLengths.
        if (frameCount % 3 == 0) {
            if (waveCounter == waveLengths[waveIndex] - 1) {
                waveIndex = random(9);
                waveCounter = 0;
                return;
            }
            waveCounter++;
        }
    }

    /**
     * For each opponent, tries grades 1 to 4 in order, each with its percent chance from
     * levelCurves[level / 10]. The first success scores, and if all four fail, a miss is counted
     * in slot 5. levelCurves needs a row for the highest level / 10 in use.
     */
    public void rollHits() {
        if (guard1 != IntegrityCheck.values[1]) {
            return;
        }
        for (int i = 1; i < 5; i++) {
            if (random(100) < GameConstants.levelCurves[level / 10][i - 1]) {
                // A grade-1 hit has a further 50% chance to count in slot 0, add an extra count to
                // slot 1, and add random(9) to the bonus score.
                if (i == 1 && random(100) < 50) {
                    hitCounts[1][0]++;
                    hitCounts[1][i]++;
                    scores[1][1] += random(9);
                }
                hitCounts[1][i]++;
                scores[1][0] += GameConstants.spriteSizes[opponentSteps[0]][i - 1];
                // Past the last note row, modes 3 and 4 wrap the step back to 0. Other modes
                // resume at row 6.
                if (++opponentSteps[0] >= noteCount) {
                    if (modeSettings[currentPlayer][1] != 4 && modeSettings[currentPlayer][1] != 3) {
                        opponentSteps[0] = 6;
                    } else {
                        opponentSteps[0] = 0;
                    }
                }
                hitEffects[1] = random(10) + 1;
                break;
            }
            if (i == 4) {
                hitCounts[1][5]++;
                hitEffects[1] = 0;
            }
        }
        for (int i = 1; i < 5; i++) {
            if (random(100) < GameConstants.levelCurves[level / 10][i - 1]) {
                if (i == 1 && random(100) < 50) {
                    hitCounts[2][0]++;
                    hitCounts[2][i]++;
                    scores[2][1] += random(9);
                }
                hitCounts[2][i]++;
                scores[2][0] += GameConstants.spriteSizes[opponentSteps[1]][i - 1];
                if (++opponentSteps[1] >= noteCount) {
                    if (modeSettings[currentPlayer][1] != 4 && modeSettings[currentPlayer][1] != 3) {
                        opponentSteps[1] = 6;
                    } else {
                        opponentSteps[1] = 0;
                    }
                }
                hitEffects[2] = random(10) + 1;
                return;
            }
            if (i == 4) {
                hitCounts[2][5]++;
                hitEffects[2] = 0;
            }
        }
    }
}
