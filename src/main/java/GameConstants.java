/*
 * Holds the game's shared constants and lookup tables; CharacterSprite implements this interface
 * to use SCREEN_WIDTH and SCREEN_HEIGHT unqualified when resetting its clip. All fields are
 * implicitly public, static and final, so the scalars are compile-time constants, while the three
 * Font objects are built by Font.getFont when the interface is first initialised. The arrays are
 * final only as references: their elements can still be written, and every reader would see the
 * change. itemNames has four rows but itemPrices only three, so a price lookup with category 3
 * throws ArrayIndexOutOfBoundsException, while row 2 of each holds seven entries in matching
 * order. messageTexts holds four rows of two strings, and colorValues holds ten entries whose
 * first and last are equal.
 */
import javax.microedition.lcdui.Font;

/**
 * Shared numeric and string tables used across the game.
 */
public interface GameConstants {

    // ----- Screen dimensions ------------------------------------------------
    int SCREEN_WIDTH          = 240;
    /**
     * CharacterSprite resets its clip to a rectangle from 0,0 of this size after each draw.
     */
    int SCREEN_HEIGHT         = 320;

    // ----- Fonts ------------------------------------------------------------
    Font smallFont            = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * All three fonts use the system face and plain style and differ only in size. The device
     * chooses their pixel height, so measure with getHeight rather than assuming a value.
     */
    Font mediumFont           = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    Font largeFont            = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    // ----- Rendering flags --------------------------------------------------
    int ROW_HEIGHT            = 22;
    /**
     * This is the DirectGraphics.FLIP_HORIZONTAL value. CharacterSprite and GameCanvas pass
     * DirectGraphics.FLIP_HORIZONTAL rather than this constant, so editing it here does not change
     * mirroring.
     */
    int DRAW_FLAGS            = 8192;    // horizontal flip flag for DirectGraphics.drawImage()
    int MODE_A                = 1;

    int BLOCK_SIZE            = 16;
    int LANE_COUNT            = 4;
    int HIT_STEPS             = 8;

    int TILE_SIZE             = 32;

    // misc. special values
    int NONE                           = 0xFFFFFFFF;
    /**
     * Each name equals its literal. The _A and _B variants repeat a base name's value, so editing
     * one leaves its twin unchanged, and the declarations are not in numeric order.
     */
    int ZERO                           = 0;
    int ONE                            = 1;
    int TWO                            = 2;
    int THREE                          = 3;
    int FOUR                           = 4;
    int FIVE                           = 5;
    int SIX                            = 6;
    int SEVEN                          = 7;
    int EIGHT                          = 8;
    int NINE                           = 9;
    int TEN                            = 10;
    int ELEVEN                         = 11;
    int SIXTEEN                        = 16;
    int TWELVE                         = 12;
    int THIRTEEN                       = 13;
    int FOURTEEN                       = 14;
    int FIFTEEN                        = 15;
    int EIGHTEEN                       = 18;
    int SEVENTEEN                      = 17;
    int TWENTY                         = 20;
    int NINETEEN                       = 19;
    int TWENTY_ONE                     = 21;
    int TWENTY_FOUR                    = 24;
    int TWENTY_TWO                     = 22;
    int TWENTY_FIVE                    = 25;
    int TWENTY_THREE                   = 23;
    int TWENTY_SIX                     = 26;
    int TWENTY_SEVEN                   = 27;
    int TWENTY_EIGHT                   = 28;
    int TWENTY_NINE                    = 29;
    int TWENTY_NINE_B                  = 29;
    int THIRTY                         = 30;
    int THREE_A                        = 3;
    int FIVE_A                         = 5;
    int ZERO_A                         = 0;
    int ONE_A                          = 1;
    int TWO_A                          = 2;
    int THREE_B                        = 3;
    int FOUR_A                         = 4;
    int FIVE_B                         = 5;
    int SIX_A                          = 6;
    int SEVEN_A                        = 7;
    int SIX_B                          = 6;
    int FIFTY                          = 50;

