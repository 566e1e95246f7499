import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * Full-screen canvas driving its own loop thread. Nearly every method first compares one of the
 * integrity keys below with GuardKeys.values and does nothing on a mismatch.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {
    public Display display;
    public Thread gameThread;
    public Midlet midlet;
    /**
     * Static, so the state is shared by all canvases and survives a new instance.
     */
    public static int screenState;
    public Image[] backgroundImages;
    public Image[] actionImages;
    public Image[] buttonImages;
    public Image background;
    public Image digitSheet;
    public Image[] effectImages;
    public Image[] cursorImages;
    public Image[] arrowImages;
    public Image[] buttonImages2;
    public Image[] backgroundImages2;
    public Image[] iconImages;
    public Image[] labelImages;
    public Image[][] characterImages;
    public Image[] pushFontImages;
    public Image[] overlayImages;
    public Image[] frameImages;
    public Image[] itemImages;
    public int cursorX = 0;
    /**
     * Set back to 0 by resetScreen.
     */
    public int menuIndex = 0;
    public String[] menuLabels = {"B\u1eaft \u0111\u1ea7u", "Tr\u1ee3 gi\u00fap", "Ghi", "T\u00f9y ch\u1ecdn", "Th\u00f4ng tin",
            "Tho\u00e1t"};
    public String[] songNames = {"Dingdang", "Gi\u00e1ng sinh", "Kung Hei Fat Choy", "May m\u1eafn",
            "Spring Festival Overture", "R\u1ea1ng r\u1ee1", "canon groove", "B SoulFunk", "new York", "digital soul",
            "Get Down", "Gloomy March", "Let\u2019s Start It", "Listen", "Mov Mov", "u know", "who who",
            "B\u01b0\u1edbc", "H\u1ee3p"};
    public String[] modeNames = {"m\u1ed9t m\u00ecnh", "\u0111\u01a1n", "\u0111\u01a1n t\u1ef1 do",
            "Nh\u00f3m \u0111\u1ed3ng b\u1ed9", "Nh\u00f3m t\u1ed5ng h\u1ee3p", "Nh\u00f3m t\u1ef1 do"};
    public String[] lockLabels = {"Kh\u00f3a", "M\u1edf"};
    public String[] stageNames = {"Kh\u00f3a", " v\u00e1n tr\u01b0\u1ee3t tuy\u1ebft", "Gi\u00e1ng sinh", "S\u00e2n ch\u01a1i",
            "B\u00f3ng r\u1ed5", "l\u1ea5p l\u00e1nh"};
    /**
     * First index 0..2 matches the three entries of playerNames.
     */
    public int[][] slotRecords = new int[3][4];
    public String[] tutorialTexts = {"Xin ch\u00e0o, t\u00f4i l\u00e0 tr\u1ee3 l\u00fd Linlin. T\u00f4i s\u1ebd h\u01b0\u1edbng d\u1eabn b\u1ea1n l\u00e0m quen v\u1edbi tr\u00f2 ch\u01a1i",
            "B\u1ea1n h\u00e3y tho\u1ea3i m\u00e1i v\u00e0 l\u00e0m theo h\u01b0\u1edbng d\u1eabn c\u1ee7a t\u00f4i b\u1ea1n s\u1ebd c\u00f3 th\u1ec3 nh\u1ea3y \u0111c",
            "B\u01b0\u1edbc \u0111\u1ea7u ti\u00ean,b\u1ea1n s\u1ebd nh\u00ecn th\u1ea5y l\u00e0 c\u00e1c ph\u00edm m\u0169i t\u00ean,H\u00e3y nh\u1ea5n \u0111\u00fang h\u01b0\u1edbng c\u1ee7a n\u00f3",
            "B\u1ea1n l\u00e0m t\u1ed1t l\u1eafm",
            "B\u01b0\u1edbc th\u1ee9 hai, b\u1ea1n s\u1ebd nh\u00ecn th\u1ea5y n\u00fat di chuy\u1ec3n ph\u00f9 h\u1ee3p v\u1edbi nh\u1ecbp \u0111i\u1ec7u c\u1ee7a \u00e2m nh\u1ea1c. Khi \u0111i\u1ec3m n\u00e0y di chuy\u1ec3n t\u1edbi \u0111o\u1ea1n s\u00e1ng \u1edf g\u1ea7n cu\u1ed1i thanh h\u00e3y nh\u1ea5n 5 \u0111\u1ec3 b\u1eaft \u0111\u1ea7u nh\u1ea3y m\u00faa. G\u1ee3i \u00fd,V\u00f9ng s\u00e1ng nh\u1ea5t s\u1ebd l\u00e0 v\u00f9ng ho\u00e0n h\u1ea3o nh\u1ea5t.H\u00e3y th\u1eed xem.",
            "Gi\u1ecfi l\u1eafm b\u1ea1n r\u1ea5t th\u00f4ng minh B\u00e2y gi\u1edd ch\u00fang ta s\u1ebd g\u1ed9p 2 giai \u0111o\u1ea1n tr\u00ean l\u1ea1i nh\u00e9",
            "B\u1ea1n n\u00ean t\u00ecm hi\u1ec3u lo\u1ea1i, ch\u00fang t\u00f4i ch\u1ec9 \u0111\u01a1n gi\u1ea3n b\u1eaft \u0111\u1ea7u thanh k\u1ebf ti\u1ebfp.",
            "B\u01b0\u1edbc 3 h\u00e3y th\u1eadt c\u1ed1 g\u1eafng.",
            "Level 2 b\u1eaft \u0111\u1ea7u t\u1eeb qu\u1ea7y bar, h\u00e3y ch\u1ecdn m\u1ed9t c\u1ed9t trong c\u00e1c h\u1ed9p \u0111\u1ea7u v\u00e0o, c\u00e1c ph\u00edm m\u0169",
            "Wow, t\u1ed1t. C\u1ea5p 3 l\u00e0 c\u00f9ng m\u1ed9t c\u00e1ch oh.",
            "Wow,b\u1ea1n nh\u1ea3y t\u1ed1t l\u00e9m , b\u01b0\u1edbc 3 c\u0169ng l\u00e0 m\u1ed9t th\u00e0nh c\u00f4ng. Sau \u0111\u00f3, ch\u00fang t\u00f4i b\u1eaft \u0111\u1ea7u",
            "tuy\u1ec7t v\u1eddi. \u1ede \u0111\u00e2y, c\u00e1c m\u00f4 h\u00ecnh c\u01a1 b\u1ea3n l\u00e0 h\u01a1n"};
    String[] helpLines = {"C\u00e1c ph\u00edm s\u1ed1 2,4,6,8", "gi\u1ed1ng nh\u01b0 ph\u00edm di chuy\u1ec3n",
            "\u0111\u1ec3 nh\u1ea5n theo c\u00e1c h\u01b0\u1edbng", "l\u00ean, xu\u1ed1ng, tr\u00e1i, ph\u1ea3i",
            "m\u00e0 c\u00e1c m\u0169i t\u00ean ch\u1ec9",
            "H\u00e3y nh\u1ea5n th\u1eadt \u0111\u00fang h\u01b0\u1edbng",
            "Ban \u0111\u1ea7u m\u0169i t\u00ean xanh bi\u1ec3n", "nh\u1ea5n \u0111\u00fang s\u1ebd th\u00e0nh green",
            "", "N\u1ebfu sai s\u1ebd l\u00e0m l\u1ea1i", "Ph\u00edm ph\u1ea3i: l\u00e0m m\u1edbi",
            "Ph\u00edm tr\u00e1i:T\u1ea1m d\u1eebng/T\u00f9y ch\u1ecdn",
            "Ho\u00e0n th\u00e0nh m\u1ed9t \u0111i\u1ec7u nh\u1ea3y.", "B\u1eb1ng c\u00e1ch b\u1ea5m 5, OK",
            "S\u1ef1 giao thao c\u1ee7a", "\u0111i\u1ec3m ch\u1ea1y v\u00e0 v\u00f9ng s\u00e1ng",
            "S\u1ebd quy\u1ebft \u0111\u1ecbnh ch\u1ea5t l\u01b0\u1ee3ng", "C\u1ee7a l\u1ea7n nh\u1ea3y \u0111\u00f3",
            "\u0110i\u1ec3m ch\u1ea1y \u1edf v\u00f9ng s\u00e1ng nh\u1ea5t",
            "S\u1ebd \u0111\u1ea1t \u0111i\u1ec3m cao nh\u1ea5t", "Khi \u0111i\u1ec7u nh\u1ea3y ho\u00e0n th\u00e0nh",
            "B\u1ea1n c\u00f3 th\u1ec3 \u0111\u1ea1t \u0111c:", "Perfect, Good, Cool, Miss",
            "Miss l\u00e0 ko c\u00f3 \u0111i\u1ec3m nh\u00e9", "\u0110\u00f3 l\u00e0 \u0111i\u1ec1u c\u01a1 b\u1ea3n",
            "Quan tr\u1ecdng nh\u1ea5t l\u00e0 b\u1ea1n", "ph\u1ea3i nhanh v\u00e0 ch\u00ednh x\u00e1c",
            "M\u1ee9c \u0111\u1ed9 kh\u00f3 s\u1ebd t\u0103ng d\u1ea7n",
            "S\u1ed1 lever b\u1eb1ng s\u1ed1 m\u0169i t\u00ean",
            "C\u00e1c c\u1ea5p \u0111\u1ed9 s\u1ebd l\u1eb7p l\u1ea1i", "Cho \u0111\u1ebfn khi h\u1ebft nh\u1ea1c",
            "Tr\u01b0\u1edbc khi b\u1eaft \u0111\u1ea7u ch\u01a1i", "B\u1ea1n c\u00f3 th\u1ec3:", ".", ".",
            "+Ch\u1ecdn nh\u1ea1c y\u00eau th\u00edch", "+Ch\u1ecdn nh\u1ea3y m\u1ed9t m\u00ecnh",
            "ho\u1eb7c nh\u1ea3y c\u00f9ng nh\u00f3m", ".", ".", "B\u1ea1n s\u1ebd t\u00edch l\u0169y \u0111i\u1ec3m",
            "sau m\u1ed7i v\u00e1n nh\u1ea3y.", "\u0110\u00f3 c\u0169ng l\u00e0 ti\u1ec1n mua h\u00e0ng"};
    static final String[] aboutStrings;
    String[] tipLines = {"M\u1eb9o: c\u00e1c c\u1eeda h\u00e0ng cung c\u1ea5p cho b\u1ea1n c\u00e1c th\u1eddi trang m\u1edbi nh\u1ea5t v\u00e0 th\u00fa nu\u00f4i.",
            "M\u1eb9o: Khi m\u1ee9c \u0111\u1ed9 gia t\u0103ng, s\u1ebd c\u00f3 nhi\u1ec1u y\u1ebfu t\u1ed1 ti\u1ec1m \u1ea9n,",
            "M\u1eb9o: Ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 t\u1ea3i \u0111i\u1ec3m v\u00e0 ngh\u00ea s\u0129 t\u1eeb kh\u1eafp n\u01a1i tr\u00ean Nh\u1ea3y thi qu\u1ed1c gia",
            "M\u1eb9o: H\u00e3y t\u1eadp nh\u1ea3y m\u1ed9t l\u1ea7n",
            "M\u1eb9o: ng\u01b0\u1eddi ch\u01a1i c\u00f3 th\u1ec3 x\u00e2y d\u1ef1ng t\u1ed1i \u0111a ba nh\u00e2n v\u1eadt kh\u00e1c nhau c\u00f9ng m\u1ed9t l\u00fac.",
            "M\u1eb9o:th\u00fa c\u01b0ng s\u1ebd \u1edf l\u1ea1i v\u1edbi b\u1ea1n khi b\u1ea1n \u0111ang nh\u1ea3y m\u00faa",
            "M\u1eb9o: ch\u01a1i l\u00e2u, c\u00f3 th\u1ec3 l\u00e0m cho c\u1ed5 tay c\u1ee7a b\u1ea1n b\u1ecb \u0111au",
            "Ch\u00fac m\u1eebng n\u0103m m\u1edbi v\u00e0 s\u1ee9c kh\u1ecfe t\u1ed1t! Ch\u00fac m\u1eebng N\u0103m m\u1edbi",
            "N\u0103m m\u1edbi c\u00f3 m\u1ed9t t\u00e2m tr\u1ea1ng t\u1ed1t, ch\u00fac may m\u1eafn! ch\u00fac m\u1eebng n\u0103m m\u1edbi",
            "H\u00e3y \u0111\u1ebfn v\u1edbi Gameforum \u0111\u1ec3 c\u00f3 nh\u1eefng gi\u1edd ph\u00fat vui v\u1ebb!",
            "Ch\u00fac may m\u1eafn! ch\u00fac m\u1eebng N\u0103m m\u1edbi !",
            "T\u00f4i ch\u00fac b\u1ea1n may m\u1eafn, v\u00e0 th\u00e0nh c\u00f4ng trong cu\u1ed9c s\u1ed1ng",
            "Gameforum.example n\u01a1i b\u1ea1n c\u00f3 th\u1ec3 chia s\u1ebb m\u1ecdi \u0111i\u1ec1u",
            "Ping kh\u00e1c, nh\u01b0ng m\u1ed7i ng\u00e0y, sau n\u0103m n\u0103m Ruyi Spring! N\u0103m m\u1edbi ch\u00fac m\u1eebng!",
            "S\u1ed1ng v\u00e0 l\u00e0m vi\u1ec7c theo Hi\u1ebfn ph\u00e1p v\u00e0 Ph\u00e1p lu\u1eadt",
            "Audition Vi\u1ec7t h\u00f3a b\u1edfi Tr\u1ea7n V\u0103n An - Dancer77",
            "Ch\u00fac b\u1ea1n c\u00f3 nh\u1eefng gi\u1edd ph\u00fat vui v\u1ebb v\u1edbi Audition VH!!"};
    int selectedSlot = 0;
    /**
     * Same 3-slot layout as slotRecords.
     */
    int[][] slotLevels = new int[3][4];
    /**
     * Each row is 7 wide, the length of the appearance array passed to CharacterSprite in
     * resetScreen.
     */
    int[][] slotAppearance = new int[3][7];
    int[][] slotItems = new int[3][5];
    String[] playerNames = {"", "", ""};
    int[][] pairStats = new int[2][4];
    CharacterBody avatarRenderer;
    static int[] beatSlots;
    int[] scores = new int[3];
    Player player;
    Random random = new Random();
    int frameCounter = 0;
    boolean paused = false;
    boolean threadRunning = true;
    long startTime = 0L;
    int frameCounter2 = 0;
    int[] hitCounts = new int[7];
    int[] missCounts = new int[7];
    boolean finished = false;
    int cursor = 0;
    static int stage;
    static long lastActionTime;
    static long elapsedTime;
    static long lastTickMillis;
    static long endTime;
    static int[] laneOffsets;
    static int bestScore;
    static int activeCount;
    static int laneCount;
    static int[][] highScores;
    static int cyclePos;
    static int tempScore;
    static int hitRow;
    static int[][] hitStats;
    static long currentTime;
    static long bonusMillis;
    static boolean forceDrop;
    boolean reshow = false;
    CharacterSprite currentSprite;
    int result = 0;
    int rankLength = 0;
    boolean[] checkFlags = new boolean[2];
    int[] categoryCounter = new int[2];
    int pageIndex = 0;
    int[][] slotOffsets = new int[3][2];
    int category = 0;
    int songIndex = 0;
    static int comboCounter;
    int comboCount = 0;
    int[] chosenItems = new int[7];
    int scrollOffset = 10;
    int[] cloudPos = new int[6];
    public boolean advanceOnTap = false;
    int startLevelCounter = 0;
    String[] genderNames = {"Nam", "N\u1eef"};
    TextInputForm inputForm;
    int[] noteXPositions = {135, 282, 83, 313, 175, 344, -36, 340, 49, 371, 91, 351, 73, 385, 155, 372};
    int seed = 0;
    int lastKey = 0;
    static final int[] beatPattern;
    static int cycleTicks;
    static int cycleIndex;
    int[] layerPos = new int[6];
    int[] keyMap = new int[16];
    /**
     * Both rows are filled only at odd indexes by the constructor.
     */
    int[][] currentPaths = new int[2][48];
    int[] flashState = new int[9];
    int[] rowValues;
    public static int[][] blockGrid;
    int[][] gridState;
    int[][] gridBackup;
    public static int[][] levelTable;
    public static int[] bonusPoints;
    int pendingAnim = 0;
    int guideMark = 0;
    int[] laneOffsets2 = new int[3];
    DataLoader loader;
    String playerName = "";
    String phoneNumber = "";
    int pendingChange = 0;
    int currentTrack = -1;
    int laneStep = 1;
    boolean messageReady = false;
    String[] messageLines = new String[2];
    static int pingLimit;
    /**
     * One entry per possible byte value.
     */
    long[] crcTable = new long[256];
    int bufferLength = 0;
    byte[] pngBuffer;
    /**
     * Public constant, so other classes can read it without a GameCanvas instance.
     */
    public static final int MAX_LEVEL = 25;
    CharacterBody previewBody;
    // Integrity keys; each guarded method returns early when its key differs from GuardKeys.values
    public static int gateInit = 55740;
    public static int byteGuard = 17518;
    public static int gateKey2 = 53314;
    public static int actionGuard = 24488;
    public static int gateIndex = 31267;
    public static int creationGuard = 53047;
    public static int guardRanking = 54570;
    public static int drawGuard = 48505;

    static {
        // Starts at -2, before the constructor's handleCommand(-1) call.
        screenState = -2;
        aboutStrings = new String[]{"L\u01b0u \u00fd khi Upload:", "Mu\u1ed1n upload \u0111i\u1ec3m l\u00ean m\u1ea1ng",
                "B\u1ea1n ph\u1ea3i c\u00f3 GPRR, Wifi", "s\u1ebd m\u1ea5t 1 v\u00e0i kb.",
                "\u0110i\u1ec3m s\u1ebd \u0111\u01b0\u1ee3c so s\u00e1nh",
                "v\u1edbi c\u00e1c ng\u01b0\u1eddi ch\u01a1i kh\u00e1c", "S\u1ebd c\u00f3 m\u1ed9t cu\u1ed9c thi",
                "V\u1edbi gi\u1ea3i th\u01b0\u1edfng c\u1ee7a cty",
                "Cho ng\u01b0\u1eddi c\u00f3 \u0111i\u1ec3m cao nh\u1ea5t.", "(Ch\u1ea3 bi\u1ebft th\u1eadt ko.Hehe)",
                "Ti\u1ebfp \u0111\u1ebfn l\u00e0 c\u00e1ch nh\u1eadn gi\u1ea3i",
                "c\u00e1i n\u00e0y ko n\u00f3i l\u00e0m j n\u1eefa.Hj",
                "Sau \u0111\u00e2y l\u00e0 m\u1ed9t v\u00e0i spam", "c\u1ee7a ng\u01b0\u1eddi Vi\u1ec7t h\u00f3a:",
                "Do d\u1ecbch t\u1eeb China n\u00ean c\u00f2n",
                "nhi\u1ec1u ch\u1ed7 d\u1ecbch n\u00f4m v\u00e0 c\u00f3",
                "nh\u1eefng ch\u1ed7 ko th\u1ec3 d\u1ecbch \u0111c", "Mong c\u00e1c b\u1ea1n th\u00f4ng c\u1ea3m!",
                "D\u00e0nh t\u1eb7ng EX: Lala(Linlin)", "T\u00e1c gi\u1ea3: Dancer77"};
        beatSlots = new int[3];
        stage = 0;
        lastActionTime = 0L;
        elapsedTime = 0L;
        lastTickMillis = 0L;
        endTime = 0L;
        laneOffsets = new int[3];
        bestScore = 0;
        // activeCount and laneCount start at 1, not 0.
        activeCount = 1;
        laneCount = 1;
        cyclePos = 0;
        tempScore = 0;
        hitRow = 0;
        hitStats = new int[3][6];
        currentTime = 0L;
        bonusMillis = 0L;
        forceDrop = false;
        // Nine entries made of one three-value group repeated three times.
        beatPattern = new int[]{25, 28, 13, 25, 28, 13, 25, 28, 13};
        cycleTicks = 1;
        cycleIndex = 0;
        pingLimit = 0;
    }

    public GameCanvas(Midlet midlet) {

        setFullScreenMode(true);

        this.midlet = midlet;
        display = Display.getDisplay(this.midlet);
        // Drawn before loadState. Gives 0..6, or 0 when the creation key does not match.
        seed = randomInt(7);

        loadState();

        for (int i = 0; i < 6; i++) {
            // hitStats is static and shared by every GameCanvas, so each new canvas zeroes all 3
            // rows of 6 counters itself.
            hitStats[0][i] = 0;
            hitStats[1][i] = 0;
            hitStats[2][i] = 0;
        }

        for (int i = 0; i < 6; i++) {
            for (int offset2 = 0; offset2 < 4; offset2++) {
                // Shifts bind looser than addition, so the index is ((4*i + offset2) << 1) + 1.
                // Only odd slots 1..47 are filled, which fits the 48-entry rows, and even slots
                // stay 0. For example, i = 2 and offset2 = 3 give (11 << 1) + 1 = 23, holding -40
                // + 160 = 120. Values run from -40 (i = 0) to 360 (i = 5).
                currentPaths[0][1 + ((i << 2) + offset2 << 1)] = -40 + (i * 80);
                currentPaths[1][1 + ((i << 2) + offset2 << 1)] = -40 + (i * 80);
            }
        }

        // Runs only after loadState and the path setup. The thread is started last, so run never
        // sees fields this constructor has not set.
        handleCommand(-1);

        // Always null at this point in the constructor, so exactly one game thread is started per
        // canvas.
        if (gameThread == null) {
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    public int randomInt(int maxExclusive) {
        if (creationGuard != GuardKeys.values[5]) {
            return 0;
        }
        // The remainder lies strictly between -maxExclusive and maxExclusive, so its absolute
        // value is in [0, maxExclusive). maxExclusive of 0 throws ArithmeticException. On a guard
        // mismatch every call returns 0.
        return Math.abs(random.nextInt() % maxExclusive);
    }

    /**
     * Has no effect apart from the key check.
     */
    protected void showNotify() {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
    }

    /**
     * Runs when the canvas leaves the screen. It stops playback, and a game in state 8 is moved to
     * state 9.
     */
    protected void hideNotify() {
        if (guardRanking != GuardKeys.values[6]) {
            return;
        }
        this.stopPlayback();
        // The flag is set back to true before this method returns, so the run loop keeps going.
        // Only a loop check made between these two writes would see false.
        threadRunning = false;
        paused = true;

        if (screenState == 8) {
            // Both are reduced by currentTime while still in state 8, so in state 9 they hold
            // amounts counted from the moment of hiding, not absolute times.
            endTime -= currentTime;
            elapsedTime -= currentTime;

            // Only state 8 moves to 9; every other state is left as it was.
            screenState = 9;//trang thai pause khi canvas bi an
        }
        threadRunning = true;
    }

    public void run() {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
        while (threadRunning) {
            tickState();
            if (screenState != 0) {//khi ở tr.thái phải thực hiện các logic thì sẽ delay một chút
                sleepFor(50);
            }
            // In state 0 there is no sleep, and iterations with an odd cursor skip the repaint, so
            // only even cursor values are drawn.
            if (screenState == 0 && cursor % 2 == 1) {
                continue;
            }

            repaint();
        }
    }

    public void sleepFor(int duration) {
        // On a key mismatch the method returns without pausing at all.
        if (creationGuard != GuardKeys.values[5]) {
            return;
        }
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void resetScreen() {
        if (gateIndex != GuardKeys.values[4]) {
            return;
        }
        advanceOnTap = false;
        startLevelCounter = 0;
        menuIndex = 0;
        // Seven entries, the same width as each row of slotAppearance.
        int[] appearance = {1, 0, 3, 3, 3, 3, 0};

        currentSprite = null;
        currentSprite = new CharacterSprite(appearance);
    }
}
