import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu screens for a 240x320 canvas: party list, shop menu, player info and equipment preview.
 * Each paint method returns without drawing when its BuildGuard.guardKeys entry differs from the
 * matching static value below.
 */
public class GameCanvas extends Canvas implements Runnable, GameConstants {
    public Image[] menuIcons;
    public Image[] arrowImages;
    public Image[][] characterImages;
    int selectedSlot = 0;
    /**
     * Per save slot: [0] is passed to levelIndexFor to get the level shown, and [2] is shown as
     * Gold.
     */
    int[][] playerStats = new int[3][4];
    /**
     * Per save slot, 7 entries passed to the body renderer. [0] selects the itemNames/itemPrices
     * row for clothing; [6] is a 1-based characterImages row, and 0 means nothing is drawn there.
     */
    int[][] appearance = new int[3][7];
    /**
     * Per save slot and tab, up to five owned item numbers packed as two-digit groups. See
     * toDigitPairs.
     */
    int[][] gridValues = new int[3][5];
    String[] playerNames = new String[]{"", "", ""};
    int[][] bonusTable = new int[2][4];
    int frameCounter = 0;
    boolean paused = false;
    int frameCounter2 = 0;
    int cursor = 0;
    static int stage;
    int clearedLines = 0;
    int bonusTimer = 0;
    /**
     * Same 7-entry layout as an appearance row; paintEquipment previews it instead of the slot's
     * saved appearance.
     */
    int[] chosenItems = new int[7];
    int scrollOffset = 10;
    CharacterBody avatarRenderer;
    // Values compared against BuildGuard.guardKeys; a mismatch makes the guarded methods do nothing.
    public static int gateInit = 55740;
    public static int gateKey2 = 53314;
    public static int creationGuard = 53047;