    /**
     * Eleven rows of four values, falling from left to right in every row; the last two rows are
     * identical.
     */
    int[][] stepScores = {
        {120,  90,  60,  41},
        {150, 112,  75,  52},
        {180, 135,  90,  62},
        {210, 157, 105,  73},
        {240, 180, 120,  84},
        {540, 405, 270, 189},
        {640, 480, 320, 224},
        {740, 630, 420, 294},
        {840, 730, 520, 394},
        {940, 830, 620, 494},
        {940, 830, 620, 494}
    };

    /**
     * The last entry, 2,000,000,000, sits below Integer.MAX_VALUE (2,147,483,647). A larger
     * literal here would not compile as an int.
     */
    int[]               levelExp      = {0, 200000, 660000, 1280000, 2040000, 3050000, 4969000, 6900000, 1005000,
                                             2545000, 3710000, 5900000, 9120000, 15370000, 18650000, 19960000, 22305000, 22685000, 23100000, 23545000, 24035000,
                                             25560000, 26120000, 27725000, 28370000, 29055000, 33780000, 38555000, 42370000, 50230000, 61135000, 72085000,
                                             83085000, 94135000, 115230000, 126380000, 137575000, 148825000, 150120000, 161475000, 172880000, 184340000,
                                             195850000, 207420000, 219045000, 220725000, 232465000, 244260000, 256110000, 268025000, 270000000, 283000000,
                                             296500000, 300000000, 314000000, 328500000, 333500000, 349000000, 353000000, 378500000, 384000000, 390000000,
                                             436500000, 502500000, 709000000, 901600000, 1023500000, 1131500000, 1240000000, 2000000000};

    // indexed: [category][itemIndex]
    String[][]   itemNames  = {
        {
            "su\u00f4n m\u01b0\u1ee3t1", "phong c\u00e1ch1", "Wild1", "l\u00e3ng t\u1eed1",
            "su\u00f4n m\u01b0\u1ee3t2", "phong c\u00e1ch2", "Wild2", "l\u00e3ng t\u1eed2", "su\u00f4n m\u01b0\u1ee3t3",
            "phong c\u00e1ch3", "Wild3", "l\u00e3ng t\u1eed3", "su\u00f4n m\u01b0\u1ee3t4", "phong c\u00e1ch4", "Wild4",
            "l\u00e3ng t\u1eed4", "Gi\u00e1ng sinh", "New Year", "Sentimental Love", "quy\u1ebfn r\u01691", "Hiphop1",
            "Yellow", "Sentimental Love2", "quy\u1ebfn r\u01692", "Hiphop2", "Yellow2", "Sentimental Love3",
            "quy\u1ebfn r\u01693", "Hiphop3", "Yellow3", "Sentimental Love4", "quy\u1ebfn r\u01694", "Hiphop4",
            "Yellow4", "Gi\u00e1ng sinh", "New Year", "Tight jeans1", "Warsong1", "Ng\u1ed1", "Hiphop", "Tight jeans2",
            "Warsong2", "Ng\u1ed12", "Hiphop2", "Tight jeans3", "Warsong3", "Ng\u1ed13", "Hiphop3", "Tight jeans4",
            "Warsong4", "Ng\u1ed14", "Hiphop4", "Gi\u00e1ng sinh", "New Year", "Jogging1", "Classic Star1", "S\u1ee5c",
            "Khi\u00eau v\u01691", "Jogging2", "Classic Star2", "S\u1ee5c2", "Khi\u00eau v\u01692", "Jogging3",
            "Classic Star3", "S\u1ee5c3", "Khi\u00eau v\u01693", "Jogging4", "Classic Star4", "S\u1ee5c4",
            "Khi\u00eau v\u01694", "Gi\u00e1ng sinh", "New Year"
        },
        {
            "l\u00e3ng m\u1ea1n1", "Short-Yan1", "T\u00f3c m\u00e2y1", "m\u01b0\u1ee3t", "l\u00e3ng m\u1ea1n2",
            "Short-Yan2", "T\u00f3c m\u00e2y2", "m\u01b0\u1ee3t2", "l\u00e3ng m\u1ea1n3", "Short-Yan3",
            "T\u00f3c m\u00e2y3", "m\u01b0\u1ee3t3", "l\u00e3ng m\u1ea1n4", "Short-Yan4", "T\u00f3c m\u00e2y4",
            "m\u01b0\u1ee3t4", "Gi\u00e1ng sinh", "New Year", "Hot1", "Waves", "m\u00e1t m\u1ebb", "Bikini1", "Hot2",
            "Waves2", "m\u00e1t m\u1ebb2", "Bikini2", "Hot3", "Waves3", "m\u00e1t m\u1ebb3", "Bikini3", "Hot4",
            "Waves4", "m\u00e1t m\u1ebb4", "Bikini4", "Gi\u00e1ng sinh", "New Year", "my heart1", "Enraptured1", "Jeep",
            "c\u1ed5 \u0111i\u1ec3n1", "my heart2", "Enraptured2", "Jeep2", "c\u1ed5 \u0111i\u1ec3n2", "my heart3",
            "Enraptured3", "Jeep3", "c\u1ed5 \u0111i\u1ec3n3", "my heart4", "Enraptured4", "Jeep4",
            "c\u1ed5 \u0111i\u1ec3n4", "Gi\u00e1ng sinh", "New Year", "Wizard of Oz1", "N\u1eef th\u1ea7n1",
            "Thanh l\u1ecbch1", "gi\u00e0y nh\u1ea3y", "Wizard of Oz2", "N\u1eef th\u1ea7n2", "Thanh l\u1ecbch2",
            "gi\u00e0y nh\u1ea3y2", "Wizard of Oz3", "N\u1eef th\u1ea7n3", "Thanh l\u1ecbch3", "gi\u00e0y nh\u1ea3y3",
            "Wizard of Oz4", "N\u1eef th\u1ea7n4", "Thanh l\u1ecbch4", "gi\u00e0y nh\u1ea3y4", "Gi\u00e1ng sinh",
            "New Year"
        },
        {
            "Happy Holiday", "Chilly c\u1ee5t", "Jiao Ao", "Love Sadako", "Goblin Princess", "May m\u1eafn ",
            "C\u00fac Ch\u00faa Pig"
        },
        {
            "Da V\u00e0ng", "Da Tr\u1eafng", "Da N\u00e2u", "Da \u0111en"
        }
    };

