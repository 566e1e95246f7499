import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameConstants {
	public static int screenState;

	public Image[] backgroundImages;

	public Image[] arrowImages;

	public Image[] cardImages;

	public int[][] gridTable = new int[3][4];

	static final String[] aboutTexts;

	 int selectedSlot = 0;

	int[][] playerStats = new int[3][4];

	int[][] appearance = new int[3][7];

	int[][] gridValues = new int[3][5];

	String[] playerNames = new String[]{"", "", ""};

	int[][] bonusTable = new int[2][4];

	static int[] counters;

	Random random = new Random();

	int frameCounter = 0;

	boolean paused = false;

	int frameCounter2 = 0;

	int[] missCounts = new int[7];

	boolean finished = false;

	int cursor = 0;

	static long lastActionTime;

	static int[][] hitStats;

	int[][] scores = new int[3][2];

	CharacterBody avatarRenderer;

	String phoneNumber = "";

	int choice = 0;

	boolean messageReady = false;

	String[] messageLines = new String[2];

	/**
	 * Each of these is compared with an entry of BuildGuard.guards at the top of a draw method. On
	 * a mismatch that method returns without drawing.
	 */
	public static int byteGuard = 17518;
	public static int gateIndex = 31267;
	public static int guardRanking = 54570;

	public void paint(Graphics g) {
		// A mismatch here makes the whole frame, including the message overlay, draw nothing.
		if(guardRanking != BuildGuard.guards[6]) return;

		switch (GameCanvas.screenState) {
			case -1:
				drawTitle(g);
				break;
			case 0:
				drawPhaseSwitch(g);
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
				g.setClip(0, 0, 240, 320);
				drawTransition(g, cursor);
				break;
			case 3:
				g.setFont(GameConstants.smallFont);
				drawTopBar(g);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 4:
				g.setFont(GameConstants.smallFont);
				drawFooter(g);
				g.setFont(GameConstants.smallFont);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 5:
				g.setFont(GameConstants.smallFont);
				drawNotice(g);
				drawMenuLabel(g, 2);
				break;
			case 6:
				g.setFont(GameConstants.smallFont);
				drawMenu(g);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 7:
				g.setFont(GameConstants.smallFont);
				break;
			case 8:
				g.setFont(GameConstants.smallFont);
				drawGame(g);
				drawMenuLabel(g, 0);
				break;
			case 9: // Dialog
				g.setFont(GameConstants.smallFont);
				g.setColor(0x000000);
				drawTransition(g, -1);
				// Black lines on every other row (y = 0, 2, ... 318) across the full 240 px width
				// darken the scene behind the dialog while leaving it partly visible.
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				String[] options = new String[]{"Tiếp tục chơi", "Tắt âm thanh", "Chơi lại", "Menu chính"};
				// The second option's label depends on choice: 0 gives the first wording, any
				// other value the second.
				if (choice == 0) {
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
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 10:
				g.setFont(GameConstants.smallFont);
				paintPlayerInfo(g);
				break;
			case 11:
				g.setFont(GameConstants.smallFont);
				paintScene(g);
				break;
			case 12:
				g.setFont(GameConstants.smallFont);
				drawOptionTwo(g);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 13:
				g.setFont(GameConstants.smallFont);
				drawTeamSelect(g);
				drawMenuLabel(g, 3);
				drawMenuLabel(g, 2);
				break;
			case 14:
				g.setFont(GameConstants.smallFont);
				drawCharacterSheet(g);
				break;
			case 15:
				drawPlayerSelect(g);
				break;
			case 16:
				paintOverlay(g);
				break;
			case 17:
				g.setFont(GameConstants.smallFont);
				paintPartyList(g);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
				break;
			case 18:
				g.setFont(GameConstants.smallFont);
				drawPartyMenu(g);
				drawMenuLabel(g, 4);
				drawMenuLabel(g, 2);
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
				drawTransition(g, -1);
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
				paintEquipment(g);
				break;
			case 22:
				g.setFont(GameConstants.smallFont);
				paintDetailScreen(g);
				break;
			case 23:
				g.setFont(GameConstants.smallFont);
				paintShopMenu(g);
				drawMenuLabel(g, 1);
				drawMenuLabel(g, 2);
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
				drawTransition(g, -1);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				drawRoundedPanel(g, 0, 3, 70, 37, 33);
				// cursor is the page number here, six lines per page: cursor 1 shows entries 6 to
				// 11. Indexes past the end of hintTexts are skipped, so the last page may be
				// short.
				for (int i = 0; i < 6; i++) {
					if (i + cursor * 6 < hintTexts.length) {
						drawThickString(g, hintTexts[i + cursor * 6], 30, 90 + 25 * i, Graphics.TOP | Graphics.LEFT,
								colorValues[2], 0xFFFFFF);
					}

				}
				// The page number is shown 1-based, so cursor 0 reads "<-1->".
				drawThickString(g, "<-" + (cursor + 1) + "->", 120, 255, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				drawMenuLabel(g, 2);
				break;
			case 27:
				g.setFont(GameConstants.smallFont);
				g.setColor(0x000000);
				drawTransition(g, -1);
				for (int i = 0; i < 160; i++) {
					g.drawLine(0, i << 1, 240, i << 1);
				}
				drawRoundedPanel(g, 0, 0, 70, 38, 33);
				for (int i = 0; i < 6; i++) {
					// Same six-line paging as the hint screen, over aboutTexts.
					if (i + cursor * 6 < aboutTexts.length) {
						drawThickString(g, aboutTexts[i + cursor * 6], 30, 90 + 25 * i,
								Graphics.TOP | Graphics.LEFT, colorValues[2], 0xFFFFFF);
					}

				}
				drawThickString(g, "<-" + (cursor + 1) + "->", 120, 255, Graphics.HCENTER | Graphics.TOP, colorValues[2], 0xFFFFFF);
				drawMenuLabel(g, 2);
				break;
			case 28: //Enter phone
				g.setFont(GameConstants.smallFont);
				drawTipScreen(g);
				drawMenuLabel(g, 3);
				drawMenuLabel(g, 2);
				break;
			case 29:
				g.setFont(GameConstants.smallFont);
				drawRanking(g);
				drawMenuLabel(g, 2);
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

	private void drawTipScreen(Graphics g) {
		if(guardRanking != BuildGuard.guards[6]) return;
		g.setColor(0x000000);
		drawTransition(g, -1);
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

	private void drawPlayerSelect(Graphics g) {
		if(byteGuard != BuildGuard.guards[1]) return;

		g.drawImage(backgroundImages[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[1], 0, 80, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[2], 0, 160, Graphics.LEFT | Graphics.TOP);
		g.drawImage(backgroundImages[3], 0, 240, Graphics.LEFT | Graphics.TOP);
		g.setFont(GameConstants.smallFont);
		g.setColor(0x000000);
		for (int i = 0; i < 160; i++) {
			g.drawLine(0, i << 1, 240, i << 1);

		}
		String[] playerNamesBuf;
		// One row is shown unless gridTable[selectedSlot][1] is above 2, in which case three rows
		// are shown in the order returned by sortedOrder.
		int playerTot = 1;
		int[] index;
		playerNamesBuf = new String[]{playerNames[selectedSlot], "Sakura", "Cumiki"};
		// index[i] selects both the name in playerNamesBuf and the row of scores and hitStats, so
		// its values must stay within 0 to 2.
		index = sortedOrder(this.scores[0][0], this.scores[1][0], this.scores[2][0]);
		// page 0 shows name, level and score boxes; the other page shows a row of six stats per entry
		if (gridTable[selectedSlot][1] > 2)
		{
			playerTot = 3;
			if (cursor == 0) {
				drawRoundedPanel(g, 0, 0, 40, 39, 38);
				g.setFont(GameConstants.smallFont);
				g.setColor(colorValues[9]);
				g.fillRect(0, 40 + 33, 240, 174);
				g.drawImage(arrowImages[3], 120, 40 + 33 - 6, Graphics.HCENTER | Graphics.BOTTOM);
				for (int i = 0; i < playerTot; i++) {
					// Rows are 67 px apart from y = 76: 76, 143 and 210 for three rows.
					drawRoundedPanel(g, 0, 6, 76 + 67 * i, 38, 9);
					g.setColor(colorValues[8]);
					g.fillRoundRect(13, 82 + 67 * i, 35, 52, 4, 4);
					// The card image counts down with the row: row 0 uses cardImages[4], row 2
					// uses cardImages[2].
					g.drawImage(cardImages[4 - i], 30, 82 + 13 + 67 * i,
							Graphics.HCENTER | Graphics.TOP);
					g.fillRoundRect(51, 82 + 67 * i, 35, 52, 4, 4);
					// The clip keeps the body drawing inside its 35x52 box. It must be reset to
					// the full 240x320 screen afterwards, or all later drawing stays clipped to
					// that box.
					g.setClip(51, 82 + 67 * i, 35, 52);
					if (index[i] == 0) {
						avatarRenderer.drawBody(g, appearance[selectedSlot], 51, 82 + 67 * i);
					} else if (index[i] == 1) {
						avatarRenderer.drawBody(g, appearance[selectedSlot], 51, 82 + 67 * i);
					} else {
						avatarRenderer.drawBody(g, appearance[selectedSlot], 51, 82 + 67 * i);
					}
					g.setClip(0, 0, 240, 320);
					// player's name
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 82 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					g.drawString(playerNamesBuf[index[i]], 128, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 109 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, levelIndexFor(scores[index[i]][0]) + "", 128, 109 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					// score
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 82 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, scores[index[i]][0] + "", 204, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 109 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, scores[index[i]][1] + "", 204, 109 + 67 * i + 2,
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

				for (int i = 0; i < playerTot; i++) {
					drawRoundedPanel(g, 0, -6, 76 + 67 * i, 38, 9);
					for (int j = 0; j < 6; j++) {
						g.setColor(colorValues[8]);
						// Six stat boxes per row, 36 px apart from x = 10, each 30 px wide. Each
						// digit string is centred at the box's x + 15.
						g.fillRoundRect(10 + 36 * j, 92 + 67 * i, 30, 30, 4, 4);
						g.setColor(0xFFFFFF);
						drawDigits(g, hitStats[index[i]][j] + "", 10 + (36 * j) + 15,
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
				for (int i = 0; i < playerTot; i++) {
					drawRoundedPanel(g, 0, 6, 76 + 67 * i, 38, 9);
					g.setColor(colorValues[8]);

					g.fillRoundRect(13, 82 + 67 * i, 35, 52, 4, 4);
					g.drawImage(cardImages[4 - i], 30, 82 + 13 + 67 * i,
							Graphics.HCENTER | Graphics.TOP);
					g.fillRoundRect(51, 82 + 67 * i, 35, 52, 4, 4);
					g.setClip(51, 82 + 67 * i, 35, 52);
					avatarRenderer.drawBody(g, appearance[selectedSlot], 51, 82 + 67 * i);
					g.setClip(0, 0, 240, 320);
					// player's name
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 82 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					g.drawString(playerNames[selectedSlot], 128, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(89, 109 + 67 * i, 78, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, levelIndexFor(playerStats[selectedSlot][0]) + "", 128,
							109 + 67 * i + 2, Graphics.HCENTER | Graphics.TOP);
					// score
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 82 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, playerStats[selectedSlot][0] + "", 204, 82 + 67 * i + 2,
							Graphics.HCENTER | Graphics.TOP);
					g.setColor(colorValues[8]);
					g.fillRoundRect(170, 109 + 67 * i, 66, 25, 4, 4);
					g.setColor(0xFFFFFF);
					drawDigits(g, playerStats[selectedSlot][3] + "", 204, 109 + 67 * i + 2,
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

				for (int i = 0; i < playerTot; i++) {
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
		if(gateIndex != BuildGuard.guards[4]) return;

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
			g.setClip(0, 0, 240, 320);
		}
	}

}