    private void paintPlayerInfo(Graphics graphics) {
    if (BuildGuard.guardKeys[2] != gateKey2) {
      return;
    }

        drawTransition(graphics, -1);
        graphics.setColor(0);

        // Draws black lines on every even row; 160 lines times 2 covers all 320 pixel rows and
        // darkens the background drawn by drawTransition.
        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        drawRoundedPanel(graphics, 0, -6, 20, 12, 18);
        avatarRenderer.drawBody(graphics, appearance[selectedSlot], 4, 40);

        if (appearance[selectedSlot][6] > 0) {
            // Value 5 (index 4) is drawn with its bottom at y 72 instead of 132. Anchor 40 is
            // RIGHT|BOTTOM.
            if (appearance[selectedSlot][6] - 1 == 4) {
                // (frameCounter / 3) % 4 runs 0,1,2,3 with each phase lasting 3 ticks, a 12-tick
                // cycle. Phase 1 shows frame 1, phase 3 shows frame 2, and phases 0 and 2 show
                // frame 0.
                if ((frameCounter / 3) % 4 == 1) {
                    graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][1], 72, 72, 40);
                } else if ((frameCounter / 3) % 4 == 3) {
                    graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][2], 72, 72, 40);
                } else {
                    graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][0], 72, 72, 40);
                }
            } else if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][1], 72, 132, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][2], 72, 132, 40);
            } else {
                graphics.drawImage(characterImages[appearance[selectedSlot][6] - 1][0], 72, 132, 40);
            }
        }

        drawRoundedPanel(graphics, 0, -6, 150, 12, 25);
        drawThickString(graphics, "T\u00ean:", 2, 163, 20, colorValues[2], 16777215);
        drawThickString(graphics, playerNames[selectedSlot], 2, 188, 20, colorValues[2], 16777215);
        drawThickString(graphics, "\u0110\u00e1nh gi\u00e1:", 2, 213, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Lv." + levelIndexFor(playerStats[selectedSlot][0]), 2, 238, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Gold:", 2, 263, 20, colorValues[2], 16777215);
        drawThickString(graphics, "" + playerStats[selectedSlot][2], 2, 288, 20, colorValues[2], 16777215);
        drawRoundedPanel(graphics, 0, 90, 10, 26, 48);
        graphics.setColor(colorValues[9]);
        graphics.fillRoundRect(98, 38, 150, 265, 8, 8);

        // Pairs of (x offset, width) for the five tab highlights, indexed by cursor * 2, so cursor
        // must stay in 0..4. For example, cursor 2 gives x = 98 + 58 and width 30.
        int[] slotOffsets = new int[]{0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        graphics.fillRoundRect(98 + slotOffsets[cursor << 1], 18, slotOffsets[(cursor << 1) + 1], 50, 4, 4);
        graphics.drawImage(arrowImages[0], 98, 20, 20);
        int baseY = 47;

        // Tab 4 lists characterImages entries named from itemNames[2]. Tabs 0..3 list clothing
        // further down.
        if (cursor == 4) {
            for (int slot = 0; slot < 5; slot++) {
                // The row equal to bonusTimer gets the highlighted panel style (1) and
                // colorValues[5]/[6]. Other rows use style 0 and colorValues[2]/[7].
                if (bonusTimer == slot) {
                    drawRoundedPanel(graphics, 1, 102, baseY - 4 + slot * 52, 21, 6);

                    // A slot gets an item only if the packed value has more than `slot` groups.
                    // Groups are 1-based item numbers, so 1 is subtracted to get the index.
                    if (toDigitPairs(gridValues[selectedSlot][cursor]).length > slot) {
                        int itemIndex = toDigitPairs(gridValues[selectedSlot][cursor])[slot] - 1;
                        graphics.setColor(colorValues[6]);
                        graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                        // The clip keeps the animated image inside the 40x40 thumbnail. It is
                        // reset to the full 240x320 screen before text so later drawing isn't cut
                        // off.
                        graphics.setClip(106, baseY + slot * 52, 40, 40);

                        if ((frameCounter / 3) % 4 == 1) {
                            graphics.drawImage(characterImages[itemIndex][1], 126, baseY + slot * 52, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(characterImages[itemIndex][2], 126, baseY + slot * 52, 17);
                        } else {
                            graphics.drawImage(characterImages[itemIndex][0], 126, baseY + slot * 52, 17);
                        }

                        graphics.setClip(0, 0, 240, 320);
                        drawThickString(graphics, itemNames[2][itemIndex], 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                        // Anchor 36 is BOTTOM|LEFT, so the price sits on y 90, just under the
                        // thumbnail that spans 47..87 for slot 0.
                        drawThickString(graphics, "" + itemPrices[2][itemIndex], 150, 90 + slot * 52, 36, colorValues[5], 16777215);
                    } else {
                        drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                    }
                } else {
                    drawRoundedPanel(graphics, 0, 102, baseY - 4 + slot * 52, 21, 6);

                    if (toDigitPairs(gridValues[selectedSlot][cursor]).length > slot) {
                        int itemIndex = toDigitPairs(gridValues[selectedSlot][cursor])[slot] - 1;
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                        graphics.setClip(106, baseY + slot * 52, 40, 40);
                        graphics.drawImage(characterImages[itemIndex][0], 126, baseY + slot * 52, 17);
                        graphics.setClip(0, 0, 240, 320);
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
            if (bonusTimer == slot) {
                drawRoundedPanel(graphics, 1, 102, baseY - 4 + slot * 52, 21, 6);

                if (toDigitPairs(gridValues[selectedSlot][cursor]).length > slot) {
                    int itemIndex = toDigitPairs(gridValues[selectedSlot][cursor])[slot] - 1;
                    graphics.setColor(colorValues[6]);
                    graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                    graphics.setClip(106, baseY + slot * 52, 40, 40);
                    avatarRenderer.drawBodyAt(graphics, cursor, itemIndex, 116, 58 + slot * 52, appearance[selectedSlot]);
                    graphics.setClip(0, 0, 240, 320);
                    // Each clothing tab holds 18 entries per itemNames row. The row comes from
                    // appearance[][0], and the column is itemIndex + cursor * 18.
                    drawThickString(graphics, itemNames[appearance[selectedSlot][0]][itemIndex + cursor * 18], 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                    drawThickString(graphics, "" + itemPrices[appearance[selectedSlot][0]][itemIndex + cursor * 18], 150, 90 + slot * 52, 36, colorValues[5], 16777215);
                } else {
                    drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[5], 16777215);
                }
            } else {
                drawRoundedPanel(graphics, 0, 102, baseY - 4 + slot * 52, 21, 6);

                if (toDigitPairs(gridValues[selectedSlot][cursor]).length > slot) {
                    int itemIndex = toDigitPairs(gridValues[selectedSlot][cursor])[slot] - 1;
                    graphics.setColor(colorValues[7]);
                    graphics.fillRoundRect(106, baseY + slot * 52, 40, 40, 8, 8);
                    graphics.setClip(106, baseY + slot * 52, 40, 40);
                    avatarRenderer.drawBodyAt(graphics, cursor, itemIndex, 116, 58 + slot * 52, appearance[selectedSlot]);
                    graphics.setClip(0, 0, 240, 320);
                    drawThickString(graphics, itemNames[appearance[selectedSlot][0]][itemIndex + cursor * 18], 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "" + itemPrices[appearance[selectedSlot][0]][itemIndex + cursor * 18], 150, 90 + slot * 52, 36, colorValues[2], 16777215);
                } else {
                    drawThickString(graphics, "Qu\u1ea7n \u00e1o ch\u01b0a c\u00f3", 150, baseY + slot * 52, 20, colorValues[2], 16777215);
                }
            }
        }
    }

    // Splits the number into two-digit groups, most significant group first.
    public int[] toDigitPairs(int number) {
    if (BuildGuard.guardKeys[5] != creationGuard) {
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

    private void paintEquipment(Graphics graphics) {
    if (BuildGuard.guardKeys[0] != gateInit) {
      return;
    }

        drawTransition(graphics, -1);
        graphics.setColor(0);

        for (int line = 0; line < 160; line++) {
            graphics.drawLine(0, line << 1, 240, line << 1);
        }

        drawRoundedPanel(graphics, 0, -6, 20, 12, 18);
        avatarRenderer.drawBody(graphics, chosenItems, 4, 40);

        // Like paintPlayerInfo, but shows chosenItems instead of the saved appearance. Value 5 is
        // drawn higher, at y 72.
        if (chosenItems[6] == 5) {
            if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(characterImages[chosenItems[6] - 1][1], 72, 72, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(characterImages[chosenItems[6] - 1][2], 72, 72, 40);
            } else {
                graphics.drawImage(characterImages[chosenItems[6] - 1][0], 72, 72, 40);
            }
        } else if (chosenItems[6] > 0) {
            if ((frameCounter / 3) % 4 == 1) {
                graphics.drawImage(characterImages[chosenItems[6] - 1][1], 72, 132, 40);
            } else if ((frameCounter / 3) % 4 == 3) {
                graphics.drawImage(characterImages[chosenItems[6] - 1][2], 72, 132, 40);
            } else {
                graphics.drawImage(characterImages[chosenItems[6] - 1][0], 72, 132, 40);
            }
        }

        drawRoundedPanel(graphics, 0, -6, 150, 12, 25);
        drawThickString(graphics, "T\u00ean:", 2, 163, 20, colorValues[2], 16777215);
        drawThickString(graphics, playerNames[selectedSlot], 2, 188, 20, colorValues[2], 16777215);
        drawThickString(graphics, "\u0110\u00e1nh gi\u00e1:", 2, 213, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Lv." + levelIndexFor(playerStats[selectedSlot][0]), 2, 238, 20, colorValues[2], 16777215);
        drawThickString(graphics, "Gold:", 2, 263, 20, colorValues[2], 16777215);
        drawThickString(graphics, "" + playerStats[selectedSlot][2], 2, 288, 20, colorValues[2], 16777215);
        drawRoundedPanel(graphics, 0, 90, 10, 26, 48);
        graphics.setColor(colorValues[9]);
        graphics.fillRoundRect(98, 38, 150, 257, 8, 8);

        int[] slotOffsets = new int[]{0, 28, 28, 30, 58, 30, 88, 25, 113, 30};
        graphics.fillRoundRect(98 + slotOffsets[cursor << 1], 18, slotOffsets[(cursor << 1) + 1], 50, 4, 4);
        graphics.drawImage(arrowImages[0], 98, 20, 20);

        if (cursor == 4) {
            // Under 40 cleared lines, one row is unlocked per 10 lines and drawn in place. For
            // example, 25 lines gives 25 / 10 + 1 = 3 rows, the row equal to bonusTimer being
            // highlighted.
            if (clearedLines < 40) {
                for (int row = 0; row < (clearedLines < 40 ? ((clearedLines / 10) + 1) : 4); row++) {
                    if (bonusTimer == row) {
                        drawRoundedPanel(graphics, 1, 102, 46 + row * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[6]);
                        graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + row * 52 + 20, 40, 40);

                        if ((frameCounter / 3) % 4 == 1) {
                            graphics.drawImage(characterImages[row][1], 126, 50 + row * 52 + 20, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(characterImages[row][2], 126, 50 + row * 52 + 20, 17);
                        } else {
                            graphics.drawImage(characterImages[row][0], 126, 50 + row * 52 + 20, 17);
                        }

                        graphics.setClip(0, 0, 240, 320);
                        drawThickString(graphics, itemNames[2][row], 150, 50 + row * 52 + 20, 20, colorValues[5], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][row], 150, 90 + row * 52 + 20, 36, colorValues[5], 16777215);
                    } else {
                        drawRoundedPanel(graphics, 0, 102, 46 + row * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                        graphics.drawImage(characterImages[row][0], 126, 50 + row * 52 + 20, 17);
                        graphics.setClip(0, 0, 240, 320);
                        drawThickString(graphics, itemNames[2][row], 150, 50 + row * 52 + 20, 20, colorValues[2], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][row], 150, 90 + row * 52 + 20, 36, colorValues[2], 16777215);
                    }
                }
            } else {
                // From 40 lines on, the unlocked count is capped at 7. Four rows scroll through
                // it, with the top row always highlighted.
                int rowCount = (clearedLines / 10) + 1;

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
                            // (bonusTimer + slot) % rowCount wraps the scrolling list. For
                            // example, rowCount 5 and bonusTimer 3 show entries 3, 4, 0, 1.
                            graphics.drawImage(characterImages[(bonusTimer + slot) % rowCount][1], 126, 50 + slot * 52 + 20, 17);
                        } else if ((frameCounter / 3) % 4 == 3) {
                            graphics.drawImage(characterImages[(bonusTimer + slot) % rowCount][2], 126, 50 + slot * 52 + 20, 17);
                        } else {
                            graphics.drawImage(characterImages[(bonusTimer + slot) % rowCount][0], 126, 50 + slot * 52 + 20, 17);
                        }

                        graphics.setClip(0, 0, 240, 320);
                        drawThickString(graphics, itemNames[2][(bonusTimer + slot) % rowCount], 150, 50 + slot * 52 + 20, 20, colorValues[5], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][(bonusTimer + slot) % rowCount], 150, 90 + slot * 52 + 20, 36, colorValues[5], 16777215);
                    } else {
                        drawRoundedPanel(graphics, 0, 102, 46 + slot * 52 + 20, 21, 6);
                        graphics.setColor(colorValues[7]);
                        graphics.fillRoundRect(106, 50 + slot * 52 + 20, 40, 40, 8, 8);
                        graphics.setClip(106, 50 + slot * 52 + 20, 40, 40);
                        graphics.drawImage(characterImages[(bonusTimer + slot) % rowCount][0], 126, 50 + slot * 52 + 20, 17);
                        graphics.setClip(0, 0, 240, 320);
                        drawThickString(graphics, itemNames[2][(bonusTimer + slot) % rowCount], 150, 50 + slot * 52 + 20, 20, colorValues[2], 16777215);
                        drawThickString(graphics, "" + itemPrices[2][(bonusTimer + slot) % rowCount], 150, 90 + slot * 52 + 20, 36, colorValues[2], 16777215);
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

        // Clothing tabs show four of the 18 entries, starting at bonusTimer and wrapping modulo
        // 18, with the first row highlighted.
        for (int row = 0; row < 4; row++) {
            if (0 == row) {
                drawRoundedPanel(graphics, 1, 102, 46 + row * 52 + 20, 21, 6);
                graphics.setColor(colorValues[6]);
                graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                avatarRenderer.drawBodyAt(graphics, cursor, bonusTimer + row, 116, 58 + row * 52 + 20, appearance[selectedSlot]);
                graphics.setClip(0, 0, 240, 320);
                drawThickString(graphics, itemNames[appearance[selectedSlot][0]][((bonusTimer + row) % 18) + cursor * 18], 150, 50 + row * 52 + 20, 20, colorValues[5], 16777215);
                drawThickString(graphics, "" + itemPrices[appearance[selectedSlot][0]][((bonusTimer + row) % 18) + cursor * 18], 150, 90 + row * 52 + 20, 36, colorValues[5], 16777215);
            } else {
                drawRoundedPanel(graphics, 0, 102, 46 + row * 52 + 20, 21, 6);
                graphics.setColor(colorValues[7]);
                graphics.fillRoundRect(106, 50 + row * 52 + 20, 40, 40, 8, 8);
                graphics.setClip(106, 50 + row * 52 + 20, 40, 40);
                avatarRenderer.drawBodyAt(graphics, cursor, (bonusTimer + row) % 18, 116, 58 + row * 52 + 20, appearance[selectedSlot]);
                graphics.setClip(0, 0, 240, 320);
                drawThickString(graphics, itemNames[appearance[selectedSlot][0]][((bonusTimer + row) % 18) + cursor * 18], 150, 50 + row * 52 + 20, 20, colorValues[2], 16777215);
                drawThickString(graphics, "" + itemPrices[appearance[selectedSlot][0]][((bonusTimer + row) % 18) + cursor * 18], 150, 90 + row * 52 + 20, 36, colorValues[2], 16777215);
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
    if (BuildGuard.guardKeys[5] != creationGuard) {
      return;
    }

        graphics.setColor(0);
        drawTransition(graphics, -1);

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

    private void paintPartyList(Graphics graphics) {
    if (BuildGuard.guardKeys[0] != gateInit) {
      return;
    }

        drawTransition(graphics, -1);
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
                    avatarRenderer.drawBody(graphics, appearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, 240, 320);
                    drawThickString(graphics, "T\u00ean:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    // Levels are grouped five to a category name. For example, level 12 uses
                    // categoryNames[12 / 5] = categoryNames[2].
                    drawThickString(graphics, "Lv." + levelIndexFor(playerStats[slot][0]) + " " + categoryNames[levelIndexFor(playerStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    drawThickString(graphics, "Gold:" + playerStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[5], 16777215);
                    graphics.setClip(0, 0, 240, 320);
                }
            } else {
                drawRoundedPanel(graphics, 0, 34, 2 + baseY + 90 * slot, 27, 11);
                graphics.setColor(colorValues[7]);

                if (playerNames[slot].equals("")) {
                    drawThickString(graphics, "Kh\u00f4ng c\u00f3", 120, 28 + baseY + 90 * slot, 17, colorValues[2], 16777215);
                } else {
                    graphics.fillRoundRect(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55, 2, 2);
                    graphics.setClip(48 - scrollOffset, 15 + baseY + 90 * slot, 45, 55);
                    avatarRenderer.drawBody(graphics, appearance[slot], 50 - scrollOffset, 13 + baseY + 90 * slot);
                    graphics.setClip(0, 0, 240, 320);
                    drawThickString(graphics, "T\u00ean:" + playerNames[slot], 100 - scrollOffset, 7 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "Lv." + levelIndexFor(playerStats[slot][0]) + " " + categoryNames[levelIndexFor(playerStats[slot][0]) / 5], 100 - scrollOffset, 32 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    drawThickString(graphics, "Gold:" + playerStats[slot][2], 100 - scrollOffset, 57 + baseY + 90 * slot, 20, colorValues[2], 16777215);
                    graphics.setClip(0, 0, 240, 320);
                }
            }
        }
    }
}