    // prices parallel to the itemNames rows
    int[][] itemPrices = {
        {
            9000, 8000, 7000, 6000, 10000, 9000, 8000, 7000, 11000, 10000, 9000, 8000, 12000, 11000, 10000, 9000,
            15000, 20000, 15000, 15000, 14000, 14000, 16000, 16000, 15000, 15000, 17000, 17000, 16000, 16000, 18000,
            18000, 17000, 17000, 18000, 12000, 5000, 6000, 8000, 7000, 6000, 7000, 9000, 8000, 7000, 8000, 10000, 9000,
            8000, 9000, 15000, 20000, 11000, 10000, 12000, 13000, 11000, 12000, 13000, 14000, 12000, 13000, 14000,
            15000, 13000, 14000, 15000, 16000, 14000, 15000, 18000, 12000
        },
        {
            9000, 7000, 8000, 6000, 10000, 8000, 9000, 7000, 11000, 9000, 10000, 8000, 12000, 10000, 11000, 9000,
            15000, 20000, 15000, 15000, 14000, 14000, 16000, 16000, 15000, 15000, 17000, 17000, 16000, 16000, 18000,
            18000, 17000, 17000, 18000, 12000, 5000, 8000, 7000, 6000, 6000, 9000, 8000, 7000, 7000, 10000, 9000, 8000,
            8000, 11000, 10000, 9000, 15000, 20000, 12000, 13000, 12000, 11000, 13000, 14000, 13000, 12000, 14000,
            15000, 14000, 13000, 15000, 16000, 15000, 14000, 18000, 12000
        },
        {
            21000, 20000, 18000, 15000, 25000, 22000, 16000
        }
    };

