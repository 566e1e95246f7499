import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable, GameConstants {

	/** Background strips of the scene, drawn 80 pixels apart. */
	public Image[] bitmaps_scene;

	public Image[] buttonImages;

	public Image[] gaugeImages;

	public Image meterImage;

	Image[] menuIcon;

	public Image[] bitmaps;

	public Image[] bitmaps2;

	/** Index of the menu that is currently displayed. */
	public int menuIndex = 0;

	public String[] modeTable = { "m\u1ed9t m\u00ecnh", "\u0111\u01a1n", "\u0111\u01a1n t\u1ef1 do", "Nh\u00f3m \u0111\u1ed3ng b\u1ed9", "Nh\u00f3m t\u1ed5ng h\u1ee3p", "Nh\u00f3m t\u1ef1 do" };

	public String[] levelTable = { "Kh\u00f3a", "M\u1edf" };

	public String[] classTable = { "Kh\u00f3a", " v\u00e1n tr\u01b0\u1ee3t tuy\u1ebft", "Gi\u00e1ng sinh", "S\u00e2n ch\u01a1i", "B\u00f3ng r\u1ed5", "l\u1ea5p l\u00e1nh" };

	public int[][] stageSettings = new int[3][4];

	int slotNo = 0;

	int[][] saveData = new int[3][4];

	int[][] paramidata = new int[3][7];

	int[][] slotData = new int[3][5];

	String[] utf = { "", "", "" };

	int[][] auxData = new int[2][4];

	int timer = 0;

	int timer2 = 0;

	int cursorIndex = 0;

	static long tickTime;

	/** Character sprite drawn in the scene. */
	CharacterSprite avatarSprite;

	int scrollOffset = 10;

	int[] csColor = new int[6];

	int selectedPlayer = 0;

	String[] genderNames = { "Nam", "N\u1eef" };

	CharacterBody buf;

	// ============================================================
	// painting
	// ============================================================
	private void drawPartyMenu(Graphics g) {
		if (BuildGuard.keys[5] != integrityKey5) {
			return;
		}
		g.setColor(0);

		drawTransition(g, -1);

		// Draws color 0 on every other line, y = 0, 2, ..., 318, over the transition.
		for (int y = 0; y < 160; y++) {

			g.drawLine(0, y << 1, 240, y << 1);

		}

		String[] mans = { "Nh\u1ea1c ", "Nh\u1ea3y", "\u0110\u1ea3o ng\u01b0\u1ee3c ", "Giai \u0111o\u1ea1n", "" };

		String[] paramis = { "", "", "", "", "B\u1eaft \u0111\u1ea7u" };

		// Each stageSettings value indexes a name table directly, so it must stay inside that
		// table's length.
		paramis[0] += musicNames[stageSettings[slotNo][0]];

		paramis[1] += modeTable[stageSettings[slotNo][1]];

		paramis[2] += levelTable[stageSettings[slotNo][2]];

		paramis[3] += classTable[stageSettings[slotNo][3]];

		for (int t = 0; t < 5; t++) {

			if (cursorIndex == t) {

				drawRoundedPanel(g, 1, 63, 55 + t * 39, 27, 3);

				drawThickString(g, mans[t], 75, 58 + t * 39, 20, colorValues[5], 0xffffff);

				drawThickString(g, paramis[t], 172, 58 + t * 39, 17, colorValues[5], 0xffffff);

				// arrows only when the entry has more than one choice
				if (csColor[t] > 1) {

					// Row 2 gets its arrows closer together than the other rows.
					if (t == 2) {

						g.drawImage(bitmaps2[6], 141, 58 + t * 39 + 5, 20);

						g.drawImage(bitmaps2[7], 191, 58 + t * 39 + 5, 20);

					}

					else {

						g.drawImage(bitmaps2[6], 110, 58 + t * 39 + 5, 20);

						g.drawImage(bitmaps2[7], 228, 58 + t * 39 + 5, 20);

					}

				}

			}

			else {

				drawRoundedPanel(g, 0, 63, 55 + t * 39, 26, 3);

				drawThickString(g, mans[t], 75, 58 + t * 39, 20, colorValues[2], 0xffffff);

				drawThickString(g, paramis[t], 173, 58 + t * 39, 17, colorValues[2], 0xffffff);

			}

		}

		g.drawImage(menuIcon[0], 0, 55, 20);

	}

	// ============================================================
	// misc
	// ============================================================
	/** Maps total EXP to a character level (1..priceTable.length). */
	private int levelIndexFor(long exp) {
		if (BuildGuard.keys[3] != integrityKey3) {
			return 0;
		}
		// Advances while the next threshold is strictly below exp, so an exp equal to
		// priceTable[i] stops at level i. If exp exceeds priceTable[1] and [2] but not [3], the
		// result is 3. It is never above priceTable.length.
		int i = 1;
		while (i < GameConstants.priceTable.length && GameConstants.priceTable[i] < exp) i++;
		return i;
	}

	/** Draws the five menu buttons, blinking the one at the given position. */
	public void drawCursor(Graphics g, int MenupositionNo) {
		if (BuildGuard.keys[1] != integrityKey1) {
			return;
		}
		// Packed (x, y) pairs: button t sits at x[2t], x[2t + 1]. Passing a position of 5
		// highlights none of them.
		int[] x = { 148, 32, 198, 32, 174, 8, 174, 56, 174, 32 };

		for (int t = 0; t < 5; t++) {
			g.drawImage(bitmaps[1], x[t << 1], x[(t << 1) + 1], 20);

			if (MenupositionNo == t) {
				// Blinks 6 ticks on and 6 ticks off.
				if (timer % 12 < 6) {
					g.drawImage(bitmaps[2], x[t << 1], x[(t << 1) + 1], 20);
				}

			}
			// The button icon is drawn last so it stays visible over the blinking highlight.
			g.drawImage(bitmaps[3 + t], x[t << 1], x[(t << 1) + 1], 20);
		}
	}

	public boolean keycheck = false;

	/** Draws a text box; mode 0 pages through the text 40 characters at a time. */
	public void drawTextPage(Graphics g, int aaa, String data) {
		if (BuildGuard.keys[7] != integrityKey7) {
			return;
		}
		try {
			g.drawImage(bitmaps[0], 27, 207, 36);

			drawRoundedPanel(g, 0, 3, 207, 37, 15);

			char[] wc = data.toCharArray();

			for (int y = 0; y < 4; y++) {

				for (int x = 0; x < 10; x++) {

					if (aaa == 0) {

						// Mode 0 uses selectedPlayer as the page number, 40 characters per page in
						// 4 rows of 10. For example, page 1, column 3, row 2 shows character 40 +
						// 3 + 20 = 63.
						if (selectedPlayer * 40 + x + (y * 10) < wc.length) {

							drawThickString(g, wc[selectedPlayer * 40 + x + (y * 10)] + "", 6 + (20) * x, 211 + 22 * y,
									20, GameConstants.colorValues[2], 0xffffff);

						}
						else {

							// Set while painting once the current page runs past the end of the
							// text, so the next confirm key in handleKey advances the menu instead
							// of paging.
							keycheck = true;

						}

					}
					else {

						if (x + (y * 10) >= wc.length) {
							// This only ends the current row, but every later row breaks at once
							// too, so mode 1 draws just the text that exists.
							break;
						}
						drawThickString(g, wc[x + (y * 10)] + "", 6 + (20) * x, 211 + 22 * y, 20,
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
	private void updateMenu() {
		if (BuildGuard.keys[0] != integrityKey0) {
			return;
		}

		switch (menuIndex) {
		case 0:

			return;
		case 1:

			if (timer < 30) {
				timer++;
			}
			else {

				menuIndex++;
			}
			return;
		case 2:
			return;
		case 3:
			return;
		case 4: {
			// Loops the timer from 0 to 120.
			if (timer < 30 * 4) {
				timer++;
			}
			else {

				timer = 0;

			}

			// Key 3 or 52 sets selectedPlayer to 1 and resets the timer, so the menu moves on by
			// itself 6 ticks later if no confirm key arrives first.
			if (timer == 2 * 3 && selectedPlayer == 1) {

				selectedPlayer = 0;
				menuIndex++;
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
			if (timer < 41) {
				timer++;
			}
			else {

				timer = 0;

			}
			return;
		case 8:

			if (timer < 30) {
				timer++;
			}
			else {
				selectedPlayer = 0;
				menuIndex++;
			}

			return;
		case 9:

			return;
		case 10:

			if (timer < 41) {
				timer++;
			}
			else {

				timer = 0;

			}

			return;
		case 11:

			if (timer < 2 * 15) {
				timer++;
			}
			else {
				selectedPlayer = 0;
				menuIndex++;
			}
			return;
		}
	}

	public void paintScene(Graphics g) {
		if (BuildGuard.keys[2] != integrityKey2) {
			return;
		}
		try {

			paintStage(g, 0);

			// Four 80-pixel strips cover the full 320-pixel height on top of the stage.
			g.drawImage(bitmaps_scene[0], 0, 0, 20);

			g.drawImage(bitmaps_scene[1], 0, 80, 20);

			g.drawImage(bitmaps_scene[2], 0, 160, 20);

			g.drawImage(bitmaps_scene[3], 0, 240, 20);

			switch (menuIndex) {
			case 0:

				drawTextPage(g, 0, tutorialTexts[0]);

				break;

			case 1: {

				// A failure here is dropped quietly, while other cases reach the outer catch and
				// print a trace.
				try {
					avatarSprite.draw(g, 6, timer / 3 % avatarSprite.placementFrames[1].length, 120, 215);
				}
				catch (Exception e) {
				}

			}
				break;
			case 2:

				drawTextPage(g, 0, tutorialTexts[1]);

				break;
			case 3:

				drawCursor(g, 5);

				drawTextPage(g, 0, tutorialTexts[2]);
				break;
			case 4:
				drawCursor(g, 0);

				avatarSprite.draw(g, 0, timer / 3 % avatarSprite.placementFrames[0].length, 120, 215);

				g.drawImage(buttonImages[4], 120, 269, 17);
				if (selectedPlayer == 0) {
					g.drawImage(buttonImages[1], 120, 273, 17);
				}
				else if (selectedPlayer == 1) {

					g.drawImage(buttonImages[0], 120, 273, 17);

				}

				g.drawImage(buttonImages[6], 120, 273, 17);

				if (timer % 12 < 6) {

					g.drawImage(bitmaps[13], 124, 279, 36);

				}
				if (selectedPlayer == 2) {

					drawTextPage(g, 1, "L\u01b0u \u00fd");

				}
				break;
			case 5:

				drawCursor(g, 5);

				drawTextPage(g, 0, tutorialTexts[3]);
				break;
			case 6:

				drawCursor(g, 5);

				drawTextPage(g, 0, tutorialTexts[4]);

				break;

			case 7:

				drawCursor(g, 4);

				avatarSprite.draw(g, 0, timer / 3 % avatarSprite.placementFrames[0].length, 120, 215);

				g.drawImage(buttonImages[4], 120, 269, 17);
				g.drawImage(buttonImages[0], 120, 273, 17);
				g.drawImage(buttonImages[6], 120, 273, 17);

				g.drawImage(gaugeImages[5], 35, 265, 36);

				// Only a 15 by 19 window of the meter shows. The image is anchored at its
				// bottom-left at y 265, so the window covers y 246 to 265. The clip is reset to
				// the full 240 by 320 screen before anything else is drawn.
				g.setClip(71, 246, 15, 19);

				g.drawImage(meterImage, 71, 265, 36);

				g.setClip(0, 0, 240, 320);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				// Cycles through gauge frames 1, 2, 3, holding each for 3 ticks.
				g.drawImage(gaugeImages[0 + ((timer % 9) / 3) + 1], 189, 255, 17);

				// The marker moves 3 pixels per tick. At timer 29 it sits at x 174 and at 36 at x
				// 195, which matches the hit window used in handleKey.
				g.drawImage(gaugeImages[4], 90 + 3 * (timer - 1), 252, 20);

				if (timer % 12 < 6) {

					g.drawImage(bitmaps[13], 190, 257, 36);

				}

				if (selectedPlayer == 1) {

					drawTextPage(g, 1, "L\u1ed7i, h\u00e3y th\u1eed l\u1ea1i.");

				}
				break;
			case 8:
				avatarSprite.draw(g, 7, timer / 3 % avatarSprite.placementFrames[1].length, 120, 215);

				break;
			case 9:

				drawCursor(g, 5);

				drawTextPage(g, 0, tutorialTexts[5]);
				break;
			case 10:

				// cursor
				drawCursor(g, 5);

				avatarSprite.draw(g, 0, timer / 3 % avatarSprite.placementFrames[0].length, 120, 215);

				g.drawImage(buttonImages[4], 120, 269, 17);

				if (selectedPlayer == 0) {
					g.drawImage(buttonImages[1], 120, 273, 17);
				}
				else if (selectedPlayer == 1) {

					g.drawImage(buttonImages[0], 120, 273, 17);

				}

				g.drawImage(buttonImages[6], 120, 273, 17);

				g.drawImage(gaugeImages[5], 35, 265, 36);

				g.setClip(71, 246, 15, 19);

				g.drawImage(meterImage, 71, 265, 36);

				g.setClip(0, 0, 240, 320);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				g.drawImage(gaugeImages[0 + ((timer % 9) / 3) + 1], 189, 255, 17);

				g.drawImage(gaugeImages[4], 90 + 3 * (timer - 1), 252, 20);

				if (selectedPlayer == 0) {
					// cursor

					drawCursor(g, 0);

					if (timer % 12 < 6) {

						g.drawImage(bitmaps[13], 124, 279, 36);

					}
				}
				else if (selectedPlayer == 1) {
					// cursor

					drawCursor(g, 4);

					if (timer % 12 < 6) {

						g.drawImage(bitmaps[13], 190, 257, 36);

					}

				}

				break;
			case 11:

				avatarSprite.draw(g, 8, timer / 3 % avatarSprite.placementFrames[2].length, 120, 215);
				// cursor
				drawCursor(g, 5);
				g.drawImage(gaugeImages[5], 35, 265, 36);

				g.setClip(71, 246, 15, 19);

				g.drawImage(meterImage, 56, 265, 36);

				g.setClip(0, 0, 240, 320);

				g.drawImage(gaugeImages[0], 90, 252, 20);

				g.drawImage(gaugeImages[0 + ((timer % 9) / 3) + 1], 189, 255, 17);

				g.drawImage(gaugeImages[4], 90 + 3 * (timer - 1), 252, 20);
				break;
			case 12:
				drawCursor(g, 5);

				drawTextPage(g, 0, tutorialTexts[11]);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintOverlay(Graphics g) {
		if (BuildGuard.keys[3] != integrityKey3) {
			return;
		}
	}

	// ============================================================
	// input
	// ============================================================
	private void handleKey(int k) {
		if (BuildGuard.keys[0] != integrityKey0) {
			return;
		}
		if (menuIndex == 4) {
			if (selectedPlayer == 0) {
				if (k == 3 || k == 52) {
					selectedPlayer = 1;
					timer = 0;
				}
				else {
					selectedPlayer = 2;

				}
			}
			else if (selectedPlayer == 1) {
				if (k == 6 || k == 5 || k == 53) {
					selectedPlayer = 0;
					timer = 0;
					menuIndex++;

				}
			}
			else if (selectedPlayer == 2) {
				if (k == 6 || k == 5 || k == 53) {
					selectedPlayer = 0;

				}

			}

			return;
		}
		else if (menuIndex == 10) {

			if (selectedPlayer == 0) {
				if (k == 3 || k == 52) {
					selectedPlayer = 1;

					return;
				}

			}
			else if (selectedPlayer == 1) {
				// Hits count only while the timer is between 29 and 36. Menu 10 cycles the timer
				// from 0 to 41, so the window reopens every 42 ticks. Any other key, or a press
				// outside the window, sets selectedPlayer back to 0.
				if (timer > 28 && timer < 37) {
					if (k == 5 || k == 53) {
						selectedPlayer = 0;
						timer = 0;

						menuIndex++;
						return;
					}

				}

				selectedPlayer = 0;

			}
			return;
		}

		if (k == 6 || k == 5 || k == 53) {
			if (keycheck) {

				selectedPlayer = 0;

				timer = 0;

				if (menuIndex < 11) {
					menuIndex++;
				}
				else {
					// Buffers are released before the menu switches. Any other timer2 value keeps
					// the last page on screen.
					if (timer2 == 14) {
						disposeBuffers();
						toggleMenu(18);
					}
					else if (timer2 == 3) {
						disposeBuffers();
						toggleMenu(3);
					}
				}

			}
			else {
				switch (menuIndex) {
				case 0:
					// menu
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;
				case 3:
					// menu
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;
				case 2:

					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;
				case 5:

					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}

					break;

				case 6:
					if (selectedPlayer >= 0) {

						selectedPlayer += 1;
					}

					break;

				case 7:

					if (selectedPlayer == 0) {

						// Same 29 to 36 window as menu 10. A miss sets selectedPlayer to 1, which
						// paints the retry message in paintScene.
						if (timer > 28 && timer < 37) {
							selectedPlayer = 0;

							menuIndex++;

						}
						else {

							selectedPlayer = 1;

						}

					}

					else if (selectedPlayer == 1) {

						selectedPlayer = 0;
					}

					break;

				case 9:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}

					break;
				case 12:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;
				case 13:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;

				case 14:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;

				case 16:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;

				case 18:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;

				case 20:
					if (selectedPlayer >= 0) {
						selectedPlayer += 1;
					}
					break;

				}
			}
		}
		// Cleared after each key so a press only advances the menu if the page drawn after it
		// again ran past the end. The early returns for menus 4 and 10 leave it unchanged.
		keycheck = false;
	}

	public void drawCharacterSheet(Graphics g) {
		if (BuildGuard.keys[5] != integrityKey5) {
			return;
		}
		String[] aims = { "T\u00ean", "Gi\u1edbi", "M\u00e0u", "T\u00f3c ", "\u00c1o", "Qu\u1ea7n ", "Gi\u00e0y " };
		g.setColor(0);
		drawTransition(g, -1);
		for (int y = 0; y < 160; y++) {
			g.drawLine(0, y << 1, 240, y << 1);
		}
		g.setFont(GameConstants.smallFont);
		drawRoundedPanel(g, 0, -6, 31, 12, 18);

		buf.drawBody(g, paramidata[slotNo], 8, 50);
		aims[0] += utf[slotNo];
		aims[1] += genderNames[paramidata[slotNo][0]];
		aims[2] += GameConstants.itemNames[3][paramidata[slotNo][1]];
		aims[3] += GameConstants.itemNames[paramidata[slotNo][0]][paramidata[slotNo][2]];

		// Each item category takes a block of 18 names in the row chosen by paramidata[..][0].
		// Entries 3, 4 and 5 are offset by 18, 36 and 54, so entry 3 with value 2 reads name 20.
		// Entry 1 always reads row 3, whatever the value of entry 0.
		aims[4] += GameConstants.itemNames[paramidata[slotNo][0]][paramidata[slotNo][3] + 18];
		aims[5] += GameConstants.itemNames[paramidata[slotNo][0]][paramidata[slotNo][4] + 18 + 18];
		aims[6] += GameConstants.itemNames[paramidata[slotNo][0]][paramidata[slotNo][5] + 18 + 18 + 18];

		// print menu items

		for (int t = 0; t < 7; t++) {
			// Rows are 33 pixels apart. cursorIndex 7 and 8 select the two buttons below the seven
			// rows.
			if (cursorIndex == t) {
				drawRoundedPanel(g, 1, 88, 19 + 33 * t, 21, 2);

				drawThickString(g, aims[t], 104, 22 + 33 * t, 20, colorValues[5], 0xffffff);
			}
			else {
				drawRoundedPanel(g, 0, 88, 19 + 33 * t, 21, 2);
				drawThickString(g, aims[t], 104, 22 + 33 * t, 20, colorValues[2], 0xffffff);
			}
		}

		if (cursorIndex == 7) {

			drawRoundedPanel(g, 1, 116, 250, 11, 2);

			drawThickString(g, "OK", 156, 253, 17, colorValues[5], 0xffffff);
		}
		else {
			drawRoundedPanel(g, 0, 116, 250, 11, 2);

			drawThickString(g, "OK", 156, 253, 17, colorValues[2], 0xffffff);
		}

		if (cursorIndex == 8) {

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
		if (BuildGuard.keys[7] != integrityKey7) {
			return;
		}
		g.setColor(0);
		drawTransition(g, -1);
		for (int y = 0; y < 160; y++) {
			g.drawLine(0, y << 1, 240, y << 1);
		}
		int data = 0;
		// count the slots that hold a character
		for (int aaa = 0; aaa < 3; aaa++) {
			if (!utf[aaa].equals("")) {
				data++;
			}
		}

		// A slot counts as empty when its name is the empty string. With no filled slot the list
		// is skipped and menu 14 is shown instead.
		if (data == 0) {
			toggleMenu(14);

			return;

		}
		int dituchung = 23;
		for (int t = 0; t < 3; t++) {

			if (cursorIndex == t) {

				drawRoundedPanel(g, 1, 34, 2 + dituchung + 90 * t, 27, 22 >> 1);

				g.setColor(colorValues[6]);

				if (utf[t].equals("")) {

					drawThickString(g, "Vi\u1ec7c th\u00e0nh l\u1eadp nh\u00e2n v\u1eadt", 120, 28 + dituchung + 90 * t, 17, colorValues[5], 0xffffff);

				}
				else {

					g.fillRoundRect(48 - scrollOffset, 15 + dituchung + 90 * t, 45, 55, 2, 2);
					g.setClip(48 - scrollOffset, 15 + dituchung + 90 * t, 45, 55);
					buf.drawBody(g, paramidata[t], 50 - scrollOffset, 13 + dituchung + 90 * t);

					g.setClip(0, 0, 240, 320);

					drawThickString(g, "T\u00ean:" + utf[t], 100 - scrollOffset, 7 + dituchung + 90 * t, 20, colorValues[5], 0xffffff);

					// Levels 1 to 4 select categoryNames[0], levels 5 to 9 select [1], and so on.
					// categoryNames must therefore reach index priceTable.length / 5.
					drawThickString(g, "Lv." + levelIndexFor(saveData[t][0]) + " " + categoryNames[levelIndexFor(saveData[t][0]) / 5], 100 - scrollOffset, 32 + dituchung + 90 * t, 20, colorValues[5], 0xffffff);

					drawThickString(g, "Gold:" + saveData[t][2], 100 - scrollOffset, 57 + dituchung + 90 * t, 20, colorValues[5], 0xffffff);

					g.setClip(0, 0, 240, 320);

				}
			}
			else {
				drawRoundedPanel(g, 0, 34, 2 + dituchung + 90 * t, 27, 22 >> 1);

				g.setColor(colorValues[7]);

				if (utf[t].equals("")) {

					drawThickString(g, "Vi\u1ec7c th\u00e0nh l\u1eadp nh\u00e2n v\u1eadt", 120, 28 + dituchung + 90 * t, 17, colorValues[2], 0xffffff);

				}
				else {

					g.fillRoundRect(48 - scrollOffset, 15 + dituchung + 90 * t, 45, 55, 2, 2);
					g.setClip(48 - scrollOffset, 15 + dituchung + 90 * t, 45, 55);
					buf.drawBody(g, paramidata[t], 50 - scrollOffset, 13 + dituchung + 90 * t);
					g.setClip(0, 0, 240, 320);

					drawThickString(g, "T\u00ean:" + utf[t], 100 - scrollOffset, 7 + dituchung + 90 * t, 20, colorValues[2], 0xffffff);

					drawThickString(g, "Lv." + levelIndexFor(saveData[t][0]) + " " + categoryNames[levelIndexFor(saveData[t][0]) / 5], 100 - scrollOffset, 32 + dituchung + 90 * t, 20, colorValues[2], 0xffffff);

					drawThickString(g, "Gold:" + saveData[t][2], 100 - scrollOffset, 57 + dituchung + 90 * t, 20, colorValues[2], 0xffffff);

					g.setClip(0, 0, 240, 320);
				}
			}

		}

	}

	// ============================================================
	// integrity checks
	// ============================================================
	// Expected values of BuildGuard.keys; each guarded method returns early on a mismatch.
	public static int integrityKey0 = 55740;

	public static int integrityKey1 = 17518;
	public static int integrityKey2 = 53314;

	public static int integrityKey3 = 24488;
	public static int integrityKey5 = 53047;
	public static int integrityKey6 = 54570;
	public static int integrityKey7 = 48505;

	private void initAvatar() {
		if (BuildGuard.keys[6] != integrityKey6) {
			return;
		}
		// Created once and reused. drawCharacterSheet and drawSlotList both need buf to exist
		// before they paint.
		if (buf == null) {
			buf = new CharacterBody();
		}

	}

}
