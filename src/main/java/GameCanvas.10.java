import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameConstants {

    public Image[] images;
    public int[][] gridTable = new int[3][4];
    int selectedSlot = 0;

    // Integrity values; each drawing method does nothing unless its value matches BuildGuard's table.
    public static int byteGuard = 17518;
    public static int gateKey2 = 53314;
    public static int guardRanking = 54570;

    public void paintEffects(Graphics g) {

        if (GameCanvas.byteGuard != BuildGuard.guardValues[1]) {
            return;
        }
        int mY = 0;

        // Banner row is 208 when the selected slot's second grid value is not a multiple of 3,
        // else 224.
        if (gridTable[selectedSlot][1] % 3 > 0) {
            mY = 208;
        } else {
            mY = 224;
        }

        // bonusKind 0 draws nothing. Stages 0-5 draw a banner with corner images 24 (stages 0-2)
        // or 25 (3-5), 6-8 use corners 26, and 9-14 draw a single image. Any other stage draws
        // nothing.
        if (bonusKind != 0) {

            if (stage >= 0 && stage < 6) {

                switch (bonusKind) {
                    case 1:
                        g.drawImage(images[10], 120, mY, Graphics.HCENTER | Graphics.TOP);

                        // The same corner image is anchored top-left at the banner's left edge and
                        // bottom-right at its right edge, so the two copies frame opposite
                        // corners.
                        if (stage < 3) {

                            g.drawImage(images[24], 120 - images[10].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[24], 120 + images[10].getWidth() / 2, mY + images[10].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {

                            g.drawImage(images[25], 120 - images[10].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[25], 120 + images[10].getWidth() / 2, mY + images[10].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        break;
                    case 2:

                        g.drawImage(images[7], 120, mY, Graphics.HCENTER | Graphics.TOP);

                        if (stage < 3) {

                            // For this banner the left corner sits 7 px above its vertical middle
                            // instead of at the top.
                            g.drawImage(images[24], 120 - images[7].getWidth() / 2, mY + images[7].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[24], 120 + images[7].getWidth() / 2, mY + images[7].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(images[25], 120 - images[7].getWidth() / 2, mY + images[7].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[25], 120 + images[7].getWidth() / 2, mY + images[7].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                    case 3:

                        g.drawImage(images[4], 120, mY, Graphics.HCENTER | Graphics.TOP);

                        if (stage < 3) {

                            g.drawImage(images[24], 120 - images[4].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[24], 120 + images[4].getWidth() / 2, mY + images[4].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(images[25], 120 - images[4].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[25], 120 + images[4].getWidth() / 2, mY + images[4].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        break;

                    case 4:
                        g.drawImage(images[1], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        if (combo > 1) {

                            int t_startX = 171;
                            g.drawImage(images[18], 146, mY - 22, Graphics.LEFT | Graphics.TOP);
                            if (combo <= 10) {

                                // Digit strip: images[21] is read as glyphs 21 px wide side by
                                // side. The 21x25 clip shows one glyph, and shifting the strip
                                // left by index*21 picks glyph number (combo - 1). For combo 5 the
                                // strip is drawn at x 171 - 84 = 87, so glyph 4 lands in the
                                // window 171..191.
                                g.setClip(t_startX, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) * 21, mY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                // Restores the full 240x320 clip; without it every later draw in
                                // this paint would be cut to the last digit window.
                                g.setClip(0, 0, 240, 320);
                            } else if (combo <= 100) {

                                // Two windows side by side take the tens and ones of combo - 1.
                                // For combo 25, 24 puts glyph 2 at x 129 in window 171..191 and
                                // glyph 4 at x 108 in window 192..212; the extra + 21 matches the
                                // window shift.
                                g.setClip(t_startX, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) / 10 * 21, mY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(t_startX + 21, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) % 10 * 21
                                        + 21, mY + 17, Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, 240, 320);
                            } else if (combo <= 1000) {

                                // Three windows for hundreds, tens and ones of combo - 1. A combo
                                // above 1000 draws the badge but no digits.
                                g.setClip(t_startX, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) / 100 * 21, mY + 17,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(t_startX + 21, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) / 10 % 10 * 21
                                        + 21, mY + 17, Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(t_startX + 21 + 21, mY + 17 - 25, 21, 25);
                                g.drawImage(images[21], t_startX - (combo - 1) % 10 * 21
                                        + 21 + 21, mY + 17, Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, 240, 320);
                            }
                            if (stage < 3) {

                                g.drawImage(images[24], 146 + images[18].getWidth(), mY - 22, Graphics.RIGHT | Graphics.TOP);
                            } else {

                                g.drawImage(images[25], 146 + images[18].getWidth(), mY - 22, Graphics.RIGHT | Graphics.TOP);
                            }
                        }

                        if (stage < 3) {

                            g.drawImage(images[24], 120 - images[1].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[24], 120 + images[1].getWidth() / 2, mY + images[1].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {
                            g.drawImage(images[25], 120 - images[1].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[25], 120 + images[1].getWidth() / 2, mY + images[1].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                    case 5:
                        g.drawImage(images[13], 120, mY, Graphics.HCENTER | Graphics.TOP);

                        if (stage < 3) {

                            g.drawImage(images[24], 120 - images[13].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[24], 120 + images[13].getWidth() / 2, mY + images[13].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        } else {

                            g.drawImage(images[25], 120 - images[13].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(images[25], 120 + images[13].getWidth() / 2, mY + images[13].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        break;
                }
            } else if (stage == 6 || stage == 7 || stage == 8) {
                // stageIndex2 stays 0, so these indices are the bases 9, 6, 3, 0 and 12.
                int stageIndex2 = 0;
                switch (bonusKind) {
                    case 1:
                        g.drawImage(images[9 + stageIndex2], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(images[26], 120 - images[9 + stageIndex2].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(images[26], 120 + images[9 + stageIndex2].getWidth() / 2, mY + images[9 + stageIndex2].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 2:
                        g.drawImage(images[6 + stageIndex2], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(images[26], 120 - images[6 + stageIndex2].getWidth() / 2, mY + images[6 + stageIndex2].getHeight() / 2 - 7, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(images[26], 120 + images[6 + stageIndex2].getWidth() / 2, mY + images[6 + stageIndex2].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 3:
                        g.drawImage(images[3 + stageIndex2], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(images[26], 120 - images[3 + stageIndex2].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(images[26], 120 + images[3 + stageIndex2].getWidth() / 2, mY + images[3 + stageIndex2].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 4:
                        g.drawImage(images[0 + stageIndex2], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        if (combo > 1) {
                            g.drawImage(images[19], 146, mY - 12, Graphics.LEFT | Graphics.TOP);
                            if (combo <= 10) {
                                // Same digit scheme with the smaller strip images[22]: glyphs
                                // 18x22, first window at x 166, baseline at mY + 16.
                                g.setClip(146 + 20, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) * 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(0, 0, 240, 320);
                            } else if (combo <= 100) {
                                g.setClip(146 + 20, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) / 10 * 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(146 + 20 + 18, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) % 10 * 18 + 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);

                                g.setClip(0, 0, 240, 320);
                            } else if (combo <= 1000) {

                                g.setClip(146 + 20, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) / 100 * 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(146 + 20 + 18, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) / 10 % 10 * 18 + 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(146 + 20 + 18 + 18, mY + 16 - 22, 18, 22);
                                g.drawImage(images[22], 146 + 20 - (combo - 1) % 10 * 18 + 18 + 18, mY + 16,
                                        Graphics.LEFT | Graphics.BOTTOM);
                                g.setClip(0, 0, 240, 320);
                            }

                            g.drawImage(images[24], 146 + images[19].getWidth(), mY - 12, Graphics.RIGHT | Graphics.TOP);
                        }
                        g.drawImage(images[26], 120 - images[0 + stageIndex2].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(images[26], 120 + images[0 + stageIndex2].getWidth() / 2, mY + images[0].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                    case 5:
                        g.drawImage(images[12 + stageIndex2], 120, mY, Graphics.HCENTER | Graphics.TOP);
                        g.drawImage(images[26], 120 - images[12 + stageIndex2].getWidth() / 2, mY, Graphics.LEFT | Graphics.TOP);
                        g.drawImage(images[26], 120 + images[12 + stageIndex2].getWidth() / 2, mY + images[12 + stageIndex2].getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
                        break;
                }
            } else if (stage == 9 || stage == 10) {
                g.drawImage(images[15], 120, mY + 11, Graphics.HCENTER | Graphics.TOP);
            } else if (stage == 11 || stage == 12) {
                g.drawImage(images[16], 120, mY + 12, Graphics.HCENTER | Graphics.TOP);
            } else if (stage == 13 || stage == 14) {
                g.drawImage(images[17], 120, mY + 13, Graphics.HCENTER | Graphics.TOP);
                // Clearing bonusKind ends the effect; later paints draw nothing until bonusKind is
                // set again.
                bonusKind = 0;
            }
        }
    }

    /**
     * Returns the index 0-2 of the largest of i, j, k. It also returns 0 when gateKey2 does not
     * match guardValues[2], which callers cannot tell apart from index 0.
     */
    public int largestIndex(int i, int j, int k)
    {
        if (GameCanvas.gateKey2!=BuildGuard.guardValues[2]){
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
        if (GameCanvas.gateKey2!=BuildGuard.guardValues[2]){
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
     * scores[ranking][0] just below. Any other ranking draws nothing.
     */
    public void drawDancer(Graphics g, int ranking, int x, int y)
    {
        if (GameCanvas.gateKey2!=BuildGuard.guardValues[2]){
            return;
        }
        // An exception, such as from a null currentEnemy, is printed with all three lane values
        // and the entry is skipped.
        try{
            switch(ranking)
            {
                case 0:
                    // Integer division by 3 means the value passed changes once every three
                    // counts.
                    currentEnemy.draw(g, laneOffsets2[0], counters[0]/3, x, y);
                    break;

                case 1:
                    drawOutlinedString(g, "Sakura", x+currentEnemy.getCenterX(laneOffsets2[1], counters[1]/3), y-95, Graphics.HCENTER| Graphics.BOTTOM, 0x3c3c3c, 0xffffff);

                    drawOutlinedString(g,scores[1][0]+"", x+2, y+6, Graphics.HCENTER| Graphics.TOP, 0x3c3c3c, 0xffffff);

                    currentEnemy.draw(g, laneOffsets2[1], counters[1]/3, x, y);
                    break;

                case 2:

                    drawOutlinedString(g, "Cumiki", x+1+currentEnemy.getCenterX(laneOffsets2[2], counters[2]/3), y-95+1, Graphics.HCENTER| Graphics.BOTTOM, 0x3c3c3c, 0xffffff);

                    drawOutlinedString(g, scores[2][0]+"", x+2, y+6, Graphics.HCENTER| Graphics.TOP, 0x3c3c3c, 0xffffff);

                    currentEnemy.draw(g, laneOffsets2[2], counters[2]/3, x, y);
                    break;
            }
        }
        catch(Exception e)
        {
            System.out.println("drawDances one person error" +e.toString()+laneOffsets2[2]+" "+counters[2]);
            System.out.println(laneOffsets2[1]+" 1 "+counters[1]);
            System.out.println(laneOffsets2[0]+" 0 "+counters[0]);
        }
    }

    /**
     * Static, so shared by every GameCanvas instance. It is indexed 0-2, so it needs at least
     * three entries.
     */
    static int[] counters;

    int[] laneOffsets2 = new int[3];
    /**
     * Static; paintEffects reads it to choose the banner variant.
     */
    static int stage;
    CharacterSprite currentEnemy;
    /**
     * Column 0 of each row is the score compared in paintRanking and printed under entries 1 and
     * 2.
     */
    int [][]scores = new int[3][2];
    int combo=0;
    int bonusKind = 0;
    int pendingChange = 0;
    int colIndex=0;
    /**
     * levelCounts[0] is the leading entry, drawn in front at the centre; [1] and [2] are the
     * entries drawn on the left and right.
     */
    int[] levelCounts = new int[3];

    /**
     * When the slot's second grid value is above 2, the three entries are ranked; otherwise only
     * entry 0 is drawn at 120, 215.
     */
    public void paintRanking(Graphics g) {
        if (GameCanvas.guardRanking != BuildGuard.guardValues[6]) {
            return;
        }

        int changePoint = 190;
        if (gridTable[selectedSlot][1] > 2) {

            int colIndex_L;
            // Any exception here is swallowed and the rest of this paint's ranking is skipped.
            try {
                // colIndex_L is assigned inside the condition and used by the branches below.
                if ((colIndex_L = largestIndex(scores[0][0], scores[1][0], scores[2][0])) != colIndex) {
                    pendingChange = 1;
                }
                // Changeover paint: the entries are drawn in shifted positions first, then the new
                // leader takes the front slot and the old leader takes the side slot it left.
                // pendingChange is cleared in the same call, so this layout shows for one paint
                // only.
                if (pendingChange > 0) {
                    // New leader came from the left slot; the else branch treats it as coming from
                    // the right.
                    if (colIndex_L == levelCounts[1]) {

                        drawDancer(g, levelCounts[1], 80, changePoint + 10);
                        drawDancer(g, levelCounts[2], 180, changePoint);
                        drawDancer(g, levelCounts[0], 100, 205);

                        levelCounts[1] = levelCounts[0];
                        levelCounts[0] = colIndex_L;

                        colIndex = colIndex_L;
                        pendingChange = 0;

                    } else {

                        drawDancer(g, levelCounts[1], 60, changePoint);
                        drawDancer(g, levelCounts[2], 160, changePoint + 10);
                        drawDancer(g, levelCounts[0], 140, 205);

                        levelCounts[2] = levelCounts[0];
                        levelCounts[0] = colIndex_L;

                        colIndex = colIndex_L;
                        pendingChange = 0;
                    }
                } else {

                    // Separate try so a failure in paintCharacter still lets the three entries be
                    // drawn.
                    try {
                        if (levelCounts[0] == 0) {
                            paintCharacter(g, currentEnemy.getCenterX(laneOffsets2[0], counters[0] / 3));
                        } else if (levelCounts[0] == 1) {
                            paintCharacter(g, currentEnemy.getCenterX(laneOffsets2[1], counters[1] / 3));
                        } else {
                            paintCharacter(g, currentEnemy.getCenterX(laneOffsets2[2], counters[2] / 3));
                        }
                    } catch (Exception e) {
                    }
                    drawDancer(g, levelCounts[1], 60, changePoint);
                    drawDancer(g, levelCounts[2], 180, changePoint);
                    drawDancer(g, levelCounts[0], 120, 215);
                }
            } catch (Exception e) {
            }
        } else {

            try {

                paintCharacter(g, currentEnemy.getCenterX(laneOffsets2[0], counters[0] / 3));
                currentEnemy.draw(g, laneOffsets2[0], counters[0] / 3, 120, 215);
            } catch (Exception e) {
            }
        }
    }

}