    /**
     * Two parallel rows of nineteen entries each; column k of row 0 pairs with column k of row 1,
     * so both rows must grow together.
     */
    int[][] songTable = {
        {
           104, 92, 98, 96, 102, 100, 105, 104, 96, 102, 100, 92, 99, 98, 107, 90, 84, 109, 100
        },
        {
            120900, 120800, 120200, 120400, 120300, 121600, 119050, 138020, 120000, 112280, 115060, 114050, 116110, 122130, 125180, 128000, 125210, 125220, 153180
        }
    };

    /**
     * Fifteen titles indexed by position; the first two and the last three repeat, so neighbouring
     * indices there show the same text.
     */
    String[] rankTitles = {
        "T\u1eadp s\u1ef1",
        "T\u1eadp s\u1ef1",
        "\u0111\u01b0\u1eddng ph\u1ed1",
        "V\u0169 c\u00f4ng",
        "nghi\u1ec7p d\u01b0",
        "V\u1ee1 l\u00f2ng",
        "Nh\u1ea3y ch\u00ednh",
        "chuy\u00ean nghi\u1ec7p",
        "Dancing master",
        "Lord of Dance",
        "Sao",
        "Huy\u1ec1n tho\u1ea1i",
        "Th\u1ea7n tho\u1ea1i",
        "Th\u1ea7n tho\u1ea1i",
        "Th\u1ea7n tho\u1ea1i"
    };

    /**
     * Eight rows of five values, each row non-decreasing and ending at 100, with later rows
     * reaching 100 sooner.
     */
    int[][] levelCurves = {
        {30, 40, 80, 90, 100},
        {40, 70, 80, 90, 100},
        {50, 70, 80, 90, 100},
        {60, 70, 90, 95, 100},
        {60, 80, 90, 100, 100},
        {70, 80, 90, 100, 100},
        {80, 90, 100, 100, 100},
        {90, 100, 100, 100, 100}
    };

    // ----- Message strings -------------------------------------------------
    String[][] messageTexts = {
        {"Xin ch\u00fac m\u1eebng v\u1ec1 v\u1eadt nu\u00f4i m\u1edbi c\u1ee7a b\u1ea1n xu\u1ea5t hi\u1ec7n",
            "Shop mua h\u00e0ng"},
        {"Ch\u00fac m\u1eebng b\u1ea1n \u0111\u00e3 th\u00eam \u0111\u01b0\u1ee3c nh\u1ea1c m\u1edbi",
            "Xin vui l\u00f2ng ch\u1ecdn trong nh\u1ea3y tr\u01b0\u1edbc khi b\u1eaft \u0111\u1ea7u"},
        {"Xin ch\u00fac m\u1eebng, b\u1ea1n c\u00f3 m\u1ed9t m\u00f4 h\u00ecnh m\u1edbi",
            "Xin vui l\u00f2ng ch\u1ecdn trong nh\u1ea3y tr\u01b0\u1edbc khi b\u1eaft \u0111\u1ea7u"},
        {"Xin ch\u00fac m\u1eebng ng\u00e0y f\u00f4ng m\u1edbi c\u1ee7a b\u1ea1n xu\u1ea5t hi\u1ec7n",
            "Xin vui l\u00f2ng ch\u1ecdn trong nh\u1ea3y tr\u01b0\u1edbc khi b\u1eaft \u0111\u1ea7u"}
    };

    /**
     * Rows differ in length (6, 14, 4 and 3), so loops must bound by each row's own length. Row 0
     * steps by 10 from 10 to 60, and row 1 steps by 5 from 2 to 67.
     */
    int[][] unlockLevels = {
        {10, 20, 30, 40, 50, 60},
        {2, 7, 12, 17, 22, 27, 32, 37, 42, 47, 52, 57, 62, 67},
        {5, 11, 16, 21},
        {9, 19, 29}
    };

    // RGB colour values
    int[] colorValues = {
        15974950, 16380562, 13774083, 16334340,
        14488833, 12129027, 16751253, 16776119,
        11277571, 15974950
    };

}
