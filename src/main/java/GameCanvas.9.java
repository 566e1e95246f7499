import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable, GameConstants {

    public static final int MODE_STAGE = 0;
    private static final int SCREEN_HEIGHT = 320;
    private static final int SCREEN_RIGHT = 240;
    private static final int PATH_SPEED = 4;
    private static final int SPRITE_TOP = 211;
    private static final int SPRITE_LEFT = 120;
    private static final int TIMER_X = 120;
    private static final int TIMER_Y = 210;
    private static final int PLAY_ROW = 3;

    private static final int CLOUD1_MIN = -163;
    private static final int CLOUD2_MIN = -68;

    public Image backgroundImages[];
    public Image effectImages[];
    public Image characterImages2[];
    public Image cardImages[];
    public Image gridImages[];
    int gameState = 0;
    TextInputForm scene;
    Player player;
    int frameCounter = 0;
    int[] hitCounts = new int[7];
    static int stage;
    static long elapsedTime;
    static int beatSlots[];
    static long currentTime;
    int comboCount = 0;
    // two clouds: {speed, x, y offset} each
    int clouds[] = new int[6];
    // four sparks: {x, height, type, frame} each
    int sparks[] = new int[16];
    int rawStrings[][] = new int[2][48];
    // three flashes: {x, y, frame} each
    int flames[] = new int[3 * 3];
    int guides[];
    public static int powerupHighScores[][];
    int powerupCurrentScores[][];
    int powerupTopScores[][];
    public static int powerupColorScores[][];
    public static int powerupSelectableColorScores[];
    int colIndex = 0;
    int[] inputComboCounts1 = new int[3];
    // integrity guard values, compared against GuardTable.values before drawing
    public static int gateInit = 55740, byteGuard = 17518, gateKey2 = 53314, actionGuard = 24488, gateIndex = 31267, creationGuard = 53047, guardRanking = 54570, drawGuard = 48505;

    public void paintStage(Graphics g, int sv) {
        // Each paint method draws nothing when its guard field differs from its GuardTable.values
        // entry.
        if (gateIndex != GuardTable.values[4]) {
            return;
        }
        switch (sv) {
            case 0:
                paintIntro(g);
                return;
            case 1:
                paintSky(g);
                // Passes SCREEN_RIGHT (240) as the y limit, so drops restart higher than on the
                // layer pass.
                paintGrid(g, 0, SCREEN_RIGHT);
                return;
            case 2:
                paintDark(g);
                paintGrid(g, 0, SCREEN_RIGHT);
                return;
            case 3:
                paintGame(g);
        }
    }

    public void paintLayer(Graphics g, int sv) {
        if (guardRanking != GuardTable.values[6]) {
            return;
        }
        // Values 0 and 3 draw layer 2, and values 1 and 2 draw layer 1. The limit is the full
        // screen height.
        switch (sv) {
            case 0:
                paintGrid(g, 2, SCREEN_HEIGHT);
                return;
            case 1:
                paintGrid(g, 1, SCREEN_HEIGHT);
                return;
            case 2:
                paintGrid(g, 1, SCREEN_HEIGHT);
                return;
            case 3:
                paintGrid(g, 2, SCREEN_HEIGHT);
        }
    }

    public void paintClouds(Graphics g) {
        if (creationGuard != GuardTable.values[5]) {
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
        if (gateKey2 != GuardTable.values[2]) {
            return;
        }
        g.setColor(1186613);
        g.fillRect(0, 0, SCREEN_RIGHT, SCREEN_HEIGHT);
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
        if (gateInit != GuardTable.values[0]) {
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
                int[] arrstart = new int[]{100, 30, 10, 1};
                if (randomInt(100) <= arrstart[i]) {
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
        if (guardRanking != GuardTable.values[6]) {
            return;
        }
        g.drawImage(backgroundImages[4], 0, 0, 20);
        paintSparks(g);
        for (int i = 0; i < 4; i++) {
            g.drawImage(backgroundImages[i], 0, 80 * i, 20);
        }
    }

    public void paintGrid(Graphics g, int j, int x) {
        if (gateIndex != GuardTable.values[4]) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 4; k++) {
                // The operator + binds tighter than <<, so the pair index is ((i * 4) + k) * 2.
                // Six rows of four columns are 24 (x, y) pairs, using 48 ints. Layers j and j + 2
                // share one state array.
                if (rawStrings[j % 2][1 + ((i << 2) + k << 1)] > x) {
                    // When a drop passes the y limit (the third argument), it restarts above the
                    // top edge with a small random offset.
                    rawStrings[j % 2][(i << 2) + k << 1] = randomInt(10) - 70;
                    rawStrings[j % 2][1 + ((i << 2) + k << 1)] = randomInt(20) - 70;
                } else {
                    g.drawImage(gridImages[j], rawStrings[j % 2][0 + ((i << 2) + k << 1)] + 80 * k, rawStrings[j % 2][1 + ((i << 2) + k << 1)], 20);
                    if (frameCounter % 2 == 0) {
                        // Drops fall only on even frames, by a random amount.
                        rawStrings[j % 2][1 + ((i << 2) + k << 1)] += randomInt(8);
                    }
                }
            }
        }
    }

    public void paintFlashes(Graphics g) {
        if (actionGuard != GuardTable.values[3]) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            // A flash is visible for frames 0 to 7 and travels 20 left and 10 down per frame.
            // Frames 8 to 11 are blank, frame 12 clears it, and frame 13 waits for a respawn roll.
            if (flames[2 + i * 3] == 12) {
                flames[0 + i * 3] = 0;
                flames[1 + i * 3] = 0;
                flames[2 + i * 3]++;
            } else if (flames[2 + i * 3] == 13) {
                int[] arrstart = new int[]{50, 10, 1};
                if (randomInt(100) <= arrstart[i]) {
                    flames[0 + i * 3] = 150 + randomInt(80);
                    flames[1 + i * 3] = randomInt(20);
                    flames[2 + i * 3] = 0;
                }
            } else {
                if (flames[2 + i * 3] / 2 < 4) {
                    g.drawImage(backgroundImages[6], flames[0 + i * 3], flames[1 + i * 3], 20);
                    flames[0 + i * 3] -= 20;
                    flames[1 + i * 3] += 10;
                }
                flames[2 + i * 3]++;
            }
        }
    }

    public void paintDark(Graphics g) {
        if (gateKey2 != GuardTable.values[2]) {
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_RIGHT, SCREEN_HEIGHT);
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
        if (guardRanking != GuardTable.values[6]) {
            return;
        }
        g.drawImage(backgroundImages[0], 0, 0, 20);
        // Math.abs(20 - frameCounter % 40) is a triangle wave from 0 to 20. Example: frame 35
        // gives 15.
        paintStrings(g, powerupColorScores, Math.abs(20 - frameCounter % 40), 4, MODE_STAGE, frameCounter);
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
            drawImageDirect(g, backgroundImages[11], 212, 117, 20, 8192);
        } else if (frameCounter % 24 < 16) {
            drawImageDirect(g, backgroundImages[12], 212, 117, 20, 8192);
            g.drawImage(backgroundImages[12], 4, 117, 20);
        }
        if (frameCounter % 10 < 5) {
            g.drawImage(backgroundImages[10], 94, 63, 20);
        }
    }

    public void paintTitle(Graphics g) {
        if (gateKey2 != GuardTable.values[2]) {
            return;
        }
        g.drawImage(backgroundImages[0], 0, 0, 20);
        g.drawImage(backgroundImages[1], 0, 80, 20);
        g.drawImage(backgroundImages[2], 0, 160, 20);
        g.drawImage(backgroundImages[3], 0, 240, 20);
        paintBlocks(g);
        // Draws three ropes here, against four in paintGame.
        paintStrings(g, powerupColorScores, Math.abs(20 - frameCounter % 40), PLAY_ROW, MODE_STAGE, frameCounter);
    }

    public void paintCountdown(Graphics g) {
        if (creationGuard != GuardTable.values[5]) {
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
     * Draws one rope per row k for rows 0 to j-1. Each rope is a line from the fixed anchor xy[k]
     * to a point that walks the screen border. Element 2 of powerupCurrentScores[k] picks the
     * walking direction. Direction 0 runs right along the top edge and down the right edge.
     * Direction 1 runs down the left edge and left along the top edge.
     */
    public void paintStrings(Graphics g, int xy[][], int i, int j, int sv, int timer) {
        if (drawGuard != GuardTable.values[7]) {
            return;
        }
        int speed = PATH_SPEED;
        for (int k = 0; k < j; k++) {
            if (sv == 1 && k == 2) {
                g.drawImage(effectImages[9], 0, 33, 20);
                g.setColor(0);
                g.fillRect(0, 63, SCREEN_RIGHT, 10);
            }
            g.setColor(powerupSelectableColorScores[k]);
            // The trace length follows i only while the rope is away from its end point, or on one
            // frame in 13. The test is timer % 13 >= 12 when speed is 4. While the rope is parked
            // at its end, guides[k] keeps its last length.
            if (powerupCurrentScores[k][2] == 0 && ((powerupCurrentScores[k][0] != powerupHighScores[(k << 1) + 1][0] || powerupCurrentScores[k][1] != powerupHighScores[(k << 1) + 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                guides[k] = i;
            }
            if (powerupCurrentScores[k][2] == 1 && ((powerupCurrentScores[k][0] != powerupHighScores[k << 1][0] || powerupCurrentScores[k][1] != powerupHighScores[k << 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                guides[k] = i;
            }
            // Each pass re-walks the border one pixel per step from the current point, for
            // guides[k] + 10 steps. With i from the triangle wave 0 to 20, the traced line spans
            // 10 to 30 steps.
            for (int in = 0; in < guides[k] + 10; in++) {
                if (powerupCurrentScores[k][2] == 0) {
                    if (powerupTopScores[k][0] == 0 && powerupTopScores[k][1] == 0) {
                        powerupTopScores[k][0]++;
                    } else if (powerupTopScores[k][1] == 0 && (powerupTopScores[k][0] > 0 && powerupTopScores[k][0] < SCREEN_RIGHT)) {
                        powerupTopScores[k][0]++;
                    } else if (powerupTopScores[k][0] == SCREEN_RIGHT && powerupTopScores[k][1] == 0) {
                        powerupTopScores[k][1]++;
                    } else if (powerupTopScores[k][0] == 0 && powerupTopScores[k][1] > 0) {
                        powerupTopScores[k][1]--;
                    } else if ((powerupTopScores[k][0] == SCREEN_RIGHT && powerupTopScores[k][1] > 0) && powerupTopScores[k][1] < powerupHighScores[(k << 1) + 1][1]) {
                        powerupTopScores[k][1]++;
                        if (powerupTopScores[k][1] == powerupHighScores[(k << 1) + 1][1]) {
                            powerupCurrentScores[k][2] = 1;
                            powerupCurrentScores[k][0] = powerupHighScores[(k << 1) + 1][0];
                            powerupCurrentScores[k][1] = powerupHighScores[(k << 1) + 1][1];

                        }
                    }
                    g.drawLine(xy[k][0], xy[k][1], powerupTopScores[k][0], powerupTopScores[k][1]);
                }
                if (powerupCurrentScores[k][2] == 1) {
                    if (powerupTopScores[k][0] == 0 && powerupTopScores[k][1] == 0) {
                        powerupTopScores[k][1]++;
                    } else if (powerupTopScores[k][1] == 0 && (powerupTopScores[k][0] > 0 && powerupTopScores[k][0] < SCREEN_RIGHT)) {
                        powerupTopScores[k][0]--;
                    } else if (powerupTopScores[k][0] == SCREEN_RIGHT && powerupTopScores[k][1] == 0) {
                        powerupTopScores[k][0]--;
                    } else if (powerupTopScores[k][1] > 0 && powerupTopScores[k][0] == SCREEN_RIGHT) {
                        powerupTopScores[k][1]--;
                    } else if (powerupTopScores[k][0] == 0 && powerupTopScores[k][1] > 0) {
                        // Mirror of the right-edge case: reaching row 2k's y on the left edge
                        // flips back to direction 0.
                        if (powerupTopScores[k][1] < powerupHighScores[k << 1][1]) {
                            powerupTopScores[k][1]++;
                            if (powerupTopScores[k][1] == powerupHighScores[k << 1][1]) {
                                powerupCurrentScores[k][2] = 0;
                                powerupCurrentScores[k][0] = powerupHighScores[k << 1][0];
                                powerupCurrentScores[k][1] = powerupHighScores[k << 1][1];
                            }
                        }
                    }
                    g.drawLine(xy[k][0], xy[k][1], powerupTopScores[k][0], powerupTopScores[k][1]);
                }
            }
            // Moves the current point by speed (4) per frame. The edge tests compare with 0 and
            // SCREEN_RIGHT exactly, which works only because 240 is a multiple of 4. A speed that
            // does not divide 240 would step past the corner and stop the point.
            if (powerupCurrentScores[k][2] == 0) {
                if ((powerupCurrentScores[k][0] != powerupHighScores[k][0] || powerupCurrentScores[k][1] != powerupHighScores[k][1]) || timer % (3 * speed + 1) >= 3 * speed) {
                    if (powerupCurrentScores[k][0] == 0 && powerupCurrentScores[k][1] == 0) {
                        powerupCurrentScores[k][0] += speed;
                    } else if (powerupCurrentScores[k][1] == 0 && (powerupCurrentScores[k][0] > 0 && powerupCurrentScores[k][0] < SCREEN_RIGHT)) {
                        powerupCurrentScores[k][0] += speed;
                    } else if (powerupCurrentScores[k][0] == SCREEN_RIGHT && powerupCurrentScores[k][1] == 0) {
                        powerupCurrentScores[k][1] += speed;
                    } else if (powerupCurrentScores[k][0] == 0 && powerupCurrentScores[k][1] > 0) {
                        powerupCurrentScores[k][1] -= speed;
                    } else if (powerupCurrentScores[k][0] == SCREEN_RIGHT && powerupCurrentScores[k][1] > 0) {
                        powerupCurrentScores[k][1] += speed;
                    }
                }
            } else if (powerupCurrentScores[k][2] == 1) {
                if (((powerupCurrentScores[k][0] != powerupHighScores[(k << 1) + 1][0] || powerupCurrentScores[k][1] != powerupHighScores[(k << 1) + 1][1]) || timer % (3 * speed + 1) >= 3 * speed)) {
                    if (powerupCurrentScores[k][0] == 0 && powerupCurrentScores[k][1] == 0) {
                        powerupCurrentScores[k][1] += speed;
                    } else if (powerupCurrentScores[k][1] == 0 && (powerupCurrentScores[k][0] > 0 && powerupCurrentScores[k][0] < SCREEN_RIGHT)) {
                        powerupCurrentScores[k][0] -= speed;
                    } else if (powerupCurrentScores[k][0] == SCREEN_RIGHT && powerupCurrentScores[k][1] == 0) {
                        powerupCurrentScores[k][0] -= speed;
                    } else if (powerupCurrentScores[k][0] == SCREEN_RIGHT && powerupCurrentScores[k][1] > 0) {
                        powerupCurrentScores[k][1] -= speed;
                    } else if (powerupCurrentScores[k][0] == 0 && powerupCurrentScores[k][1] > 0) {
                        powerupCurrentScores[k][1] += speed;
                    }
                }
            }
            // The trace point is reset to the current point, so each frame's walk starts fresh.
            powerupTopScores[k][0] = powerupCurrentScores[k][0];
            powerupTopScores[k][1] = powerupCurrentScores[k][1];
        }
    }

    public void paintTimer(Graphics g) {
        if (byteGuard != GuardTable.values[1]) {
            return;
        }
        int y = TIMER_Y;
        // Shows one card per countdown window, measured as elapsedTime - currentTime. Example: a
        // difference of 7000 falls between 6000 and 9400 and shows cardImages[1]. The gaps between
        // windows draw nothing, so the cards blink.
        if (currentTime < elapsedTime - 10000) {
            g.drawImage(cardImages[1 - 1], TIMER_X, y, 17);
        } else if (currentTime < elapsedTime - 6000 && currentTime > elapsedTime - 9400) {
            g.drawImage(cardImages[2 - 1], TIMER_X, y, 17);
        } else if (currentTime < elapsedTime - 4000 && currentTime > elapsedTime - 5400) {
            g.drawImage(cardImages[3 - 1], TIMER_X, y, 17);
        } else if (currentTime < elapsedTime - 2000 && currentTime > elapsedTime - 3400) {
            g.drawImage(cardImages[4 - 1], TIMER_X, y, 17);
        } else if (currentTime < elapsedTime && currentTime > elapsedTime - 1400) {
            g.drawImage(cardImages[5 - 1], TIMER_X, y, 17);
        }
    }

    public void paintCharacter(Graphics g, int i) {
        if (drawGuard != GuardTable.values[7]) {
            return;
        }
        int y = SPRITE_TOP;
        // Sprite 0 shows whenever the current beat slot is empty and the combo is not negative, or
        // when inputComboCounts1[0] is set. Otherwise stage pairs pick the sprite: negative combos
        // use 11 to 14, positive combos 5 to 8 and zero combos 2 to 4. Stages 0 and 1 always use
        // sprite 1, and stages 10 and up use sprite 0.
        if ((beatSlots[colIndex] == 0 && comboCount >= 0) || inputComboCounts1[0] != 0) {
            paintSprite(g, 0, SPRITE_LEFT + i, y);
        } else if (comboCount < 0) {
            if (stage != 0 && stage != 1) {
                if (stage != 2 && stage != 3) {
                    if (stage != 4 && stage != 5) {
                        if (stage != 6 && stage != 7) {
                            if (stage == 8 || stage == 9) {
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
        } else if (comboCount > 0) {
            if (stage != 0 && stage != 1) {
                if (stage != 2 && stage != 3) {
                    if (stage != 4 && stage != 5) {
                        if (stage != 6 && stage != 7) {
                            if (stage == 8 || stage == 9) {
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
        } else if (stage != 0 && stage != 1) {
            if (stage != 2 && stage != 3) {
                if (stage != 4 && stage != 5) {
                    if (stage != 6 && stage != 7) {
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
        if (guardRanking != GuardTable.values[6]) {
            return;
        }
        // The two copies meet at x. The first has its right edge at x (anchor 24, TOP|RIGHT) and
        // the second its left edge at x. Both are vertically centred on y.
        g.drawImage(characterImages2[j], x, y - characterImages2[j].getHeight() / 2, 24);
        drawImageDirect(g, characterImages2[j], x, y - characterImages2[j].getHeight() / 2, 20, 8192);
    }

}
