import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas driving its own loop thread. Nearly every method first compares one of the
 * integrity keys below with GuardKeys.values and does nothing on a mismatch.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {
    /** 主 MIDlet 的显示屏，用于切换当前界面。 */
    public Display display;
    public Thread gameThread;
    public Midlet midlet;
    /**
     * Static, so every canvas shares one current screen and it survives a new instance.
     * 当前屏幕状态。
     */
    public static int screenState;
    /** Background strips of the scene, drawn 80 pixels apart. */
    public Image[] backgroundImages;
    public Image[] actionImages;
    public Image[] gaugeImages;
    public Image levelNumberSheet;
    // Digit sprite sheet used by drawNumber.
    public Image digitSheet;
    public Image[] loadBgImages;
    public Image[] menuIcons;
    public Image[] logoImages;
    public Image[] titleTextImages;
    public Image[] titleImages;
    public Image[] lessonImages;
    public Image[] arrowImages;
    public Image[][] petImages;
    public Image[] roundImages;
    public Image[] pushFontImages;
    public Image[] countdownImages;
    public Image[] snowImages;
    public int cursorX = 0;
    /**
     * Set back to 0 by resetLesson.
     * The tutorial's current step on screen 11.
     */
    public int lessonStep = 0;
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
     * Indexed by selectedSlot; column 1 selects the action-row layout.
     * drawGame reads one row per slot. Column 0 indexes songNames and songTable[0], column 1 gates
     * the title, and column 3 goes to paintStage and paintLayer.
     */
    public int[][] slotSettings = new int[3][4];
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
    /**
     * 当前选中的角色槽位（0-2）。
     * This is a per-instance field, unlike the static counters below, and paintBlocks does not
     * read it.
     */
    int selectedSlot = 0;
    /**
     * Same 3-slot layout as slotSettings.
     * The widths 4, 7 and 5 fix the saved record layout: loadState reads stats from field 1,
     * appearance from field 5 and grid values from field 12, so changing a width means changing
     * those offsets too.
     * Per save slot: [0] is passed to levelIndexFor to get the level shown, and [2] is shown as
     * Gold.
     */
    int[][] slotStats = new int[3][4];
    /**
     * Each row is 7 wide, the length of the appearance array passed to CharacterSprite in
     * resetLesson.
     * Seven appearance values per slot, passed to CharacterBody.drawBody for the avatar preview.
     * Per save slot, 7 entries passed to the body renderer. [0] selects the itemNames/itemPrices
     * row for clothing; [6] is a 1-based petImages row, and 0 means nothing is drawn there.
     */
    int[][] slotAppearance = new int[3][7];
    /**
     * Per save slot and tab, up to five owned item numbers packed as two-digit groups. See
     * toDigitPairs.
     */
    int[][] slotItems = new int[3][5];
    /**
     * 三个槽位的角色名，空串表示空槽位。
     * An empty name marks an unused slot in the roster.
     */
    String[] playerNames = {"", "", ""};
    int[][] pairStats = new int[2][4];
    CharacterBody avatarRenderer;
    /**
     * Static, so shared by every GameCanvas instance. It is indexed 0-2, so it needs at least
     * three entries.
     */
    static int[] dancerTicks;
    int[] dancerMoves = new int[3];
    Player player;
    Random random = new Random();
    int frameCounter = 0;
    boolean paused = false;
    boolean threadRunning = true;
    long startTime = 0L;
    int previousState = 0;
    int[] hitCounts = new int[7];
    int[] missCounts = new int[7];
    boolean reverseUnlocked = false;
    /** 菜单光标位置。 */
    int cursor = 0;
    /**
     * Static; paintEffects reads it to choose the banner variant.
     */
    static int ticksSinceConfirm;
    static long roundStartTime;
    static long introTime;
    static long outroTime;
    static long endTime;
    static int[] nextMoves;
    static int dancerCount;
    static int stepCount;
    static int maxStepCount;
    static int[][] stepGrid;
    static int stepIndex;
    static int beatTimer;
    static int pendingReset;
    static int[][] hitStats;
    static long currentTime;
    static long mediaTime;
    static boolean refreshSteps;
    boolean confirmed = false;
    /** Character sprite drawn in the scene. */
    CharacterSprite currentSprite;
    int specialCount = 0;
    int level = 0;
    boolean[] checkFlags = new boolean[2];
    int[] opponentSteps = new int[2];
    int pageIndex = 0;
    /**
     * Column 0 of each row is the score compared in paintDancers and printed under entries 1 and
     * 2.
     */
    int[][] dancerScores = new int[3][2];
    int combo = 0;
    int lastGrade = 0;
    static int comboCounter;
    int selectedItem = 0;
    /**
     * Same 7-entry layout as an appearance row; paintShop previews it instead of the slot's
     * saved appearance.
     */
    int[] chosenItems = new int[7];
    /**
     * Shifts the roster's avatar and text left by this many pixels.
     */
    int scrollOffset = 10;
    int[] unlockLimits = new int[6];
    public boolean lastPageShown = false;
    int lessonSubStep = 0;
    String[] genderNames = {"Nam", "N\u1eef"};
    TextInputForm inputForm;
    int[] noteXPositions = {135, 282, 83, 313, 175, 344, -36, 340, 49, 371, 91, 351, 73, 385, 155, 372};
    int tipIndex = 0;
    int transitionFrame = 0;
    static final int[] patternLengths;
    /**
     * This is static, so every GameCanvas shares one tick count. The this.patternTick reads below
     * still reach this single field, not a per-instance copy.
     */
    static int patternTick;
    /**
     * This is static like patternTick and selects which of the nine patterns paintBlocks draws.
     */
    static int patternIndex;
    // two clouds: {speed, x, y offset} each
    int[] clouds = new int[6];
    // four sparks: {x, height, type, frame} each
    int[] sparks = new int[16];
    /**
     * Both rows are filled only at odd indexes by the constructor.
     */
    int[][] snowDrops = new int[2][48];
    // three flashes: {x, y, frame} each
    int[] flashState = new int[9];
    int[] ropeLengths;
    public static int[][] ropeTurns;
    int[][] ropeEnds;
    int[][] ropeTrace;
    public static int[][] ropeAnchors;
    public static int[] ropeColors;
    int leaderChanged = 0;
    int leader = 0;
    /**
     * dancerOrder[0] is the leading entry, drawn in front at the centre; [1] and [2] are the
     * entries drawn on the left and right.
     */
    int[] dancerOrder = new int[3];
    DataLoader loader;
    String rankingReply = "";
    /** 正在输入的电话号码。 */
    String phoneNumber = "";
    int soundChoice = 0;
    int currentTrack = -1;
    int loopCount = 1;
    /** 为 true 时显示 messageLines 中的提示，下一次按键只用于关闭提示。 */
    boolean messageReady = false;
    String[] messageLines = new String[2];
    static int pendingKey;
    /**
     * One entry per possible byte value.
     */
    long[] crcTable = new long[256];
    int crcTableReady = 0;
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

    public static final int MODE_STAGE = 0;
    private static final int PATH_SPEED = 4;
    private static final int SPRITE_TOP = 211;
    private static final int SPRITE_LEFT = 120;
    private static final int TIMER_X = 120;
    private static final int TIMER_Y = 210;
    private static final int ROPE_COUNT = 3;

    private static final int CLOUD1_MIN = -163;
    private static final int CLOUD2_MIN = -68;

    static {
        // Starts at -2, before the constructor's enterScreen(-1) call.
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
        dancerTicks = new int[3];
        ticksSinceConfirm = 0;
        roundStartTime = 0L;
        introTime = 0L;
        outroTime = 0L;
        endTime = 0L;
        nextMoves = new int[3];
        dancerCount = 0;
        // stepCount and maxStepCount start at 1, not 0.
        stepCount = 1;
        maxStepCount = 1;
        stepIndex = 0;
        beatTimer = 0;
        pendingReset = 0;
        hitStats = new int[3][6];
        currentTime = 0L;
        mediaTime = 0L;
        refreshSteps = false;
        // Nine entries made of one three-value group repeated three times.
        patternLengths = new int[]{25, 28, 13, 25, 28, 13, 25, 28, 13};
        patternTick = 1;
        patternIndex = 0;
        pendingKey = 0;
    }

    public GameCanvas(Midlet midlet) {

        setFullScreenMode(true);

        this.midlet = midlet;
        display = Display.getDisplay(this.midlet);
        // Drawn before loadState. Gives 0..6, or 0 when the creation key does not match.
        tipIndex = randomInt(7);

        loadState();

        for (int i = 0; i < 6; i++) {
            // hitStats is static and shared by every GameCanvas, so each new canvas zeroes all 3
            // rows of 6 counters itself.
            hitStats[0][i] = 0;
            hitStats[1][i] = 0;
            hitStats[2][i] = 0;
        }

        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                // Shifts bind looser than addition, so the index is ((4*i + j) << 1) + 1.
                // Only odd slots 1..47 are filled, which fits the 48-entry rows, and even slots
                // stay 0. For example, i = 2 and j = 3 give (11 << 1) + 1 = 23, holding -40
                // + 160 = 120. Values run from -40 (i = 0) to 360 (i = 5).
                snowDrops[0][1 + ((i << 2) + j << 1)] = -40 + (i * 80);
                snowDrops[1][1 + ((i << 2) + j << 1)] = -40 + (i * 80);
            }
        }

        // Runs only after loadState and the path setup. The thread is started last, so run never
        // sees fields this constructor has not set.
        enterScreen(-1);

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
            introTime -= currentTime;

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
            } else {
                // MicroEmulator's repaint() is not thread-safe: called back to back without a pause
                // it can throw from its event queue and end this loop, so state 0 pauses 1 ms.
                sleepFor(1);
            }
            // In state 0 there is no 50 ms sleep, and iterations with an odd cursor skip the
            // repaint, so only even cursor values are drawn.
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

    public void resetLesson() {
        if (gateIndex != GuardKeys.values[4]) {
            return;
        }
        lastPageShown = false;
        lessonSubStep = 0;
        lessonStep = 0;
        // Seven entries, the same width as each row of slotAppearance.
        int[] appearance = {1, 0, 3, 3, 3, 3, 0};

        currentSprite = null;
        currentSprite = new CharacterSprite(appearance);
    }

    /**
     * Switches to the given screen. While the per-screen setup runs, screenState holds 19 and
     * previousState keeps the screen being left. If the guard fails, the screen stays as it was.
     */
    public void enterScreen(int screen) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
        previousState = screenState;
        screenState = 19;
        // Screens 0 and 1 skip the forced repaint. All others paint the state-19 frame before
        // their setup work starts.
        if (screen != 0 && screen != 1) {
            serviceRepaints();
        }
        try {
            switch (screen) {
                case 0:
                    frameCounter = 0;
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
                            hitStats[0][i] = 0;
                            hitStats[1][i] = 0;
                            hitStats[2][i] = 0;
                        }
                        for (int i = 0; i < 6; i++) {
                            for (int j = 0; j < 4; j++) {
                                // Because + binds tighter than <<, the index is 1 + 2 * (4i + j).
                                // That covers only the odd slots 1..47 of the 48-entry rows, e.g.
                                // i=5, j=3 gives 47. Each group of four gets -40 + 80i, from -40
                                // for i=0 up to 360 for i=5. The even slots are left as they were.
                                snowDrops[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                                snowDrops[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                            }
                        }
                        int count = 3;
                        ropeLengths = null;
                        ropeLengths = new int[count];
                        ropeTurns = null;
                        // Two spawn rows per sprite, so count 3 needs 6 rows. Rows alternate
                        // between x=0 and x=240.
                        ropeTurns = new int[count << 1][2];
                        int[][] tmpPos = {{0, 24}, {240, 24}, {0, 24}, {240, 24}, {0, 72}, {240, 72}};
                        for (int i = 0; i < count << 1; i++) {
                            for (int j = 0; j < tmpPos[i].length; j++) {
                                ropeTurns[i][j] = tmpPos[i][j];
                            }
                        }
                        ropeEnds = null;
                        ropeEnds = new int[count][3];
                        int[][] tmpSp = {{40, 0, 0}, {80, 0, 0}, {160, 0, 1}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpSp[i].length; j++) {
                                ropeEnds[i][j] = tmpSp[i][j];
                            }
                        }
                        ropeTrace = null;
                        ropeTrace = new int[count][2];
                        int[][] tmpCoord = {{40, 0}, {80, 0}, {160, 0}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpCoord[i].length; j++) {
                                ropeTrace[i][j] = tmpCoord[i][j];
                            }
                        }
                        ropeAnchors = null;
                        ropeAnchors = new int[count][2];
                        int[][] tmpBound = {{34, 65}, {135, 65}, {188, 98}};
                        for (int i = 0; i < count; i++) {
                            for (int j = 0; j < tmpBound[i].length; j++) {
                                ropeAnchors[i][j] = tmpBound[i][j];
                            }
                        }
                        ropeColors = null;
                        ropeColors = new int[count];
                        int[] tmpColor = {10856073, 10856073, 15593157};
                        for (int i = 0; i < count; i++) {
                            ropeColors[i] = tmpColor[i];
                        }
                        resumePlayback(3, 255);
                        break;
                    }
                case 3:
                    cursor = 0;
                    break;
                case 4:
                    cursor = soundChoice;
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
                    currentSprite = null;
                    currentSprite = new CharacterSprite(slotAppearance[selectedSlot]);
                    // Opponent step counters are cleared only in modes above 2. Those are the only
                    // modes in which tickRound calls rollOpponentHits.
                    if (slotSettings[selectedSlot][1] > 2) {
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
                    resetLesson();
                    resumePlayback(5, 255);
                    cursor = 0;
                    lessonStep = 0;
                    break;
                case 12:
                    cursor = 0;
                    break;
                case 13:
                    {
                        // Slots with an empty name pass -1 instead of their first stat.
                        // selectedSlot is replaced by ranking[0] only when at least one slot has
                        // a name.
                        int[] ranking = sortedOrder(playerNames[0].equals("") ? -1 : slotStats[0][0],
                                playerNames[1].equals("") ? -1 : slotStats[1][0],
                                playerNames[2].equals("") ? -1 : slotStats[2][0]);
                        int[] usedSlots = new int[3];
                        int namedCount = 0;
                        for (int k = 0; k < 3; k++) {
                            if (!playerNames[k].equals("")) {
                                usedSlots[namedCount] = k;
                                namedCount++;
                            }
                        }
                        if (namedCount > 0) {
                            selectedSlot = ranking[0];
                        }
                        cursor = 0;
                        break;
                    }
                case 14:
                    // Outfit slots 2 to 5 are all set to 17. Slots 0, 1 and 6 keep their values.
                    slotAppearance[selectedSlot][2] = 17;
                    slotAppearance[selectedSlot][3] = 17;
                    slotAppearance[selectedSlot][4] = 17;
                    slotAppearance[selectedSlot][5] = 17;
                    cursor = 0;
                    break;
                case 15:
                    cursor = 0;
                    // Runs only when the level index from the current first stat is above the
                    // stored level. If several unlockLevels entries equal level + 1, the last
                    // match's message is the one kept.
                    if (levelIndexFor(slotStats[selectedSlot][0]) > level) {
                        for (int k = 0; k < 4; k++) {
                            for (int i = 0; i < GameConstants.unlockLevels[k].length; i++) {
                                if (level == GameConstants.unlockLevels[k][i] - 1) {
                                    messageLines[0] = GameConstants.messageTexts[k][0];
                                    messageLines[1] = GameConstants.messageTexts[k][1];
                                    messageReady = true;
                                }
                            }
                        }
                    }
                    // Fires only once, because reverseUnlocked stays true afterwards. It
                    // overwrites any unlock message set by the loop above.
                    if (!reverseUnlocked && levelIndexFor(slotStats[selectedSlot][0]) > 5) {
                        reverseUnlocked = true;
                        messageLines[0] = "Ch\u00fac m\u1eebng!";
                        messageLines[1] = "\u0110\u1ea3o ng\u01b0\u1ee3c \u0111\u00e3 \u0111\u01b0\u1ee3c m\u1edf kh\u00f3a";
                        messageReady = true;
                    }
                    break;
                case 16:
                    cursor = 0;
                    lessonStep = 0;
                    break;
                case 17:
                    cursor = 0;
                    break;
                case 18:
                    stopPlayback();
                    updateUnlockLimits(slotStats[selectedSlot][0]);
                    slotSettings[selectedSlot][0] = 2;
                    slotSettings[selectedSlot][3] = 0;
                    cursor = 0;
                    // reverseUnlocked is recomputed from the stats here, so it can also become
                    // false again.
                    if (levelIndexFor(slotStats[selectedSlot][0]) > 5) {
                        reverseUnlocked = true;
                        break;
                    }
                    reverseUnlocked = false;
                    break;
                case 21:
                    level = levelIndexFor(slotStats[selectedSlot][0]);
                    // Keeps a copy of the current outfit while selectedItem is 16.
                    for (int i = 0; i < 7; i++) {
                        chosenItems[i] = slotAppearance[selectedSlot][i];
                    }
                    selectedItem = 16;
                    cursor = 0;
                    break;
                case 22:
                    selectedItem = 0;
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
        loadStateImages(screen, 0);
        screenState = screen;
    }

    /**
     * Sets level to the level reached with this score, and unlockLimits[0..3] to the number of
     * songs, modes, reverse settings and stages that level unlocks.
     */
    public void updateUnlockLimits(int score) {
        level = levelIndexFor(score);
        // Limits grow with level. Slot 0: level 0 gives 4, level 10 gives 6, level 66
        // gives 18, and 67 or more is capped at 19. Slot 1: level 0 gives 2, level 20
        // gives 5, and 21 or more gives 6. Slot 3: level 38 gives 4, and 39 or more
        // stays 4.
        unlockLimits[0] = level >= 67 ? 19 : (level + 4) / 5 + 4;
        unlockLimits[1] = level >= 21 ? 6 : (level + 2) / 6 + 2;
        unlockLimits[2] = level > 5 ? 2 : 1;
        unlockLimits[3] = level < 39 ? level / 10 + 1 : 4;
    }

    /**
     * Refills note columns 1..3 for the first stepCount rows. Mode slotSettings[..][1] % 3 = 0
     * fills column 1 only, modes 1 and 2 fill columns 1 to 3. Column 0 is never touched here.
     * specialCount counts the rows turned into specials.
     */
    public void randomizeSteps() {
        if (actionGuard != GuardKeys.values[3]) {
            return;
        }
        specialCount = 0;
        switch (slotSettings[selectedSlot][1] % 3) {
            case 0:
                if (level > 5 && slotSettings[selectedSlot][2] == 1) {
                    for (int i = 0; i < stepCount; i++) {
                        // Special rows appear only above level 5 with option 2 set to 1. The
                        // percent chance is (level / 10 + 1) * 10, e.g. 10 at levels 6 to 9 and 30
                        // at level 25. Specials are stored as -1 - randomInt(4), so they are
                        // negative.
                        if (randomInt(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            stepGrid[i][1] = -1 - randomInt(4);
                        } else {
                            stepGrid[i][1] = randomInt(4);
                        }
                    }
                    return;
                }
                for (int i = 0; i < stepCount; i++) {
                    stepGrid[i][1] = randomInt(4);
                }
                return;
            case 1:
                if (level > 5 && slotSettings[selectedSlot][2] == 1) {
                    for (int i = 0; i < stepCount; i++) {
                        if (randomInt(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            stepGrid[i][1] = -1 - randomInt(4);
                            stepGrid[i][2] = -1 - randomInt(4);
                            stepGrid[i][3] = -1 - randomInt(4);
                        } else {
                            stepGrid[i][1] = randomInt(4);
                            stepGrid[i][2] = randomInt(4);
                            stepGrid[i][3] = randomInt(4);
                        }
                    }
                    return;
                }
                for (int i = 0; i < stepCount; i++) {
                    stepGrid[i][1] = randomInt(4);
                    stepGrid[i][2] = randomInt(4);
                    stepGrid[i][3] = randomInt(4);
                }
                return;
            case 2:
                if (level > 5 && slotSettings[selectedSlot][2] == 1) {
                    // Mode 2 starts at row 1, so row 0 keeps whatever values it already had.
                    for (int i = 1; i < stepCount; i++) {
                        if (randomInt(100) < (level / 10 + 1) * 10) {
                            specialCount++;
                            stepGrid[i][1] = -1 - randomInt(4);
                            stepGrid[i][2] = -1 - randomInt(4);
                            stepGrid[i][3] = -1 - randomInt(4);
                        } else {
                            stepGrid[i][1] = randomInt(4);
                            stepGrid[i][2] = randomInt(4);
                            stepGrid[i][3] = randomInt(4);
                        }
                    }
                    return;
                }
                for (int i = 1; i < stepCount; i++) {
                    stepGrid[i][1] = randomInt(4);
                    stepGrid[i][2] = randomInt(4);
                    stepGrid[i][3] = randomInt(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears all per-round state, builds the sprite tables and note array for the current mode,
     * then starts the track. The notes must be built before randomizeSteps runs.
     */
    public void resetRound() {
        if (creationGuard != GuardKeys.values[5]) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            nextMoves[i] = 0;
            dancerTicks[i] = 0;
            dancerOrder[i] = i;
            dancerMoves[i] = 0;
        }
        for (int i = 0; i < 2; i++) {
            dancerScores[0][i] = 0;
            dancerScores[1][i] = 0;
            dancerScores[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            hitStats[0][i] = 0;
            hitStats[1][i] = 0;
            hitStats[2][i] = 0;
        }
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 4; j++) {
                snowDrops[0][1 + ((i << 2) + j << 1)] = -40 + i * 80;
                snowDrops[1][1 + ((i << 2) + j << 1)] = -40 + i * 80;
            }
        }
        level = levelIndexFor(slotStats[selectedSlot][0]);
        leader = 0;
        // Only style values 3 and 4 rebuild the sprite tables. Any other value leaves the previous
        // tables in place.
        switch (slotSettings[selectedSlot][3]) {
            case 3:
                {
                    int count = 4;
                    ropeLengths = new int[count];
                    ropeTurns = null;
                    ropeTurns = new int[count << 1][2];
                    int[][] tmpPos = {{0, 56}, {240, 56}, {0, 56}, {240, 56}, {0, 64}, {240, 64}, {0, 64}, {240, 64}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < tmpPos[i].length; j++) {
                            ropeTurns[i][j] = tmpPos[i][j];
                        }
                    }
                    ropeEnds = null;
                    ropeEnds = new int[count][3];
                    int[][] tmpSp = {{40, 0, 0}, {80, 0, 0}, {152, 0, 1}, {192, 0, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpSp[i].length; j++) {
                            ropeEnds[i][j] = tmpSp[i][j];
                        }
                    }
                    ropeTrace = null;
                    ropeTrace = new int[count][2];
                    int[][] tmpCoord = {{41, 0}, {81, 0}, {150, 0}, {190, 0}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpCoord[i].length; j++) {
                            ropeTrace[i][j] = tmpCoord[i][j];
                        }
                    }
                    ropeAnchors = null;
                    ropeAnchors = new int[count][2];
                    int[][] tmpBound = {{9, 74}, {39, 74}, {199, 74}, {231, 74}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpBound[i].length; j++) {
                            ropeAnchors[i][j] = tmpBound[i][j];
                        }
                    }
                    ropeColors = null;
                    ropeColors = new int[count];
                    int[] tmpColor = {13369343, 16768935, 13369295, 16777099};
                    for (int i = 0; i < count; i++) {
                        ropeColors[i] = tmpColor[i];
                    }
                    break;
                }
            case 4:
                {
                    int count = 3;
                    ropeLengths = null;
                    ropeLengths = new int[count];
                    ropeTurns = null;
                    ropeTurns = new int[count << 1][2];
                    int[][] tmpPos = {{0, 120}, {240, 56}, {0, 32}, {240, 32}, {0, 64}, {240, 84}};
                    for (int i = 0; i < count << 1; i++) {
                        for (int j = 0; j < tmpPos[i].length; j++) {
                            ropeTurns[i][j] = tmpPos[i][j];
                        }
                    }
                    ropeEnds = null;
                    ropeEnds = new int[count][3];
                    int[][] tmpSp = {{0, 40, 0}, {0, 120, 0}, {240, 76, 1}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpSp[i].length; j++) {
                            ropeEnds[i][j] = tmpSp[i][j];
                        }
                    }
                    ropeTrace = null;
                    ropeTrace = new int[count][2];
                    int[][] tmpCoord = {{0, 40}, {0, 120}, {240, 76}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpCoord[i].length; j++) {
                            ropeTrace[i][j] = tmpCoord[i][j];
                        }
                    }
                    ropeAnchors = null;
                    ropeAnchors = new int[count][2];
                    int[][] tmpBound = {{17, 158}, {120, 152}, {228, 158}};
                    for (int i = 0; i < count; i++) {
                        for (int j = 0; j < tmpBound[i].length; j++) {
                            ropeAnchors[i][j] = tmpBound[i][j];
                        }
                    }
                    ropeColors = null;
                    ropeColors = new int[count];
                    int[] tmpColor = {16316905, 16316905, 16316905};
                    for (int i = 0; i < count; i++) {
                        ropeColors[i] = tmpColor[i];
                    }
                    break;
                }
            default:
                break;
        }
        ticksSinceConfirm = 0;
        // Opponent rolls and note placement only happen between introTime and endTime - outroTime,
        // i.e. from 10000 ms until 1000 ms before the end.
        introTime = 10000L;
        outroTime = 1000L;
        // The same slotSettings[..][0] index picks both the round length and the track passed to
        // startPlayback.
        endTime = GameConstants.songTable[1][slotSettings[selectedSlot][0]];
        nextMoves[0] = 0;
        nextMoves[1] = 0;
        nextMoves[2] = 0;
        dancerCount = 3;
        // Note rows by level: under 6 gives 6, under 12 gives 7, under 18 gives 8, otherwise 9.
        // Since maxStepCount is at least 6, the 6 rows of stepCount always fit.
        if (level < 6) {
            maxStepCount = 6;
        } else if (level < 12) {
            maxStepCount = 7;
        } else if (level < 18) {
            maxStepCount = 8;
        } else {
            maxStepCount = 9;
        }
        stepGrid = null;
        if (slotSettings[selectedSlot][1] % 3 == 0) {
            stepCount = 1;
            stepGrid = new int[maxStepCount][2];
        } else if (slotSettings[selectedSlot][1] % 3 == 1) {
            stepCount = 1;
            stepGrid = new int[maxStepCount][4];
        } else {
            stepCount = 6;
            stepGrid = new int[maxStepCount][4];
        }
        randomizeSteps();
        // Column 0 is zeroed after randomizing, because randomizeSteps writes only columns 1 to 3.
        for (int i = 0; i < stepCount; i++) {
            stepGrid[i][0] = 0;
        }
        refreshSteps = false;
        stepIndex = 0;
        beatTimer = 0;
        pendingReset = 0;
        pendingKey = 0;
        for (int i = 0; i < 6; i++) {
            hitStats[0][i] = 0;
        }
        currentTime = 0L;
        cursor = 0;
        patternTick = 0;
        // Taken just before playback starts, so currentTime is measured from here.
        roundStartTime = System.currentTimeMillis();
        combo = 0;
        mediaTime = 0L;
        checkFlags[0] = false;
        checkFlags[1] = false;
        startPlayback(slotSettings[selectedSlot][0], 2);
    }

    /**
     * One game-loop step. It runs the opponent roll, ends the round when time is up, advances the
     * combo and drop cycles, and steps the background wave.
     */
    public void tickRound() {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
        // Checked before currentTime is refreshed, so it uses the previous step's time. beatTimer
        // goes 0, 1, ... 40 and back to 0, which means one roll per 41 steps.
        if (slotSettings[selectedSlot][1] > 2 && beatTimer == 0 && currentTime > introTime && currentTime < endTime - outroTime) {
            rollOpponentHits();
        }
        currentTime = System.currentTimeMillis() - roundStartTime;
        mediaTime = player.getMediaTime();
        // Round over. Beating both opponents adds double points and 170% of the bonus. Beating one
        // adds single points and 85%, e.g. a bonus of 50 adds 85 or 42. Beating neither adds
        // nothing. Solo modes always use the single rate. Execution continues through the rest of
        // tickRound after the switch to state 15.
        if (currentTime >= endTime) {
            stopPlayback();
            if (slotSettings[selectedSlot][1] > 2) {
                if (dancerScores[0][0] > dancerScores[1][0] && dancerScores[0][0] > dancerScores[2][0]) {
                    slotStats[selectedSlot][0] = (dancerScores[0][0] << 1) + slotStats[selectedSlot][0];
                    slotStats[selectedSlot][1] = slotStats[selectedSlot][1] + hitStats[0][1];
                    slotStats[selectedSlot][2] = dancerScores[0][1] * 170 / 100 + slotStats[selectedSlot][2];
                    slotStats[selectedSlot][3] = slotStats[selectedSlot][3] + (dancerScores[0][1] << 1);
                } else if (dancerScores[0][0] > dancerScores[1][0] || dancerScores[0][0] > dancerScores[2][0]) {
                    slotStats[selectedSlot][0] = dancerScores[0][0] + slotStats[selectedSlot][0];
                    slotStats[selectedSlot][1] = slotStats[selectedSlot][1] + hitStats[0][1];
                    slotStats[selectedSlot][2] = dancerScores[0][1] * 85 / 100 + slotStats[selectedSlot][2];
                    slotStats[selectedSlot][3] = slotStats[selectedSlot][3] + dancerScores[0][1];
                }
            } else {
                slotStats[selectedSlot][0] = dancerScores[0][0] + slotStats[selectedSlot][0];
                slotStats[selectedSlot][1] = slotStats[selectedSlot][1] + hitStats[0][1];
                slotStats[selectedSlot][2] = dancerScores[0][1] * 85 / 100 + slotStats[selectedSlot][2];
                slotStats[selectedSlot][3] = slotStats[selectedSlot][3] + dancerScores[0][1];
            }
            saveState();
            enterScreen(15);
        }
        // Only an exact match with introTime restarts the combo cycle at 1.
        if (currentTime == introTime) {
            beatTimer = 1;
            pendingKey = 0;
        } else {
            if (beatTimer < 40) {
                beatTimer++;
                if (!checkFlags[0] && !checkFlags[1] && currentTime > introTime && currentTime < endTime - outroTime) {
                    handlePendingKey();
                }
                // At step 38, a pending bonus display is cleared. Otherwise, from level 10 up, the
                // highlight is toggled.
                if (beatTimer == 38) {
                    if (checkFlags[0]) {
                        pendingKey = 0;
                        checkFlags[0] = false;
                    } else if (level >= 10) {
                        restartSequence(!confirmed);
                    }
                }
            } else if (beatTimer == 40) {
                if (!checkFlags[0] && !checkFlags[1] && currentTime > introTime && currentTime < endTime - outroTime) {
                    handlePendingKey();
                }
                beatTimer = 0;
                confirmed = false;
            }
            if (pendingReset == 41) {
                pendingReset = 0;
                stepIndex = 0;
                ticksSinceConfirm = 0;
            }
            // ticksSinceConfirm stops at 41. While it stays there, the player's next move,
            // lastGrade and combo are cleared on every step until pendingReset reaches 41.
            if (ticksSinceConfirm < 41) {
                ticksSinceConfirm++;
            } else if (ticksSinceConfirm == 41) {
                nextMoves[0] = 0;
                lastGrade = 0;
                combo = 0;
            }
            // Regenerate the notes once a refresh has been requested
            if (refreshSteps) {
                randomizeSteps();
                for (int i = 0; i < stepCount; i++) {
                    stepGrid[i][0] = 0;
                }
                confirmed = true;
                refreshSteps = false;
            }
        }
        // The wave advances only on every third frame. When it finishes, randomInt(9) picks the next
        // index, which must stay within patternLengths.
        if (frameCounter % 3 == 0) {
            if (patternTick == patternLengths[patternIndex] - 1) {
                patternIndex = randomInt(9);
                patternTick = 0;
                return;
            }
            patternTick++;
        }
    }

    /**
     * For each opponent, tries grades 1 to 4 in order, each with its percent chance from
     * levelCurves[level / 10]. The first success scores, and if all four fail, a miss is counted
     * in slot 5. levelCurves needs a row for the highest level / 10 in use.
     */
    public void rollOpponentHits() {
        if (byteGuard != GuardKeys.values[1]) {
            return;
        }
        for (int i = 1; i < 5; i++) {
            if (randomInt(100) < GameConstants.levelCurves[level / 10][i - 1]) {
                // A grade-1 hit has a further 50% chance to count in slot 0, add an extra count to
                // slot 1, and add randomInt(9) to the bonus score.
                if (i == 1 && randomInt(100) < 50) {
                    hitStats[1][0]++;
                    hitStats[1][i]++;
                    dancerScores[1][1] += randomInt(9);
                }
                hitStats[1][i]++;
                dancerScores[1][0] += GameConstants.stepScores[opponentSteps[0]][i - 1];
                // Past the last note row, modes 3 and 4 wrap the step back to 0. Other modes
                // resume at row 6.
                if (++opponentSteps[0] >= maxStepCount) {
                    if (slotSettings[selectedSlot][1] != 4 && slotSettings[selectedSlot][1] != 3) {
                        opponentSteps[0] = 6;
                    } else {
                        opponentSteps[0] = 0;
                    }
                }
                nextMoves[1] = randomInt(10) + 1;
                break;
            }
            if (i == 4) {
                hitStats[1][5]++;
                nextMoves[1] = 0;
            }
        }
        for (int i = 1; i < 5; i++) {
            if (randomInt(100) < GameConstants.levelCurves[level / 10][i - 1]) {
                if (i == 1 && randomInt(100) < 50) {
                    hitStats[2][0]++;
                    hitStats[2][i]++;
                    dancerScores[2][1] += randomInt(9);
                }
                hitStats[2][i]++;
                dancerScores[2][0] += GameConstants.stepScores[opponentSteps[1]][i - 1];
                if (++opponentSteps[1] >= maxStepCount) {
                    if (slotSettings[selectedSlot][1] != 4 && slotSettings[selectedSlot][1] != 3) {
                        opponentSteps[1] = 6;
                    } else {
                        opponentSteps[1] = 0;
                    }
                }
                nextMoves[2] = randomInt(10) + 1;
                return;
            }
            if (i == 4) {
                hitStats[2][5]++;
                nextMoves[2] = 0;
            }
        }
    }

    public void handlePendingKey(){ 
        if (gateKey2!=GuardKeys.values[2]) return;
        // KEY_NUM5 or fire ends the current input sequence; other positive pendingKey values are
        // direction presses handled below.
        if (pendingKey == KEY_NUM5 || pendingKey == 5) { 
        	// Succeeds only when every step was entered (stepIndex == stepCount) and beatTimer
        	// is 29..36, the ids applyScore rewards. On success the sequence grows by one up to
        	// maxStepCount; once it is full it restarts at the mode's base length.
        	if(stepIndex==stepCount&&beatTimer>28&&beatTimer<37){
		        	if(stepCount<maxStepCount){
		        		stepCount++;
        }else{
					if(slotSettings[selectedSlot][1]%3==0) stepCount=1;
					else if(slotSettings[selectedSlot][1]%3==1) stepCount=1;
					else stepCount=6;
		        		if(level>=60) checkFlags[1]=true;
        stepIndex = 0; 
}
		        	applyScore(beatTimer);
        // The next animation id depends on sequence length: below 3 gives 1..5, 3..6 gives 6..8,
        // longer gives 9..11.
        if (stepCount < 3) nextMoves[0] = randomInt(5) + 1;
        else if (stepCount <= 6) nextMoves[0] = randomInt(3) + 6;
        else nextMoves[0] = randomInt(3) + 9;
			        pendingReset = 41;
        refreshSteps = true; 
        confirmed=true;
        	// In mode 0, or when dancerOrder[0] is 0, a success also resets ticksSinceConfirm.
        	if(slotSettings[selectedSlot][1]%3==0||dancerOrder[0]==0){
        ticksSinceConfirm=0;
}
		        	
        }else{
				// Failed confirm: clears the row marks, returns to the mode's base length and
				// counts a miss in hitStats[0][5].
				for (int row = 0; row < stepCount; row++){ 
        stepGrid[row][0] = 0; 
			        	if(slotSettings[selectedSlot][1]%3==0) stepCount=1;
					else if(slotSettings[selectedSlot][1]%3==1) stepCount=1;
					else stepCount=6;
		        	nextMoves[0]=0;
					lastGrade=5;
                    combo=0;
}
        	stepIndex = 0;
        hitStats[0][5]++;        
        pendingReset = 41; 
        refreshSteps = true;
	        	restartSequence(true);
        combo=-1;
            ticksSinceConfirm=0;
		}
    	// Cleared after every confirm so the same key is not processed twice.
    	pendingKey = 0;
}
       
        else if (pendingKey > 0) {
        	// slotSettings[selectedSlot][1] % 3 picks the mode. 0 has one fixed path in column 1. 1
        	// accepts any of columns 1..3. 2 builds the path from the player's first press.
        	if(slotSettings[selectedSlot][1]%3==0){
		        	// Row stepIndex is marked 2 when hit; stepIndex is the index of the next
		        	// expected step.
		        	if (stepIndex < stepCount && toDirection(stepGrid[stepIndex][1]) == mapDirection(pendingKey)) {
        stepGrid[stepIndex][0] = 2;
        	stepIndex++;
			        	}
		        	else if(level<10&&stepIndex==stepCount){}	
		        	else{
						hitStats[0][5]++;  
						if(stepIndex<stepCount)
						{
                            for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;
                            stepIndex=0;
						}
	        	restartSequence(true);
			        	}
			        	
        }else if(slotSettings[selectedSlot][1]%3==1){
		        	// A value of -5 in stepGrid[0][c] marks column c as ruled out. Only columns
		        	// still open can match the press.
		        	if (stepIndex < stepCount && (
		      (stepGrid[0][1]==-5?false:toDirection(stepGrid[stepIndex][1]) == mapDirection(pendingKey))
		      || (stepGrid[0][2]==-5?false:toDirection(stepGrid[stepIndex][2]) == mapDirection(pendingKey))
		      || (stepGrid[0][3]==-5?false:toDirection(stepGrid[stepIndex][3]) == mapDirection(pendingKey))
		      )) {
						 // Columns that did not match this press are ruled out, so later steps
						 // must follow one consistent path.
						 if(toDirection(stepGrid[stepIndex][1]) != mapDirection(pendingKey)) stepGrid[0][1]=-5;
                                                if( toDirection(stepGrid[stepIndex][2]) != mapDirection(pendingKey))  stepGrid[0][2]=-5;
						if( toDirection(stepGrid[stepIndex][3]) != mapDirection(pendingKey))  stepGrid[0][3]=-5;
		        stepGrid[stepIndex][0] = 2;
		        	stepIndex++;
			        	}
		        	else if(level<10&&stepIndex==stepCount){}
		        	else{
						// A wrong first press in this mode is not counted as a miss.
						if(stepIndex!=0) {
							hitStats[0][5]++;  
						        for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;
							
						}
			        	stepIndex=0;
		        		refreshSteps=true;
			        	restartSequence(true);
			        	}
		        	
        }else{
		        	// First press of mode 2: records the direction in all three columns of row 0,
		        	// so later steps compare against it. Keys that map to no direction (-1) are
		        	// ignored.
		        	if (stepIndex == 0) {
			        		if(mapDirection(pendingKey)<0){
			        		}else{
		        stepGrid[0][0] = 2;
			        	stepGrid[0][1] = mapDirection(pendingKey);
			        	stepGrid[0][2] = mapDirection(pendingKey);
			        	stepGrid[0][3] = mapDirection(pendingKey);
			        	stepIndex++;
			        		}
		        }else if (stepIndex < stepCount && (
		        (stepGrid[0][1]==-5?false:toDirection(stepGrid[stepIndex][1]) == mapDirection(pendingKey))
		        || (stepGrid[0][2]==-5?false:toDirection(stepGrid[stepIndex][2]) == mapDirection(pendingKey))
		        || (stepGrid[0][3]==-5?false:toDirection(stepGrid[stepIndex][3]) == mapDirection(pendingKey))
		        )) {
						 if(toDirection(stepGrid[stepIndex][1]) != mapDirection(pendingKey)) stepGrid[0][1]=-5;
						if(
						 toDirection(stepGrid[stepIndex][2]) != mapDirection(pendingKey))  stepGrid[0][2]=-5;
						if( toDirection(stepGrid[stepIndex][3]) != mapDirection(pendingKey))  stepGrid[0][3]=-5;
		        stepGrid[stepIndex][0] = 2;
		        	stepIndex++;
			        	}
		        	else if(level<10&&stepIndex==stepCount){}
		        	else{
						hitStats[0][5]++;  
					        for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;
	        	stepIndex=0;
			        	restartSequence(true);
			        	}
			        	
        }
    	pendingKey =0;
    }
    }

    
    /**
     * Restarts the current sequence after a miss. The thresholds on level decide how much
     * is reset. From 30 up, the length returns to the base (6 in mode 2, else 1) and the combo is
     * broken. Only from 60 up is checkFlags[0] set. confirmed and pendingKey are cleared even when
     * reset is false.
     */
    public void restartSequence(boolean reset) {
        if (actionGuard!=GuardKeys.values[3]) return;
    if(level>=60&&reset){
    	for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;

        refreshSteps = true;
    	stepIndex=0;
    if(slotSettings[selectedSlot][1]%3==2) stepCount=6;
                        else stepCount=1;
    	combo=-1;
    	nextMoves[0] =0;
    	checkFlags[0]=true;
    }else if(level>=30&&reset){
    	for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;

        refreshSteps = true;
    	stepIndex=0;
    	if(slotSettings[selectedSlot][1]%3==2) stepCount=6;
                        else stepCount=1;
    	nextMoves[0] =0;
		combo=-1;
    }else if(level>=10&&reset){
    	for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;

        refreshSteps = true;
    	stepIndex=0;
    	nextMoves[0] =0;
    }else if (reset) {
    for (int row = 0; row < stepCount; row++) stepGrid[row][0] = 0;

        refreshSteps = true;
        stepIndex = 0;
        nextMoves[0] = 0;
    }
    confirmed=true;
    pendingKey = 0;
}

    /**
     * Non-negative values are already columns and are returned unchanged. Negative values hold an
     * id as -1-id, which is remapped. Example: -1 gives id 0, which gives 2; -4 gives id 3, which
     * gives 1. Any id of 3 or more gives 1.
     */
    private int toDirection(int val) {
        if (byteGuard!=GuardKeys.values[1]) return 0;
		if (val >= 0) return val;
	int
	id=-1-val;
	if (id == 0) return 2;
	if (id == 1) return 3;
	if (id == 2) return 0;
	return 1;
}

	
    /**
     * Scores one confirmed sequence by timing id. The ids pair up symmetrically: 29/36 add column
     * 3, 30/35 column 2, 31/34 column 1, and 32/33 are the best hits that feed the combo.
     * specialCount * 100 is added on every call, whatever the id.
     */
    public void applyScore(int hitId) {
        if (creationGuard!=GuardKeys.values[5]) return;
if(level>=60){
}else if(level>=30){
}else if(level>=10){
}
dancerScores[0][0]+=specialCount*100;
        dancerScores[0][1]+=specialCount;
        if (hitId == 29 || hitId == 36) {
                hitStats[0][4]++;
        	// Row stepCount-1 of stepScores belongs to the current sequence length.
        	if(stepCount>0) dancerScores[0][0] +=  stepScores[stepCount-1][3];
            combo=0;
            lastGrade = 1;
        }else if (hitId == 30 || hitId == 35) {
                hitStats[0][3]++;
        	if(stepCount>0&&stepCount<10) dancerScores[0][0] +=  stepScores[stepCount-1][2];
            combo=0;
            lastGrade = 2;
        }else if (hitId == 31 || hitId == 34) {
                hitStats[0][2]++;
        	if(stepCount>0&&stepCount<10) dancerScores[0][0] +=  stepScores[stepCount-1][1];
            combo=0;
            lastGrade = 3;
        }else if (hitId == 32 || hitId == 33) {
        		// combo is -1 after a reset, so the first best hit after one only reaches 0
        		// and earns no length bonus.
        		++combo;
        	hitStats[0][1]++;
        	if(combo>0){
                        // Multiplies before dividing, so the halving truncates once. Example:
                        // stepScores[n-1][0] = 10 and hitStats[0][0] = 3 give 15, plus
                        // stepScores[n][0]. Reads row stepCount, so stepScores needs at least
                        // stepCount + 1 rows.
                        if(stepCount>0&&stepCount<10) dancerScores[0][0] +=  stepScores[stepCount-1][0]*hitStats[0][0]/2
                        + stepScores[stepCount][0];
                        else if(stepCount>0&&stepCount<10) dancerScores[0][0] +=  stepScores[stepCount-1][0];
        	}
        	// The combo multiplier grows only from the second best hit in a row.
        	if(combo>1) hitStats[0][0]++;
                if(stepCount>0&&stepCount<10) dancerScores[0][1]+= (stepCount);
        	lastGrade=4;
        }else{
        	combo=-1;
        }
    }

    /**
     * Fixed permutation of tags 0..9. Tags 10, 11 and any other value map to 0.
     */
    public int mapIndex(int tag){
        if (gateIndex!=GuardKeys.values[4]) return 0;
    	switch(tag){
    	case 0:return 0;
    	case 1:return 1;
    	case 2:return 3;
    	case 3:return 6;
    	case 4:return 7;
    	case 5:return 8;
    	case 6:return 2;
    	case 7:return 5;
    	case 8:return 9;
    	case 9:return 4;
    	case 10:return 0;
    	case 11:return 0;
    	default:return 0;
    	}
    }

    /**
     * Accepts either code form per direction: 3/1/4/2 or KEY_NUM4/2/6/8. Returns 0..3, or -1 for
     * any other key. A key mismatch returns 0, which is a valid direction.
     */
    public int mapDirection(int keyCode) {
        if (guardRanking!=GuardKeys.values[6]) return 0;
		if (keyCode == 3 || keyCode == KEY_NUM4) return 0;
		if (keyCode == 1 || keyCode == KEY_NUM2) return 1;
		if (keyCode == 4 || keyCode == KEY_NUM6) return 2;
		if (keyCode == 2 || keyCode == KEY_NUM8) return 3;
		return -1;
	}

    

   public void tickState() {
        if (drawGuard!=GuardKeys.values[7]) return;
        switch (screenState) {   	
        case -1:
            break;
        case 0:
            // frameCounter wraps at 30000 or 40000 so the animation counter stays bounded.
            if (this.frameCounter>=30000){
                this.frameCounter=0;
            }else{
                this.frameCounter++;
            }
            break;
        case 1:
            if (this.frameCounter>=40000){
                this.frameCounter=0;
            }else{
                this.frameCounter++;
            }
            break;
		case 2:
			// Screen 2 animates only after transitionFrame exceeds 6.
			if(this.transitionFrame>6){
				if (this.frameCounter>=40000){
					this.frameCounter=0;
				}else{
					this.frameCounter++;
				}
			}
			break;
        case 3:
        case 4:
        case 17:
        case 18:
            break;
        case 5:
        case 6:
            break;
        case 7:
        case 10:
        case 16:
            break;
        case 8:
            if (this.frameCounter>=30000){
                this.frameCounter=0;
            }else{
                this.frameCounter++;
            }
	        	// Each animation frame lasts 3 ticks, so a lane runs length*3 ticks before it
	        	// takes its next id from nextMoves. All three lanes animate when
	        	// slotSettings[selectedSlot][1] > 2, otherwise only lane 0.
	        	if (slotSettings[selectedSlot][1]>2){
	        	if(dancerTicks[0]<currentSprite.placementFrames[dancerMoves[0]].length*3-1) dancerTicks[0]++;
	        	else{
                        // checkFlags[1] is cleared once lane 0 finishes a non-idle animation.
                        if(checkFlags[1]&&dancerMoves[0]!=0) checkFlags[1]=false;
	    			dancerTicks[0]=0;
	    			dancerMoves[0] = nextMoves[0];
	        	}
                if(dancerTicks[1]<currentSprite.placementFrames[dancerMoves[1]].length*3-1) dancerTicks[1]++;
	        	else{
	    			dancerTicks[1]=0;
	    			dancerMoves[1] = nextMoves[1];
	        	}	
                if(dancerTicks[2]<currentSprite.placementFrames[dancerMoves[2]].length*3-1) dancerTicks[2]++;
	        	else{
	    			dancerTicks[2]=0;
	    			dancerMoves[2] = nextMoves[2];
	        	}	
	        	}else{
	        		if(dancerTicks[0]<currentSprite.placementFrames[dancerMoves[0]].length*3-1) dancerTicks[0]++;
		        	else{
                                if(checkFlags[1]&&dancerMoves[0]!=0) checkFlags[1]=false;
		    			dancerTicks[0]=0;
		    			dancerMoves[0] = nextMoves[0];
		        	}
	        	}     
	        try
	        {
	        	tickRound();

	            }catch (Exception e){
	            System.out.println(e.toString()+"doGame error");
            }
	        break;
        case 11:
            updateLesson();
            break;
        case 29:
            if (this.frameCounter>=40000){
                this.frameCounter=0;
            }else{
                this.frameCounter++;
            }
            break;
        case 12:
        case 23:
            break;
        case 14:
			if (cursor==0&&inputForm!=null){ 
					// Result 4 accepts the typed name into the selected slot and returns the
					// display to this canvas.
					if(inputForm.result==4){
						playerNames[selectedSlot]=inputForm.text.toString();
						display.setCurrent(this);
						inputForm = null;
					}
				}
			break;
		case 21:
	        if (this.frameCounter>=40000){
	            this.frameCounter=0;
	        }else{
	            this.frameCounter++;
	        }
			break;
    	case 22:
            if (this.frameCounter>=40000){
                this.frameCounter=0;
            }else{
                this.frameCounter++;
            }
			break;
		case 30:
			try{
				loadIngameImages();
			selectedSlot=0;
			cursor=0;
			{
			int
			count=3;
			ropeLengths= null;ropeLengths=new int[count];
			// 3 << 1 = 6 rows, two per slot.
			ropeTurns= null;ropeTurns=new int[count<<1][2];
			int[][] tmpPos={
			{0,24},{240,24},
			{0,24},{240,24},
			{0,72},{240,72},
			};
			for (int i = 0; i < count<<1; i++)
				for (int j = 0; j < tmpPos[i].length; j++)
					ropeTurns[i][j] = tmpPos[i][j];
			ropeEnds= null;ropeEnds=new int[count][3];
			int[][] tmpSp={
			{40,0,0},{80,0,0},{160,0,1},
			};
			for (int i = 0; i < count; i++)
				for (int j = 0; j < tmpSp[i].length; j++)
					ropeEnds[i][j] = tmpSp[i][j];
			ropeTrace= null;ropeTrace=new int[count][2];
			int[][] tmpCoord={
			{40,0},{80,0},{160,0}
			};
			for (int i = 0; i < count; i++)
				for (int j = 0; j < tmpCoord[i].length; j++)
					ropeTrace[i][j] = tmpCoord[i][j];
			ropeAnchors= null;ropeAnchors=new int[count][2];
			int[][] tmpBound={
			{34,65},{135,65},{188,98}
			};
			for (int i = 0; i < count; i++)
				for (int j = 0; j < tmpBound[i].length; j++)
					 ropeAnchors[i][j]=tmpBound[i][j];
			 ropeColors= null;ropeColors=new int[count];
			int[] tmpColor={
					0xA5A689,0xA5A689,0xEDEEC5,
			};
			for (int i = 0; i < count; i++)
					 ropeColors[i]=tmpColor[i];
			}
                    // frameCounter serves as the loading progress value while loading.
                    // loadIngameImages moves it 30..50, then 55, 60, 65 + 5i for the 7 character
                    // rows (up to 95), then 100.
                    frameCounter=55;
                    initAvatar();
                    frameCounter=60;
                    ResourceReader reader = new ResourceReader(); 
                    petImages = new Image[7][3]; 
        		reader.open("pet");  
                    for (int i = 0; i < petImages.length; i++){
                    	for (int j = 0; j < 3; j++)
                    petImages[i][j] = reader.readImage(); 	
    				frameCounter=65+(i*5);
    				repaint();
                }
			frameCounter=100;
			repaint();
			}catch(IOException e){
				e.printStackTrace();
			}
			// Play starts even if loading threw an IOException.
			screenState = 2;
			resumePlayback(3,255);
		    break;
        }
        	
    }

    
    

    public void loadStateImages(int phase, int sub) {
    	if(actionGuard!=GuardKeys.values[3])return;
    	try {
        ResourceReader reader = new ResourceReader();
        switch (phase) {
			case -1:
                loadBgImages = null; loadBgImages = new Image[4];
	            reader.open("LoadBg");
                for (int i = 0; i < loadBgImages.length; i++)
                    loadBgImages[i] = reader.readImage();
                menuIcons = new Image[8];
                reader.open("p");
                for (int i = 0; i < menuIcons.length; i++)
                    menuIcons[i] = reader.readImage();
                logoImages = new Image[5];
                reader.open("logo");
                for (int i = 0; i < logoImages.length; i++)
                    logoImages[i] = reader.readImage();
                titleTextImages = new Image[4];
                reader.open("txt");
                for (int i = 0; i < titleTextImages.length; i++)
                    titleTextImages[i] = reader.readImage();
				break; 
			// Step-wise loading driven by cursor. Only odd cursor values load, then advance cursor
			// to the next even value.
			case 0:
		        if (sub==1)
		        switch (cursor){
		        case 1:
			        titleImages = new Image[14];
			        reader.open("title");
			        for (int i = 0; i < titleImages.length; i++)
			            titleImages[i] = reader.readImage();
			        cursor = 2;
		        	break;
		        case 3:
			        arrowImages = new Image[10];
			        reader.open("a");
			        for (int i = 0; i < arrowImages.length; i++)
			            arrowImages[i] = reader.readImage();
			        snowImages = new Image[4];
			        reader.open("snow");
			        for (int i = 0; i < snowImages.length; i++)
			            snowImages[i] = reader.readImage();
			        cursor = 4;
		        	break;
		        case 5:
		    		loadMusic(3);
		    		enterScreen(1);
		    		break;
		        }
				break;
			case 8:
				// No break: falls into case 9, which only breaks.
				loadBackground(slotSettings[selectedSlot][3]);
			case 9:
				break;
		case 11:
			loadBackground(0);
	        lessonImages = new Image[14];
	        reader.open("lesson");
				for (int i = 0; i < lessonImages.length; i++)
				lessonImages[i] = reader.readImage();
				break;
            case 15:
                countdownImages = new Image[5];
                reader.open("countdown");
		        for (int i = 0; i < countdownImages.length; i++)
		            countdownImages[i] = reader.readImage();
                break;
	        }
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }

	public void loadBackground(int selectedSet) {
		if(actionGuard!=GuardKeys.values[3])return;
		// The old set is released before the new one is allocated. An unknown selectedSet leaves
		// backgroundImages null.
		backgroundImages = null;
        	ResourceReader reader = new ResourceReader(); 
    	try {
            switch (selectedSet) {
            case 0:
            	backgroundImages = new Image[33]; 
        		reader.open("bg1");
                for (int i = 0; i < backgroundImages.length; i++)
                    backgroundImages[i] = reader.readImage(); 
            	break;
            case 1:
            	backgroundImages = new Image[7]; 
        		reader.open("bg0"); 
                for (int i = 0; i < backgroundImages.length; i++)
                    backgroundImages[i] = reader.readImage(); 
            	break;
            case 2:
            	backgroundImages = new Image[9]; 
        		reader.open("bg2"); 
                for (int i = 0; i < backgroundImages.length; i++)
                    backgroundImages[i] = reader.readImage(); 
            	break;
            case 3:
            	backgroundImages = new Image[13]; 
        		reader.open("bg3"); 
                for (int i = 0; i < backgroundImages.length; i++)
                    backgroundImages[i] = reader.readImage(); 
            	break;
            }
        	}catch(IOException e){
        		e.printStackTrace();
        	}
	}

    public void loadIngameImages() {
    	if(gateIndex!=GuardKeys.values[4])return;
        try {
		ResourceReader reader = new ResourceReader();
		actionImages = new Image[11];reader.open("zoo");
		for (int i = 0; i < actionImages.length; i++)
		actionImages[i] = reader.readImage();
		    frameCounter=30; 
    		repaint();
		gaugeImages = new Image[10];reader.open("push");
		for (int i = 0; i < gaugeImages.length; i++)
		gaugeImages[i] = reader.readImage();
		    frameCounter=35; 
		    repaint();
		levelNumberSheet=Image.createImage("/levelnum.png");
		digitSheet=Image. createImage("/score_num.png");   
		roundImages = new Image[15];reader.open("round");
		for (int i = 0; i < roundImages.length; i++)
		roundImages[i] = reader.readImage();
        	 frameCounter=40;
    		repaint();
		pushFontImages = new Image[27];
		reader.open("push_font");
        for (int i = 0; i < pushFontImages.length; i++)
			pushFontImages[i] = reader.readImage();
		 frameCounter=45;
		repaint();
        countdownImages = new Image[5];
        reader.open("countdown");
        for (int i = 0; i < countdownImages.length; i++)
            countdownImages[i] = reader.readImage();
         frameCounter=50;
        repaint();
		
		} catch (Exception e) {
			System.out.println("-----------loadgame error-----------"+frameCounter);
			e.printStackTrace();
		}
	}

	public void loadMusic(int index) {
		if(actionGuard!=GuardKeys.values[3])return;
		try {
		// Only one Player exists at a time; the old one is closed before a new one is created.
		if (player !=null){
			player.close();
			player=null;
		}
		InputStream inputStream;
		// Names are zero-padded to two digits: 3 gives "/03.mid", 12 gives "/12.mid". The player
		// is only created here, not started.
		if(index<10)
		inputStream = getClass().getResourceAsStream("/0"+index+".mid");
		else
		inputStream = getClass().getResourceAsStream("/"+index+".mid");
			player =  Manager.createPlayer(inputStream, "audio/midi");	
	
		}catch (Exception e) {
			// On failure player stays null.
			System.out.println("initsound error");
		}
	}

    
    public void onStart(int command) {
        if (gateInit!=GuardKeys.values[0]) return;
        try {
            switch (command) {
            	default:
            		break;
			}
        } catch (Exception e) {
        }
    }

    public void drawSoftKeyLabel(Graphics g, int phase) {
        if (byteGuard!=GuardKeys.values[1]) return;
		switch (phase) {
		    case 0:
		        drawThickString(g, "Menu", 2, 318, 36, colorValues[2], 0xFFFFFF);
		        break;
		    case 1:
		        drawThickString(g, "Xác nhận", 2, 318, 36, colorValues[2], 0xFFFFFF);
		        break;
		    case 2:
		        // This label is drawn at x 238 on the right; the others sit at x 2.
		        drawThickString(g, "Trở lại", 238, 318, 40, colorValues[2], 0xFFFFFF);
		        break;
		    case 3:
		        drawThickString(g, "Tải lên Kết quả", 2, 318, 36, colorValues[2], 0xFFFFFF);
		        break;
		    case 4:
		        drawThickString(g, "Bắt đầu", 2, 318, 36, colorValues[2], 0xFFFFFF);
		        break;
		}

    }

	public void paint(Graphics g) {
		// A mismatch here makes the whole frame, including the message overlay, draw nothing.
		if(guardRanking != GuardKeys.values[6]) return;

		switch (GameCanvas.screenState) {
			case -1:
				drawTitle(g);
				break;
			case 0:
				drawSplashes(g);
				break;
			case 1:
				// An exception here is only printed, so the rest of the frame, including the
				// message overlay, is still drawn.
				try{
					drawStartSequence(g);
				}catch(Exception e){
					System.out.println("TITLE " + e.toString());
				}
				break;
			case 2:
				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				drawHub(g, cursor);
				break;
			case 3:
				g.setFont(GameConstants.smallFont);
				drawHelpMenu(g);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 4:
				g.setFont(GameConstants.smallFont);
				drawSoundMenu(g);
				g.setFont(GameConstants.smallFont);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 5:
				g.setFont(GameConstants.smallFont);
				drawAbout(g);
				drawSoftKeyLabel(g, 2);
				break;
			case 6:
				g.setFont(GameConstants.smallFont);
				drawPlayMenu(g);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 7:
				g.setFont(GameConstants.smallFont);
				break;
			case 8:
				g.setFont(GameConstants.smallFont);
				drawGame(g);
				drawSoftKeyLabel(g, 0);
				break;
			case 9: // Dialog
				g.setFont(GameConstants.smallFont);
				g.setColor(0x000000);
				drawHub(g, -1);
				// Black lines on every other row (y = 0, 2, ... 318) across the full 240 px width
				// darken the scene behind the dialog while leaving it partly visible.
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				String[] options = new String[]{"Tiếp tục chơi", "Tắt âm thanh", "Chơi lại", "Menu chính"};
				// The second option's label depends on soundChoice: 0 gives the first wording, any
				// other value the second.
				if (soundChoice == 0) {
					options[1] = "Tắt âm thanh";
				} else {
					options[1] = "Mở âm thanh";
				}
				for (int i = 0; i < options.length; i++) {
					// Rows sit 40 px apart from y = 100. The row at cursor gets panel style 1 and
					// colorValues[5], the rest style 0 and colorValues[2].
					if (cursor == i) {
						drawRoundedPanel(g, 1, 60, 100 + i * 40, 19, 3);
						drawThickString(g, options[i], 120, 105 + i * 40, Graphics.HCENTER | Graphics.TOP, colorValues[5], 0xFFFFFF);
					} else {
						drawRoundedPanel(g, 0, 60, 100 + i * 40, 18, 3);
						drawThickString(g, options[i], 120, 105 + i * 40, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
					}
				}
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 10:
				g.setFont(GameConstants.smallFont);
				drawSlotList(g);
				break;
			case 11:
				g.setFont(GameConstants.smallFont);
				paintLesson(g);
				break;
			case 12:
				g.setFont(GameConstants.smallFont);
				drawShopSlots(g);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 13:
				g.setFont(GameConstants.smallFont);
				drawRecords(g);
				drawSoftKeyLabel(g, 3);
				drawSoftKeyLabel(g, 2);
				break;
			case 14:
				g.setFont(GameConstants.smallFont);
				drawCharacterSheet(g);
				break;
			case 15:
				drawRoundResults(g);
				break;
			case 16:
				paintOverlay(g);
				break;
			case 17:
				g.setFont(GameConstants.smallFont);
				paintDeleteList(g);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 18:
				g.setFont(GameConstants.smallFont);
				drawRoundSetup(g);
				drawSoftKeyLabel(g, 4);
				drawSoftKeyLabel(g, 2);
				break;
			case 19:
				g.setColor(0x000000);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				g.setFont(GameConstants.smallFont);
				drawThickString(g, "Loading......", 120, 180, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				break;
			case 20: // Dialog
				g.setFont(GameConstants.smallFont);
				drawHub(g, -1);
				g.setColor(0x000000);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				drawRoundedPanel(g, 0, 30, 70, 28, 28);
				drawThickString(g, "Bạn có muốn xóa các con số?", 120, 130, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				drawThickString(g, "1, Xóa 2, Không", 120, 160, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				break;
			case 21:
				g.setFont(GameConstants.smallFont);
				paintShop(g);
				break;
			case 22:
				g.setFont(GameConstants.smallFont);
				paintWardrobe(g);
				break;
			case 23:
				g.setFont(GameConstants.smallFont);
				paintShopMenu(g);
				drawSoftKeyLabel(g, 1);
				drawSoftKeyLabel(g, 2);
				break;
			case 24:
				g.setFont(GameConstants.smallFont);
				drawRoundedPanel(g, 0, 30, 70, 28, 28);
				drawThickString(g, "1,thử 2,mua", 120, 160, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				break;
			case 25:
				g.setFont(GameConstants.smallFont);
				drawRoundedPanel(g, 0, 30, 64, 28, 28);
				drawThickString(g, "1, ko 2, xóa", 120, 160, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				break;
			case 26:
				g.setFont(GameConstants.smallFont);
				g.setColor(0x000000);
				drawHub(g, -1);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				drawRoundedPanel(g, 0, 3, 70, 37, 33);
				// cursor is the page number here, six lines per page: cursor 1 shows entries 6 to
				// 11. Indexes past the end of helpLines are skipped, so the last page may be
				// short.
				for (int i = 0; i < 6; i++) {
					if (i + cursor * 6 < helpLines.length) {
						drawThickString(g, helpLines[i + cursor * 6], 30, 90 + 25 * i, Graphics.TOP | Graphics.LEFT,
								colorValues[2], 0xFFFFFF);
					}

				}
				// The page number is shown 1-based, so cursor 0 reads "<-1->".
				drawThickString(g, "<-" + (cursor + 1) + "->", 120, 255, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				drawSoftKeyLabel(g, 2);
				break;
			case 27:
				g.setFont(GameConstants.smallFont);
				g.setColor(0x000000);
				drawHub(g, -1);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				drawRoundedPanel(g, 0, 0, 70, 38, 33);
				for (int i = 0; i < 6; i++) {
					// Same six-line paging as the hint screen, over aboutStrings.
					if (i + cursor * 6 < aboutStrings.length) {
						drawThickString(g, aboutStrings[i + cursor * 6], 30, 90 + 25 * i,
								Graphics.TOP | Graphics.LEFT, colorValues[2], 0xFFFFFF);
					}

				}
				drawThickString(g, "<-" + (cursor + 1) + "->", 120, 255, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				drawSoftKeyLabel(g, 2);
				break;
			case 28: //Enter phone
				g.setFont(GameConstants.smallFont);
				drawPhoneEntry(g);
				drawSoftKeyLabel(g, 3);
				drawSoftKeyLabel(g, 2);
				break;
			case 29:
				g.setFont(GameConstants.smallFont);
				drawRanking(g);
				drawSoftKeyLabel(g, 2);
				break;
			case 30:
				drawLoading(g);
				break;
			default:

		}
		// Drawn after the state switch, so the message panel covers whatever screen is active.
		if (messageReady) {
			drawRoundedPanel(g, 0, 30, 70, 28, 28);
			g.setFont(GameConstants.smallFont);
			drawThickString(g, messageLines[0], 120, 130, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
			drawThickString(g, messageLines[1], 120, 160, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
		}

	}

	private void drawPhoneEntry(Graphics g) {
		if(guardRanking != GuardKeys.values[6]) return;
		g.setColor(0x000000);
		drawHub(g, -1);
		for (int i = 0; i < 160; i++) {
			g.drawLine(0, i << 1, 240, i << 1);
		}
		drawRoundedPanel(g, 0, 3, 40, 37, 38);
		g.setFont(GameConstants.smallFont);
		g.setColor(0x000000);
		drawThickString(g, "Mẹo: số điện thoại di động chỉ có thể mất", 120, 80, Graphics.HCENTER | Graphics.TOP,
				colorValues[2], 0xFFFFFF);
		drawThickString(g, "Vào một số không hợp lệ sẽ được", 120, 110, Graphics.HCENTER | Graphics.TOP,
				colorValues[2], 0xFFFFFF);
		drawThickString(g, "Không thể tham gia vào các hoạt động của các giải thưởng.", 120, 140, Graphics.HCENTER | Graphics.TOP,
				colorValues[2], 0xFFFFFF);
		drawThickString(g, "Nút '*' để xóa.", 120, 170, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
		g.setColor(colorValues[9]);
		// The 162x24 outline encloses the 160x22 black field filled just below it, leaving a 1 px
		// border.
		g.drawRect(39, 219, 162, 24);
		g.setColor(0x000000);
		g.fillRect(40, 220, 160, 22);

		g.setColor(0x000000);
		// A null phoneNumber leaves the field empty instead of drawing text.
		if (phoneNumber != null) {
			drawThickString(g, phoneNumber, 120, 221, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
		}
	}

	private void drawRoundResults(Graphics g) {
		if(byteGuard != GuardKeys.values[1]) return;

		g.drawImage(backgroundImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[1], 0, 80, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[2], 0, 160, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[3], 0, 240, Graphics.LEFT | Graphics.TOP);
		g.setFont(GameConstants.smallFont);
		g.setColor(0x000000);
		for (int i = 0; i < 160; i++) {
			g.drawLine(0, i << 1, 240, i << 1);

		}
		String[] names;
		// One row is shown unless slotSettings[selectedSlot][1] is above 2, in which case three rows
		// are shown in the order returned by sortedOrder.
		int rowCount = 1;
		int[] order;
		names = new String[]{playerNames[selectedSlot], "Sakura", "Cumiki"};
		// order[i] selects both the name in names and the row of dancerScores and hitStats, so
		// its values must stay within 0 to 2.
		order = sortedOrder(this.dancerScores[0][0], this.dancerScores[1][0], this.dancerScores[2][0]);
		// page 0 shows name, level and score boxes; the other page shows a row of six stats per entry
		if (slotSettings[selectedSlot][1] > 2)
		{
			rowCount = 3;
			if (cursor == 0) {
				drawRoundedPanel(g, 0, 0, 40, 39, 38);
				g.setFont(GameConstants.smallFont);
				g.setColor(colorValues[9]);
				g.fillRect(0, 40 + 33, 240, 174);
				g.drawImage(arrowImages[3], 120, 40 + 33 - 6, Graphics.HCENTER | Graphics.BOTTOM);
				for (int i = 0; i < rowCount; i++) {
					// Rows are 67 px apart from y = 76: 76, 143 and 210 for three rows.
					drawRoundedPanel(g, 0, 6, 76 + 67 * i, 38, 9);
					g.setColor(colorValues[8]);
					g.fillRoundRect(13, 82 + 67 * i, 35, 52, 4, 4);
					// The card image counts down with the row: row 0 uses countdownImages[4], row 2
					// uses countdownImages[2].
					g.drawImage(countdownImages[4 - i], 30, 82 + 13 + 67 * i,
							Graphics.HCENTER | Graphics.TOP);
					g.fillRoundRect(51, 82 + 67 * i, 35, 52, 4, 4);
					// The clip keeps the body drawing inside its 35x52 box. It must be reset to
					// the full 240x320 screen afterwards, or all later drawing stays clipped to
					// that box.
					g.setClip(51, 82 + 67 * i, 35, 52);
					if (order[i] == 0) {
						avatarRenderer.drawBody(g, slotAppearance[selectedSlot], 51, 82 + 67 * i);
					} else if (order[i] == 1) {
						avatarRenderer.drawBody(g, slotAppearance[selectedSlot], 51, 82 + 67 * i);
					} else {
						avatarRenderer.drawBody(g, slotAppearance[selectedSlot], 51, 82 + 67 * i);
					}
					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					// player's name
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 82 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					g.drawString(names[order[i]], 128, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 109 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, levelIndexFor(dancerScores[order[i]][0]) + "", 128, 109 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					// score
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 82 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, dancerScores[order[i]][0] + "", 204, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 109 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, dancerScores[order[i]][1] + "", 204, 109 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
				}
				g.drawImage(arrowImages[8], 220, 290, Graphics.RIGHT | Graphics.TOP);
			} else {
				g.setFont(GameConstants.smallFont);
				drawRoundedPanel(g, 0, -6, 40, 39, 38);
				g.setFont(GameConstants.smallFont);
				g.setColor(colorValues[9]);
				g.fillRect(0, 40 + 33, 240, 174);
				g.drawImage(arrowImages[4], 120, 67, Graphics.HCENTER | Graphics.BOTTOM);

				for (int i = 0; i < rowCount; i++) {
					drawRoundedPanel(g, 0, -6, 76 + 67 * i, 38, 9);
					for (int j = 0; j < 6; j++) {
						g.setColor(colorValues[8]);
						// Six stat boxes per row, 36 px apart from x = 10, each 30 px wide. Each
						// digit string is centred at the box's x + 15.
						g.fillRoundRect(10 + 36 * j, 92 + 67 * i, 30, 30, 4, 4);
						g.setColor(0xFFFFFF);
						drawDigits(g, hitStats[order[i]][j] + "", 10 + (36 * j) + 15,
								92 + 67 * i + 3, Graphics.HCENTER | Graphics.TOP);
					}

				}
				g.drawImage(arrowImages[9], 20, 290, Graphics.LEFT | Graphics.TOP);
			}

		} else {
			if (cursor == 0) {
				drawRoundedPanel(g, 0, 0, 40, 39, 38);
				g.setFont(GameConstants.smallFont);
				g.setColor(colorValues[9]);
				g.fillRect(0, 40 + 33, 240, 174);
				g.drawImage(arrowImages[3], 120, 40 + 33 - 6, Graphics.HCENTER | Graphics.BOTTOM);
				for (int i = 0; i < rowCount; i++) {
					drawRoundedPanel(g, 0, 6, 76 + 67 * i, 38, 9);
					g.setColor(colorValues[8]);

					g.fillRoundRect(13, 82 + 67 * i, 35, 52, 4, 4);
					g.drawImage(countdownImages[4 - i], 30, 82 + 13 + 67 * i,
							Graphics.HCENTER | Graphics.TOP);
					g.fillRoundRect(51, 82 + 67 * i, 35, 52, 4, 4);
					g.setClip(51, 82 + 67 * i, 35, 52);
					avatarRenderer.drawBody(g, slotAppearance[selectedSlot], 51, 82 + 67 * i);
					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
					// player's name
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 82 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					g.drawString(playerNames[selectedSlot], 128, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 109 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, levelIndexFor(slotStats[selectedSlot][0]) + "", 128,
							109 + 67 * i + 2, Graphics.HCENTER | Graphics.TOP);
					// score
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 82 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, slotStats[selectedSlot][0] + "", 204, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 109 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, slotStats[selectedSlot][3] + "", 204, 109 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
				}
				g.drawImage(arrowImages[8], 220, 290, Graphics.RIGHT | Graphics.TOP);

			} else {
				g.setFont(GameConstants.smallFont);
				drawRoundedPanel(g, 0, -6, 40, 39, 38);
				g.setFont(GameConstants.smallFont);
				g.setColor(colorValues[9]);
				g.fillRect(0, 40 + 33, 240, 174);
				g.drawImage(arrowImages[4], 120, 67, Graphics.HCENTER | Graphics.BOTTOM);

				for (int i = 0; i < rowCount; i++) {
					drawRoundedPanel(g, 0, -6, 76 + 67 * i, 38, 9);
					for (int j = 0; j < 6; j++) {
						g.setColor(colorValues[8]);
						g.fillRoundRect(10 + 36 * j, 92 + 67 * i, 30, 30, 4, 4);
						g.setColor(0xFFFFFF);
						// With a single row, the stats always come from hitStats row 0.
						drawDigits(g, hitStats[0][j] + "", 10 + (36 * j) + 15,
								92 + 67 * i + 3, Graphics.HCENTER | Graphics.TOP);
					}

				}
				g.drawImage(arrowImages[9], 20, 290, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	private void drawDigits(Graphics g, String token, int centerX, int topY, int anchor) {
		if(gateIndex != GuardKeys.values[4]) return;

		// The token must hold only the characters 0 to 9. Any other character, such as a minus
		// sign, makes Integer.parseInt throw NumberFormatException.
		char[] chars = token.toCharArray();
		int count = token.length();
		for (int j = 0; j < count; j++) {
			// clip to one 5x8 cell and shift the digit strip so the wanted digit falls inside it
			g.setClip(centerX - (count / 2 - j) * 6, topY + 8, 5, 8);
			// arrowImages[5] is shifted left by digit * 5 px, so for 7 it moves 35 px. This places
			// that digit's 5 px slice under the clip.
			g.drawImage(arrowImages[5],
					centerX - (count / 2 - j) * 6 - Integer.parseInt(chars[j] + "") * 5, topY + 8,
					Graphics.TOP | Graphics.LEFT);

			// The clip is restored after every digit so later drawing is not confined to the last
			// cell.
			g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		}
	}

    private void paintWardrobe(Graphics graphics) {
    if (GuardKeys.values[2] != gateKey2) {
      return;
    }

        drawHub(graphics, -1);
        graphics.setColor(0);

        // Draws black lines on every even row; 160 lines times 2 covers all 320 pixel rows and
        // darkens the background drawn by drawHub.
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        drawRoundedPanel(graphics, 0, -6, 20, 12, 18);
        avatarRenderer.drawBody(graphics, slotAppearance[selectedSlot], 4, 40);

        if (slotAppearance[selectedSlot][6] > 0) {
            // Value 5 (index 4) is drawn with its bottom at y 72 instead of 132. Anchor 40 is
            // RIGHT|BOTTOM.
            if (slotAppearance[selectedSlot][6] - 1 == 4) {
                // (frameCounter / 3) % 4 runs 0,1,2,3 with each phase lasting 3 ticks, a 12-tick
                // cycle. Phase 1 shows frame 1, phase 3 shows frame 2, and phases 0 and 2 show
                // frame 0.
                if ((frameCounter / 3) % 4 == 1) {
                    graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][1], 72, 72, 40);
                } else if ((frameCounter / 3) % 4 == 3) {
                    graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][2], 72, 72, 40);
                } else {
                    graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][0], 72, 72, 40);
                }
            } else if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][1], 72, 132, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][2], 72, 132, 40);
            } else {
                graphics.drawImage(petImages[slotAppearance[selectedSlot][6] - 1][0], 72, 132, 40);
            }
        }

        drawRoundedPanel(graphics, 0, -6, 150, 12, 25);
        drawThickString(graphics, "T\u00ean:", 2, 163, 20, colorValues[2], 16777215);
        drawThickString(graphics, playerNames[selectedSlot], 2, 188, 20, colorValues[2], 16777215);
        drawThickString(graphics, "\u0110\u00e1nh gi\u00e1:", 2, 213, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Lv." + levelIndexFor(slotStats[selectedSlot][0]), 2, 238, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Gold:", 2, 263, 20, colorValues[2], 16777215);
        drawThickString(graphics, "" + slotStats[selectedSlot][2], 2, 288, 20, colorValues[2], 16777215);
        drawRoundedPanel(graphics, 0, 90, 10, 26, 48);
        graphics.setColor(colorValues[9]);
        graphics.fillRoundRect(98, 38, 150, 265, 8, 8);

        // Pairs of (x offset, width) for the five tab highlights, indexed by cursor * 2, so cursor
        // must stay in 0..4. For example, cursor 2 gives x = 98 + 58 and width 30.
        int[] tabBounds = new int[]{0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        graphics.fillRoundRect(98 + tabBounds[cursor << 1], 18, tabBounds[(cursor << 1) + 1], 50, 4, 4);
        graphics.drawImage(arrowImages[0], 98, 20, 20);
        int baseY = 47;

        // Tab 4 lists petImages entries named from itemNames[2]. Tabs 0..3 list clothing
        // further down.
        if (cursor == 4) {
            for (int slot = 0; slot < 5; slot++) {
                // The row equal to selectedItem gets the highlighted panel style (1) and
                // colorValues[5]/[6]. Other rows use style 0 and colorValues[2]/[7].
                if (selectedItem == slot) {
                    drawRoundedPanel(graphics, 1, 102, baseY - 4 + slot * 52, 21, 6);

                    // A slot gets an item only if the packed value has more than `slot` groups.
                    // Groups are 1-based item numbers, so 1 is subtracted to get the index.
                    if (toDigitPairs(slotItems[selectedSlot][cursor]).length > slot) {
                        int itemIndex = toDigitPairs(slotItems[selectedSlot][cursor])[slot] - 1;
                        graphics.setColor(colorValues[6]);
                        graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                        // The clip keeps the animated image inside the 40x40 thumbnail. It is
                        // reset to the full 240x320 screen before text so later drawing isn't cut
                        // off.
                        graphics.setClip(106, baseY + slot * 52, 40, 40);

                        if ((frameCounter / 3) % 4 == 1) {
                            graphics.drawImage(petImages[itemIndex][1], 126, baseY + slot * 52, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(petImages[itemIndex][2], 126, baseY + slot * 52, 17);
                        } else {
                            graphics.drawImage(petImages[itemIndex][0], 126, baseY + slot * 52, 17);
                        }

                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][itemIndex], 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                        // Anchor 36 is BOTTOM|LEFT, so the price sits on y 90, just under the
                        // thumbnail that spans 47..87 for slot 0.
                        drawThickString(graphics, "" + itemPrices[2][itemIndex], 150, 90 + slot * 52, 36, colorValues[5], 16777215);
                    } else {
                        drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                    }
                } else {
                    drawRoundedPanel(graphics, 0, 102, baseY - 4 + slot * 52, 21, 6);

                    if (toDigitPairs(slotItems[selectedSlot][cursor]).length > slot) {
                        int itemIndex = toDigitPairs(slotItems[selectedSlot][cursor])[slot] - 1;
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                        graphics.setClip(106, baseY + slot * 52, 40, 40);
                        graphics.drawImage(petImages[itemIndex][0], 126, baseY + slot * 52, 17);
                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][itemIndex], 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][itemIndex], 150, 90 + slot * 52, 36, colorValues[2], 16777215);
                    } else {
                        drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                    }
                }
            }
        }

        // Tab 4 is finished above. Only clothing tabs 0..3 go on.
        if (cursor >= 4) {
            return;
        }

        for (int slot = 0; slot < 5; slot++) {
            if (selectedItem == slot) {
                drawRoundedPanel(graphics, 1, 102, baseY - 4 + slot * 52, 21, 6);

                if (toDigitPairs(slotItems[selectedSlot][cursor]).length > slot) {
                    int itemIndex = toDigitPairs(slotItems[selectedSlot][cursor])[slot] - 1;
                    graphics.setColor(colorValues[6]);
                    graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                    graphics.setClip(106, baseY + slot * 52, 40, 40);
                    avatarRenderer.drawBodyAt(graphics, cursor, itemIndex, 116, 58 + slot * 52, slotAppearance[selectedSlot]);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    // Each clothing tab holds 18 entries per itemNames row. The row comes from
                    // appearance[][0], and the column is itemIndex + cursor * 18.
                    drawThickString(graphics, itemNames[slotAppearance[selectedSlot][0]][itemIndex + cursor * 18], 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                    drawThickString(graphics, "" + itemPrices[slotAppearance[selectedSlot][0]][itemIndex + cursor * 18], 150, 90 + slot * 52, 36, colorValues[5], 16777215);
                } else {
                    drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                }
            } else {
                drawRoundedPanel(graphics, 0, 102, baseY - 4 + slot * 52, 21, 6);

                if (toDigitPairs(slotItems[selectedSlot][cursor]).length > slot) {
                    int itemIndex = toDigitPairs(slotItems[selectedSlot][cursor])[slot] - 1;
                    graphics.setColor(colorValues[7]);
                    graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                    graphics.setClip(106, baseY + slot * 52, 40, 40);
                    avatarRenderer.drawBodyAt(graphics, cursor, itemIndex, 116, 58 + slot * 52, slotAppearance[selectedSlot]);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    drawThickString(graphics, itemNames[slotAppearance[selectedSlot][0]][itemIndex + cursor * 18], 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "" + itemPrices[slotAppearance[selectedSlot][0]][itemIndex + cursor * 18], 150, 90 + slot * 52, 36, colorValues[2], 16777215);
                } else {
                    drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                }
            }
        }
    }

    // Splits the number into two-digit groups, most significant group first.
    public int[] toDigitPairs(int number) {
    if (GuardKeys.values[5] != creationGuard) {
      return null;
    }

        int[] pairs = new int[5];
        int count = 0;

        if (number > 0) {
            do {
                pairs[count] = number % 100;
                count++;
            } while ((number /= 100) > 0);
        }

        // Reverses the groups so the array reads from the most significant pair.
        int[] digitPairs = new int[count];

        for (int pairIndex = 0; pairIndex < count; pairIndex++) {
            digitPairs[pairIndex] = pairs[count - pairIndex - 1];
        }

        return digitPairs;
    }

    private void paintShop(Graphics graphics) {
    if (GuardKeys.values[0] != gateInit) {
      return;
    }

        drawHub(graphics, -1);
        graphics.setColor(0);

        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        drawRoundedPanel(graphics, 0, -6, 20, 12, 18);
        avatarRenderer.drawBody(graphics, chosenItems, 4, 40);

        // Like paintWardrobe, but shows chosenItems instead of the saved appearance. Value 5 is
        // drawn higher, at y 72.
        if (chosenItems[6] == 5) {
            if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(petImages[chosenItems[6] - 1][1], 72, 72, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(petImages[chosenItems[6] - 1][2], 72, 72, 40);
            } else {
                graphics.drawImage(petImages[chosenItems[6] - 1][0], 72, 72, 40);
            }
        } else if (chosenItems[6] > 0) {
            if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(petImages[chosenItems[6] - 1][1], 72, 132, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(petImages[chosenItems[6] - 1][2], 72, 132, 40);
            } else {
                graphics.drawImage(petImages[chosenItems[6] - 1][0], 72, 132, 40);
            }
        }

        drawRoundedPanel(graphics, 0, -6, 150, 12, 25);
        drawThickString(graphics, "T\u00ean:", 2, 163, 20, colorValues[2], 16777215);
        drawThickString(graphics, playerNames[selectedSlot], 2, 188, 20, colorValues[2], 16777215);
        drawThickString(graphics, "\u0110\u00e1nh gi\u00e1:", 2, 213, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Lv." + levelIndexFor(slotStats[selectedSlot][0]), 2, 238, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Gold:", 2, 263, 20, colorValues[2], 16777215);
        drawThickString(graphics, "" + slotStats[selectedSlot][2], 2, 288, 20, colorValues[2], 16777215);
        drawRoundedPanel(graphics, 0, 90, 10, 26, 48);
        graphics.setColor(colorValues[9]);
        graphics.fillRoundRect(98, 38, 150, 257, 8, 8);

        int[] tabBounds = new int[]{0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        graphics.fillRoundRect(98 + tabBounds[cursor << 1], 18, tabBounds[(cursor << 1) + 1], 50, 4, 4);
        graphics.drawImage(arrowImages[0], 98, 20, 20);

        if (cursor == 4) {
            // Under 40 cleared lines, one row is unlocked per 10 lines and drawn in place. For
            // example, 25 lines gives 25 / 10 + 1 = 3 rows, the row equal to selectedItem being
            // highlighted.
            if (level < 40) {
                for (int row = 0; row < (level < 40 ? ((level / 10) + 1) : 4); row++) {
                    if (selectedItem == row) {
                        drawRoundedPanel(graphics, 1, 102, 46 + row * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[6]);
                        graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + row * 52 + 20, 40, 40);

                        if ((frameCounter / 3) % 4 == 1) {
                            graphics.drawImage(petImages[row][1], 126, 50 + row * 52 + 20, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(petImages[row][2], 126, 50 + row * 52 + 20, 17);
                        } else {
                            graphics.drawImage(petImages[row][0], 126, 50 + row * 52 + 20, 17);
                        }

                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][row], 150, 50 + row * 52 + 20, 20, colorValues[5], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][row], 150, 90 + row * 52 + 20, 36, colorValues[5], 16777215);
                    } else {
                        drawRoundedPanel(graphics, 0, 102, 46 + row * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                        graphics.drawImage(petImages[row][0], 126, 50 + row * 52 + 20, 17);
                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][row], 150, 50 + row * 52 + 20, 20, colorValues[2], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][row], 150, 90 + row * 52 + 20, 36, colorValues[2], 16777215);
                    }
                }
            } else {
                // From 40 lines on, the unlocked count is capped at 7. Four rows scroll through
                // it, with the top row always highlighted.
                int rowCount = (level / 10) + 1;

                if (rowCount >= 8) {
                    rowCount = 7;
                }

                for (int slot = 0; slot < 4; slot++) {
                    if (0 == slot) {
                        drawRoundedPanel(graphics, 1, 102, 46 + slot * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[6]);
                        graphics.fillRoundRect(106, 50 + slot * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + slot * 52 + 20, 40, 40);

                        if ((frameCounter / 3) % 4 == 1) {
                            // (selectedItem + slot) % rowCount wraps the scrolling list. For
                            // example, rowCount 5 and selectedItem 3 show entries 3, 4, 0, 1.
                            graphics.drawImage(petImages[(selectedItem + slot) % rowCount][1], 126, 50 + slot * 52 + 20, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(petImages[(selectedItem + slot) % rowCount][2], 126, 50 + slot * 52 + 20, 17);
                        } else {
                            graphics.drawImage(petImages[(selectedItem + slot) % rowCount][0], 126, 50 + slot * 52 + 20, 17);
                        }

                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][(selectedItem + slot) % rowCount], 150, 50 + slot * 52 + 20, 20, colorValues[5], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][(selectedItem + slot) % rowCount], 150, 90 + slot * 52 + 20, 36, colorValues[5], 16777215);
                    } else {
                        drawRoundedPanel(graphics, 0, 102, 46 + slot * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, 50 + slot * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + slot * 52 + 20, 40, 40);
                        graphics.drawImage(petImages[(selectedItem + slot) % rowCount][0], 126, 50 + slot * 52 + 20, 17);
                        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                        drawThickString(graphics, itemNames[2][(selectedItem + slot) % rowCount], 150, 50 + slot * 52 + 20, 20, colorValues[2], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][(selectedItem + slot) % rowCount], 150, 90 + slot * 52 + 20, 36, colorValues[2], 16777215);
                    }
                }

                // The up and down arrows move 2 pixels for 2 of every 6 ticks. Anchor 33 is
                // HCENTER|BOTTOM.
                if (frameCounter % 6 < 2) {
                    graphics.drawImage(arrowImages[1], 175, 58, 33);
                } else {
                    graphics.drawImage(arrowImages[1], 175, 56, 33);
                }

                if (frameCounter % 6 < 2) {
                    graphics.drawImage(arrowImages[2], 175, 288, 33);
                } else {
                    graphics.drawImage(arrowImages[2], 175, 290, 33);
                }
            }
        }

        if (cursor >= 4) {
            return;
        }

        // Clothing tabs show four of the 18 entries, starting at selectedItem and wrapping modulo
        // 18, with the first row highlighted.
        for (int row = 0; row < 4; row++) {
            if (0 == row) {
                drawRoundedPanel(graphics, 1, 102, 46 + row * 52 + 20, 21, 6);
                graphics.setColor(colorValues[6]);
                graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                avatarRenderer.drawBodyAt(graphics, cursor, selectedItem + row, 116, 58 + row * 52 + 20, slotAppearance[selectedSlot]);
                graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawThickString(graphics, itemNames[slotAppearance[selectedSlot][0]][((selectedItem + row) % 18) + cursor * 18], 150, 50 + row * 52 + 20, 20, colorValues[5], 16777215);
                drawThickString(graphics, "" + itemPrices[slotAppearance[selectedSlot][0]][((selectedItem + row) % 18) + cursor * 18], 150, 90 + row * 52 + 20, 36, colorValues[5], 16777215);
            } else {
                drawRoundedPanel(graphics, 0, 102, 46 + row * 52 + 20, 21, 6);
                graphics.setColor(colorValues[7]);
                graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                avatarRenderer.drawBodyAt(graphics, cursor, (selectedItem + row) % 18, 116, 58 + row * 52 + 20, slotAppearance[selectedSlot]);
                graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawThickString(graphics, itemNames[slotAppearance[selectedSlot][0]][((selectedItem + row) % 18) + cursor * 18], 150, 50 + row * 52 + 20, 20, colorValues[2], 16777215);
                drawThickString(graphics, "" + itemPrices[slotAppearance[selectedSlot][0]][((selectedItem + row) % 18) + cursor * 18], 150, 90 + row * 52 + 20, 36, colorValues[2], 16777215);
            }
        }

        if (frameCounter % 6 < 2) {
            graphics.drawImage(arrowImages[1], 175, 58, 33);
        } else {
            graphics.drawImage(arrowImages[1], 175, 56, 33);
        }

        if (frameCounter % 6 < 2) {
            graphics.drawImage(arrowImages[2], 175, 288, 33);
        } else {
            graphics.drawImage(arrowImages[2], 175, 290, 33);
        }
    }

    private void paintShopMenu(Graphics graphics) {
    if (GuardKeys.values[5] != creationGuard) {
      return;
    }

        graphics.setColor(0);
        drawHub(graphics, -1);

        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        // Two options. Cursor 0 highlights the first and any other value highlights the second.
        // The highlighted one uses panel style 1, one unit wider, with colorValues[5].
        if (cursor == 0) {
            drawRoundedPanel(graphics, 1, 90, 170, 21, 3);
            drawThickString(graphics, "Shop", 134, 175, 20, colorValues[5], 16777215);
            drawRoundedPanel(graphics, 0, 90, 210, 20, 3);
            drawThickString(graphics, "Thay qu\u1ea7n \u00e1o", 134, 215, 20, colorValues[2], 16777215);
        } else {
            drawRoundedPanel(graphics, 0, 90, 170, 20, 3);
            drawThickString(graphics, "Shop", 134, 175, 20, colorValues[2], 16777215);
            drawRoundedPanel(graphics, 1, 90, 210, 21, 3);
            drawThickString(graphics, "Thay qu\u1ea7n \u00e1o", 134, 215, 20, colorValues[5], 16777215);
        }

        graphics.drawImage(menuIcons[3], 22, 80, 20);
    }

    private void paintDeleteList(Graphics graphics) {
    if (GuardKeys.values[0] != gateInit) {
      return;
    }

        drawHub(graphics, -1);
        graphics.setColor(0);

        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        // Three save slots, 90 pixels apart, starting at y 23.
        int baseY = 23;

        for (int slot = 0; slot < 3; slot++) {
            if (cursor == slot) {
                drawRoundedPanel(graphics, 1, 34, 2 + baseY + 90 * slot, 27, 11);
                graphics.setColor(colorValues[6]);

                // An empty name marks an unused slot, so only a placeholder label is drawn and no
                // avatar or stats.
                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + baseY + 90 * slot, 17, colorValues[5], 16777215);
                } else {
                    // scrollOffset shifts the avatar box and every text line left by the same
                    // amount, keeping them aligned.
                    graphics.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, slotAppearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    drawThickString(graphics, "T\u00ean:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    // Levels are grouped five to a category name. For example, level 12 uses
                    // rankTitles[12 / 5] = rankTitles[2].
                    drawThickString(graphics, "Lv." + levelIndexFor(slotStats[slot][0]) + " " + rankTitles[levelIndexFor(slotStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    drawThickString(graphics, "Gold:" + slotStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
            } else {
                drawRoundedPanel(graphics, 0, 34, 2 + baseY + 90 * slot, 27, 11);
                graphics.setColor(colorValues[7]);

                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + baseY + 90 * slot, 17, colorValues[2], 16777215);
                } else {
                    graphics.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, slotAppearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    drawThickString(graphics, "T\u00ean:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "Lv." + levelIndexFor(slotStats[slot][0]) + " " + rankTitles[levelIndexFor(slotStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "Gold:" + slotStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
            }
        }
    }

	// ============================================================
	// painting
	// ============================================================
	private void drawRoundSetup(Graphics g) {
		if (GuardKeys.values[5] != creationGuard) {
			return;
		}
		g.setColor(0);

		drawHub(g, -1);

		// Draws color 0 on every other line, y = 0, 2, ..., 318, over the transition.
		for (int y = 0; y < 160; y++) {

			g.drawLine(0, y << 1, 240, y << 1);

		}

		String[] labels = { "Nh\u1ea1c ", "Nh\u1ea3y", "\u0110\u1ea3o ng\u01b0\u1ee3c ", "Giai \u0111o\u1ea1n", "" };

		String[] values = { "", "", "", "", "B\u1eaft \u0111\u1ea7u" };

		// Each slotSettings value indexes a name table directly, so it must stay inside that
		// table's length.
		values[0] += songNames[slotSettings[selectedSlot][0]];

		values[1] += modeNames[slotSettings[selectedSlot][1]];

		values[2] += lockLabels[slotSettings[selectedSlot][2]];

		values[3] += stageNames[slotSettings[selectedSlot][3]];

		for (int t = 0; t < 5; t++) {

			if (cursor == t) {

				drawRoundedPanel(g, 1, 63, 55 + t * 39, 27, 3);

				drawThickString(g, labels[t], 75, 58 + t * 39, 20, colorValues[5], 0xffffff);

				drawThickString(g, values[t], 172, 58 + t * 39, 17, colorValues[5], 0xffffff);

				// arrows only when the entry has more than one choice
				if (unlockLimits[t] > 1) {

					// Row 2 gets its arrows closer together than the other rows.
					if (t == 2) {

						g.drawImage(arrowImages[6], 141, 58 + t * 39 + 5, 20);

						g.drawImage(arrowImages[7], 191, 58 + t * 39 + 5, 20);

					}

					else {

						g.drawImage(arrowImages[6], 110, 58 + t * 39 + 5, 20);

						g.drawImage(arrowImages[7], 228, 58 + t * 39 + 5, 20);

					}

				}

			}

			else {

				drawRoundedPanel(g, 0, 63, 55 + t * 39, 26, 3);

				drawThickString(g, labels[t], 75, 58 + t * 39, 20, colorValues[2], 0xffffff);

				drawThickString(g, values[t], 173, 58 + t * 39, 17, colorValues[2], 0xffffff);

			}

		}

		g.drawImage(menuIcons[0], 0, 55, 20);

	}

	// ============================================================
	// misc
	// ============================================================
	/** Maps total EXP to a character level (1..levelExp.length). */
	private int levelIndexFor(long exp) {
		if (GuardKeys.values[3] != actionGuard) {
			return 0;
		}
		// Advances while the next threshold is strictly below exp, so an exp equal to
		// levelExp[i] stops at level i. If exp exceeds levelExp[1] and [2] but not [3], the
		// result is 3. It is never above levelExp.length.
		int i = 1;
		while (i < GameConstants.levelExp.length && GameConstants.levelExp[i] < exp) i++;
		return i;
	}

	/** Draws the five menu buttons, blinking the one at the given position. */
	public void drawLessonButtons(Graphics g, int position) {
		if (GuardKeys.values[1] != byteGuard) {
			return;
		}
		// Packed (x, y) pairs: button t sits at x[2t], x[2t + 1]. Passing a position of 5
		// highlights none of them.
		int[] coords = { 148, 32, 198, 32, 174, 8, 174, 56, 174, 32 };

		for (int t = 0; t < 5; t++) {
			g.drawImage(lessonImages[1], coords[t << 1], coords[(t << 1) + 1], 20);

			if (position == t) {
				// Blinks 6 ticks on and 6 ticks off.
				if (frameCounter % 12 < 6) {
					g.drawImage(lessonImages[2], coords[t << 1], coords[(t << 1) + 1], 20);
				}

			}
			// The button icon is drawn last so it stays visible over the blinking highlight.
			g.drawImage(lessonImages[3 + t], coords[t << 1], coords[(t << 1) + 1], 20);
		}
	}

	/** Draws a text box; mode 0 pages through the text 40 characters at a time. */
	public void drawTextPage(Graphics g, int mode, String text) {
		if (GuardKeys.values[7] != drawGuard) {
			return;
		}
		try {
			g.drawImage(lessonImages[0], 27, 207, 36);

			drawRoundedPanel(g, 0, 3, 207, 37, 15);

			char[] chars = text.toCharArray();

			for (int y = 0; y < 4; y++) {

				for (int x = 0; x < 10; x++) {

					if (mode == 0) {

						// Mode 0 uses lessonSubStep as the page number, 40 characters per page in
						// 4 rows of 10. For example, page 1, column 3, row 2 shows character 40 +
						// 3 + 20 = 63.
						if (lessonSubStep * 40 + x + (y * 10) < chars.length) {

							drawThickString(g, chars[lessonSubStep * 40 + x + (y * 10)] + "", 6 + (20) * x, 211 + 22 * y,
									20, GameConstants.colorValues[2], 0xffffff);

						}
						else {

							// Set while painting once the current page runs past the end of the
							// text, so the next confirm key in handleLessonKey advances the step instead
							// of paging.
							lastPageShown = true;

						}

					}
					else {

						if (x + (y * 10) >= chars.length) {
							// This only ends the current row, but every later row breaks at once
							// too, so mode 1 draws just the text that exists.
							break;
						}
						drawThickString(g, chars[x + (y * 10)] + "", 6 + (20) * x, 211 + 22 * y, 20,
								GameConstants.colorValues[2], 0xffffff);

					}

				}

			}
		}
		catch (Exception e) {
		}

	}

	// ------------------------------------------------------------
	// menu transitions
	// ------------------------------------------------------------
	private void updateLesson() {
		if (GuardKeys.values[0] != gateInit) {
			return;
		}

		switch (lessonStep) {
		case 0:

			return;
		case 1:

			if (frameCounter < 30) {
				frameCounter++;
			}
			else {

				lessonStep++;
			}
			return;
		case 2:
			return;
		case 3:
			return;
		case 4: {
			// Loops the timer from 0 to 120.
			if (frameCounter < 30 * 4) {
				frameCounter++;
			}
			else {

				frameCounter = 0;

			}

			// Key 3 or KEY_NUM4 sets lessonSubStep to 1 and resets the timer, so the step moves on by
			// itself 6 ticks later if no confirm key arrives first.
			if (frameCounter == 2 * 3 && lessonSubStep == 1) {

				lessonSubStep = 0;
				lessonStep++;
			}

			return;

		}
		case 5:
			return;
		case 6:
			return;
		case 7:

			// Loops the timer from 0 to 41 instead of stopping, so the timing window keeps coming
			// back.
			if (frameCounter < 41) {
				frameCounter++;
			}
			else {

				frameCounter = 0;

			}
			return;
		case 8:

			if (frameCounter < 30) {
				frameCounter++;
			}
			else {
				lessonSubStep = 0;
				lessonStep++;
			}

			return;
		case 9:

			return;
		case 10:

			if (frameCounter < 41) {
				frameCounter++;
			}
			else {

				frameCounter = 0;

			}

			return;
		case 11:

			if (frameCounter < 2 * 15) {
				frameCounter++;
			}
			else {
				lessonSubStep = 0;
				lessonStep++;
			}
			return;
		}
	}

	public void paintLesson(Graphics g) {
		if (GuardKeys.values[2] != gateKey2) {
			return;
		}
		try {

			paintStage(g, 0);

			// Four 80-pixel strips cover the full 320-pixel height on top of the stage.
			g.drawImage(backgroundImages[0], 0, 0, 20);

			g.drawImage(backgroundImages[1], 0, 80, 20);

			g.drawImage(backgroundImages[2], 0, 160, 20);

			g.drawImage(backgroundImages[3], 0, 240, 20);

			switch (lessonStep) {
			case 0:

				drawTextPage(g, 0, tutorialTexts[0]);

				break;

			case 1: {

				// A failure here is dropped quietly, while other cases reach the outer catch and
				// print a trace.
				try {
					currentSprite.draw(g, 6, frameCounter / 3 % currentSprite.placementFrames[1].length, 120, 215);
				}
				catch (Exception e) {
				}

			}
				break;
			case 2:

				drawTextPage(g, 0, tutorialTexts[1]);

				break;
			case 3:

				drawLessonButtons(g, 5);

				drawTextPage(g, 0, tutorialTexts[2]);
				break;
			case 4:
				drawLessonButtons(g, 0);

				currentSprite.draw(g, 0, frameCounter / 3 % currentSprite.placementFrames[0].length, 120, 215);

				g.drawImage(actionImages[4], 120, 269, 17);
				if (lessonSubStep == 0) {
					g.drawImage(actionImages[1], 120, 273, 17);
				}
				else if (lessonSubStep == 1) {

					g.drawImage(actionImages[0], 120, 273, 17);

				}

				g.drawImage(actionImages[6], 120, 273, 17);

				if (frameCounter % 12 < 6) {

					g.drawImage(lessonImages[13], 124, 279, 36);

				}
				if (lessonSubStep == 2) {

					drawTextPage(g, 1, "L\u01b0u \u00fd");

				}
				break;
			case 5:

				drawLessonButtons(g, 5);

				drawTextPage(g, 0, tutorialTexts[3]);
				break;
			case 6:

				drawLessonButtons(g, 5);

				drawTextPage(g, 0, tutorialTexts[4]);

				break;

			case 7:

				drawLessonButtons(g, 4);

				currentSprite.draw(g, 0, frameCounter / 3 % currentSprite.placementFrames[0].length, 120, 215);

				g.drawImage(actionImages[4], 120, 269, 17);
				g.drawImage(actionImages[0], 120, 273, 17);
				g.drawImage(actionImages[6], 120, 273, 17);

				g.drawImage(gaugeImages[5], 35, 265, 36);

				// Only a 15 by 19 window of the meter shows. The image is anchored at its
				// bottom-left at y 265, so the window covers y 246 to 265. The clip is reset to
				// the full 240 by 320 screen before anything else is drawn.
				g.setClip(71, 246, 15, 19);

				g.drawImage(levelNumberSheet, 71, 265, 36);

				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				// Cycles through gauge frames 1, 2, 3, holding each for 3 ticks.
				g.drawImage(gaugeImages[0 + ((frameCounter % 9) / 3) + 1], 189, 255, 17);

				// The marker moves 3 pixels per tick. At timer 29 it sits at x 174 and at 36 at x
				// 195, which matches the hit window used in handleLessonKey.
				g.drawImage(gaugeImages[4], 90 + 3 * (frameCounter - 1), 252, 20);

				if (frameCounter % 12 < 6) {

					g.drawImage(lessonImages[13], 190, 257, 36);

				}

				if (lessonSubStep == 1) {

					drawTextPage(g, 1, "L\u1ed7i, h\u00e3y th\u1eed l\u1ea1i.");

				}
				break;
			case 8:
				currentSprite.draw(g, 7, frameCounter / 3 % currentSprite.placementFrames[1].length, 120, 215);

				break;
			case 9:

				drawLessonButtons(g, 5);

				drawTextPage(g, 0, tutorialTexts[5]);
				break;
			case 10:

				// cursor
				drawLessonButtons(g, 5);

				currentSprite.draw(g, 0, frameCounter / 3 % currentSprite.placementFrames[0].length, 120, 215);

				g.drawImage(actionImages[4], 120, 269, 17);

				if (lessonSubStep == 0) {
					g.drawImage(actionImages[1], 120, 273, 17);
				}
				else if (lessonSubStep == 1) {

					g.drawImage(actionImages[0], 120, 273, 17);

				}

				g.drawImage(actionImages[6], 120, 273, 17);

				g.drawImage(gaugeImages[5], 35, 265, 36);

				g.setClip(71, 246, 15, 19);

				g.drawImage(levelNumberSheet, 71, 265, 36);

				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				g.drawImage(gaugeImages[0 + ((frameCounter % 9) / 3) + 1], 189, 255, 17);

				g.drawImage(gaugeImages[4], 90 + 3 * (frameCounter - 1), 252, 20);

				if (lessonSubStep == 0) {
					// cursor

					drawLessonButtons(g, 0);

					if (frameCounter % 12 < 6) {

						g.drawImage(lessonImages[13], 124, 279, 36);

					}
				}
				else if (lessonSubStep == 1) {
					// cursor

					drawLessonButtons(g, 4);

					if (frameCounter % 12 < 6) {

						g.drawImage(lessonImages[13], 190, 257, 36);

					}

				}

				break;
			case 11:

				currentSprite.draw(g, 8, frameCounter / 3 % currentSprite.placementFrames[2].length, 120, 215);
				// cursor
				drawLessonButtons(g, 5);
				g.drawImage(gaugeImages[5], 35, 265, 36);

				g.setClip(71, 246, 15, 19);

				g.drawImage(levelNumberSheet, 56, 265, 36);

				g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				g.drawImage(gaugeImages[0 + ((frameCounter % 9) / 3) + 1], 189, 255, 17);

				g.drawImage(gaugeImages[4], 90 + 3 * (frameCounter - 1), 252, 20);
				break;
			case 12:
				drawLessonButtons(g, 5);

				drawTextPage(g, 0, tutorialTexts[11]);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintOverlay(Graphics g) {
		if (GuardKeys.values[3] != actionGuard) {
			return;
		}
	}

	// ============================================================
	// input
	// ============================================================
	private void handleLessonKey(int k) {
		if (GuardKeys.values[0] != gateInit) {
			return;
		}
		if (lessonStep == 4) {
			if (lessonSubStep == 0) {
				if (k == 3 || k == KEY_NUM4) {
					lessonSubStep = 1;
					frameCounter = 0;
				}
				else {
					lessonSubStep = 2;

				}
			}
			else if (lessonSubStep == 1) {
				if (k == 6 || k == 5 || k == KEY_NUM5) {
					lessonSubStep = 0;
					frameCounter = 0;
					lessonStep++;

				}
			}
			else if (lessonSubStep == 2) {
				if (k == 6 || k == 5 || k == KEY_NUM5) {
					lessonSubStep = 0;

				}

			}

			return;
		}
		else if (lessonStep == 10) {

			if (lessonSubStep == 0) {
				if (k == 3 || k == KEY_NUM4) {
					lessonSubStep = 1;

					return;
				}

			}
			else if (lessonSubStep == 1) {
				// Hits count only while the timer is between 29 and 36. Step 10 cycles the timer
				// from 0 to 41, so the window reopens every 42 ticks. Any other key, or a press
				// outside the window, sets lessonSubStep back to 0.
				if (frameCounter > 28 && frameCounter < 37) {
					if (k == 5 || k == KEY_NUM5) {
						lessonSubStep = 0;
						frameCounter = 0;

						lessonStep++;
						return;
					}

				}

				lessonSubStep = 0;

			}
			return;
		}

		if (k == 6 || k == 5 || k == KEY_NUM5) {
			if (lastPageShown) {

				lessonSubStep = 0;

				frameCounter = 0;

				if (lessonStep < 11) {
					lessonStep++;
				}
				else {
					// Buffers are released before the screen switches. Any other previousState value keeps
					// the last page on screen.
					if (previousState == 14) {
						disposeBuffers();
						enterScreen(18);
					}
					else if (previousState == 3) {
						disposeBuffers();
						enterScreen(3);
					}
				}

			}
			else {
				switch (lessonStep) {
				case 0:
					// menu
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;
				case 3:
					// menu
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;
				case 2:

					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;
				case 5:

					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}

					break;

				case 6:
					if (lessonSubStep >= 0) {

						lessonSubStep += 1;
					}

					break;

				case 7:

					if (lessonSubStep == 0) {

						// Same 29 to 36 window as step 10. A miss sets lessonSubStep to 1, which
						// paints the retry message in paintLesson.
						if (frameCounter > 28 && frameCounter < 37) {
							lessonSubStep = 0;

							lessonStep++;

						}
						else {

							lessonSubStep = 1;

						}

					}

					else if (lessonSubStep == 1) {

						lessonSubStep = 0;
					}

					break;

				case 9:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}

					break;
				case 12:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;
				case 13:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;

				case 14:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;

				case 16:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;

				case 18:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;

				case 20:
					if (lessonSubStep >= 0) {
						lessonSubStep += 1;
					}
					break;

				}
			}
		}
		// Cleared after each key so a press only advances the step if the page drawn after it
		// again ran past the end. The early returns for steps 4 and 10 leave it unchanged.
		lastPageShown = false;
	}

	/**
	 * Frees what only the tutorial uses, before it is left: the "lesson" images, which
	 * loadStateImages(11) loads again, and the tutor sprite, which resetLesson creates again.
	 */
	private void disposeBuffers() {
		lessonImages = null;
		currentSprite = null;
	}

	public void drawCharacterSheet(Graphics g) {
		if (GuardKeys.values[5] != creationGuard) {
			return;
		}
		String[] labels = { "T\u00ean", "Gi\u1edbi", "M\u00e0u", "T\u00f3c ", "\u00c1o", "Qu\u1ea7n ", "Gi\u00e0y " };
		g.setColor(0);
		drawHub(g, -1);
		for (int y = 0; y < 160; y++) {
			g.drawLine(0, y << 1, 240, y << 1);
		}
		g.setFont(GameConstants.smallFont);
		drawRoundedPanel(g, 0, -6, 31, 12, 18);

		avatarRenderer.drawBody(g, slotAppearance[selectedSlot], 8, 50);
		labels[0] += playerNames[selectedSlot];
		labels[1] += genderNames[slotAppearance[selectedSlot][0]];
		labels[2] += GameConstants.itemNames[3][slotAppearance[selectedSlot][1]];
		labels[3] += GameConstants.itemNames[slotAppearance[selectedSlot][0]][slotAppearance[selectedSlot][2]];

		// Each item category takes a block of 18 names in the row chosen by slotAppearance[..][0].
		// Entries 3, 4 and 5 are offset by 18, 36 and 54, so entry 3 with value 2 reads name 20.
		// Entry 1 always reads row 3, whatever the value of entry 0.
		labels[4] += GameConstants.itemNames[slotAppearance[selectedSlot][0]][slotAppearance[selectedSlot][3] + 18];
		labels[5] += GameConstants.itemNames[slotAppearance[selectedSlot][0]][slotAppearance[selectedSlot][4] + 18 + 18];
		labels[6] += GameConstants.itemNames[slotAppearance[selectedSlot][0]][slotAppearance[selectedSlot][5] + 18 + 18 + 18];

		// print menu items

		for (int t = 0; t < 7; t++) {
			// Rows are 33 pixels apart. cursor 7 and 8 select the two buttons below the seven
			// rows.
			if (cursor == t) {
				drawRoundedPanel(g, 1, 88, 19 + 33 * t, 21, 2);

				drawThickString(g, labels[t], 104, 22 + 33 * t, 20, colorValues[5], 0xffffff);
			}
			else {
				drawRoundedPanel(g, 0, 88, 19 + 33 * t, 21, 2);
				drawThickString(g, labels[t], 104, 22 + 33 * t, 20, colorValues[2], 0xffffff);
			}
		}

		if (cursor == 7) {

			drawRoundedPanel(g, 1, 116, 250, 11, 2);

			drawThickString(g, "OK", 156, 253, 17, colorValues[5], 0xffffff);
		}
		else {
			drawRoundedPanel(g, 0, 116, 250, 11, 2);

			drawThickString(g, "OK", 156, 253, 17, colorValues[2], 0xffffff);
		}

		if (cursor == 8) {

			drawRoundedPanel(g, 1, 116, 283, 11, 2);

			drawThickString(g, "R\u1eddi", 156, 286, 17, colorValues[5], 0xffffff);
		}
		else {
			drawRoundedPanel(g, 0, 116, 283, 11, 2);

			drawThickString(g, "R\u1eddi", 156, 286, 17, colorValues[2], 0xffffff);
		}
	}

	// ============================================================
	// painting
	// ============================================================
	/** Draw the saved-slot selection list. */
	public void drawSlotList(Graphics g) {
		if (GuardKeys.values[7] != drawGuard) {
			return;
		}
		g.setColor(0);
		drawHub(g, -1);
		for (int y = 0; y < 160; y++) {
			g.drawLine(0, y << 1, 240, y << 1);
		}
		int namedCount = 0;
		// count the slots that hold a character
		for (int slot = 0; slot < 3; slot++) {
			if (!playerNames[slot].equals("")) {
				namedCount++;
			}
		}

		// A slot counts as empty when its name is the empty string. With no filled slot the list
		// is skipped and screen 14 is shown instead.
		if (namedCount == 0) {
			enterScreen(14);

			return;

		}
		int baseY = 23;
		for (int t = 0; t < 3; t++) {

			if (cursor == t) {

				drawRoundedPanel(g, 1, 34, 2 + baseY + 90 * t, 27, 22 >> 1);

				g.setColor(colorValues[6]);

				if (playerNames[t].equals("")) {

					drawThickString(g, "Vi\u1ec7c th\u00e0nh l\u1eadp nh\u00e2n v\u1eadt", 120, 28 + baseY + 90 * t, 17, colorValues[5], 0xffffff);

				}
				else {

					g.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * t, 45, 55, 2, 2);
					g.setClip(48 - scrollOffset, 15 + baseY + 90 * t, 45, 55);
					avatarRenderer.drawBody(g, slotAppearance[t], 50 - scrollOffset, 13 + baseY + 90 * t);

					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

					drawThickString(g, "T\u00ean:" + playerNames[t], 100 - scrollOffset, 7 + baseY + 90 * t, 20, colorValues[5], 0xffffff);

					// Levels 1 to 4 select rankTitles[0], levels 5 to 9 select [1], and so on.
					// rankTitles must therefore reach index levelExp.length / 5.
					drawThickString(g, "Lv." + levelIndexFor(slotStats[t][0]) + " " + rankTitles[levelIndexFor(slotStats[t][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * t, 20, colorValues[5], 0xffffff);

					drawThickString(g, "Gold:" + slotStats[t][2], 100 - scrollOffset, 57 + baseY + 90 * t, 20, colorValues[5], 0xffffff);

					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				}
			}
			else {
				drawRoundedPanel(g, 0, 34, 2 + baseY + 90 * t, 27, 22 >> 1);

				g.setColor(colorValues[7]);

				if (playerNames[t].equals("")) {

					drawThickString(g, "Vi\u1ec7c th\u00e0nh l\u1eadp nh\u00e2n v\u1eadt", 120, 28 + baseY + 90 * t, 17, colorValues[2], 0xffffff);

				}
				else {

					g.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * t, 45, 55, 2, 2);
					g.setClip(48 - scrollOffset, 15 + baseY + 90 * t, 45, 55);
					avatarRenderer.drawBody(g, slotAppearance[t], 50 - scrollOffset, 13 + baseY + 90 * t);
					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

					drawThickString(g, "T\u00ean:" + playerNames[t], 100 - scrollOffset, 7 + baseY + 90 * t, 20, colorValues[2], 0xffffff);

					drawThickString(g, "Lv." + levelIndexFor(slotStats[t][0]) + " " + rankTitles[levelIndexFor(slotStats[t][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * t, 20, colorValues[2], 0xffffff);

					drawThickString(g, "Gold:" + slotStats[t][2], 100 - scrollOffset, 57 + baseY + 90 * t, 20, colorValues[2], 0xffffff);

					g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}
			}

		}

	}

	private void initAvatar() {
		if (GuardKeys.values[6] != guardRanking) {
			return;
		}
		// Created once and reused. drawCharacterSheet and drawSlotList both need avatarRenderer to exist
		// before they paint.
		if (avatarRenderer == null) {
			avatarRenderer = new CharacterBody();
		}

	}

	
	/**
	 * Steps the transition on successive calls. transitionFrame 0-2 cover the screen with tiles
	 * 1-3, 3 flashes red, and 4-6 draw the scene under tiles 3, 2, 1. Each of these frames
	 * increments transitionFrame and returns early. From 7 on, the full scene is drawn on every
	 * call, and this method never resets transitionFrame.
	 */
	public void drawHub(Graphics g, int index){
		if(gateInit != GuardKeys.values[0]) return;
		// transition frames: tiles in, red flash, tiles out over the scene
		if(transitionFrame < 7){
			if(transitionFrame < 3){
			    // 12 x 16 tiles of 20 px cover the 240 x 320 screen.
			    for (int i = 0; i < 12; ++i) {
			        for (int j = 0; j < 16; ++j) {
			            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
			        }
			    }
			}else if(transitionFrame == 3){
				g.setColor(0xff0000);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			}else if(transitionFrame < 7){
				g.setColor(0x000000);
				g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				for (int x = 0; x < 24; x++)
					g.drawImage(titleImages[10], 10 * x, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(titleImages[9], 0, 33, Graphics.LEFT | Graphics.TOP);
				
				g.setColor(0x000000);
				g.fillRect(0, 63, 240, 10);
				// Anchor 36 is BOTTOM | LEFT, so this strip sits on the bottom edge, and images 7
				// and 11 are stacked above it by their heights. Anchor 20 is TOP | LEFT.
				g.drawImage(titleImages[8],0,320,36);
				
				if(index >= 0){
				    // This is a triangle wave from 20 down to 0 and back; e.g. frame 30 gives 10.
				    paintRopes(g, ropeAnchors, Math.abs(20 - frameCounter % 40), 3, 1, frameCounter);
				    
				    // The clips limit the strip to a 63 px left window and a 38 px right window,
				    // with x wrapping every 193 and 168 frames. The full clip is restored so later
				    // drawing is not cut.
				    g.setClip(0,288,63,8);
				    g.drawImage(titleImages[12], 63 - frameCounter % 193, 288, 20);
				    g.setClip(202,288,38,8);
				    g.drawImage(titleImages[12], 240 - frameCounter % 168, 288, 20);
				    g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
				}
				
				g.drawImage(titleImages[7],0,320-titleImages[8].getHeight(),36);
				g.drawImage(titleImages[11],0,320-titleImages[8].getHeight()-titleImages[7].getHeight(),36);
				
				for (int i = 0; i < 12; ++i) {
					for (int j = 0; j < 16; ++j) {
						g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			g.drawImage(titleImages[13], 240, 0, Graphics.RIGHT | Graphics.TOP);
			drawImageDirect(g, titleImages[13], 0, 0, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			transitionFrame++;
			return;
		}
		

		g.setColor(0x000000);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		for (int x = 0; x < 24; x++)
			g.drawImage(titleImages[10], 10 * x, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleImages[9], 0, 33, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(0x000000);
		g.fillRect(0, 63, 240, 10);
		g.drawImage(titleImages[8],0,320,36);
		
		if(index >= 0){
		    paintRopes(g, ropeAnchors, Math.abs(20 - frameCounter % 40), 3, 1, frameCounter);
		    
		    g.setClip(0,288,63,8);
		    g.drawImage(titleImages[12], 63 - frameCounter % 193, 288, 20);
		    g.setClip(202,288,38,8);
		    g.drawImage(titleImages[12], 240 - frameCounter % 168, 288, 20);
		    g.setClip(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);
		}
		
		g.drawImage(titleImages[7],0,320-titleImages[8].getHeight(),36);
		g.drawImage(titleImages[11],0,320-titleImages[8].getHeight()-titleImages[7].getHeight(),36);
		
		// These are x, y pairs per overlay, so index must be 0-6; index 2 uses (142, 129). A
		// negative index draws neither the overlay nor the scrolling strip.
		int[] coords = {46,77,149,87,142,129,161,207,88,275,0,206,0,123};
		if(index >= 0){
			g.drawImage(titleImages[index], coords[index<<1], coords[(index<<1)+1], Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(titleImages[13], 240, 0, Graphics.RIGHT | Graphics.TOP);
		drawImageDirect(g, titleImages[13], 0, 0, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
		
		paintSnow(g, 0, 320);
	}

	
	/**
	 * cursor 0 runs the opening transition and 1 shows the blinking prompt. 2 runs the transition
	 * into the loading screen and then sets screenState to 30. The call on which transitionFrame has
	 * reached 7 draws nothing; it only resets transitionFrame and changes the step.
	 */
	public void drawStartSequence(Graphics g){
		if(actionGuard != GuardKeys.values[3]) return;
		if(cursor == 0){
			if(transitionFrame < 7){
				if(transitionFrame < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(transitionFrame == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}else if(transitionFrame < 7){
					drawBackground(g,0);
					g.drawImage(logoImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					g.drawImage(logoImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
				}
				transitionFrame++;
				return;
			}else{
				transitionFrame = 0;
			}
			
			cursor = 1;
            try{
                if(soundChoice == 0){
                    currentTrack = 3;
                    // Music starts only when soundChoice is 0. A MediaException is printed, and the
                    // sequence still moves on to the prompt.
                    player.setLoopCount(255);
                    player.start();
                }
            }catch(MediaException e){
                e.printStackTrace();
            }
		}else if(cursor == 1){
			g.drawImage(logoImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
			// The prompt shows for 6 frames and hides for 6.
			if(frameCounter % 12 < 6){
				g.drawImage(logoImages[4], 120, 310, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}else if(cursor == 2){//loading
			if(transitionFrame < 7){
				if(transitionFrame < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(transitionFrame == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}else if(transitionFrame < 7){
					// frameCounter is held at 0 during the transition so the text reads 0%. It is
					// reset again before screenState changes.
					frameCounter = 0;
					drawLoading(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					frameCounter = 0;
					drawLoading(g);
				}
				transitionFrame++;
				return;
			}else{
				transitionFrame = 0;
			}

			screenState = 30;
			frameCounter = 0;
		}
	}

	
	public void drawLoading(Graphics g){
		if(actionGuard != GuardKeys.values[3]) return;
		g.setFont(smallFont);
		g.drawImage(loadBgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		drawRoundedPanel(g, 0, 30, 60, 28, 28);
		char[] chars = tipLines[tipIndex].toCharArray();
		// This makes chars.length/7+1 lines; e.g. 15 chars give lines of 7, 7 and 1. An exact
		// multiple such as 14 adds one empty line, and an empty tip gives a single empty line.
		// tipIndex must be a valid index into tipLines.
		String[] text = new String[chars.length/7+1];
		// the tip is split into lines of seven characters
		for(int i = 0; i < text.length; i++){
			text[i] = "";
			for(int j = 0; j < 7; j++)
				if((i*7)+j < chars.length)
					text[i] = text[i] + chars[i*7 + j];
			drawThickString(g, text[i], 120, 80 + i*25, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xffffff);
		}
		// The percentage shown is frameCounter itself.
		drawThickString(g, "Loading..."+frameCounter+"%", 80, 220, 36, colorValues[2], 0xffffff);
	}

	
	public void drawFirstSplash(Graphics g){
		if(gateKey2 != GuardKeys.values[2]) return;
		drawBackground(g,1);
		drawBackground(g,0);
		g.drawImage(logoImages[0], 40, 99, Graphics.LEFT | Graphics.TOP);
	}

	
	public void drawSecondSplash(Graphics g){
		if(gateIndex != GuardKeys.values[4]) return;
		drawBackground(g,0);
		drawBackground(g,0);
		g.drawImage(logoImages[1], 49, 96, Graphics.LEFT | Graphics.TOP);
	}

	
	public void drawThirdSplash(Graphics g){
		if(creationGuard != GuardKeys.values[5]) return;
		drawBackground(g,2);
		drawBackground(g,0);
		g.drawImage(logoImages[2], 21, 132, Graphics.LEFT | Graphics.TOP);
	}

	
	/**
	 * Even cursor values 0, 2, 4 run the transition into the first, second and third splash, and
	 * odd values 1, 3, 5 show that splash still. Here transitionFrame reaches 7 and 8, which fall to
	 * the final else and draw the plain splash.
	 */
	public void drawSplashes(Graphics g){
		if(gateIndex != GuardKeys.values[4]) return;
		System.out.println(transitionFrame+"setclip_temp");
		switch(cursor){
			case 0:
				if(transitionFrame < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(transitionFrame == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}else if(transitionFrame < 7){
					drawFirstSplash(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawFirstSplash(g);
				}
				advanceSplash();
				break;
			case 1:
				drawFirstSplash(g);
				break;
			case 2:
				if(transitionFrame < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(transitionFrame == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}else if(transitionFrame < 7){
					drawSecondSplash(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawSecondSplash(g);
				}
				advanceSplash();
				break;
			case 3:
				drawSecondSplash(g);
				break;
			case 4:
				if(transitionFrame < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(loadBgImages[1 + transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(transitionFrame == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
				}else if(transitionFrame < 7){
					drawThirdSplash(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(loadBgImages[7 - transitionFrame], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawThirdSplash(g);
				}
				advanceSplash();
				break;
			case 5:
				drawThirdSplash(g);
				break;
		}
	}

	
	/**
	 * On an even cursor (0, 2, 4) this only counts transitionFrame up to 8, so a transition runs
	 * for frames 0-8. The next call resets transitionFrame, moves cursor one step and reloads state
	 * images. An odd cursor moves straight on to the next even step. Cursor 6 hands over to
	 * enterScreen(1) instead.
	 */
	public void advanceSplash(){
		if(gateInit != GuardKeys.values[0]) return;
		if(transitionFrame < 8 && (cursor == 0 || cursor == 4 || cursor == 2)){
			transitionFrame++;
			return;
		}
		if(cursor == 6){
			enterScreen(1);
			return;
		}
		transitionFrame = 0;
		cursor++;
		loadStateImages(0,1);
	}

	
	public void drawTitle(Graphics g){
		if(gateKey2 != GuardKeys.values[2]) return;
		g.drawImage(loadBgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleTextImages[3], 42, 42, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleTextImages[2], 81, 276, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleTextImages[0], 6, 299, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleTextImages[1], 221, 299, Graphics.LEFT | Graphics.TOP);
	}

	
	/**
	 * Sizes are in 6 px tiles, with one extra tile on each side. The call in drawLoading, (30, 60,
	 * 28, 28), gives a 180 x 180 px panel at (30, 60). colorVariant 0 uses colorValues 0-2, and
	 * any other value uses 3-5.
	 */
	public void drawRoundedPanel(Graphics target, int colorVariant, int destX, int destY, int requestedTileWidth, int requestedTileHeight){
		if(gateIndex != GuardKeys.values[4]) return;
		int tile = 6;
		int horizontalTiles = requestedTileWidth + 2;
		int verticalTiles = requestedTileHeight + 2;
		if(colorVariant == 0){
			// too wide panels span the whole screen
			if(horizontalTiles >= 37){
				destX = -6;
				horizontalTiles = 42;
			}
			target.setColor(colorValues[0]);
			target.fillRoundRect(destX, destY, horizontalTiles*tile, verticalTiles*tile, 16, 16);
			target.setColor(colorValues[1]);
			// Stripes are 2 px apart from destY+3. With 30 tiles of height this gives 87 lines,
			// plus a closing line at destY+177 in a 180 px panel.
			for(int i = 0; i < ((verticalTiles*3) - 3); i++)
				target.drawLine(destX+2, destY+3+i*2, destX+2+(horizontalTiles*tile) - 4, destY+3+i*2);
			target.drawLine(destX+3, destY+3+((verticalTiles*3) - 3)*2, destX+(horizontalTiles*tile) - 4, destY+3+((verticalTiles*3) - 3)*2);
			target.setColor(colorValues[2]);
			target.drawRoundRect(destX+1, destY+1, horizontalTiles*tile - 2, verticalTiles*tile - 2, 12, 12);
			target.drawRoundRect(destX+1, destY+1, horizontalTiles*tile - 2, verticalTiles*tile - 2, 16, 16);
			target.setColor(0xffffff);
			target.drawRoundRect(destX, destY, horizontalTiles*tile, verticalTiles*tile, 16, 16);
		}else{
			if(horizontalTiles >= 37){
				destX = -6;
				horizontalTiles = 42;
			}
			target.setColor(colorValues[3]);
			target.fillRoundRect(destX, destY, horizontalTiles*tile, verticalTiles*tile, 16, 16);
			target.setColor(colorValues[4]);
			for(int i = 0; i < ((verticalTiles*3) - 3); i++)
				target.drawLine(destX+2, destY+3+i*2, destX+2+(horizontalTiles*tile) - 4, destY+3+i*2);
			target.drawLine(destX+3, destY+3+((verticalTiles*3) - 3)*2, destX+(horizontalTiles*tile) - 4, destY+3+((verticalTiles*3) - 3)*2);
			target.setColor(colorValues[5]);
			target.drawRoundRect(destX+1, destY+1, horizontalTiles*tile - 2, verticalTiles*tile - 2, 12, 12);
			target.drawRoundRect(destX+1, destY+1, horizontalTiles*tile - 2, verticalTiles*tile - 2, 16, 16);
			target.setColor(0xffffff);
			target.drawRoundRect(destX, destY, horizontalTiles*tile, verticalTiles*tile, 16, 16);
		}
	}

	
	/**
	 * index is not used; every call paints loadBgImages[0] at the origin.
	 */
	public void drawBackground(Graphics g, int index){
		if(drawGuard != GuardKeys.values[7]) return;
		g.drawImage(loadBgImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
	}

	
	public void drawGame(Graphics g){
		if(gateIndex != GuardKeys.values[4]) return;
		try{
			paintStage(g, slotSettings[selectedSlot][3]);
			paintDancers(g);
			
			System.out.println(slotAppearance[selectedSlot][6] - 1);
			// appearance[selectedSlot][6] is a 1-based character number, and 0 draws no character.
			// Character 5 is anchored at y 155 instead of 225.
			if(slotAppearance[selectedSlot][6] > 0){
			    if(slotAppearance[selectedSlot][6] == 5){
			        // Each pose lasts 3 frames in a 12-frame cycle: pose 0, 1, 0, 2.
			        if(((frameCounter / 3) % 4) == 1)
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][1], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			        else if(((frameCounter / 3) % 4) == 3)
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][2], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			        else
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][0], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			    }else{
			        if(((frameCounter / 3) % 4) == 1)
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][1], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			        else if(((frameCounter / 3) % 4) == 3)
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][2], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			        else
			            g.drawImage(petImages[slotAppearance[selectedSlot][6]-1][0], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			    }
			}
			
			paintLayer(g, slotSettings[selectedSlot][3]);
			
			// The cue is drawn only while both flags are false and currentTime lies strictly
			// between introTime and endTime - outroTime.
			if(!checkFlags[0] && !checkFlags[1] && (currentTime > introTime && currentTime < endTime - outroTime))
			    paintActionRow(g);
			    
			paintScoreBar(g);
			drawNumber(g, 232, 8, dancerScores[0][0]);
			
			paintEffects(g);
			
			g.setFont(smallFont);
			// scrolling song title with a drop shadow
			if((slotSettings[selectedSlot][1] % 3) <= 0){
				// x runs leftward from 240 and wraps every name length * 25 + 240 frames; e.g. 8
				// characters give 440. The shadow is offset 1 px right and down.
				g.setColor(0x3c3c3c);
				g.drawString(songNames[slotSettings[selectedSlot][0]]+"("+songTable[0][slotSettings[selectedSlot][0]]+"bpm)", (240-frameCounter % (songNames[slotSettings[selectedSlot][0]].length()*25 + 240))+1, 318, Graphics.BOTTOM | Graphics.LEFT);
				g.setColor(0xffffff);
				g.drawString(songNames[slotSettings[selectedSlot][0]]+"("+songTable[0][slotSettings[selectedSlot][0]]+"bpm)", 240-frameCounter % (songNames[slotSettings[selectedSlot][0]].length()*25 + 240), 317, Graphics.BOTTOM | Graphics.LEFT);
			}
			paintTimer(g);
		}catch(Exception e){
			System.out.println(e.toString()+"drawgame error");
		}
	}

	
	/**
	 * The tens digit selects the lane (x 24, 84, 143, 203) and the units digit the row. 3 is the
	 * middle row, drawn with backgroundImages[6]. 0-2 lie above it and 4-6 below, 19 px apart.
	 * Outer lanes sit 5 px lower than inner ones. -3, -13, -23, -33 draw backgroundImages[5] 2 px
	 * up and left of the middle row. Any other value draws nothing.
	 */
	public void drawNoteSprite(Graphics g, int noteID){
		if(byteGuard != GuardKeys.values[1]) return;
		switch(noteID){
			case 3: g.drawImage(backgroundImages[6], 19, 63, Graphics.LEFT | Graphics.TOP);break;
			case 2: g.drawImage(backgroundImages[4], 24, 44, Graphics.LEFT | Graphics.TOP); break;
			case 1: g.drawImage(backgroundImages[4], 24, 25, Graphics.LEFT | Graphics.TOP); break;
			case 0: g.drawImage(backgroundImages[4], 24, 6, Graphics.LEFT | Graphics.TOP); break;
			case 4: g.drawImage(backgroundImages[4], 24, 92, Graphics.LEFT | Graphics.TOP); break;
			case 5: g.drawImage(backgroundImages[4], 24, 111, Graphics.LEFT | Graphics.TOP); break;
			case 6: g.drawImage(backgroundImages[4], 24, 130, Graphics.LEFT | Graphics.TOP); break;
			
			case 13: g.drawImage(backgroundImages[6], 79, 58, Graphics.LEFT | Graphics.TOP);break;
			case 12: g.drawImage(backgroundImages[4], 84, 39, Graphics.LEFT | Graphics.TOP); break;
			case 11: g.drawImage(backgroundImages[4], 84, 20, Graphics.LEFT | Graphics.TOP); break;
			case 10: g.drawImage(backgroundImages[4], 84, 1, Graphics.LEFT | Graphics.TOP); break;
			case 14: g.drawImage(backgroundImages[4], 84, 87, Graphics.LEFT | Graphics.TOP); break;
			case 15: g.drawImage(backgroundImages[4], 84, 106, Graphics.LEFT | Graphics.TOP); break;
			case 16: g.drawImage(backgroundImages[4], 84, 125, Graphics.LEFT | Graphics.TOP); break;
			
			case 23: g.drawImage(backgroundImages[6], 138, 58, Graphics.LEFT | Graphics.TOP);break;
			case 22: g.drawImage(backgroundImages[4], 143, 39, Graphics.LEFT | Graphics.TOP); break;
			case 21: g.drawImage(backgroundImages[4], 143, 20, Graphics.LEFT | Graphics.TOP); break;
			case 20: g.drawImage(backgroundImages[4], 143, 1, Graphics.LEFT | Graphics.TOP); break;
			case 24: g.drawImage(backgroundImages[4], 143, 87, Graphics.LEFT | Graphics.TOP); break;
			case 25: g.drawImage(backgroundImages[4], 143, 106, Graphics.LEFT | Graphics.TOP); break;
			case 26: g.drawImage(backgroundImages[4], 143, 125, Graphics.LEFT | Graphics.TOP); break;
			
			case 33: g.drawImage(backgroundImages[6], 198, 63, Graphics.LEFT | Graphics.TOP);break;
			case 32: g.drawImage(backgroundImages[4], 203, 44, Graphics.LEFT | Graphics.TOP); break;
			case 31: g.drawImage(backgroundImages[4], 203, 25, Graphics.LEFT | Graphics.TOP); break;
			case 30: g.drawImage(backgroundImages[4], 203, 6, Graphics.LEFT | Graphics.TOP); break;
			case 34: g.drawImage(backgroundImages[4], 203, 92, Graphics.LEFT | Graphics.TOP); break;
			case 35: g.drawImage(backgroundImages[4], 203, 111, Graphics.LEFT | Graphics.TOP); break;
			case 36: g.drawImage(backgroundImages[4], 203, 130, Graphics.LEFT | Graphics.TOP); break;
			
			case -3:  g.drawImage(backgroundImages[5], 17, 61, Graphics.LEFT | Graphics.TOP); break;
			case -13: g.drawImage(backgroundImages[5], 77, 56, Graphics.LEFT | Graphics.TOP); break;
			case -23: g.drawImage(backgroundImages[5], 136, 56, Graphics.LEFT | Graphics.TOP); break;
			case -33: g.drawImage(backgroundImages[5], 196, 61, Graphics.LEFT | Graphics.TOP); break;
			
		}
	}

    // Draws the note sprites for the current position and tick; skipped unless the guard matches the table.
    public void paintBlocks(Graphics g) {
        // GuardKeys.values needs at least four entries, or this read throws
        // ArrayIndexOutOfBoundsException on every call.
        if (actionGuard != GuardKeys.values[3]){
            return;
        }
        // Only positions 0 to 8 draw anything; any other value falls through the switch and draws
        // nothing. Positions 0, 3 and 6 run identical code, as do 1, 4 and 7, and 2, 5 and 8. A
        // change to one pattern has to be made in all three copies.
        switch (patternIndex){

        case 0:
            // Ticks 5, 11, 15 and 21 pass the 3, 13, 23, 33 group as given; every other tick,
            // including ones the switch below does not list, passes it negated. This runs before
            // the switch, so at least four sprites are drawn for any tick.
            if(patternTick == 5 || patternTick == 11 || patternTick == 15 || patternTick == 21) {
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
            switch(this.patternTick) {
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
            int idx = patternTick / 7 * 10 + patternTick % 7 ;
            drawNoteSprite(g, idx);
            // Ticks 3, 10, 17 and 24 are exactly the ticks whose idx lands on 3, 13, 23 or 33. On
            // those ticks that member of the group is also passed negated, so the same number
            // reaches drawNoteSprite both positive, as idx, and negative.
            if(patternTick == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(patternTick == 24) {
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
            switch (patternTick){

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
            if(patternTick == 5 || patternTick == 11 || patternTick == 15 || patternTick == 21) {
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

            switch(this.patternTick) {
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
            int idx1 = patternTick / 7 * 10 + patternTick % 7 ;
            drawNoteSprite(g, idx1);
            if(patternTick == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(patternTick == 24) {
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
            switch (patternTick){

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
            if(patternTick == 5 || patternTick == 11 || patternTick == 15 || patternTick == 21) {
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

            switch(this.patternTick) {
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
            int idx2 = patternTick / 7 * 10 + patternTick % 7 ;
            drawNoteSprite(g, idx2);
            if(patternTick == 3) {
                drawNoteSprite(g, -3);
                drawNoteSprite(g, 13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 10) {
                drawNoteSprite(g, 3);
                drawNoteSprite(g, -13);
                drawNoteSprite(g, 23);
                drawNoteSprite(g, 33);
            } else if(patternTick == 17) {
                drawNoteSprite(g, 13);
                drawNoteSprite(g, -23);
                drawNoteSprite(g, 3);
                drawNoteSprite(g, 33);
            } else if(patternTick == 24) {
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
            switch (patternTick){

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

    public void paintStage(Graphics g, int stage) {
        // Each paint method draws nothing when its guard field differs from its GuardKeys.values
        // entry.
        if (gateIndex != GuardKeys.values[4]) {
            return;
        }
        switch (stage) {
            case 0:
                paintIntro(g);
                return;
            case 1:
                paintSky(g);
                // Passes SCREEN_WIDTH (240) as the y limit, so drops restart higher than on the
                // layer pass.
                paintSnow(g, 0, SCREEN_WIDTH);
                return;
            case 2:
                paintDark(g);
                paintSnow(g, 0, SCREEN_WIDTH);
                return;
            case 3:
                paintGame(g);
        }
    }

    public void paintLayer(Graphics g, int stage) {
        if (guardRanking != GuardKeys.values[6]) {
            return;
        }
        // Values 0 and 3 draw layer 2, and values 1 and 2 draw layer 1. The limit is the full
        // screen height.
        switch (stage) {
            case 0:
                paintSnow(g, 2, SCREEN_HEIGHT);
                return;
            case 1:
                paintSnow(g, 1, SCREEN_HEIGHT);
                return;
            case 2:
                paintSnow(g, 1, SCREEN_HEIGHT);
                return;
            case 3:
                paintSnow(g, 2, SCREEN_HEIGHT);
        }
    }

    public void paintClouds(Graphics g) {
        if (creationGuard != GuardKeys.values[5]) {
            return;
        }
        // Each cloud restarts at x 250 with a new random speed and height once it has passed its
        // left limit. Cloud 1 moves speed + 2 pixels per frame and cloud 2 moves speed + 4. All
        // fields start at zero, so both clouds first appear at x 0.
        if (clouds[1] < CLOUD1_MIN) {
            clouds[1] = 250;
            clouds[0] = randomInt(4);
            clouds[2] = randomInt(20);
        }
        g.drawImage(backgroundImages[5], clouds[1], 10 + clouds[2], 20);
        clouds[1] -= clouds[0] + 2;
        if (clouds[4] < CLOUD2_MIN) {
            clouds[4] = 250;
            clouds[3] = randomInt(4);
            clouds[5] = randomInt(40);
        }
        g.drawImage(backgroundImages[6], clouds[4], 10 + clouds[5], 20);
        clouds[4] -= clouds[3] + 4;
    }

    public void paintSky(Graphics g) {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
        g.setColor(1186613);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        // Clouds are drawn before the four 80-pixel bands, so the bands cover them. Four bands of
        // 80 fill the 320-pixel height.
        paintClouds(g);
        for (int i = 0; i < 4; i++) {
            g.drawImage(backgroundImages[i], 0, 80 * i, 20);
        }
        if (frameCounter % 12 < 6) {
            g.drawImage(backgroundImages[4], 96, 86, 20);
        }
    }

    public void paintSparks(Graphics g) {
        if (gateInit != GuardKeys.values[0]) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // Frame 19 clears the slot and moves to 20. Frame 20 is idle until a random roll
            // passes the slot's threshold. Later slots respawn less often: the thresholds are 100,
            // 30, 10 and 1.
            if (sparks[3 + (i << 2)] == 19) {
                sparks[0 + (i << 2)] = 0;
                sparks[1 + (i << 2)] = 0;
                sparks[2 + (i << 2)] = 0;
                sparks[3 + (i << 2)]++;
            } else if (sparks[3 + (i << 2)] == 20) {
                int[] spawnChances = new int[]{100, 30, 10, 1};
                if (randomInt(100) <= spawnChances[i]) {
                    sparks[0 + (i << 2)] = randomInt(200);
                    sparks[1 + (i << 2)] = randomInt(20);
                    sparks[2 + (i << 2)] = randomInt(4);
                    sparks[3 + (i << 2)] = 0;
                }
            } else {
                // Frames 0 to 3 show the first image. Frames 4 to 15 step through the type's seven
                // images, anchored top and horizontally centred (17). Frames 16 to 18 draw
                // nothing.
                if (sparks[3 + (i << 2)] / 2 < 2) {
                    g.drawImage(backgroundImages[5 + 7 * sparks[2 + (i << 2)] + 0], sparks[0 + (i << 2)], 80 - sparks[1 + (i << 2)], 20);
                } else if (sparks[3 + (i << 2)] / 2 < 8) {
                    g.drawImage(backgroundImages[5 + 7 * sparks[2 + (i << 2)] + sparks[3 + (i << 2)] / 2 - 2], sparks[0 + (i << 2)], 80 - sparks[1 + (i << 2)] - backgroundImages[5 + 7 * sparks[2 + (i << 2)] + sparks[3 + (i << 2)] / 2 - 3].getHeight() / 2, 17);
                }
                // The height jumps at frames 2 and 4, so the spark rises as it animates.
                if (sparks[3 + (i << 2)] == 2) {
                    sparks[1 + (i << 2)] += 25;
                } else if (sparks[3 + (i << 2)] == 4) {
                    sparks[1 + (i << 2)] += 8;
                }
                sparks[3 + (i << 2)]++;
            }
        }
    }

    public void paintIntro(Graphics g) {
        if (guardRanking != GuardKeys.values[6]) {
            return;
        }
        g.drawImage(backgroundImages[4], 0, 0, 20);
        paintSparks(g);
        for (int i = 0; i < 4; i++) {
            g.drawImage(backgroundImages[i], 0, 80 * i, 20);
        }
    }

    public void paintSnow(Graphics g, int layer, int limitY) {
        if (gateIndex != GuardKeys.values[4]) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 4; k++) {
                // The operator + binds tighter than <<, so the pair index is ((i * 4) + k) * 2.
                // Six rows of four columns are 24 (x, y) pairs, using 48 ints. Layers n and n + 2
                // share one state array.
                if (snowDrops[layer % 2][1 + ((i << 2) + k << 1)] > limitY) {
                    // When a drop passes the y limit (the third argument), it restarts above the
                    // top edge with a small random offset.
                    snowDrops[layer % 2][(i << 2) + k << 1] = randomInt(10) - 70;
                    snowDrops[layer % 2][1 + ((i << 2) + k << 1)] = randomInt(20) - 70;
                } else {
                    g.drawImage(snowImages[layer], snowDrops[layer % 2][0 + ((i << 2) + k << 1)] + 80 * k, snowDrops[layer % 2][1 + ((i << 2) + k << 1)], 20);
                    if (frameCounter % 2 == 0) {
                        // Drops fall only on even frames, by a random amount.
                        snowDrops[layer % 2][1 + ((i << 2) + k << 1)] += randomInt(8);
                    }
                }
            }
        }
    }

    public void paintFlashes(Graphics g) {
        if (actionGuard != GuardKeys.values[3]) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            // A flash is visible for frames 0 to 7 and travels 20 left and 10 down per frame.
            // Frames 8 to 11 are blank, frame 12 clears it, and frame 13 waits for a respawn roll.
            if (flashState[2 + i * 3] == 12) {
                flashState[0 + i * 3] = 0;
                flashState[1 + i * 3] = 0;
                flashState[2 + i * 3]++;
            } else if (flashState[2 + i * 3] == 13) {
                int[] spawnChances = new int[]{50, 10, 1};
                if (randomInt(100) <= spawnChances[i]) {
                    flashState[0 + i * 3] = 150 + randomInt(80);
                    flashState[1 + i * 3] = randomInt(20);
                    flashState[2 + i * 3] = 0;
                }
            } else {
                if (flashState[2 + i * 3] / 2 < 4) {
                    g.drawImage(backgroundImages[6], flashState[0 + i * 3], flashState[1 + i * 3], 20);
                    flashState[0 + i * 3] -= 20;
                    flashState[1 + i * 3] += 10;
                }
                flashState[2 + i * 3]++;
            }
        }
    }

    public void paintDark(Graphics g) {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        paintFlashes(g);
        for (int i = 0; i < 4; i++) {
            g.drawImage(backgroundImages[i], 0, 80 * i, 20);
        }
        if (frameCounter % 12 < 6) {
            g.drawImage(backgroundImages[4], 0, 144, 20);
            g.drawImage(backgroundImages[5], 126, 97, 20);
        }
    }

    public void paintGame(Graphics g) {
        if (guardRanking != GuardKeys.values[6]) {
            return;
        }
        g.drawImage(backgroundImages[0], 0, 0, 20);
        // Math.abs(20 - frameCounter % 40) is a triangle wave from 0 to 20. Example: frame 35
        // gives 15.
        paintRopes(g, ropeAnchors, Math.abs(20 - frameCounter % 40), 4, MODE_STAGE, frameCounter);
        g.drawImage(backgroundImages[1], 0, 80, 20);
        g.drawImage(backgroundImages[2], 0, 160, 20);
        g.drawImage(backgroundImages[3], 0, 240, 20);
        if (frameCounter % 12 < 6) {
            g.drawImage(backgroundImages[4], 19, 0, 20);
        } else {
            g.drawImage(backgroundImages[5], 19, 1, 20);
        }
        if (frameCounter % 4 < 2) {
            g.drawImage(backgroundImages[6], 38, 38, 20);
        }
        g.drawImage(backgroundImages[9], 0, 0, 20);
        if (frameCounter % 6 < 3) {
            g.drawImage(backgroundImages[7], 148, 32, 20);
        } else {
            g.drawImage(backgroundImages[8], 148, 32, 20);
        }
        // The side images alternate on a 24-frame cycle: 11 for eight frames, 12 for eight, then
        // none for eight.
        if (frameCounter % 24 < 8) {
            g.drawImage(backgroundImages[11], 4, 117, 20);
            drawImageDirect(g, backgroundImages[11], 212, 117, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else if (frameCounter % 24 < 16) {
            drawImageDirect(g, backgroundImages[12], 212, 117, 20, DirectGraphics.FLIP_HORIZONTAL);
            g.drawImage(backgroundImages[12], 4, 117, 20);
        }
        if (frameCounter % 10 < 5) {
            g.drawImage(backgroundImages[10], 94, 63, 20);
        }
    }

    public void paintTitle(Graphics g) {
        if (gateKey2 != GuardKeys.values[2]) {
            return;
        }
        g.drawImage(backgroundImages[0], 0, 0, 20);
        g.drawImage(backgroundImages[1], 0, 80, 20);
        g.drawImage(backgroundImages[2], 0, 160, 20);
        g.drawImage(backgroundImages[3], 0, 240, 20);
        paintBlocks(g);
        // Draws three ropes here, against four in paintGame.
        paintRopes(g, ropeAnchors, Math.abs(20 - frameCounter % 40), ROPE_COUNT, MODE_STAGE, frameCounter);
    }

    public void paintCountdown(Graphics g) {
        if (creationGuard != GuardKeys.values[5]) {
            return;
        }
        g.drawImage(backgroundImages[0], 0, 0, 20);
        g.drawImage(backgroundImages[1], 0, 80, 20);
        g.drawImage(backgroundImages[2], 0, 160, 20);
        g.drawImage(backgroundImages[3], 0, 240, 20);
        // The cycle is 60 frames: frames 0 to 9 light the right lamp, 20 to 29 the left lamp and
        // 40 to 49 both.
        if (frameCounter % 60 < 10) {
            g.drawImage(backgroundImages[4], 78, 5, 20);
        } else if (frameCounter % 60 < 30 && frameCounter % 60 >= 20) {
            g.drawImage(backgroundImages[4], 32, 5, 20);
        } else if (frameCounter % 60 < 50 && frameCounter % 60 >= 40) {
            g.drawImage(backgroundImages[4], 32, 5, 20);
            g.drawImage(backgroundImages[4], 78, 5, 20);
        }
    }

    /**
     * Draws one rope per row k for rows 0 to count-1. Each rope is a line from the fixed anchor
     * anchors[k] to a point that walks the screen border. Element 2 of ropeEnds[k] picks the
     * walking direction. Direction 0 runs right along the top edge and down the right edge.
     * Direction 1 runs down the left edge and left along the top edge.
     */
    public void paintRopes(Graphics g, int anchors[][], int length, int count, int mode, int timer) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
        int speed = PATH_SPEED;
        for (int k = 0; k < count; k++) {
            if (mode == 1 && k == 2) {
                g.drawImage(titleImages[9], 0, 33, 20);
                g.setColor(0);
                g.fillRect(0, 63, SCREEN_WIDTH, 10);
            }
            g.setColor(ropeColors[k]);
            // The trace length follows length only while the rope is away from its end point, or on
            // one frame in 13. The test is timer % 13 >= 12 when speed is 4. While the rope is
            // parked at its end, ropeLengths[k] keeps its last length.
            if (ropeEnds[k][2] == 0 && ((ropeEnds[k][0] != ropeTurns[(k << 1) + 1][0] || ropeEnds[k][1] != ropeTurns[(k << 1) + 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                ropeLengths[k] = length;
            }
            if (ropeEnds[k][2] == 1 && ((ropeEnds[k][0] != ropeTurns[k << 1][0] || ropeEnds[k][1] != ropeTurns[k << 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                ropeLengths[k] = length;
            }
            // Each pass re-walks the border one pixel per step from the current point, for
            // ropeLengths[k] + 10 steps. With length from the triangle wave 0 to 20, the traced line
            // spans 10 to 30 steps.
            for (int step = 0; step < ropeLengths[k] + 10; step++) {
                if (ropeEnds[k][2] == 0) {
                    if (ropeTrace[k][0] == 0 && ropeTrace[k][1] == 0) {
                        ropeTrace[k][0]++;
                    } else if (ropeTrace[k][1] == 0 && (ropeTrace[k][0] > 0 && ropeTrace[k][0] < SCREEN_WIDTH)) {
                        ropeTrace[k][0]++;
                    } else if (ropeTrace[k][0] == SCREEN_WIDTH && ropeTrace[k][1] == 0) {
                        ropeTrace[k][1]++;
                    } else if (ropeTrace[k][0] == 0 && ropeTrace[k][1] > 0) {
                        ropeTrace[k][1]--;
                    } else if ((ropeTrace[k][0] == SCREEN_WIDTH && ropeTrace[k][1] > 0) && ropeTrace[k][1] < ropeTurns[(k << 1) + 1][1]) {
                        ropeTrace[k][1]++;
                        if (ropeTrace[k][1] == ropeTurns[(k << 1) + 1][1]) {
                            ropeEnds[k][2] = 1;
                            ropeEnds[k][0] = ropeTurns[(k << 1) + 1][0];
                            ropeEnds[k][1] = ropeTurns[(k << 1) + 1][1];

                        }
                    }
                    g.drawLine(anchors[k][0], anchors[k][1], ropeTrace[k][0], ropeTrace[k][1]);
                }
                if (ropeEnds[k][2] == 1) {
                    if (ropeTrace[k][0] == 0 && ropeTrace[k][1] == 0) {
                        ropeTrace[k][1]++;
                    } else if (ropeTrace[k][1] == 0 && (ropeTrace[k][0] > 0 && ropeTrace[k][0] < SCREEN_WIDTH)) {
                        ropeTrace[k][0]--;
                    } else if (ropeTrace[k][0] == SCREEN_WIDTH && ropeTrace[k][1] == 0) {
                        ropeTrace[k][0]--;
                    } else if (ropeTrace[k][1] > 0 && ropeTrace[k][0] == SCREEN_WIDTH) {
                        ropeTrace[k][1]--;
                    } else if (ropeTrace[k][0] == 0 && ropeTrace[k][1] > 0) {
                        // Mirror of the right-edge case: reaching row 2k's y on the left edge
                        // flips back to direction 0.
                        if (ropeTrace[k][1] < ropeTurns[k << 1][1]) {
                            ropeTrace[k][1]++;
                            if (ropeTrace[k][1] == ropeTurns[k << 1][1]) {
                                ropeEnds[k][2] = 0;
                                ropeEnds[k][0] = ropeTurns[k << 1][0];
                                ropeEnds[k][1] = ropeTurns[k << 1][1];
                            }
                        }
                    }
                    g.drawLine(anchors[k][0], anchors[k][1], ropeTrace[k][0], ropeTrace[k][1]);
                }
            }
            // Moves the current point by speed (4) per frame. The edge tests compare with 0 and
            // SCREEN_WIDTH exactly, which works only because 240 is a multiple of 4. A speed that
            // does not divide 240 would step past the corner and stop the point.
            if (ropeEnds[k][2] == 0) {
                if ((ropeEnds[k][0] != ropeTurns[k][0] || ropeEnds[k][1] != ropeTurns[k][1]) || timer % (3 * speed + 1) >= 3 * speed) {
                    if (ropeEnds[k][0] == 0 && ropeEnds[k][1] == 0) {
                        ropeEnds[k][0] += speed;
                    } else if (ropeEnds[k][1] == 0 && (ropeEnds[k][0] > 0 && ropeEnds[k][0] < SCREEN_WIDTH)) {
                        ropeEnds[k][0] += speed;
                    } else if (ropeEnds[k][0] == SCREEN_WIDTH && ropeEnds[k][1] == 0) {
                        ropeEnds[k][1] += speed;
                    } else if (ropeEnds[k][0] == 0 && ropeEnds[k][1] > 0) {
                        ropeEnds[k][1] -= speed;
                    } else if (ropeEnds[k][0] == SCREEN_WIDTH && ropeEnds[k][1] > 0) {
                        ropeEnds[k][1] += speed;
                    }
                }
            } else if (ropeEnds[k][2] == 1) {
                if (((ropeEnds[k][0] != ropeTurns[(k << 1) + 1][0] || ropeEnds[k][1] != ropeTurns[(k << 1) + 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                    if (ropeEnds[k][0] == 0 && ropeEnds[k][1] == 0) {
                        ropeEnds[k][1] += speed;
                    } else if (ropeEnds[k][1] == 0 && (ropeEnds[k][0] > 0 && ropeEnds[k][0] < SCREEN_WIDTH)) {
                        ropeEnds[k][0] -= speed;
                    } else if (ropeEnds[k][0] == SCREEN_WIDTH && ropeEnds[k][1] == 0) {
                        ropeEnds[k][0] -= speed;
                    } else if (ropeEnds[k][0] == SCREEN_WIDTH && ropeEnds[k][1] > 0) {
                        ropeEnds[k][1] -= speed;
                    } else if (ropeEnds[k][0] == 0 && ropeEnds[k][1] > 0) {
                        ropeEnds[k][1] += speed;
                    }
                }
            }
            // The trace point is reset to the current point, so each frame's walk starts fresh.
            ropeTrace[k][0] = ropeEnds[k][0];
            ropeTrace[k][1] = ropeEnds[k][1];
        }
    }

    public void paintTimer(Graphics g) {
        if (byteGuard != GuardKeys.values[1]) {
            return;
        }
        int y = TIMER_Y;
        // Shows one card per countdown window, measured as introTime - currentTime. Example: a
        // difference of 7000 falls between 6000 and 9400 and shows countdownImages[1]. The gaps
        // between windows draw nothing, so the cards blink.
        if (currentTime < introTime - 10000) {
            g.drawImage(countdownImages[1 - 1], TIMER_X, y, 17);
        } else if (currentTime < introTime - 6000 && currentTime > introTime - 9400) {
            g.drawImage(countdownImages[2 - 1], TIMER_X, y, 17);
        } else if (currentTime < introTime - 4000 && currentTime > introTime - 5400) {
            g.drawImage(countdownImages[3 - 1], TIMER_X, y, 17);
        } else if (currentTime < introTime - 2000 && currentTime > introTime - 3400) {
            g.drawImage(countdownImages[4 - 1], TIMER_X, y, 17);
        } else if (currentTime < introTime && currentTime > introTime - 1400) {
            g.drawImage(countdownImages[5 - 1], TIMER_X, y, 17);
        }
    }

    public void paintCharacter(Graphics g, int i) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
        int y = SPRITE_TOP;
        // Sprite 0 shows whenever the leader's next move is idle and the combo is not negative, or
        // when dancerOrder[0] is set. Otherwise pairs of ticksSinceConfirm values pick the sprite:
        // negative combos use 11 to 14, positive combos 5 to 8 and zero combos 2 to 4. Values 0 and
        // 1 always use sprite 1, and 10 and up use sprite 0.
        if ((nextMoves[leader] == 0 && combo >= 0) || dancerOrder[0] != 0) {
            paintSprite(g, 0, SPRITE_LEFT + i, y);
        } else if (combo < 0) {
            if (ticksSinceConfirm != 0 && ticksSinceConfirm != 1) {
                if (ticksSinceConfirm != 2 && ticksSinceConfirm != 3) {
                    if (ticksSinceConfirm != 4 && ticksSinceConfirm != 5) {
                        if (ticksSinceConfirm != 6 && ticksSinceConfirm != 7) {
                            if (ticksSinceConfirm == 8 || ticksSinceConfirm == 9) {
                                paintSprite(g, 14, SPRITE_LEFT + i, y);
                            } else {
                                paintSprite(g, 0, SPRITE_LEFT + i, y);
                            }
                        } else {
                            paintSprite(g, 13, SPRITE_LEFT + i, y);
                        }
                    } else {
                        paintSprite(g, 12, SPRITE_LEFT + i, y);
                    }
                } else {
                    paintSprite(g, 11, SPRITE_LEFT + i, y);
                }
            } else {
                paintSprite(g, 1, SPRITE_LEFT + i, y);
            }
        } else if (combo > 0) {
            if (ticksSinceConfirm != 0 && ticksSinceConfirm != 1) {
                if (ticksSinceConfirm != 2 && ticksSinceConfirm != 3) {
                    if (ticksSinceConfirm != 4 && ticksSinceConfirm != 5) {
                        if (ticksSinceConfirm != 6 && ticksSinceConfirm != 7) {
                            if (ticksSinceConfirm == 8 || ticksSinceConfirm == 9) {
                                paintSprite(g, 8, SPRITE_LEFT + i, y);
                            } else {
                                paintSprite(g, 0, SPRITE_LEFT + i, y);
                            }
                        } else {
                            paintSprite(g, 7, SPRITE_LEFT + i, y);
                        }
                    } else {
                        paintSprite(g, 6, SPRITE_LEFT + i, y);
                    }
                } else {
                    paintSprite(g, 5, SPRITE_LEFT + i, y);
                }
            } else {
                paintSprite(g, 1, SPRITE_LEFT + i, y);
            }
        } else if (ticksSinceConfirm != 0 && ticksSinceConfirm != 1) {
            if (ticksSinceConfirm != 2 && ticksSinceConfirm != 3) {
                if (ticksSinceConfirm != 4 && ticksSinceConfirm != 5) {
                    if (ticksSinceConfirm != 6 && ticksSinceConfirm != 7) {
                        paintSprite(g, 0, SPRITE_LEFT + i, y);
                    } else {
                        paintSprite(g, 4, SPRITE_LEFT + i, y);
                    }
                } else {
                    paintSprite(g, 3, SPRITE_LEFT + i, y);
                }
            } else {
                paintSprite(g, 2, SPRITE_LEFT + i, y);
            }
        } else {
            paintSprite(g, 1, SPRITE_LEFT + i, y);
        }
    }

    public void paintSprite(Graphics g, int j, int x, int y) {
        if (guardRanking != GuardKeys.values[6]) {
            return;
        }
        // The two copies meet at x. The first has its right edge at x (anchor 24, TOP|RIGHT) and
        // the second its left edge at x. Both are vertically centred on y.
        g.drawImage(roundImages[j], x, y - roundImages[j].getHeight() / 2, 24);
        drawImageDirect(g, roundImages[j], x, y - roundImages[j].getHeight() / 2, 20, DirectGraphics.FLIP_HORIZONTAL);
    }

    public void paintEffects(Graphics g) {

        if (GameCanvas.byteGuard != GuardKeys.values[1]) {
            return;
        }
        int bannerY = 0;

        // Banner row is 208 when the selected slot's second grid value is not a multiple of 3,
        // else 224.
        if (slotSettings[selectedSlot][1] % 3 > 0) {
            bannerY = 208;
        } else {
            bannerY = 224;
        }

        // lastGrade 0 draws nothing. ticksSinceConfirm 0-5 draws a banner with corner images 24
        // (0-2) or 25 (3-5), 6-8 use corners 26, and 9-14 draw a single image. Any other value
        // draws nothing.
        if (lastGrade != 0) {

            if (ticksSinceConfirm >= 0 && ticksSinceConfirm < 6) {

                switch (lastGrade) {
                    case 1:
                        g.drawImage(pushFontImages[10], 120, bannerY, Graphics.HCENTER | Graphics.TOP);

                        // The same corner image is anchored top-left at the banner's left edge and
                        // bottom-right at its right edge, so the two copies frame opposite
                        // corners.
                        if (ticksSinceConfirm < 3) {

                            g.drawImage(pushFontImages[24], 120 - pushFontImages[10].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[24], 120 + pushFontImages[10].getWidth() / 2, bannerY + pushFontImages[10].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {

                            g.drawImage(pushFontImages[25], 120 - pushFontImages[10].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[25], 120 + pushFontImages[10].getWidth() / 2, bannerY + pushFontImages[10].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        break;
                    case 2:

                        g.drawImage(pushFontImages[7], 120, bannerY, Graphics.HCENTER | Graphics.TOP);

                        if (ticksSinceConfirm < 3) {

                            // For this banner the left corner sits 7 px above its vertical middle
                            // instead of at the top.
                            g.drawImage(pushFontImages[24], 120 - pushFontImages[7].getWidth() / 2, bannerY + pushFontImages[7].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[24], 120 + pushFontImages[7].getWidth() / 2, bannerY + pushFontImages[7].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(pushFontImages[25], 120 - pushFontImages[7].getWidth() / 2, bannerY + pushFontImages[7].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[25], 120 + pushFontImages[7].getWidth() / 2, bannerY + pushFontImages[7].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                    case 3:

                        g.drawImage(pushFontImages[4], 120, bannerY, Graphics.HCENTER | Graphics.TOP);

                        if (ticksSinceConfirm < 3) {

                            g.drawImage(pushFontImages[24], 120 - pushFontImages[4].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[24], 120 + pushFontImages[4].getWidth() / 2, bannerY + pushFontImages[4].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(pushFontImages[25], 120 - pushFontImages[4].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[25], 120 + pushFontImages[4].getWidth() / 2, bannerY + pushFontImages[4].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        break;

                    case 4:
                        g.drawImage(pushFontImages[1], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        if (combo > 1) {

                            int digitX = 171;
                            g.drawImage(pushFontImages[18], 146, bannerY - 22, Graphics.LEFT | Graphics.TOP);
                            if (combo <= 10) {

                                // Digit strip: pushFontImages[21] is read as glyphs 21 px wide side
                                // by side. The 21x25 clip shows one glyph, and shifting the strip
                                // left by index*21 picks glyph number (combo - 1). For combo 5 the
                                // strip is drawn at x 171 - 84 = 87, so glyph 4 lands in the window
                                // 171..191.
                                g.setClip(digitX, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) * 21, bannerY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                // Restores the full 240x320 clip; without it every later draw in
                                // this paint would be cut to the last digit window.
                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            } else if (combo <= 100) {

                                // Two windows side by side take the tens and ones of combo - 1.
                                // For combo 25, 24 puts glyph 2 at x 129 in window 171..191 and
                                // glyph 4 at x 108 in window 192..212; the extra + 21 matches the
                                // window shift.
                                g.setClip(digitX, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) / 10 * 21, bannerY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(digitX + 21, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) % 10 * 21
                                        + 21, bannerY + 17, Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            } else if (combo <= 1000) {

                                // Three windows for hundreds, tens and ones of combo - 1. A combo
                                // above 1000 draws the badge but no digits.
                                g.setClip(digitX, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) / 100 * 21, bannerY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(digitX + 21, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) / 10 % 10 * 21
                                        + 21, bannerY + 17, Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(digitX + 21 + 21, bannerY + 17 - 25, 21, 25);
                                g.drawImage(pushFontImages[21], digitX - (combo - 1) % 10 * 21
                                        + 21 + 21, bannerY + 17, Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            }
                            if (ticksSinceConfirm < 3) {

                                g.drawImage(pushFontImages[24], 146 + pushFontImages[18].getWidth(), bannerY - 22, Graphics.RIGHT | Graphics.TOP);
                            } else {

                                g.drawImage(pushFontImages[25], 146 + pushFontImages[18].getWidth(), bannerY - 22, Graphics.RIGHT | Graphics.TOP);
                            }
                        }

                        if (ticksSinceConfirm < 3) {

                            g.drawImage(pushFontImages[24], 120 - pushFontImages[1].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[24], 120 + pushFontImages[1].getWidth() / 2, bannerY + pushFontImages[1].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(pushFontImages[25], 120 - pushFontImages[1].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[25], 120 + pushFontImages[1].getWidth() / 2, bannerY + pushFontImages[1].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                    case 5:
                        g.drawImage(pushFontImages[13], 120, bannerY, Graphics.HCENTER | Graphics.TOP);

                        if (ticksSinceConfirm < 3) {

                            g.drawImage(pushFontImages[24], 120 - pushFontImages[13].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[24], 120 + pushFontImages[13].getWidth() / 2, bannerY + pushFontImages[13].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {

                            g.drawImage(pushFontImages[25], 120 - pushFontImages[13].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(pushFontImages[25], 120 + pushFontImages[13].getWidth() / 2, bannerY + pushFontImages[13].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                }
            } else if (ticksSinceConfirm == 6 || ticksSinceConfirm == 7 || ticksSinceConfirm == 8) {
                // variant stays 0, so these indices are the bases 9, 6, 3, 0 and 12.
                int variant = 0;
                switch (lastGrade) {
                    case 1:
                        g.drawImage(pushFontImages[9 + variant], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 - pushFontImages[9 + variant].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 + pushFontImages[9 + variant].getWidth() / 2, bannerY + pushFontImages[9 + variant].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 2:
                        g.drawImage(pushFontImages[6 + variant], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 - pushFontImages[6 + variant].getWidth() / 2, bannerY + pushFontImages[6 + variant].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 + pushFontImages[6 + variant].getWidth() / 2, bannerY + pushFontImages[6 + variant].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 3:
                        g.drawImage(pushFontImages[3 + variant], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 - pushFontImages[3 + variant].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 + pushFontImages[3 + variant].getWidth() / 2, bannerY + pushFontImages[3 + variant].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 4:
                        g.drawImage(pushFontImages[0 + variant], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        if (combo > 1) {
                            g.drawImage(pushFontImages[19], 146, bannerY - 12, Graphics.LEFT | Graphics.TOP);
                            if (combo <= 10) {
                                // Same digit scheme with the smaller strip pushFontImages[22]:
                                // glyphs 18x22, first window at x 166, baseline at bannerY + 16.
                                g.setClip(146 + 20, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) * 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            } else if (combo <= 100) {
                                g.setClip(146 + 20, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) / 10 * 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(146 + 20 + 18, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) % 10 * 18 + 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            } else if (combo <= 1000) {

                                g.setClip(146 + 20, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) / 100 * 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(146 + 20 + 18, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) / 10 % 10 * 18 + 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(146 + 20 + 18 + 18, bannerY + 16 - 22, 18, 22);
                                g.drawImage(pushFontImages[22], 146 + 20 - (combo - 1) % 10 * 18 + 18 + 18, bannerY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                            }

                            g.drawImage(pushFontImages[24], 146 + pushFontImages[19].getWidth(), bannerY - 12, Graphics.RIGHT | Graphics.TOP);
                        }
                        g.drawImage(pushFontImages[26], 120 - pushFontImages[0 + variant].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 + pushFontImages[0 + variant].getWidth() / 2, bannerY + pushFontImages[0].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 5:
                        g.drawImage(pushFontImages[12 + variant], 120, bannerY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 - pushFontImages[12 + variant].getWidth() / 2, bannerY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(pushFontImages[26], 120 + pushFontImages[12 + variant].getWidth() / 2, bannerY + pushFontImages[12 + variant].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                }
            } else if (ticksSinceConfirm == 9 || ticksSinceConfirm == 10) {
                g.drawImage(pushFontImages[15], 120, bannerY + 11, Graphics.HCENTER | Graphics.TOP);
            } else if (ticksSinceConfirm == 11 || ticksSinceConfirm == 12) {
                g.drawImage(pushFontImages[16], 120, bannerY + 12, Graphics.HCENTER | Graphics.TOP);
            } else if (ticksSinceConfirm == 13 || ticksSinceConfirm == 14) {
                g.drawImage(pushFontImages[17], 120, bannerY + 13, Graphics.HCENTER | Graphics.TOP);
                // Clearing lastGrade ends the effect; later paints draw nothing until lastGrade is
                // set again.
                lastGrade = 0;
            }
        }
    }

    /**
     * Returns the index 0-2 of the largest of i, j, k. It also returns 0 when gateKey2 does not
     * match GuardKeys.values[2], which callers cannot tell apart from index 0.
     */
    public int largestIndex(int i, int j, int k)
    {
        if (GameCanvas.gateKey2!=GuardKeys.values[2]){
            return 0;
        }
        // Ties go to the first matching test, so equal values favour the lower index: (5, 5, 3)
        // gives 0. The six tests cover every ordering, so the final return is only a fallback.
        if(i>=j && j>=k) return 0;
        else if(i>=k && k>=j) return 0;
        else if(j>=i && i>=k) return 1;
        else if(j>=k && k>=i) return 1;
        else if(k>=i && i>=j) return 2;
        else if(k>=j && j>=i) return 2;
        return 0;
    }

    /**
     * Returns the indices 0-2 in descending order of value, or null when the guard does not match,
     * so callers must check before indexing.
     */
    public int[] sortedOrder(int i, int j, int k)
    {
        if (GameCanvas.gateKey2!=GuardKeys.values[2]){
            return null;
        }
        int []temp=new int[3];
        // The tests overlap on ties and later ones overwrite earlier ones, so ties resolve to the
        // last match: all equal gives {2, 1, 0}.
        if(i>=j && j>=k){temp[0]=0;temp[1]=1;temp[2]=2;}
        if(i>=k && k>=j){temp[0]=0;temp[1]=2;temp[2]=1;}
        if(j>=i && i>=k){temp[0]=1;temp[1]=0;temp[2]=2;}
        if(j>=k && k>=i){temp[0]=1;temp[1]=2;temp[2]=0;}
        if(k>=i && i>=j){temp[0]=2;temp[1]=0;temp[2]=1;}
        if(k>=j && j>=i){temp[0]=2;temp[1]=1;temp[2]=0;}
        return temp;
    }

    /**
     * Entry 0 draws only the sprite. Entries 1 and 2 also draw a name 95 px above y and
     * dancerScores[ranking][0] just below. Any other ranking draws nothing.
     */
    public void drawDancer(Graphics g, int ranking, int x, int y)
    {
        if (GameCanvas.gateKey2!=GuardKeys.values[2]){
            return;
        }
        // An exception, such as from a null currentSprite, is printed with all three lane values
        // and the entry is skipped.
        try{
            switch(ranking)
            {
                case 0:
                    // Integer division by 3 means the value passed changes once every three
                    // counts.
                    currentSprite.draw(g, dancerMoves[0], dancerTicks[0]/3, x, y);
                    break;

                case 1:
                    drawOutlinedString(g, "Sakura", x+currentSprite.getCenterX(dancerMoves[1], dancerTicks[1]/3), y-95, Graphics.HCENTER| Graphics.BOTTOM, 0x3c3c3c, 0xffffff);

                    drawOutlinedString(g,dancerScores[1][0]+"", x+2, y+6, Graphics.HCENTER| Graphics.TOP, 0x3c3c3c, 0xffffff);

                    currentSprite.draw(g, dancerMoves[1], dancerTicks[1]/3, x, y);
                    break;

                case 2:

                    drawOutlinedString(g, "Cumiki", x+1+currentSprite.getCenterX(dancerMoves[2], dancerTicks[2]/3), y-95+1, Graphics.HCENTER| Graphics.BOTTOM, 0x3c3c3c, 0xffffff);

                    drawOutlinedString(g, dancerScores[2][0]+"", x+2, y+6, Graphics.HCENTER| Graphics.TOP, 0x3c3c3c, 0xffffff);

                    currentSprite.draw(g, dancerMoves[2], dancerTicks[2]/3, x, y);
                    break;
            }
        }
        catch(Exception e)
        {
            System.out.println("drawDances one person error" +e.toString()+dancerMoves[2]+" "+dancerTicks[2]);
            System.out.println(dancerMoves[1]+" 1 "+dancerTicks[1]);
            System.out.println(dancerMoves[0]+" 0 "+dancerTicks[0]);
        }
    }

    /**
     * When the slot's second grid value is above 2, the three entries are ranked; otherwise only
     * entry 0 is drawn at 120, 215.
     */
    public void paintDancers(Graphics g) {
        if (GameCanvas.guardRanking != GuardKeys.values[6]) {
            return;
        }

        int changePoint = 190;
        if (slotSettings[selectedSlot][1] > 2) {

            int newLeader;
            // Any exception here is swallowed and the rest of this paint's ranking is skipped.
            try {
                // newLeader is assigned inside the condition and used by the branches below.
                if ((newLeader = largestIndex(dancerScores[0][0], dancerScores[1][0], dancerScores[2][0])) != leader) {
                    leaderChanged = 1;
                }
                // Changeover paint: the entries are drawn in shifted positions first, then the new
                // leader takes the front slot and the old leader takes the side slot it left.
                // leaderChanged is cleared in the same call, so this layout shows for one paint
                // only.
                if (leaderChanged > 0) {
                    // New leader came from the left slot; the else branch treats it as coming from
                    // the right.
                    if (newLeader == dancerOrder[1]) {

                        drawDancer(g, dancerOrder[1], 80, changePoint + 10);
                        drawDancer(g, dancerOrder[2], 180, changePoint);
                        drawDancer(g, dancerOrder[0], 100, 205);

                        dancerOrder[1] = dancerOrder[0];
                        dancerOrder[0] = newLeader;

                        leader = newLeader;
                        leaderChanged = 0;

                    } else {

                        drawDancer(g, dancerOrder[1], 60, changePoint);
                        drawDancer(g, dancerOrder[2], 160, changePoint + 10);
                        drawDancer(g, dancerOrder[0], 140, 205);

                        dancerOrder[2] = dancerOrder[0];
                        dancerOrder[0] = newLeader;

                        leader = newLeader;
                        leaderChanged = 0;
                    }
                } else {

                    // Separate try so a failure in paintCharacter still lets the three entries be
                    // drawn.
                    try {
                        if (dancerOrder[0] == 0) {
                            paintCharacter(g, currentSprite.getCenterX(dancerMoves[0], dancerTicks[0] / 3));
                        } else if (dancerOrder[0] == 1) {
                            paintCharacter(g, currentSprite.getCenterX(dancerMoves[1], dancerTicks[1] / 3));
                        } else {
                            paintCharacter(g, currentSprite.getCenterX(dancerMoves[2], dancerTicks[2] / 3));
                        }
                    } catch (Exception e) {
                    }
                    drawDancer(g, dancerOrder[1], 60, changePoint);
                    drawDancer(g, dancerOrder[2], 180, changePoint);
                    drawDancer(g, dancerOrder[0], 120, 215);
                }
            } catch (Exception e) {
            }
        } else {

            try {

                paintCharacter(g, currentSprite.getCenterX(dancerMoves[0], dancerTicks[0] / 3));
                currentSprite.draw(g, dancerMoves[0], dancerTicks[0] / 3, 120, 215);
            } catch (Exception e) {
            }
        }
    }

    // Render the action rows of moves.
    public void paintActionRow(Graphics graphics) {
        // This renderer draws nothing unless gateInit matches GuardKeys.values[0]. The other
        // renderers check their own guard against a fixed entry in the same way.
        if (gateInit != GuardKeys.values[0]) {
            return;
        }
        int rowOffset;
        // The layout comes from slotSettings[selectedSlot][1] % 3. Case 0 draws one row near y 269,
        // and cases 1 and 2 draw up to three rows 25 px apart from y 240. A negative value leaves
        // a negative remainder, which matches no case, so nothing is drawn.
        switch (slotSettings[selectedSlot][1] % 3) {
            case 0: {
                // Single row: below ticksSinceConfirm 2 only the blank slot is drawn.
                if (ticksSinceConfirm < 2) {
                    graphics.drawImage(actionImages[5], 120, 269, 0x11);
                    return;
                }
                graphics.drawImage(actionImages[4], 120, 269, 0x11);
                // Row of move icons, centred on the screen.
                for (int step = 0; step < stepCount; step++) {
                    rowOffset = stepCount + 1;
                    // Centres the row on x 120 in 18 px steps. With stepCount 3, rowOffset*18/2
                    // is 36, so icons land at 102, 120 and 138. With stepCount 2 it is 27, so
                    // they land at 111 and 129.
                    int centredX = 120 + (18 + step*18 - rowOffset*18/2);
                    // Painting changes cell state: each paint moves 2 to 3, 3 to 4 and 4 to 1, and
                    // 1 then stays. A cell set to 2 therefore shows icon plus overlay, then
                    // actionImages[2] alone, then icon plus overlay, then the plain icon. Calling
                    // this method twice per frame doubles the speed of this sequence.
                    if (stepGrid[step][0] == 1)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (stepGrid[step][1] >= 0)
                            graphics.drawImage(actionImages[stepGrid[step][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-stepGrid[step][1] + 6], centredX, 273, 0x11);
                    }
                    else if (stepGrid[step][0] == 3)
                    {
                        graphics.drawImage(actionImages[2], centredX, 273, 0x11);
                        stepGrid[step][0] = 4;
                    }
                    else if (stepGrid[step][0] == 2)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (stepGrid[step][1] >= 0)
                            graphics.drawImage(actionImages[stepGrid[step][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-stepGrid[step][1] + 6], centredX, 273, 0x11);
                        graphics.drawImage(actionImages[3], centredX, 273, 0x11);
                        stepGrid[step][0] = 3;
                    }
                    else if (stepGrid[step][0] == 4)
                    {
                        graphics.drawImage(actionImages[0], centredX, 273, 0x11);
                        if (stepGrid[step][1] >= 0)
                            graphics.drawImage(actionImages[stepGrid[step][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-stepGrid[step][1] + 6], centredX, 273, 0x11);
                        graphics.drawImage(actionImages[3], centredX, 273, 0x11);
                        stepGrid[step][0] = 1;
                    }
                    else
                    {
                        if (stepGrid[step][1] >= 0)
                            graphics.drawImage(actionImages[1], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[10], centredX, 273, 0x11);
                        if (stepGrid[step][1] >= 0)
                            graphics.drawImage(actionImages[stepGrid[step][1] + 6], centredX, 273, 0x11);
                        else
                            graphics.drawImage(actionImages[-1-stepGrid[step][1] + 6], centredX, 273, 0x11);
                    }
                }
                // Highlight above the row while ticksSinceConfirm is 1 to 4.
                if (ticksSinceConfirm >= 1 && ticksSinceConfirm <= 4)
                {
                    // The highlight count grows with stepCount: one below 4, two for 4 to 7,
                    // three from 8. Values 1 to 4 select gaugeImages[6] to [9].
                    if (stepCount < 4)
                    {
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 254, 0x11);
                    }
                    else if (stepCount < 8)
                    {
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 100, 254, 0x11);
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 140, 254, 0x11);
                    }
                    else
                    {
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 80, 254, 0x11);
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 254, 0x11);
                        graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 160, 254, 0x11);
                    }
                }
                break;
            }
            case 1: {
                // Up to three rows, one per move line of the first entry.
                for (int row = 0; row < 3; row++) {
                    // Only entry 0 decides whether a row exists. A -5 there hides that row for
                    // every entry, whatever the other entries hold.
                    if (stepGrid[0][1+row] == -5) {
                        // Blank slot - no move here.
                        continue;
                    }
                    // Below ticksSinceConfirm 2 only the blank slot is drawn.
                    if (ticksSinceConfirm < 2) {
                        graphics.drawImage(actionImages[5], 120, 240+25*row, 0x11);
                        continue;
                    }
                    graphics.drawImage(actionImages[4], 120, 240+25*row, 0x11);
                    // Row of move icons, centred on the screen.
                    for (int step = 0; step < stepCount; step++) {
                        rowOffset = stepCount + 1;
                        int centredX = 120 + (18 + step*18 - rowOffset*18/2);
                        // This state step runs once per drawn row. With three rows, a cell at 2
                        // passes through 3 and 4 and reaches 1 in a single paint, so rows 0 to 2
                        // each show a different phase.
                        if (stepGrid[step][0] == 1)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            // A move value v below zero uses the same icon as -1-v (for example -1
                            // and 0 both use actionImages[6]). The sign only picks the plain
                            // background in the last branch: actionImages[1] when v is zero or
                            // more, actionImages[10] when it is negative.
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                        }
                        else if (stepGrid[step][0] == 3)
                        {
                            graphics.drawImage(actionImages[2], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 4;
                        }
                        else if (stepGrid[step][0] == 2)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 3;
                        }
                        else if (stepGrid[step][0] == 4)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 1;
                        }
                        else
                        {
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[1], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[10], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                        }
                    }
                    // Highlight above the row while ticksSinceConfirm is 1 to 4.
                    if (ticksSinceConfirm >= 1 && ticksSinceConfirm <= 4)
                    {
                        if (stepCount < 4)
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 240+25*row-15, 0x11);
                        }
                        else if (stepCount < 8)
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 100, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 140, 240+25*row-15, 0x11);
                        }
                        else
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 80, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 160, 240+25*row-15, 0x11);
                        }
                    }
                }
                break;
            }
            case 2: {
                // With stepIndex 0, three empty frames are drawn, ignoring the -5 markers and
                // ticksSinceConfirm.
                if (stepIndex == 0) {
                    for (int row = 0; row < 3; row++) {
                        graphics.drawImage(actionImages[4], 120, 240+25*row, 0x11);
                    }
                    break;
                }
                // Up to three rows, one per move line of the first entry.
                for (int row = 0; row < 3; row++) {
                    if (stepGrid[0][1+row] == -5) {
                        // Blank slot - no move here.
                        continue;
                    }
                    // Below ticksSinceConfirm 2 only the blank slot is drawn.
                    if (ticksSinceConfirm < 2) {
                        graphics.drawImage(actionImages[5], 120, 240+25*row, 0x11);
                        continue;
                    }
                    graphics.drawImage(actionImages[4], 120, 240+25*row, 0x11);
                    // Row of move icons, centred on the screen.
                    for (int step = 0; step < stepCount; step++) {
                        rowOffset = stepCount + 1;
                        int centredX = 120 + (18 + step*18 - rowOffset*18/2);
                        if (stepGrid[step][0] == 1)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                        }
                        else if (stepGrid[step][0] == 3)
                        {
                            graphics.drawImage(actionImages[2], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 4;
                        }
                        else if (stepGrid[step][0] == 2)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 3;
                        }
                        else if (stepGrid[step][0] == 4)
                        {
                            graphics.drawImage(actionImages[0], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            graphics.drawImage(actionImages[3], centredX, 244+25*row, 0x11);
                            stepGrid[step][0] = 1;
                        }
                        else
                        {
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[1], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[10], centredX, 244+25*row, 0x11);
                            if (stepGrid[step][1+row] >= 0)
                                graphics.drawImage(actionImages[stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                            else
                                graphics.drawImage(actionImages[-1-stepGrid[step][1+row] + 6], centredX, 244+25*row, 0x11);
                        }
                    }
                    // Highlight above the row while ticksSinceConfirm is 1 to 4.
                    if (ticksSinceConfirm >= 1 && ticksSinceConfirm <= 4)
                    {
                        if (stepCount < 4)
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 240+25*row-15, 0x11);
                        }
                        else if (stepCount < 8)
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 100, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 140, 240+25*row-15, 0x11);
                        }
                        else
                        {
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 80, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 120, 240+25*row-15, 0x11);
                            graphics.drawImage(gaugeImages[5+ticksSinceConfirm], 160, 240+25*row-15, 0x11);
                        }
                    }
                }
            }
        }
    }

    // Move-count and progress HUD above the action rows.
    public void paintScoreBar(Graphics graphics) {
        if (gateIndex != GuardKeys.values[4]) {
            return;
        }
        // Cases 1 and 2 share the same coordinates, which sit 26 to 27 px higher than case 0 to
        // leave room for three action rows.
        switch (slotSettings[selectedSlot][1] % 3) {
            case 0: {
                // Label.
                graphics.drawImage(gaugeImages[5], 35, 265, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 246, 15, 19);
                // The 15x19 clip shows one 15 px cell of the number strip, anchored BOTTOM|LEFT.
                // With stepCount 3 the strip starts at x 41, so its cell at 30 to 44 px is the
                // one shown.
                graphics.drawImage(levelNumberSheet, 71 - (stepCount - 1) * 15, 265, 36);
                // Resets to the full 240x320 screen. Without this, everything drawn afterwards
                // would stay clipped to the count window.
                graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(gaugeImages[0], 90, 252, 20);
                // frameCounter % 9 / 3 cycles through icons 1, 2 and 3, holding each for three
                // frames.
                graphics.drawImage(gaugeImages[(frameCounter % 9) / 3 + 1], 189, 255, 17);
                // The marker moves 3 px per beatTimer step: 1 puts it at x 90 and 40 at x 207.
                // When beatTimer is 41 the marker is hidden.
                if (beatTimer != 41)
                    graphics.drawImage(gaugeImages[4], 90 + 3 * (beatTimer - 1), 252, 20);
                break;
            }
            case 1: {
                // Label.
                graphics.drawImage(gaugeImages[5], 35, 239, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(levelNumberSheet, 71 - (stepCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(gaugeImages[0], 90, 225, 20);
                graphics.drawImage(gaugeImages[(frameCounter % 9) / 3 + 1], 189, 228, 17);
                if (beatTimer != 41)
                    graphics.drawImage(gaugeImages[4], 90 + 3 * (beatTimer - 1), 225, 20);
                break;
            }
            case 2: {
                // Label.
                graphics.drawImage(gaugeImages[5], 35, 239, 36);
                // Current move count, clipped out of the number strip.
                graphics.setClip(71, 220, 15, 19);
                graphics.drawImage(levelNumberSheet, 71 - (stepCount - 1) * 15, 239, 36);
                graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                // Progress bar, animated icon and position marker.
                graphics.drawImage(gaugeImages[0], 90, 225, 20);
                graphics.drawImage(gaugeImages[(frameCounter % 9) / 3 + 1], 189, 228, 17);
                if (beatTimer != 41)
                    graphics.drawImage(gaugeImages[4], 90 + 3 * (beatTimer - 1), 225, 20);
            }
        }
    }

    public void drawNumber(Graphics graphics, int rightX, int topY, long value) {
        if (byteGuard != GuardKeys.values[1]) {
            return;
        }
        int remaining = digitCount(value);
        // The number is drawn right to left from rightX, one 12 px cell at a time, with a
        // separator cell after every three digits. For 1234567 that is 7 digits plus 7/3 = 2
        // separators, so 9 cells, with separators at cells 3 and 7.
        for (int col = 0; col < remaining + remaining / 3; col++) {
            // Every fourth cell is a thousands separator.
            if (col % 4 == 3) {
                // This skips a separator that would fall in the last cell. For 123456 there are 8
                // cells: cell 7 is a separator position but is the final cell, so no leading
                // separator appears.
                if (col < remaining + remaining / 3 - 1) {
                    graphics.setClip(rightX - 12 * (col + 1), topY, 12, 19);
                    // Separator slot in the sheet.
                    graphics.drawImage(digitSheet, rightX - 12 * (col + 1) + 12 - 1, topY, 24);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
                continue;
            }
            // Peel the least significant digit and draw it from the sheet.
            int digit = (int) value % 10;
            value /= 10L;

            // The clip is set per cell so that the rest of the sheet stays hidden. The full-screen
            // clip is restored right after, or later drawing would be cut to this 12x19 cell.
            graphics.setClip(rightX - 12 * (col + 1), topY, 12, 19);
            // Each glyph is a 12 px cell, picked by shifting the sheet under the clip.
            graphics.drawImage(digitSheet, rightX - 12 * (col + 1) + (11 - digit) * 12 - 1, topY, 24);
            graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    // Number of decimal digits needed to show `value`.
    public int digitCount(long value) {
        if (actionGuard != GuardKeys.values[3]) {
            // With a mismatched guard this returns 0, so callers that loop on the count draw
            // nothing.
            return 0;
        }
        int count;
        // Any value of 9 or less, including 0 and negatives, counts as one digit. For example,
        // 1000 gives 4.
        for (count = 1; value > 9L; count++) {
            value /= 10L;
        }
        return count;
    }

    // Empty renderer; only checks its guard.
    public void paintPlaceholder(Graphics graphics) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
    }

    // Render the main menu.
    public void drawHelpMenu(Graphics graphics) {
        if (actionGuard != GuardKeys.values[3]) {
            return;
        }
        String[] menuItems = {
            "H\u1ecdc nh\u1ea3y", "H\u01b0\u1edbng d\u1eabn", "Chia s\u1ebb"
        };
        graphics.setColor(0);
        drawHub(graphics, -1);
        // Black lines on every even y from 0 to 318 lay a scanline shade over the transition, so
        // the panels stand out.
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        // Items sit 40 px apart from y 130. cursor 0 to 2 picks the highlighted item, which is
        // drawn with panel style 1 and colorValues[5].
        for (int idx = 0; idx < 3; idx++) {
            if (cursor == idx) {
                drawRoundedPanel(graphics, 1, 75, 130 + idx * 40, 22, 3);
                drawThickString(graphics, menuItems[idx], 110, 130 + idx * 40 + 5, 20, colorValues[5], 0xFFFFFF);
            } else {
                drawRoundedPanel(graphics, 0, 75, 130 + idx * 40, 22, 3);
                drawThickString(graphics, menuItems[idx], 110, 130 + idx * 40 + 5, 20, colorValues[2], 0xFFFFFF);
            }
        }
        graphics.drawImage(menuIcons[4], 42, 41, 20);
    }

    // Render the sound setup screen.
    public void drawSoundMenu(Graphics graphics) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
        graphics.setColor(0);
        drawHub(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        // cursor 0 highlights the first option, and any other value highlights the second.
        if (cursor == 0) {
            drawRoundedPanel(graphics, 1, 90, 170, 21, 3);
            drawThickString(graphics, "M\u1edf \u00e2m thanh", 134, 175, 20, colorValues[5], 0xFFFFFF);
            drawRoundedPanel(graphics, 0, 90, 210, 20, 3);
            drawThickString(graphics, "T\u1eaft \u00e2m thanh", 134, 215, 20, colorValues[2], 0xFFFFFF);
        } else {
            drawRoundedPanel(graphics, 0, 90, 170, 20, 3);
            drawThickString(graphics, "M\u1edf \u00e2m thanh", 134, 175, 20, colorValues[2], 0xFFFFFF);
            drawRoundedPanel(graphics, 1, 90, 210, 21, 3);
            drawThickString(graphics, "T\u1eaft \u00e2m thanh", 134, 215, 20, colorValues[5], 0xFFFFFF);
        }
        graphics.drawImage(menuIcons[6], 22, 80, 20);
    }

    // Render the about screen.
    public void drawAbout(Graphics graphics) {
        if (drawGuard != GuardKeys.values[7]) {
            return;
        }
        graphics.setColor(0);
        drawHub(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        drawRoundedPanel(graphics, 0, 3, 70, 37, 33);
        graphics.setFont(smallFont);
        drawThickString(graphics, "Audition  v1.0", 120, 100, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "Vi\u1ec7t h\u00f3a b\u1edfi Minh99", 120, 130, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "email: minh99@mail.example", 120, 160, 17, colorValues[2], 0xFFFFFF);
        drawThickString(graphics, "Tr\u1ea7n V\u0103n An", 120, 190, 17, colorValues[2], 0xFFFFFF);
        // The font set on graphics stays in effect for later drawing, so mediumFont is set back
        // here.
        graphics.setFont(mediumFont);
        drawThickString(graphics, "www.gamesite.example", 120, 220, 17, colorValues[2], 0xFFFFFF);
    }

    // Render the multi-slot player roster.
    private void drawShopSlots(Graphics graphics) {
        if (creationGuard != GuardKeys.values[5]) {
            return;
        }
        graphics.setColor(0);
        drawHub(graphics, -1);
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }
        int baseY = 23;
        for (int slot = 0; slot < 3; slot++) {
            if (cursor == slot) {
                // Slots are 90 px apart starting at y 25 (2 + baseY).
                drawRoundedPanel(graphics, 1, 34, 2 + baseY + 90 * slot, 27, 11);
                // This colour fills the avatar preview box: colorValues[6] for the selected slot,
                // colorValues[7] otherwise.
                graphics.setColor(colorValues[6]);
                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + baseY + 90 * slot, 17, colorValues[5], 0xFFFFFF);
                } else {
                    // Avatar preview.
                    graphics.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55, 2, 2);
                    // The clip keeps the body inside the 45x55 preview box.
                    graphics.setClip(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, slotAppearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    drawThickString(graphics, "Tên:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    // rankTitles holds one entry per five levels: levels 0 to 4 use entry 0,
                    // and 5 to 9 use entry 1.
                    drawThickString(graphics, "Lv." + levelIndexFor(slotStats[slot][0]) + " " + rankTitles[levelIndexFor(slotStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    drawThickString(graphics, "Gold:" + slotStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[5], 0xFFFFFF);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
            } else {
                drawRoundedPanel(graphics, 0, 34, 2 + baseY + 90 * slot, 27, 11);
                graphics.setColor(colorValues[7]);
                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + baseY + 90 * slot, 17, colorValues[2], 0xFFFFFF);
                } else {
                    // Avatar preview.
                    graphics.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, slotAppearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                    drawThickString(graphics, "Tên:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    drawThickString(graphics, "Lv." + levelIndexFor(slotStats[slot][0]) + " " + rankTitles[levelIndexFor(slotStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    drawThickString(graphics, "Gold:" + slotStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[2], 0xFFFFFF);
                    graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
            }
        }
    }

	public void drawRanking(Graphics graphics) {
		int i;
		if (guardRanking != GuardKeys.values[6])
			return;
		drawHub(graphics, -1);
		graphics.setColor(0);
		// 160 lines at y = 0, 2, ..., 318 darken every other row of the 320-pixel screen.
		for (i = 0; i < 160; i++) {
			graphics.drawLine(0, 2 * i, 240, 2 * i);
		}
		drawRoundedPanel(graphics, 0, 0, 40, 38, 47);
		graphics.setFont(smallFont);
		graphics.setColor(colorValues[9]);
		graphics.fillRect(0, 73, 240, 245);
		// A null result means the request is still pending; "~" marks a network error.
		if (this.loader.result == null) {
			graphics.setColor(15 << 24);
			drawThickString(graphics, "Mạng, xin vui lòng chờ đợi!", 120, 140,
					17, colorValues[2], 16777215);
			return;
		}
		if (this.loader.result.equals("~")) {
			graphics.setColor(0);
			drawThickString(graphics, "Một lỗi mạng, hãy thử lại sau!", 120,
					140, 17, colorValues[2], 16777215);
			return;
		}
		
		rankingReply = this.loader.result;
		graphics.setColor(0);
		char[] chars = rankingReply.toCharArray();
		String[] parts = new String[17];
		for (i = 0; i < 17; i++) {
			parts[i] = "";
		}
		// '|' and '#' advance to the next field, '&' selects the rank, '%' the scrolling message
		int section = 0;
		for (i = 0; i < chars.length; i++) {
			if ((chars[i] == '|') || (chars[i] == '#')) {
				// Separators stop advancing at 14, so extra fields are appended into parts[14];
				// slots 15 and 16 are reached only through '&' and '%'.
				if (section < 14) {
					section++;
				}
			} else if (chars[i] == '&') {
				section = 15;
			} else if (chars[i] == '%') {
				section = 16;
			} else {
				parts[section] = parts[section] + chars[i];
			}
		}

		if (!parts[16].equals("")) {
			graphics.setColor(16777215);
			// The message enters from the right edge and moves 2 px per frame; it wraps once it
			// has travelled 240 plus a width estimate of one wide glyph per character, e.g. 240 +
			// 12 * 20 = 480.
			graphics.drawString(parts[16], 240 - this.frameCounter, 8, 20);
			int w = Font.getFont(32, 0, 8).charWidth('我');
			if (this.frameCounter > 240 + w * parts[16].length()) {
				this.frameCounter = 0;
			}
			this.frameCounter += 2;
		}
		// Code "03" with an empty second field means the upload was the first result on this map.
		if (parts[0].equals("03") && parts[1].equals("")) {
			drawThickString(graphics, "Chúc mừng! ! !", 120, 120,
					17, colorValues[2], 16777215);
			drawThickString(graphics, "Bạn là người đầu tiên tải lên", 120, 150,
					17, colorValues[2], 16777215);
			drawThickString(graphics, "Bản đồ của người sử dụng kết quả!", 120,
					180, 17, colorValues[2], 16777215);
			return;
		}
		// Any parse error skips the remaining rows, but the rank line below is still drawn.
		try {
			int count = 0;
			int offset;
			// Counts the complete name/score/appearance triples among the first three; rows are
			// then drawn from triple 0 upward.
			for (offset = 0; offset < 3; offset++) {
				if (!parts[(3 * offset + 0)].equals("")) {
					if ((!parts[(3 * offset + 1)].equals(""))
							&& (!parts[(3 * offset + 2)].equals(""))) {
						count++;
					}
				}
			}
			// All columns are shifted 6 px left; rows start at y = 82 with a 67 px pitch.
			offset = 6;
			graphics.drawImage(this.arrowImages[3], 120, 73 - offset, 33);
			for (i = 0; i < count; i++) {
				graphics.setFont(smallFont);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(13 - offset, 82 + i * 67, 35, 52, 4, 4);
				graphics.drawImage(this.countdownImages[(4 - i)], 30 - offset, 82 + i
						* 67 + 13, 17);

				graphics.fillRoundRect(51 - offset, 82 + i * 67, 35, 52, 4, 4);
				int[] body = new int[7];
				// Under 10 characters the field is one int holding 4-bit values, lowest first;
				// 4660 (0x1234) yields 4,3,2,1,0,0, and body[0] is then reset to 0 because it
				// exceeds 1.
				if (parts[(3 * i + 2)].length() < 10) {
					// appearance packed as 4-bit values
					long item = Integer.parseInt(parts[(3 * i + 2)]);
					// Only six nibbles are read, so body[6] stays 0.
					for (int j = 0; j < 6; j++) {
						body[j] = ((int) (item & 0xF));
						item >>= 4;
					}
					// Out-of-range parts are reset to 0, not clamped; limits here are 1, 3 and 15.
					if (body[0] > 1)
						body[0] = 0;
					if (body[1] > 3)
						body[1] = 0;
					if (body[2] > 15)
						body[2] = 0;
					if (body[3] > 15)
						body[3] = 0;
					if (body[4] > 15)
						body[4] = 0;
					if (body[5] > 15)
						body[5] = 0;
					if (body[6] > 15)
						body[6] = 0;
				} else {
					// appearance written as two-digit decimal pairs
					String[] pairs = new String[7];
					char[] digits = parts[(3 * i + 2)].toCharArray();
					// Exactly 12 digits are read as six pairs, e.g. "010205000000" gives
					// 1,2,5,0,0,0; a shorter string throws and the catch below ends the row loop.
					for (int j = 0; j < 6; j++) {
						pairs[j] = "" + digits[(j << 1)] + digits[((j << 1) + 1)];
						body[j] = Integer.parseInt(pairs[j]);
						System.out.println(body[j]);
					}
					if (body[0] > 1) {
						body[0] = 0;
					}
					if (body[1] > 3) {
						body[1] = 0;
					}
					// The decimal form allows part values up to 17.
					if (body[2] > 17) {
						body[2] = 0;
					}
					if (body[3] > 17)
						body[3] = 0;
					if (body[4] > 17)
						body[4] = 0;
					if (body[5] > 17)
						body[5] = 0;
					if (body[6] > 17)
						body[6] = 0;
				}

				// The clip keeps the avatar inside its 35x52 box; it is reset to the full 240x320
				// screen afterwards.
				graphics.setClip(51 - offset, 82 + i * 67, 35, 52);
				this.avatarRenderer.drawBody(graphics, body, 51 - offset, 82 + i * 67);
				graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(89 - offset, 82 + i * 67, 78, 25, 4, 4);
				graphics.setColor(16777215);
				graphics.drawString(parts[(3 * i)], 128 - offset, 82 + i * 67 + 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(89 - offset, 109 + i * 67, 78, 25, 4, 4);
				graphics.setColor(16777215);
				drawDigits(graphics, levelIndexFor(Integer.parseInt(parts[(3 * i + 1)])) + "",
						128 - offset, 109 + i * 67 + 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(170 - offset, 82 + i * 67, 68, 25, 4, 4);
				graphics.setColor(16777215);
				drawDigits(graphics, parts[(3 * i + 1)] + "", 204 - offset, 82 + i * 67 + 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(170 - offset, 109 + i * 67, 68, 25, 4, 4);
				graphics.setColor(16777215);
			}
		} catch (Exception ignored) {
		}

		if (!parts[15].equals("")) {
			graphics.drawString("Bảng xếp hạng hiện tại của bạn là:" + parts[15], 120, 283, 17);
		}

	}

	public void uploadRecord(String s) {
		if (drawGuard != GuardKeys.values[7]) {
			return;
		}
		// Each call replaces the loader, so drawRanking shows the waiting message until the new
		// result arrives.
		loader = new DataLoader();
		loader.load(s);
	}

	private void drawRecords(Graphics graphics) {
		if (byteGuard != GuardKeys.values[1]) {
			return;
		}
		graphics.setColor(0);
		drawHub(graphics, -1);
		for (int i = 0; i < 160; i++) {
			graphics.drawLine(0, 2 * i, 240, 2 * i);
		}
		drawRoundedPanel(graphics, 0, 0, 40, 38, 38);
		graphics.setFont(smallFont);
		graphics.setColor(colorValues[9]);
		graphics.fillRect(0, 73, 240, 200);
		graphics.drawImage(this.arrowImages[3], 120, 73 - 6, 33);

		int offset = 6;

		// Empty slots are given -1 before being ordered.
		int firstScore = this.playerNames[0].equals("") ? -1 : this.slotStats[0][0];
		int secondScore = this.playerNames[1].equals("") ? -1 : this.slotStats[1][0];
		int thirdScore = this.playerNames[2].equals("") ? -1 : this.slotStats[2][0];
		int[] order = sortedOrder(firstScore, secondScore, thirdScore);

		int k = 3;
		int[] filled = new int[k];
		int count = 0;
		for (int j = 0; j < k; j++) {
			if (!this.playerNames[j].equals("")) {
				filled[count] = j;
				count++;
			}
		}
		// With no saved players, a hint to start playing is shown instead of rows.
		if (count == 0) {
			graphics.setFont(smallFont);
			drawThickString(graphics, "Ko có dữ liệu", 120, 130,
					33, colorValues[8], 16774806);
			drawThickString(graphics, "Hãy bắt đầu vào chơi", 120, 160,
					33, colorValues[8], 16774806);
			return;
		}

		for (int i = 0; i < count; i++) {
			graphics.setFont(smallFont);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(13 - offset, 82 + i * 67, 35, 52, 4, 4);
			graphics.drawImage(this.countdownImages[(4 - i)], 30 - offset, 82 + i * 67
					+ 13, 17);

			graphics.fillRoundRect(51 - offset, 82 + i * 67, 35, 52, 4, 4);

			graphics.setClip(51 - offset, 82 + i * 67, 35, 52);
			// order maps the display row to the slot index used for names, stats and appearance.
			this.avatarRenderer.drawBody(graphics, this.slotAppearance[order[i]], 51 - offset,
					82 + i * 67);
			graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(89 - offset, 82 + i * 67, 78, 25, 4, 4);
			graphics.setColor(16777215);
			graphics.drawString(this.playerNames[order[i]], 128 - offset,
					82 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(89 - offset, 109 + i * 67, 78, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, levelIndexFor(this.slotStats[order[i]][0]) + "", 128 - offset,
					109 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(170 - offset, 82 + i * 67, 68, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, this.slotStats[order[i]][0] + "", 204 - offset, 82 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(170 - offset, 109 + i * 67, 68, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, this.slotStats[order[i]][3] + "", 204 - offset, 109 + i * 67 + 2, 17);
		}
	}

	public void drawPlayMenu(Graphics graphics) {
		if (creationGuard != GuardKeys.values[5]) {
			return;
		}

		graphics.setColor(0);
		drawHub(graphics, -1);
		for (int i = 0; i < 160; i++) {
			graphics.drawLine(0, 2 * i, 240, 2 * i);
		}

		// The selected item uses panel style 1 and height 22; the other uses style 0 and height
		// 21.
		if (this.cursor == 0) {
			drawRoundedPanel(graphics, 1, 69, 170, 22, 3);
			drawThickString(graphics, "Bắt đầu nhảy", 132, 175,
					20, colorValues[5], 16777215);

			drawRoundedPanel(graphics, 0, 69, 210, 21, 3);
			drawThickString(graphics, "Xóa nhân vật", 132, 215,
					20, colorValues[2], 16777215);

		} else {

			drawRoundedPanel(graphics, 0, 69, 170, 21, 3);
			drawThickString(graphics, "Bắt đầu nhảy", 132, 175,
					20, colorValues[2], 16777215);

			drawRoundedPanel(graphics, 1, 69, 210, 22, 3);
			drawThickString(graphics, "Xóa nhân vật", 132, 215,
					20, colorValues[5], 16777215);

		}
		graphics.drawImage(this.menuIcons[1], 30, 55, 20);
	}

	public void startPlayback(int musicIndex, int loop) {
		if (byteGuard != GuardKeys.values[1]) {
			return;
		}
		// Any current track is stopped before the new one is prepared.
		stopPlayback();
		try {

			if (this.soundChoice == 0) {
				loadMusic(musicIndex);
				// loopCount holds the loop count last requested; setLoopCount is called only when
				// it changes.
				if (loop != this.loopCount) {
					this.player.setLoopCount(loop);
				}
				this.currentTrack = musicIndex;
				this.loopCount = loop;
				this.player.start();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resumePlayback(int musicIndex, int loop) {
		if (byteGuard != GuardKeys.values[1]) {
			return;
		}
		try {
			if (this.soundChoice == 0) {
				// The existing player is restarted unless the track differs or no player exists
				// yet.
				if ((this.currentTrack != musicIndex) || (this.player == null)) {
					loadMusic(musicIndex);
					if (loop != this.loopCount) {
						this.player.setLoopCount(loop);
					}
					this.currentTrack = musicIndex;
					this.loopCount = loop;
				}
				this.player.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopPlayback() {
		if (creationGuard != GuardKeys.values[5]) {
			return;
		}
		try {

			// Any exception here, including one from having no player yet, is ignored.
			this.player.stop();
		} catch (Exception e) {
		}
	}

	public void keyPressed(int keyCode) {
		// Every key is ignored unless the guard matches, even the key that would close a message.
		if (actionGuard != GuardKeys.values[3]) {
			return;
		}
		// A key that closes a message does nothing else.
		if (messageReady) {
			messageReady = false;
			return;
		}
		// Screen 8 leaves paused alone. Screen 11 resumes track 5, screens 0, 15, -1 and 9 stay
		// silent, and every other screen resumes track 3.
		if ((paused) && (screenState != 8)) {
			if (screenState == 11) {
				resumePlayback(5, 255);
			} else {
				if ((screenState == 0) || (screenState == 15) || (screenState == -1) || (screenState == 9)) {
				} else {
					resumePlayback(3, 255);
				}
			}
			paused = false;
		}
		// Takes the absolute value so a negative device code and its positive value hit the same
		// case labels.
		int key = Math.abs(keyCode);

		switch (screenState) {
		case -1: {
			if (key == 6) {
				soundChoice = 0;
				cursor = 0;
				enterScreen(0);
			}
			if (key == 7) {
				soundChoice = 1;
				cursor = 0;
				enterScreen(0);
				return;
			}
			return;
		}
		case 9: {
			if ((key == 2) || (key == KEY_NUM8)) {
				// Adding n - 1 mod n moves back one and wraps from 0 to the last row without going
				// negative.
				cursor = ((cursor + 1) % 4);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 3) % 4);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				if (cursor == 0) {
					resumePlayback(slotSettings[selectedSlot][0], 1);
					roundStartTime = System.currentTimeMillis();
					screenState = 8;
				} else if (cursor == 1) {
					if (soundChoice == 0) {
						// Toggles soundChoice, then resumes exactly as row 0 does.
						soundChoice = 1;
					} else {
						soundChoice = 0;
					}

					resumePlayback(slotSettings[selectedSlot][0], 1);
					roundStartTime = System.currentTimeMillis();
					screenState = 8;
				} else if (cursor == 2) {
					resetRound();
					screenState = 8;
				} else {
					enterScreen(2);
				}
			}
			if (key == 7) {
				resumePlayback(slotSettings[selectedSlot][0], 1);
				roundStartTime = System.currentTimeMillis();
				screenState = 8;
				return;
			}
			return;
		}
		case 17: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				// An empty slot cannot be selected here and only shows a message.
				if (playerNames[cursor].equals("")) {
					messageLines[0] = "Không thể xóa";
					messageLines[1] = "";
					messageReady = true;
				} else {
					selectedSlot = cursor;
					screenState = 20;
				}
			}
			if (key == 7) {
				enterScreen(6);
				return;
			}
			return;
		}
		case 20: {
			if (key == KEY_NUM1) {
				// Clears every per-slot array for this slot, then saves and returns to screen 2.
				playerNames[selectedSlot] = "";
				for (int i = 0; i < slotStats[selectedSlot].length; i++) {
					slotStats[selectedSlot][i] = 0;
				}
				for (int i = 0; i < slotAppearance[selectedSlot].length; i++) {
					slotAppearance[selectedSlot][i] = 0;
				}
				for (int i = 0; i < slotItems[selectedSlot].length; i++) {
					slotItems[selectedSlot][i] = 0;
				}
				for (int i = 0; i < slotSettings[selectedSlot].length; i++) {
					slotSettings[selectedSlot][i] = 0;
				}
				saveState();
				enterScreen(2);
				return;
			}
			if (key == KEY_NUM2) {
				enterScreen(17);
				return;
			}
			return;
		}
		case 11: {
			// No break here, so flow falls into case 16 and returns.
			handleLessonKey(key);
		}
		case 16: {
			return;
		}
		case 10: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				// An empty slot opens creation (screen 14), and a named slot goes to screen 18.
				if (playerNames[cursor].equals("")) {
					selectedSlot = cursor;
					System.out.println(selectedSlot);
					enterScreen(14);
				} else {
					selectedSlot = cursor;
					enterScreen(18);
				}
			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 0: {
			return;
		}
		case 13: {
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				int namedCount = 0;
				for (int slot = 0; slot < 3; slot++) {
					if (!playerNames[slot].equals("")) {
						namedCount++;
					}
				}
				// Empty slots are passed as -1 rather than their stored score.
				int firstScore = playerNames[0].equals("") ? -1 : slotStats[0][0];
				int secondScore = playerNames[1].equals("") ? -1 : slotStats[1][0];
				int thirdScore = playerNames[2].equals("") ? -1 : slotStats[2][0];
				int[] order = sortedOrder(firstScore, secondScore, thirdScore);
				// The zero-score check runs before the named-slot count. The record below is built
				// from selectedSlot, not from order[0].
				if (slotStats[order[0]][0] == 0) {
					messageLines[0] = "Điểm không thể là 0,";
					messageLines[1] = "Vui lòng nhập tên";
					messageReady = true;
				} else if (namedCount > 0) {
					if (phoneNumber == "") {
						enterScreen(28);
					} else {
						String appearanceCode = "";
						// Six appearance values, each written as two digits. Example: 3 becomes
						// "03" and 16 stays "16", so any value of 100 or more would take three
						// characters.
						for (int part = 0; part < 6; part++) {
							appearanceCode = appearanceCode
									+ (slotAppearance[selectedSlot][part] < 10 ? "0" + slotAppearance[selectedSlot][part] : "" + slotAppearance[selectedSlot][part]);
						}
						// Record layout: name|score|0|appearanceCode|phone.
						String record = playerNames[selectedSlot] + "|" + slotStats[selectedSlot][0] + "|" + 0 + "|" + appearanceCode + "|" + phoneNumber;
						uploadRecord(record);
						enterScreen(29);
					}
				}
			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 12: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				if (playerNames[cursor].equals("")) {
					messageLines[0] = "Không có dữ liệu";
					messageLines[1] = "";
					messageReady = true;
				} else {
					selectedSlot = cursor;
					enterScreen(23);
				}
			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 24: {
			if (key == KEY_NUM1) {
				if (cursor < 4) {
					// Categories below 4 store the index itself and category 4 stores index + 1,
					// the same split as the equip step in screen 25.
					chosenItems[cursor + 2] = selectedItem;
				} else {
					chosenItems[cursor + 2] = (selectedItem + 1);
				}
				screenState = 21;
			} else if (key == KEY_NUM2) {
				// Five pairs always reach 100000000, so this caps each category at five items. It
				// also keeps the multiply below from overflowing int: four pairs times 100 stays
				// below 2147483647 while every pair is at most 99.
				if (slotItems[selectedSlot][cursor] >= 100000000) {
					messageReady = true;
					messageLines[0] = "Tủ quần áo đầy đủ";
					messageLines[1] = "Xin vui lòng loại bỏ quần áo không mong muốn";
					screenState = 21;
				} else if (ownsItem(selectedItem + 1)) {
					if (cursor == 4) {
						messageLines[0] = "Bạn đã có những con vật cưng";
						messageLines[1] = "Không cần phải mua một lần nữa";
					} else {
						messageLines[0] = "Bạn đã có quần áo";
						messageLines[1] = "Không cần phải mua một lần nữa";
					}

					messageReady = true;
					screenState = 21;
				} else if (slotStats[selectedSlot][2] >= GameConstants.itemPrices[cursor < 4 ? slotAppearance[selectedSlot][0] : 2][cursor < 4 ? selectedItem + cursor * 18 : selectedItem]) {
					slotStats[selectedSlot][2] -= GameConstants.itemPrices[cursor < 4 ? slotAppearance[selectedSlot][0] : 2][cursor < 4 ? selectedItem + cursor * 18 : selectedItem];
					// 每件已拥有的物品占两位十进制数
					if (cursor < 4) {
						// Each owned item is packed as a two-digit pair, stored as index + 1 so no
						// pair is ever 00 and a leading item cannot vanish. Example: owned 3 and
						// 12, then buying index 4 gives 312 * 100 + 5 = 31205.
						slotItems[selectedSlot][cursor] = ((slotItems[selectedSlot][cursor] * 100) + selectedItem + 1);
					} else {
						slotItems[selectedSlot][cursor] = ((slotItems[selectedSlot][cursor] * 100) + selectedItem + 1);
					}
					saveState();

					screenState = 21;
				} else {
					messageReady = true;
					messageLines[0] = "Gold ko đủ";
					messageLines[1] = "";
					screenState = 21;
				}
			}
			if (key == 7) {
				screenState = 21;
				return;
			}
			return;
		}
		case 22: {
			if ((key == 2) || (key == KEY_NUM8)) {
				selectedItem = ((selectedItem + 1) % 5);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					selectedItem = ((selectedItem + 4) % 5);
				}
			}
			if ((key == KEY_NUM4) || (key == 3)) {
				selectedItem = 0;
				cursor = ((cursor + 4) % 5);
			} else {
				if ((key == 4) || (key == KEY_NUM6)) {
					selectedItem = 0;
					cursor = ((cursor + 1) % 5);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				// selectedItem indexes the owned list, so it must be below the pair count before
				// screen 25 reads owned[selectedItem].
				if (toDigitPairs(slotItems[selectedSlot][cursor]).length > selectedItem) {
					screenState = 25;
				} else {
					messageLines[0] = "Không được mặc quần áo";
					messageLines[1] = "";
					messageReady = true;
				}
			}
			if (key == 7) {
				enterScreen(23);
				saveState();
				return;
			}
			return;
		}
		case 25: {
			if (key == KEY_NUM1) {
				int[] owned = toDigitPairs(slotItems[selectedSlot][cursor]);
				if (cursor < 4) {
					slotAppearance[selectedSlot][(cursor + 2)] = (owned[selectedItem] - 1);
				} else {
					slotAppearance[selectedSlot][(cursor + 2)] = owned[selectedItem];
				}
				screenState = 22;
			} else if (key == KEY_NUM2) {
				if (cursor < 4) {
					int[] owned = toDigitPairs(slotItems[selectedSlot][cursor]);
					// Clothing is equipped as owned - 1 and pets as the raw owned value (see key
					// 49 above). The equipped test must use the same offset, or the worn item
					// could be removed.
					if (owned[selectedItem] != slotAppearance[selectedSlot][(cursor + 2)] + 1) {
						int remaining = 0;
						for (int i = 0; i < owned.length; i++) {
							if (i != selectedItem) {
								// Rebuilds the packed value without the chosen pair. Example:
								// pairs 3, 12, 5 with index 1 removed give 305.
								remaining = ((remaining * 100) + owned[i]);
							}
						}
						slotItems[selectedSlot][cursor] = remaining;
						saveState();
						screenState = 22;
					} else {
						messageLines[0] = "Không thể được loại bỏ để mặc vào";
						messageLines[1] = "Quần áo";
						screenState = 22;
						messageReady = true;
					}
				} else {
					int[] owned = toDigitPairs(slotItems[selectedSlot][cursor]);
					if (owned[selectedItem] != slotAppearance[selectedSlot][(cursor + 2)]) {
						int remaining = 0;
						for (int i = 0; i < owned.length; i++) {
							if (i != selectedItem) {
								remaining = ((remaining * 100) + owned[i]);
							}
						}
						slotItems[selectedSlot][cursor] = remaining;
						saveState();
						screenState = 22;
					} else {
						messageLines[0] = "Không thể được gỡ bỏ theo";
						messageLines[1] = "Việc sử dụng các vật nuôi";
						screenState = 22;
						messageReady = true;
					}
				}
			}
			if (key == 7) {
				screenState = 22;
				return;
			}
			return;
		}
		case 21: {
			if ((key == 2) || (key == KEY_NUM8)) {
				if (cursor < 4) {
					selectedItem = ((selectedItem + 1) % 18);
				} else {
					// Category 4 offers level / 10 + 1 entries while level is below
					// 40, and 7 from then on. Example: 25 gives 3 entries, and 40 jumps from 4 to
					// 7.
					selectedItem = ((selectedItem + 1) % ((level < 40) ? ((level / 10) + 1) : 7));
				}
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					if (cursor < 4) {
						// Adding 17 mod 18 moves back one entry. Example: 0 becomes 17.
						selectedItem = ((selectedItem + 17) % 18);
					} else {
						selectedItem = ((selectedItem + ((level < 40) ? ((level / 10) + 1) : 7) - 1) % ((level < 40) ? ((level / 10) + 1) : 7));
					}
				}
			}
			if ((key == KEY_NUM4) || (key == 3)) {
				cursor = ((cursor + 4) % 5);
				if (cursor < 4) {
					// Switching to categories 0-3 starts at entry 16, and switching to category 4
					// starts at 0.
					selectedItem = 16;
				} else {
					selectedItem = 0;
				}
			} else {
				if ((key == 4) || (key == KEY_NUM6)) {
					cursor = ((cursor + 1) % 5);
					if (cursor < 4) {
						selectedItem = 16;
					} else {
						selectedItem = 0;
					}
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				screenState = 24;
			}
			if (key == 7) {
				enterScreen(23);
				return;
			}
			return;
		}
		case 3: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				if (cursor == 0) {
					enterScreen(11);
				} else if (cursor == 1) {
					enterScreen(26);
				} else {
					enterScreen(27);
				}
			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 26: {
			// 每页 6 行文字
			if ((key == 4) || (key == KEY_NUM6)) {
				// Pages hold six lines, and the page count is length / 6 + 1. Example: 14 lines
				// give pages 0-2.
				cursor = ((cursor + 1) % (helpLines.length / 6 + 1));
			} else {
				if ((key == 3) || (key == KEY_NUM4)) {
					cursor = ((cursor + (helpLines.length / 6)) % (helpLines.length / 6 + 1));
				}
			}
			if (key == 7) {
				enterScreen(3);
				return;
			}
			return;
		}
		case 27: {
			if ((key == 4) || (key == KEY_NUM6)) {
				cursor = ((cursor + 1) % (aboutStrings.length / 6 + 1));
			} else {
				if ((key == 3) || (key == KEY_NUM4)) {
					cursor = ((cursor + (aboutStrings.length / 6)) % (aboutStrings.length / 6 + 1));
				}
			}
			if (key == 7) {
				enterScreen(3);
				return;
			}
			return;
		}
		case 6: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 2);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 1) % 2);
				}
			}
			if (key == 7) {
				enterScreen(2);
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				if (cursor == 0) {
					enterScreen(10);
					return;
				}
				enterScreen(17);
				return;
			}
			return;
		}
		case 1: {
			if (key != 0) {
				// Any nonzero key moves from cursor 1 to 2 and clears transitionFrame. Cursor 0 and 2 do
				// not change.
				if (cursor == 1) {
					transitionFrame = 0;
					cursor = 2;
				}
			}
			return;
		}
		case 15: {
			// Left sets cursor 0 and right sets 1. Select always enters screen 18.
			if ((key == 3) || (key == KEY_NUM4)) {
				if (cursor == 1) {
					cursor = 0;
				}
			}
			if ((key != 4) && (key != 54)) {
				if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
					enterScreen(18);
					return;
				}
				return;
			} else {
				if (cursor == 0) {
					cursor = 1;
					return;
				}
				return;
			}
		}
		case 28: {
			// Digits are accepted only while fewer than 11 are entered. KEY_NUM0 to
			// KEY_NUM9 append the digits '0'-'9'.
			if (phoneNumber.length() < 11) {
				switch (key) {
				case KEY_NUM0: {
					phoneNumber = phoneNumber + "0";
					break;
				}
				case KEY_NUM1: {
					phoneNumber = phoneNumber + "1";
					break;
				}
				case KEY_NUM2: {
					phoneNumber = phoneNumber + "2";
					break;
				}
				case KEY_NUM3: {
					phoneNumber = phoneNumber + "3";
					break;
				}
				case KEY_NUM4: {
					phoneNumber = phoneNumber + "4";
					break;
				}
				case KEY_NUM5: {
					phoneNumber = phoneNumber + "5";
					break;
				}
				case KEY_NUM6: {
					phoneNumber = phoneNumber + "6";
					break;
				}
				case KEY_NUM7: {
					phoneNumber = phoneNumber + "7";
					break;
				}
				case KEY_NUM8: {
					phoneNumber = phoneNumber + "8";
					break;
				}
				case KEY_NUM9: {
					phoneNumber = phoneNumber + "9";
					break;
				}
				}

			}
			// KEY_STAR ('*') or 8 deletes the last digit. Nothing happens when the number is empty.
			if ((key == KEY_STAR) || (key == 8)) {
				if (!phoneNumber.equals("")) {
					char[] chars = phoneNumber.toCharArray();
					phoneNumber = "";
					for (int i = 0; i < (chars.length - 1); i++) {
						phoneNumber = phoneNumber + chars[i];
					}
				}
			}
			if ((key == 5) || (key == 6)) {
				// Submitting needs exactly 11 digits and a first digit of '1' (code 49).
				if ((phoneNumber.length() < 11) || (phoneNumber.charAt(0) != 49)) {
					messageReady = true;
					messageLines[0] = "Chiều dài của số điện thoại sai";
					messageLines[1] = "Hoặc số đầu tiên là không'1'";
				} else {
					String appearanceCode = "";
					for (int i = 0; i < 6; i++) {
						appearanceCode = appearanceCode
								+ (slotAppearance[selectedSlot][i] < 10 ? "0" + slotAppearance[selectedSlot][i] : "" + slotAppearance[selectedSlot][i]);
					}
					String record = playerNames[selectedSlot] + "|" + slotStats[selectedSlot][0] + "|" + 0 + "|" + appearanceCode + "|" + phoneNumber;
					// State is saved before the record is handed to uploadRecord.
					saveState();
					uploadRecord(record);
					enterScreen(29);
				}
			}
			if (key == 7) {
				phoneNumber = "";
				enterScreen(13);
				return;
			}
			return;
		}
		case 2: {
			if ((key == 2) || (key == KEY_NUM8) || (key == 4) || (key == KEY_NUM6)) {
				cursor = ((cursor + 1) % 7);
			} else {
				if ((key == KEY_NUM2) || (key == 1) || (key == 3) || (key == KEY_NUM4)) {
					cursor = ((cursor + 6) % 7);
				}
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				switch (cursor) {
				case 0: {
					int namedCount = 0;
					for (int i = 0; i < 3; i++) {
						if (!playerNames[i].equals("")) {
							namedCount++;
						}
					}
					// With no named slot, creation starts in slot 0. Otherwise the slot list
					// opens.
					if (namedCount <= 0) {
						selectedSlot = 0;
						enterScreen(14);
					} else {
						enterScreen(6);
					}
					break;
				}
				case 1: {
					enterScreen(13);
					break;
				}
				case 2: {
					enterScreen(4);
					break;
				}
				case 3: {
					enterScreen(3);
					break;
				}
				case 5: {
					enterScreen(5);
					break;
				}
				case 6: {
					enterScreen(12);
					break;
				}
				case 4: {
					exitGame();
					break;
				}
				}

			}
			return;
		}
		case 4: {
			if ((key == 2) || (key == KEY_NUM8) || (key == KEY_NUM2) || (key == 1)) {
				cursor = ((cursor + 1) % 2);
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				soundChoice = cursor;
				// soundChoice 1 stops playback and 0 resumes track 3.
				if (soundChoice == 1) {
					stopPlayback();
				} else {
					resumePlayback(3, 255);
				}
				enterScreen(2);
			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 5: {
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 8: {
			handleRoundKey(key);
			return;
		}
		case 18: {
			// Runs before the edits below, which use unlockLimits[0..3] as the option count for each
			// row. A zero count would make % throw ArithmeticException.
			updateUnlockLimits(slotStats[selectedSlot][0]);
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 5);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 4) % 5);
				}
			}
			if ((key == 4) || (key == KEY_NUM6)) {
				switch (cursor) {
				case 0: {
					slotSettings[selectedSlot][0] = ((slotSettings[selectedSlot][0] + 1) % unlockLimits[0]);
					break;
				}
				case 1: {
					slotSettings[selectedSlot][1] = ((slotSettings[selectedSlot][1] + 1) % unlockLimits[1]);
					break;
				}
				case 2: {
					// Row 2 changes only while reverseUnlocked is true.
					if (reverseUnlocked) {
						slotSettings[selectedSlot][2] = ((slotSettings[selectedSlot][2] + 1) % unlockLimits[2]);
					}
					break;
				}
				case 3: {
					slotSettings[selectedSlot][3] = ((slotSettings[selectedSlot][3] + 1) % unlockLimits[3]);
					break;
				}
				}

			}
			if ((key == 3) || (key == KEY_NUM4)) {
				switch (cursor) {
				case 0: {
					// Adding count - 1 steps back one without going negative. Example: value 0
					// with count 5 gives 4.
					slotSettings[selectedSlot][0] = ((slotSettings[selectedSlot][0] + ((unlockLimits[0] - 1))) % unlockLimits[0]);
					break;
				}
				case 1: {
					slotSettings[selectedSlot][1] = ((slotSettings[selectedSlot][1] + ((unlockLimits[1] - 1))) % unlockLimits[1]);
					break;
				}
				case 2: {
					if (reverseUnlocked) {
						slotSettings[selectedSlot][2] = ((slotSettings[selectedSlot][2] + ((unlockLimits[2] - 1))) % unlockLimits[2]);
					}
					break;
				}
				case 3: {
					slotSettings[selectedSlot][3] = ((slotSettings[selectedSlot][3] + ((unlockLimits[3] - 1))) % unlockLimits[3]);
					break;
				}
				}

			}
			if (key == 6) {
				enterScreen(8);
			}
			if ((key == 5) || (key == KEY_NUM5)) {
				switch (cursor) {
				case 4: {
					enterScreen(8);
					break;
				}
				}

			}
			if (key == 7) {
				enterScreen(2);
				return;
			}
			return;
		}
		case 14: {
			if ((key == 2) || (key == KEY_NUM8)) {
				cursor = ((cursor + 1) % 9);
			} else {
				if ((key == KEY_NUM2) || (key == 1)) {
					cursor = ((cursor + 8) % 9);
				}
			}
			if ((key == 4) || (key == KEY_NUM6)) {
				switch (cursor) {
				case 1: {
					slotAppearance[selectedSlot][0] = ((slotAppearance[selectedSlot][0] + 1) % 2);
					break;
				}
				case 2: {
					slotAppearance[selectedSlot][1] = ((slotAppearance[selectedSlot][1] + 1) % 4);
					break;
				}
				case 3: {
					// These fields only ever hold 16 or 17. Example: 16 becomes 17 % 2 + 16 = 17,
					// and 17 becomes 16.
					slotAppearance[selectedSlot][2] = ((slotAppearance[selectedSlot][2] + 1) % 2 + 16);
					break;
				}
				case 4: {
					slotAppearance[selectedSlot][3] = ((slotAppearance[selectedSlot][3] + 1) % 2 + 16);
					break;
				}
				case 5: {
					slotAppearance[selectedSlot][4] = ((slotAppearance[selectedSlot][4] + 1) % 2 + 16);
					break;
				}
				case 6: {
					slotAppearance[selectedSlot][5] = ((slotAppearance[selectedSlot][5] + 1) % 2 + 16);
					break;
				}
				}

			}
			if ((key == 3) || (key == KEY_NUM4)) {
				switch (cursor) {
				case 1: {
					slotAppearance[selectedSlot][0] = ((slotAppearance[selectedSlot][0] + 1) % 2);
					break;
				}
				case 2: {
					slotAppearance[selectedSlot][1] = ((slotAppearance[selectedSlot][1] + 3) % 4);
					break;
				}
				case 3: {
					// Adding 17 toggles the same way as adding 1: 16 + 17 = 33 gives 17. Both
					// directions therefore flip between 16 and 17.
					slotAppearance[selectedSlot][2] = ((slotAppearance[selectedSlot][2] + 17) % 2 + 16);
					break;
				}
				case 4: {
					slotAppearance[selectedSlot][3] = ((slotAppearance[selectedSlot][3] + 17) % 2 + 16);
					break;
				}
				case 5: {
					slotAppearance[selectedSlot][4] = ((slotAppearance[selectedSlot][4] + 17) % 2 + 16);
					break;
				}
				case 6: {
					slotAppearance[selectedSlot][5] = ((slotAppearance[selectedSlot][5] + 17) % 2 + 16);
					break;
				}
				}

			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				switch (cursor) {
				case 0: {
					inputForm = null;
					inputForm = new TextInputForm(display, this, "Vui lòng nhập tên", "", 4, 0, playerNames[selectedSlot]);
					display.setCurrent(inputForm);
					break;
				}
				case 7: {
					if (!playerNames[selectedSlot].equals("")) {
						System.out.println(slotAppearance[selectedSlot][2] + "cloth_own[gaming_role_id][0]" + slotItems[selectedSlot][0]);
						// Seeds each category 0-3 with the selected item in the + 1 encoding, so
						// the starting outfit counts as owned. Category 4 and its equipped value
						// start empty.
						slotItems[selectedSlot][0] = (slotAppearance[selectedSlot][2] + 1);
						slotItems[selectedSlot][1] = (slotAppearance[selectedSlot][3] + 1);
						slotItems[selectedSlot][2] = (slotAppearance[selectedSlot][4] + 1);
						slotItems[selectedSlot][3] = (slotAppearance[selectedSlot][5] + 1);
						slotItems[selectedSlot][4] = 0;
						slotAppearance[selectedSlot][6] = 0;
						System.out.println(slotAppearance[selectedSlot][2] + "cloth_own[gaming_role_id][0]" + slotItems[selectedSlot][0]);
						saveState();
						enterScreen(11);
					} else {
						messageReady = true;
						messageLines[0] = "Tên không thể để trống";
						messageLines[1] = "";
					}
					break;
				}
				case 8: {
					playerNames[selectedSlot] = "";
					for (int i = 0; i < 7; i++) {
						slotAppearance[selectedSlot][i] = 0;
					}
					enterScreen(2);
					break;
				}
				}

			}
			return;
		}
		case 23: {
			if ((key == 2) || (key == KEY_NUM8) || (key == KEY_NUM2) || (key == 1)) {
				cursor = ((cursor + 1) % 2);
			}
			if ((key == 6) || (key == 5) || (key == KEY_NUM5)) {
				if (cursor == 0) {
					enterScreen(21);
				} else {
					enterScreen(22);
				}
			}
			if (key == 7) {
				enterScreen(12);
				return;
			}
			return;
		}
		case 29: {
			if (key == 7) {
				enterScreen(13);
				return;
			}
			return;
		}
		}

	}

	
	/**
	 * Edges are exclusive. A point exactly on left, top, left+width or top+height is not a hit.
	 * For example, with left=0 and width=100, x=0 and x=100 both miss.
	 */
	protected boolean hitTest(int x, int y, int left, int top, int width, int height)
	{
		if ( guardRanking != GuardKeys.values[6] )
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
		if ( byteGuard != GuardKeys.values[1] )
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
		if ( actionGuard != GuardKeys.values[3] )
			return false;
		if ( hitTest( tapX, tapY, 140, 290, 100, 30 ) )
			return true;
		return false;
	}

    
	public void pointerPressed(int x, int y)
	{
		if ( byteGuard != GuardKeys.values[1] )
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
		if ( actionGuard != GuardKeys.values[3] )
			return;
		// Any on-screen tap only dismisses the message and does nothing else, so a message must be
		// closed before its screen responds again.
		if ( hitTest( tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT) && messageReady )
		{
            messageReady = false;
            return;
        }
        // Unpausing resumes playback with argument 5 on screen 11, with 3 on most other screens,
        // and with neither on screens 0, 15, -1 and 9. Screen 8 never unpauses here.
        if (hitTest(tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT) && this.paused && GameCanvas.screenState != 8) {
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
                    this.soundChoice = 0;
                    this.cursor = 0;
                    this.enterScreen(0);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.soundChoice = 1;
                    this.cursor = 0;
                    this.enterScreen(0);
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
                    this.soundChoice = this.cursor;
                    // The playback choice is applied before enterScreen(2) leaves the screen.
                    if (this.soundChoice == 1) {
                        this.stopPlayback();
                    }
                    else {
                        this.resumePlayback(3, 255);
                    }
                    this.enterScreen(2);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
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
                        this.enterScreen(11);
                    }
                    else if (this.cursor == 1) {
                        this.enterScreen(26);
                    }
                    else {
                        this.enterScreen(27);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
            case 1: {
                // Only acts when cursor is 1. It clears transitionFrame and moves to step 2, so
                // taps at other steps fall through.
                if (this.hitTest(tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT) && this.cursor == 1) {
                    this.transitionFrame = 0;
                    this.cursor = 2;
                    return;
                }
                break;
            }
            case 5: {
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
            case 6: {
                for (int row = 0; row < 2; ++row) {
                    if (this.hitTest(tapX, tapY, 69, 170 + 40 * row, 138, 30)) {
                        this.cursor = row;
                    }
                }
                // Back has no return here, so the OK check below still runs. The two regions do
                // not overlap, so only one fires.
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                }
                if (this.isOkHit(tapX, tapY)) {
                    if (this.cursor == 0) {
                        this.enterScreen(10);
                        return;
                    }
                    this.enterScreen(17);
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
                                this.enterScreen(6);
                                return;
                            }
                            this.selectedSlot = 0;
                            this.enterScreen(14);
                            break;
                        }
                        case 1: {
                            this.enterScreen(13);
                            break;
                        }
                        case 2: {
                            this.enterScreen(4);
                            break;
                        }
                        case 3: {
                            this.enterScreen(3);
                            break;
                        }
                        case 4: {
                            this.exitGame();
                            break;
                        }
                        case 5: {
                            this.enterScreen(5);
                            break;
                        }
                        case 6: {
                            this.enterScreen(12);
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
                for (int row = 0; row < 4; ++row) {
                    if (this.hitTest(tapX, tapY, 60, 100 + 40 * row, 108, 30)) {
                        this.cursor = row;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // Both "resume" rows restart playback from slotSettings[selectedSlot][0], stamp
                    // roundStartTime and return to screen 8. Row 1 also flips soundChoice between 0
                    // and 1 first.
                    if (this.cursor == 0) {
                        this.resumePlayback(this.slotSettings[this.selectedSlot][0], 1);
                        GameCanvas.roundStartTime = System.currentTimeMillis();
                        GameCanvas.screenState = 8;
                    }
                    else if (this.cursor == 1) {
                        if (this.soundChoice == 0) {
                            this.soundChoice = 1;
                        }
                        else {
                            this.soundChoice = 0;
                        }
                        this.resumePlayback(this.slotSettings[this.selectedSlot][0], 1);
                        GameCanvas.roundStartTime = System.currentTimeMillis();
                        GameCanvas.screenState = 8;
                    }
                    else if (this.cursor == 2) {
                        this.resetRound();
                        GameCanvas.screenState = 8;
                    }
                    else {
                        this.enterScreen(2);
                    }
                }
                // Back behaves like resume row 0.
                if (this.isBackHit(tapX, tapY)) {
                    this.resumePlayback(this.slotSettings[this.selectedSlot][0], 1);
                    GameCanvas.roundStartTime = System.currentTimeMillis();
                    GameCanvas.screenState = 8;
                    return;
                }
                break;
            }
            case 11: {
                // At step 4, only a tap while lessonSubStep is 1 advances, and it resets the
                // option and frame counter. Every other tap is consumed.
                if (this.lessonStep == 4) {
                    if (this.lessonSubStep == 1 && this.hitTest(tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)) {
                        this.lessonSubStep = 0;
                        this.frameCounter = 0;
                        ++this.lessonStep;
                        return;
                    }
                    return;
                }
                else if (this.lessonStep == 10) {
                    // At step 10 a tap advances only during frames 29..36, from the strict bounds
                    // 28 < frameCounter < 37. A tap outside that window while lessonSubStep is 1
                    // clears the option, so it must be set again.
                    if (this.lessonSubStep == 1) {
                        if (this.frameCounter > 28 && this.frameCounter < 37 && this.hitTest(tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)) {
                            this.lessonSubStep = 0;
                            this.frameCounter = 0;
                            ++this.lessonStep;
                            return;
                        }
                        this.lessonSubStep = 0;
                        return;
                    }
                    return;
                }
                else if (this.hitTest(tapX, tapY, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT)) {
                    // In auto-advance mode, steps below 11 just increment. From step 11 on,
                    // previousState chooses the exit: 14 gives screen 18, 3 gives screen 3, and
                    // any other value does nothing.
                    if (this.lastPageShown) {
                        this.lastPageShown = false;
                        this.lessonSubStep = 0;
                        this.frameCounter = 0;
                        if (this.lessonStep < 11) {
                            ++this.lessonStep;
                            return;
                        }
                        if (this.previousState == 14) {
                            this.enterScreen(18);
                            return;
                        }
                        if (this.previousState == 3) {
                            this.enterScreen(3);
                            return;
                        }
                        return;
                    }
                    else {
                        // For most steps a tap counts up lessonSubStep. A negative lessonSubStep
                        // is left alone and the tap does nothing.
                        switch (this.lessonStep) {
                            case 0: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 18: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 20: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 16: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 14: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 2: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 13: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 12: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 9: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 7: {
                                // Step 7 advances only when lessonSubStep is 0 and frameCounter
                                // is in 29..36. Outside that window a tap toggles lessonSubStep
                                // between 0 and 1.
                                if (this.lessonSubStep == 0 && this.frameCounter > 28 && this.frameCounter < 37) {
                                    this.lessonSubStep = 0;
                                    ++this.lessonStep;
                                    return;
                                }
                                if (this.lessonSubStep == 0) {
                                    this.lessonSubStep = 1;
                                    return;
                                }
                                if (this.lessonSubStep == 1) {
                                    this.lessonSubStep = 0;
                                    return;
                                }
                                break;
                            }
                            case 6:
                            case 5: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
                                    return;
                                }
                                break;
                            }
                            case 3: {
                                if (this.lessonSubStep >= 0) {
                                    ++this.lessonSubStep;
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
                    this.enterScreen(18);
                    break;
                }
                break;
            }
            case 12: {
                // Three slot panels, 90 px apart from y=25, each 174x78.
                for (int slot = 0; slot < 3; ++slot) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * slot, 174, 78)) {
                        this.cursor = slot;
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
                        this.enterScreen(23);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
            case 17: {
                for (int slot = 0; slot < 3; ++slot) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * slot, 174, 78)) {
                        this.cursor = slot;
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
                    this.enterScreen(6);
                    return;
                }
                break;
            }
            case 20: {
                // Confirming deletion zeroes every per-slot table, clears the name, and persists
                // before leaving. The second button returns to screen 17 unchanged.
                if (this.hitTest(tapX, tapY, 80, 160, 40, 30)) {
                    this.playerNames[this.selectedSlot] = "";
                    for (int statIdx = 0; statIdx < this.slotStats[this.selectedSlot].length; ++statIdx) {
                        this.slotStats[this.selectedSlot][statIdx] = 0;
                    }
                    for (int appItemIdx = 0; appItemIdx < this.slotAppearance[this.selectedSlot].length; ++appItemIdx) {
                        this.slotAppearance[this.selectedSlot][appItemIdx] = 0;
                    }
                    for (int valueIdx = 0; valueIdx < this.slotItems[this.selectedSlot].length; ++valueIdx) {
                        this.slotItems[this.selectedSlot][valueIdx] = 0;
                    }
                    for (int settingIdx = 0; settingIdx < this.slotSettings[this.selectedSlot].length; ++settingIdx) {
                        this.slotSettings[this.selectedSlot][settingIdx] = 0;
                    }
                    this.saveState();
                    this.enterScreen(2);
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    this.enterScreen(17);
                }
                break;
            }
            case 24: {
                if (this.hitTest(tapX, tapY, 80, 160, 40, 30)) {
                    if (this.cursor < 4) {
                        // For cursor 0..3 the stored value is selectedItem. For cursor 4 it is 1 +
                        // selectedItem, so the two groups differ by one in their base.
                        this.chosenItems[this.cursor + 2] = this.selectedItem;
                    }
                    else {
                        this.chosenItems[this.cursor + 2] = 1 + this.selectedItem;
                    }
                    GameCanvas.screenState = 21;
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    // slotItems packs owned entries two decimal digits each, newest in the lowest
                    // pair. Buying is refused once the packed value reaches 100000000.
                    if (this.slotItems[this.selectedSlot][this.cursor] >= 100000000) {
                        this.messageReady = true;
                        this.messageLines[0] = "T\u1ee7 qu\u1ea7n \u00e1o \u0111\u1ea7y \u0111\u1ee7";
                        this.messageLines[1] = "Xin vui l\u00f2ng lo\u1ea1i b\u1ecf qu\u1ea7n \u00e1o kh\u00f4ng mong mu\u1ed1n";
                        GameCanvas.screenState = 21;
                    }
                    else if (this.ownsItem(1 + this.selectedItem)) {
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
                    else if (this.slotStats[this.selectedSlot][2] >= GameConstants.itemPrices[this.cursor < 4 ? this.slotAppearance[this.selectedSlot][0] : 2][this.cursor < 4 ? this.selectedItem + this.cursor * 18 : this.selectedItem]) {
                        // Gold is slotStats[slot][2]. It is deducted with the same price
                        // expression that was checked, so it never goes negative here.
                        this.slotStats[this.selectedSlot][2] -= GameConstants.itemPrices[this.cursor < 4 ? this.slotAppearance[this.selectedSlot][0] : 2][this.cursor < 4 ? this.selectedItem + this.cursor * 18 : this.selectedItem];
                        if (this.cursor < 4) {
                            // This appends the new entry as the lowest two digits. For example, a
                            // packed value of 102 with selectedItem 2 becomes 102*100 + 3 = 10203.
                            this.slotItems[this.selectedSlot][this.cursor] = this.slotItems[this.selectedSlot][this.cursor] * 100 + (1 + this.selectedItem);
                        }
                        else {
                            this.slotItems[this.selectedSlot][this.cursor] = this.slotItems[this.selectedSlot][this.cursor] * 100 + (1 + this.selectedItem);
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
                    final int[] owned = this.toDigitPairs(this.slotItems[this.selectedSlot][this.cursor]);
                    if (this.cursor < 4) {
                        this.slotAppearance[this.selectedSlot][this.cursor + 2] = owned[this.selectedItem] - 1;
                    }
                    else {
                        this.slotAppearance[this.selectedSlot][this.cursor + 2] = owned[this.selectedItem];
                    }
                    GameCanvas.screenState = 22;
                }
                else if (this.hitTest(tapX, tapY, 120, 160, 40, 30)) {
                    if (this.cursor < 4) {
                        final int[] owned = this.toDigitPairs(this.slotItems[this.selectedSlot][this.cursor]);
                        // The worn entry cannot be removed. For cursor 0..3 the comparison adds
                        // back the one-off offset.
                        if (owned[this.selectedItem] != this.slotAppearance[this.selectedSlot][this.cursor + 2] + 1) {
                            int remaining = 0;
                            // This rebuilds the packed value without the pair at index selectedItem.
                            // For example, pairs {1,2,3} with selectedItem 1 give 1*100 + 3 = 103.
                            for (int pairIdx = 0; pairIdx < owned.length; ++pairIdx) {
                                if (pairIdx != this.selectedItem) {
                                    remaining = 100 * remaining + owned[pairIdx];
                                }
                            }
                            this.slotItems[this.selectedSlot][this.cursor] = remaining;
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
                        final int[] owned = this.toDigitPairs(this.slotItems[this.selectedSlot][this.cursor]);
                        if (owned[this.selectedItem] != this.slotAppearance[this.selectedSlot][this.cursor + 2]) {
                            int remaining = 0;
                            for (int pairIdx = 0; pairIdx < owned.length; ++pairIdx) {
                                if (pairIdx != this.selectedItem) {
                                    remaining = 100 * remaining + owned[pairIdx];
                                }
                            }
                            this.slotItems[this.selectedSlot][this.cursor] = remaining;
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
                    // index selectedItem. Otherwise a message is shown.
                    if (this.toDigitPairs(this.slotItems[this.selectedSlot][this.cursor]).length > this.selectedItem) {
                        GameCanvas.screenState = 25;
                    }
                    else {
                        this.messageLines[0] = "Kh\u00f4ng \u0111\u01b0\u1ee3c m\u1eb7c qu\u1ea7n \u00e1o";
                        this.messageLines[1] = "";
                        this.messageReady = true;
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(23);
                    return;
                }
                break;
            }
            case 21: {
                if (this.isOkHit(tapX, tapY)) {
                    // OK opens the purchase dialog on screen 24 for the current cursor and
                    // selectedItem.
                    GameCanvas.screenState = 24;
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(23);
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
                        this.enterScreen(21);
                    }
                    else {
                        this.enterScreen(22);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(12);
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
                    final int[] sortOrder = this.sortedOrder((this.playerNames[0].equals("") ? -1 : this.slotStats[0][0]), (this.playerNames[1].equals("") ? -1 : this.slotStats[1][0]), (this.playerNames[2].equals("") ? -1 : this.slotStats[2][0]));
                    // The first slot in sortOrder having score 0 blocks submission with a message.
                    if (this.slotStats[sortOrder[0]][0] == 0) {
                        this.messageLines[0] = "\u0110i\u1ec3m kh\u00f4ng th\u1ec3 l\u00e0 0,";
                        this.messageLines[1] = "Vui l\u00f2ng nh\u1eadp t\u00ean";
                        this.messageReady = true;
                    }
                    else if (validPlayerCount > 0) {
                        // Without a stored phone number the flow detours to phone entry on command
                        // 28. Otherwise the record is submitted at once.
                        if (this.phoneNumber == "") {
                            this.enterScreen(28);
                        }
                        else {
                            String appearanceCode = "";
                            // This builds six appearance values, each padded to two digits, for 12
                            // characters in all. For example, 3 becomes "03" and 12 stays "12".
                            for (int j = 0; j < 6; ++j) {
                                appearanceCode = appearanceCode + ((this.slotAppearance[this.selectedSlot][j] < 10) ? ("0" + this.slotAppearance[this.selectedSlot][j]) : ("" + this.slotAppearance[this.selectedSlot][j]));
                            }
                            // Record layout: name|score|0|12-digit appearance string|phone. It is
                            // taken from selectedSlot.
                            this.uploadRecord(this.playerNames[this.selectedSlot] + "|" + this.slotStats[this.selectedSlot][0] + "|" + 0 + "|" + appearanceCode + "|" + this.phoneNumber);
                            this.enterScreen(29);
                        }
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
            case 26: {
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(3);
                    return;
                }
                break;
            }
            case 27: {
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(3);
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
                        String appearanceCode = "";
                        for (int k = 0; k < 6; ++k) {
                            appearanceCode = appearanceCode + ((this.slotAppearance[this.selectedSlot][k] < 10) ? ("0" + this.slotAppearance[this.selectedSlot][k]) : ("" + this.slotAppearance[this.selectedSlot][k]));
                        }
                        // The record string is built before saveState and enterScreen(29) run,
                        // so it captures the values as they are at this tap.
                        final String record = this.playerNames[this.selectedSlot] + "|" + this.slotStats[this.selectedSlot][0] + "|" + 0 + "|" + appearanceCode + "|" + this.phoneNumber;
                        this.saveState();
                        this.uploadRecord(record);
                        this.enterScreen(29);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    // Back discards the entered number, so the next submission asks again.
                    this.phoneNumber = "";
                    this.enterScreen(13);
                    return;
                }
                break;
            }
            case 29: {
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(13);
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
                            this.inputForm = null;
                            // Edits this slot's name through a separate form. The existing name is
                            // passed in as the initial value.
                            this.inputForm = new TextInputForm(this.display, this, "Vui l\u00f2ng nh\u1eadp t\u00ean", "", 4, 0, this.playerNames[this.selectedSlot]);
                            this.display.setCurrent(this.inputForm);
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
                            System.out.println(this.slotAppearance[this.selectedSlot][2] + "cloth_own[gaming_role_id][0]" + this.slotItems[this.selectedSlot][0]);
                            // Seeds each packed list with the currently chosen appearance entry.
                            // appearance[slot][2..5] are stored one lower, so each value is +1.
                            // Slot 4 and appearance[slot][6] start empty at 0.
                            this.slotItems[this.selectedSlot][0] = this.slotAppearance[this.selectedSlot][2] + 1;
                            this.slotItems[this.selectedSlot][1] = this.slotAppearance[this.selectedSlot][3] + 1;
                            this.slotItems[this.selectedSlot][2] = this.slotAppearance[this.selectedSlot][4] + 1;
                            this.slotItems[this.selectedSlot][3] = this.slotAppearance[this.selectedSlot][5] + 1;
                            this.slotItems[this.selectedSlot][4] = 0;
                            this.slotAppearance[this.selectedSlot][6] = 0;
                            System.out.println(this.slotAppearance[this.selectedSlot][2] + "cloth_own[gaming_role_id][0]" + this.slotItems[this.selectedSlot][0]);
                            // Persisted before leaving, so the new slot is kept.
                            this.saveState();
                            this.enterScreen(11);
                            break;
                        }
                        case 8: {
                            // Cancel clears only the name and appearance, then leaves without
                            // saving.
                            this.playerNames[this.selectedSlot] = "";
                            for (int i = 0; i < 7; ++i) {
                                this.slotAppearance[this.selectedSlot][i] = 0;
                            }
                            this.enterScreen(2);
                            break;
                        }
                    }
                }
                return;
            }
            case 10: {
                for (int slot = 0; slot < 3; ++slot) {
                    if (this.hitTest(tapX, tapY, 34, 25 + 90 * slot, 174, 78)) {
                        this.cursor = slot;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    // An empty slot goes to creation with this slot preset. A named slot goes to
                    // screen 18.
                    if (this.playerNames[this.cursor].equals("")) {
                        this.selectedSlot = this.cursor;
                        System.out.println(this.selectedSlot);
                        this.enterScreen(14);
                    }
                    else {
                        this.selectedSlot = this.cursor;
                        this.enterScreen(18);
                    }
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
            case 18: {
                // Five action rows, 39 px apart from y=55. OK hands the chosen cursor to command
                // 8.
                for (int row = 0; row < 5; ++row) {
                    if (this.hitTest(tapX, tapY, 63, 55 + row * 39, 168, 30)) {
                        this.cursor = row;
                    }
                }
                if (this.isOkHit(tapX, tapY)) {
                    this.enterScreen(8);
                }
                if (this.isBackHit(tapX, tapY)) {
                    this.enterScreen(2);
                    return;
                }
                break;
            }
        }
    }

    public boolean ownsItem(int value)
    {
        if (byteGuard != GuardKeys.values[1])
            return false;
        int[] codes = toDigitPairs(slotItems[selectedSlot][cursor]);
        for (int i = 0; i < codes.length; i++) if (codes[i] == value) return true;
        return false;
    }

    public void exitGame()
    {
        if (creationGuard != GuardKeys.values[5])
            return;
        // Clearing threadRunning first stops the run loop, and saveState runs before the references
        // are dropped and the MIDlet is destroyed, so the saved values are the current ones.
        threadRunning = false;
        stopPlayback();
        saveState();
        avatarRenderer=null;
        currentSprite=null;
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
        threadRunning = false;
    }

    public void handleRoundKey(int key)
    {
        if (gateIndex != GuardKeys.values[4])
            return;
        if (key == 6)
        {
            hideNotify();
            return;
        }
        if (currentTime > introTime)
            pendingKey=key;
    }

    protected void drawOutlinedString(Graphics graphics, String text, int x, int y, int anchor, int shadowColor, int color)
    {
        if (drawGuard != GuardKeys.values[7])
            return;
        // The four shadow copies are drawn first so the final copy in the main colour lands on
        // top.
        graphics.setColor(shadowColor);
        graphics.drawString(text,x-1,y,anchor);
        graphics.drawString(text,x,y-1,anchor);
        graphics.drawString(text,x,y+1,anchor);
        graphics.drawString(text,x+1,y,anchor);
        graphics.setColor(color);
        graphics.drawString(text,x,y,anchor);
    }

    public void drawOutlinedChar(Graphics graphics, char ch, int x, int y, int anchor, int extra, int color)
    {
        if (gateKey2 != GuardKeys.values[2])
            return;
        // colour is masked by a value that cycles with the frame counter
        graphics.setColor(color & frameCounter % 255 * 0xfffff + frameCounter % 255 * 0xfff + frameCounter % 255 * 0xf);
        // The mask binds as color & (sum), since & is weaker than * and +; with frameCounter % 255
        // == 1 it is 0x10100D, and at 0 the colour is black.
        graphics.drawString(""+ch,x-1,y,anchor);
        graphics.drawString(""+ch,x+1,y,anchor);
        graphics.drawString(""+ch,x,y+1,anchor);
        graphics.drawString(""+ch,x,y-1,anchor);
        graphics.drawString(""+ch,x,y,anchor);
    }

    public void setFontSize(Graphics graphics, int size)
    {
        if (byteGuard != GuardKeys.values[1])
            return;

        if (size == 0) graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE)); else if (size == 1) graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));else graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    public void drawThickString(Graphics graphics, String text, int x, int y, int anchor, int shadowColor, int color)
    {
        if (drawGuard != GuardKeys.values[7])
            return;
        // Eight neighbours plus extra copies offset down and left give a heavier lower-left
        // shadow; the main colour must come last.
        graphics.setColor(shadowColor);
        int thick = 1;
        graphics.drawString(text,x-thick,y-thick,anchor);
        graphics.drawString(text,x,y-thick,anchor);
        graphics.drawString(text,x+thick,y-thick,anchor);
        graphics.drawString(text,x-thick,y+thick,anchor);
        graphics.drawString(text,x,y+thick,anchor);
        graphics.drawString(text,x+thick,y+thick,anchor);
        graphics.drawString(text,x-thick,y,anchor);
        graphics.drawString(text,x+thick,y,anchor);
        graphics.drawString(text,x-thick-1,y+thick+1,anchor);
        graphics.drawString(text,x-thick-1,y+thick,anchor);
        graphics.drawString(text,x-thick-1,y+thick,anchor);
        graphics.drawString(text,x-thick,y+thick+1,anchor);
        graphics.drawString(text,x,y+thick+1,anchor);
        graphics.setColor(color);
        graphics.drawString(text,x,y,anchor);
    }

    public void drawImageDirect(Graphics graphics, Image image, int x, int y, int anchor, int manipulation)
    {
        if (creationGuard != GuardKeys.values[5])
            return;
        DirectUtils.getDirectGraphics(graphics).drawImage(image,x,y,anchor,manipulation);
    }

    public int nextIndex(int first, int last, int current)
    {
        if (drawGuard != GuardKeys.values[7])
            return 0;
        // Wraps after last, e.g. first 0, last 2: 0→1→2→0.
        if (current < last) current++; else current = first;
        return current;
    }

    // Replaces matching colours in the PLTE chunk of an indexed PNG and rewrites the chunk's CRC
    public Image recolorImage(byte[] data, int offset, int length, int[] fromColors, int[] toColors)
    {
        if (gateInit != GuardKeys.values[0])
            return null;
        int paletteStart = 0;
        // readBytes fills this field, so it must be allocated before that call.
        pngBuffer = new byte[length];
        int lastIndex = readBytes(data,offset,length) - 1;
        // Byte 25 is the IHDR colour type (8 signature, 8 length and type, 8 width and height, 1
        // bit depth); 3 means indexed colour, otherwise null is returned.
        if (pngBuffer[25] != 3) return null;
        for (int i = 25; i < pngBuffer.length; i++)
        {
            if (pngBuffer[i] == 80 && pngBuffer[i+1] == 76 && pngBuffer[i+2] == 84 && pngBuffer[i+3] == 69)
                {
                paletteStart = i;
                break;
            }
        }
        // The low two bytes of the big-endian chunk length are read, unsigned (a palette holds at
        // most 768 bytes); 4 is added so the copy covers type plus data, the span the PNG CRC
        // covers.
        byte[] paletteBytes = new byte[4+((pngBuffer[paletteStart-2]&0xff)<<8|pngBuffer[paletteStart-1]&0xff)];
        int paletteLength = paletteBytes.length;
        for (int k = 0; k < paletteBytes.length; k++)
        {
            paletteBytes[k] = pngBuffer[paletteStart+k];
        }
        // Palette entries are RGB triples; e.g. a 2-entry palette has length 6, so paletteLength
        // is 10.
        for (int k = paletteStart+4; k < paletteStart+paletteLength; k += 3)
        {
            for (int m = 0; m < fromColors.length; m++)
            {
                if (pngBuffer[k] == extractColorByte(fromColors[m],0)&&
                        pngBuffer[k+1] == extractColorByte(fromColors[m],1)&&
                        pngBuffer[k+2] == extractColorByte(fromColors[m],2))
                {
                    paletteBytes[k - paletteStart] = extractColorByte(toColors[m],0);
                    pngBuffer[paletteStart + k - paletteStart] = extractColorByte(toColors[m],0);
                    paletteBytes[k - paletteStart + 1] = extractColorByte(toColors[m],1);
                    pngBuffer[paletteStart + k - paletteStart + 1] = extractColorByte(toColors[m],1);
                    paletteBytes[k - paletteStart + 2] = extractColorByte(toColors[m],2);
                    pngBuffer[paletteStart + k - paletteStart + 2] = extractColorByte(toColors[m],2);
                    // Ends the inner loop so the first matching pair wins and a colour just
                    // written cannot match a later pair.
                    m = fromColors.length+1;
                }
            }
        }
        // The CRC follows the data directly and is stored big-endian; with paletteLength 10 it
        // starts at paletteStart + 10.
        int crcIndex = paletteStart + paletteLength;
        long crc;
        pngBuffer[crcIndex]=(byte)((((crc=crc32(paletteBytes,paletteBytes.length))&0xff000000L) >> 24));
        pngBuffer[crcIndex+1]=(byte)(((crc&0xff0000L)>>16));
        pngBuffer[crcIndex+2]=(byte)(((crc&0xff00L)>>8));
        pngBuffer[crcIndex+3]=(byte)((crc&0xffL));
        return Image.createImage(pngBuffer,0,lastIndex+1);
    }

    public int readBytes(byte[] data, int offset, int length)
    {
        if (guardRanking != GuardKeys.values[6])
            return 0;
        try
        {
            InputStream stream;
            // Returns the byte count or -1 on failure; callers use count - 1 as the last index.
            int n = (stream=new ByteArrayInputStream(data,offset,length)).read(pngBuffer);
            stream.close();
            return n;
        }
        catch (Exception ex)
        {
            return -1;
        }
    }

    public byte extractColorByte(int color, int channel)
    {
        if (guardRanking != GuardKeys.values[6])
            return 0;
        byte value=0;
        // Splits 0xRRGGBB: channel 0 is red, 1 green, 2 blue; 0x336699 with channel 1 gives 0x66.
        // Any other channel gives 0.
        switch (channel)
        {
            case 0:
                value=(byte)((color&0xFF0000)>>16);
                break;
            case 1:
                value=(byte)((color&0xFF00)>>8);
                break;
            case 2:
                value=(byte)(color&0xff);
                break;
        }
        return value;
    }

    public long crc32(byte[] data, int length)
    {
        if (guardRanking != GuardKeys.values[6])
            return 0;
        // Standard CRC-32 conditioning: start from all ones and invert the result.
        return ((updateCrc(0xffffffffL,data,length))^0xffffffffL);
    }

    public void initCrcTable()
    {
        if (gateInit != GuardKeys.values[0])
            return;
        for (int n=0; n <256; n++)
        {
            long c=n;
            for (int k=0; k<8; k++)
            {
                // 0xEDB88320 is the reflected CRC-32 polynomial used by PNG and zlib.
                if ((c&1L) != 0) c=0xedb88320L ^ (c>>1);
                else c=c>>1;
            }
            crcTable[n] = c;
        }
        crcTableReady = 1;
    }

    public long updateCrc(long crc, byte[] buffer, int length)
    {
        if (drawGuard != GuardKeys.values[7])
            return 0;
        long value = crc;
        // The table is built lazily on first use.
        if (crcTableReady == 0) initCrcTable();
        // The & 0xff keeps the index in range even though bytes are signed and sign-extend in the
        // XOR.
        for (int i = 0; i < length; i++) value = crcTable[(int) (value ^ buffer[i]) & 0xff] ^ value>>8;
        return value;
    }

    public void saveState()
    {
        if (gateKey2 != GuardKeys.values[2])
            return;
        String text ="";
        // Each slot becomes name|4 stats|7 appearance|5 grid followed by ';', 17 fields in all; an
        // empty slot is just ';'.
        for(int i=0;i<3;i++)
        {
            if(!playerNames[i].equals(""))
            {
                System.out.println(i+playerNames[i]);
                text+= playerNames[i];
                for(int j=0;j<slotStats[i].length;j++)
                    text+="|"+slotStats[i][j];
                for(int j=0;j<slotAppearance[i].length;j++)
                    text+="|"+slotAppearance[i][j];
                for(int j=0;j<slotItems[i].length;j++)
                    text+="|"+slotItems[i][j];
            }
            text+=";";
        }
        if(phoneNumber!="")
            text+=phoneNumber+";";
        try {
            System.out.println(text);
            writeRecord(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void writeRecord(byte[] data)
    {
        if (actionGuard != GuardKeys.values[3])
            return;
        try
        {
            RecordStore store = RecordStore.openRecordStore("dance1", true);
            // Only one record is kept: the first save adds it as ID 1 and later saves overwrite ID
            // 1.
            if(store.getNumRecords()<=0)
                store.addRecord(data,0,data.length);
            else
                store.setRecord(1,data,0,data.length);
            store.closeRecordStore();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void loadState()
    {
        if (creationGuard != GuardKeys.values[5])
            return;
        try
        {
            RecordStore store = RecordStore.openRecordStore("dance1", true);
            if(store.getNumRecords()==0)
            {
                store.closeRecordStore();
                return;
            }
            byte[] record=store.getRecord(1);
            store.closeRecordStore();
            if(record.length>0)
            {
                String[] fields=new String[19];
                for(int i=0;i<19;i++)
                    fields[i]="";
                int field=0,slot=0;

                String text=new String(record,"UTF-8");
                System.out.println(text);
                char[] chars=text.toCharArray();
                for(int i=0;i<chars.length;i++)
                {
                    if(chars[i]!=';')
                    {
                        if(chars[i]=='|')
                        {
                            // Capped at 18 so extra separators keep appending to the last of the
                            // 19 fields instead of overrunning the array.
                            if(field<18)
                                field++;
                        }
                        else
                            fields[field]+=chars[i];
                    }
                    else
                    {
                        // A first field longer than 4 characters is taken as the phone number, so
                        // only names of at most 4 characters load back as players.
                        if(fields[0].length()>4)
                            phoneNumber+=fields[0];
                        else if(!fields[0].equals(""))
                        {
                            playerNames[slot]=fields[0];
                            for(int j=0;j<slotStats[slot].length;j++)
                                slotStats[slot][j]=Integer.parseInt(fields[1+j]);
                            for(int j=0;j<slotAppearance[slot].length;j++)
                                slotAppearance[slot][j]=Integer.parseInt(fields[5+j]);
                            for(int j=0;j<slotItems[slot].length;j++)
                                slotItems[slot][j]=Integer.parseInt(fields[12+j]);
                            slot++;
                            field=0;
                            for(int j=0;j<19;j++)
                                fields[j]="";
                        }
                        else
                            slot++;
                    }
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }}
