import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public class GameCanvas extends Canvas implements Runnable, GameConstants {
	/** 主 MIDlet 的显示屏，用于切换当前界面。 */
	public Display display;
	/** 当前屏幕状态。 */
	public static int screenState;
	public int[][] gridTable = new int[3][4];
	static final String[] aboutTexts;
	/** 当前选中的角色槽位（0-2）。 */
	int selectedSlot = 0;
	int[][] playerStats = new int[3][4];
	int[][] appearance = new int[3][7];
	int[][] gridValues = new int[3][5];
	/** 三个槽位的角色名，空串表示空槽位。 */
	String[] playerNames = {"", "", ""};
	boolean paused = false;
	boolean finished = false;
	/** 菜单光标位置。 */
	int cursor = 0;
	static int stage;
	static long lastActionTime;
	int clearedLines = 0;
	int bonusTimer = 0;
	int[] chosenItems = new int[7];
	int[] hitFlash = new int[6];
	int lastKey = 0;
	/** 正在输入的电话号码。 */
	String phoneNumber = "";
	int choice = 0;
	/** 为 true 时显示 messageLines 中的提示，下一次按键只用于关闭提示。 */
	boolean messageReady = false;
	String[] messageLines = new String[2];
	TextInputForm inputDialog;
	/** 与 BuildGuard 中的校验值比对，不一致时忽略所有按键。 */
	public static int actionGuard = 24488;

	public void keyPressed(int keyCode) {
		// Every key is ignored unless the guard matches, even the key that would close a message.
		if (actionGuard != BuildGuard.guardValues[3]) {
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
				choice = 0;
				cursor = 0;
				handleCommand(0);
			}
			if (key == 7) {
				choice = 1;
				cursor = 0;
				handleCommand(0);
				return;
			}
			return;
		}
		case 9: {
			if ((key == 2) || (key == 56)) {
				// Adding n - 1 mod n moves back one and wraps from 0 to the last row without going
				// negative.
				cursor = ((cursor + 1) % 4);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 3) % 4);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				if (cursor == 0) {
					resumePlayback(gridTable[selectedSlot][0], 1);
					lastActionTime = System.currentTimeMillis();
					screenState = 8;
				} else if (cursor == 1) {
					if (choice == 0) {
						// Toggles choice, then resumes exactly as row 0 does.
						choice = 1;
					} else {
						choice = 0;
					}

					resumePlayback(gridTable[selectedSlot][0], 1);
					lastActionTime = System.currentTimeMillis();
					screenState = 8;
				} else if (cursor == 2) {
					resetStage();
					screenState = 8;
				} else {
					handleCommand(2);
				}
			}
			if (key == 7) {
				resumePlayback(gridTable[selectedSlot][0], 1);
				lastActionTime = System.currentTimeMillis();
				screenState = 8;
				return;
			}
			return;
		}
		case 17: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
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
				handleCommand(6);
				return;
			}
			return;
		}
		case 20: {
			if (key == 49) {
				// Clears every per-slot array for this slot, then saves and returns to screen 2.
				playerNames[selectedSlot] = "";
				for (int i = 0; i < playerStats[selectedSlot].length; i++) {
					playerStats[selectedSlot][i] = 0;
				}
				for (int i = 0; i < appearance[selectedSlot].length; i++) {
					appearance[selectedSlot][i] = 0;
				}
				for (int i = 0; i < gridValues[selectedSlot].length; i++) {
					gridValues[selectedSlot][i] = 0;
				}
				for (int i = 0; i < gridTable[selectedSlot].length; i++) {
					gridTable[selectedSlot][i] = 0;
				}
				saveState();
				handleCommand(2);
				return;
			}
			if (key == 50) {
				handleCommand(17);
				return;
			}
			return;
		}
		case 11: {
			// No break here, so flow falls into case 16 and returns.
			handleKey(key);
		}
		case 16: {
			return;
		}
		case 10: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				// An empty slot opens creation (command 14), and a named slot goes to command 18.
				if (playerNames[cursor].equals("")) {
					selectedSlot = cursor;
					System.out.println(selectedSlot);
					handleCommand(14);
				} else {
					selectedSlot = cursor;
					handleCommand(18);
				}
			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 0: {
			return;
		}
		case 13: {
			if ((key == 6) || (key == 5) || (key == 53)) {
				int namedCount = 0;
				for (int slot = 0; slot < 3; slot++) {
					if (!playerNames[slot].equals("")) {
						namedCount++;
					}
				}
				// Empty slots are passed as -1 rather than their stored score.
				int firstScore = playerNames[0].equals("") ? -1 : playerStats[0][0];
				int secondScore = playerNames[1].equals("") ? -1 : playerStats[1][0];
				int thirdScore = playerNames[2].equals("") ? -1 : playerStats[2][0];
				int[] order = sortedOrder(firstScore, secondScore, thirdScore);
				// The zero-score check runs before the named-slot count. The record below is built
				// from selectedSlot, not from order[0].
				if (playerStats[order[0]][0] == 0) {
					messageLines[0] = "Điểm không thể là 0,";
					messageLines[1] = "Vui lòng nhập tên";
					messageReady = true;
				} else if (namedCount > 0) {
					if (phoneNumber == "") {
						handleCommand(28);
					} else {
						String appearanceCode = "";
						// Six appearance values, each written as two digits. Example: 3 becomes
						// "03" and 16 stays "16", so any value of 100 or more would take three
						// characters.
						for (int part = 0; part < 6; part++) {
							appearanceCode = new StringBuffer().append(appearanceCode).append(
									appearance[selectedSlot][part] < 10 ? new StringBuffer().append("0").append(appearance[selectedSlot][part]).toString() : new StringBuffer().append("").append(appearance[selectedSlot][part]).toString()).toString();
						}
						// Record layout: name|score|0|appearanceCode|phone.
						String record = new StringBuffer().append(playerNames[selectedSlot]).append("|").append(playerStats[selectedSlot][0]).append("|").append(0).append("|").append(appearanceCode).append("|").append(phoneNumber).toString();
						loadData(record);
						handleCommand(29);
					}
				}
			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 12: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				if (playerNames[cursor].equals("")) {
					messageLines[0] = "Không có dữ liệu";
					messageLines[1] = "";
					messageReady = true;
				} else {
					selectedSlot = cursor;
					handleCommand(23);
				}
			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 24: {
			if (key == 49) {
				if (cursor < 4) {
					// Categories below 4 store the index itself and category 4 stores index + 1,
					// the same split as the equip step in screen 25.
					chosenItems[cursor + 2] = bonusTimer;
				} else {
					chosenItems[cursor + 2] = (bonusTimer + 1);
				}
				screenState = 21;
			} else if (key == 50) {
				// Five pairs always reach 100000000, so this caps each category at five items. It
				// also keeps the multiply below from overflowing int: four pairs times 100 stays
				// below 2147483647 while every pair is at most 99.
				if (gridValues[selectedSlot][cursor] >= 100000000) {
					messageReady = true;
					messageLines[0] = "Tủ quần áo đầy đủ";
					messageLines[1] = "Xin vui lòng loại bỏ quần áo không mong muốn";
					screenState = 21;
				} else if (containsValue(bonusTimer + 1)) {
					if (cursor == 4) {
						messageLines[0] = "Bạn đã có những con vật cưng";
						messageLines[1] = "Không cần phải mua một lần nữa";
					} else {
						messageLines[0] = "Bạn đã có quần áo";
						messageLines[1] = "Không cần phải mua một lần nữa";
					}

					messageReady = true;
					screenState = 21;
				} else if (playerStats[selectedSlot][2] >= GameConstants.itemPrices[appearance[selectedSlot][0]][(bonusTimer + (cursor << 2))]) {
					playerStats[selectedSlot][2] -= GameConstants.itemPrices[appearance[selectedSlot][0]][(bonusTimer + (cursor << 2))];
					// 每件已拥有的物品占两位十进制数
					if (cursor < 4) {
						// Each owned item is packed as a two-digit pair, stored as index + 1 so no
						// pair is ever 00 and a leading item cannot vanish. Example: owned 3 and
						// 12, then buying index 4 gives 312 * 100 + 5 = 31205.
						gridValues[selectedSlot][cursor] = ((gridValues[selectedSlot][cursor] * 100) + bonusTimer + 1);
					} else {
						gridValues[selectedSlot][cursor] = ((gridValues[selectedSlot][cursor] * 100) + bonusTimer + 1);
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
			if ((key == 2) || (key == 56)) {
				bonusTimer = ((bonusTimer + 1) % 5);
			} else {
				if ((key == 50) || (key == 1)) {
					bonusTimer = ((bonusTimer + 4) % 5);
				}
			}
			if ((key == 52) || (key == 3)) {
				bonusTimer = 0;
				cursor = ((cursor + 4) % 5);
			} else {
				if ((key == 4) || (key == 54)) {
					bonusTimer = 0;
					cursor = ((cursor + 1) % 5);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				// bonusTimer indexes the owned list, so it must be below the pair count before
				// screen 25 reads owned[bonusTimer].
				if (toDigitPairs(gridValues[selectedSlot][cursor]).length > bonusTimer) {
					screenState = 25;
				} else {
					messageLines[0] = "Không được mặc quần áo";
					messageLines[1] = "";
					messageReady = true;
				}
			}
			if (key == 7) {
				handleCommand(23);
				saveState();
				return;
			}
			return;
		}
		case 25: {
			if (key == 49) {
				int[] owned = toDigitPairs(gridValues[selectedSlot][cursor]);
				if (cursor < 4) {
					appearance[selectedSlot][(cursor + 2)] = (owned[bonusTimer] - 1);
				} else {
					appearance[selectedSlot][(cursor + 2)] = owned[bonusTimer];
				}
				screenState = 22;
			} else if (key == 50) {
				if (cursor < 4) {
					int[] owned = toDigitPairs(gridValues[selectedSlot][cursor]);
					// Clothing is equipped as owned - 1 and pets as the raw owned value (see key
					// 49 above). The equipped test must use the same offset, or the worn item
					// could be removed.
					if (owned[bonusTimer] != appearance[selectedSlot][(cursor + 2)] + 1) {
						int remaining = 0;
						for (int i = 0; i < owned.length; i++) {
							if (i != bonusTimer) {
								// Rebuilds the packed value without the chosen pair. Example:
								// pairs 3, 12, 5 with index 1 removed give 305.
								remaining = ((remaining * 100) + owned[i]);
							}
						}
						gridValues[selectedSlot][cursor] = remaining;
						saveState();
						screenState = 22;
					} else {
						messageLines[0] = "Không thể được loại bỏ để mặc vào";
						messageLines[1] = "Quần áo";
						screenState = 22;
						messageReady = true;
					}
				} else {
					int[] owned = toDigitPairs(gridValues[selectedSlot][cursor]);
					if (owned[bonusTimer] != appearance[selectedSlot][(cursor + 2)]) {
						int remaining = 0;
						for (int i = 0; i < owned.length; i++) {
							if (i != bonusTimer) {
								remaining = ((remaining * 100) + owned[i]);
							}
						}
						gridValues[selectedSlot][cursor] = remaining;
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
			if ((key == 2) || (key == 56)) {
				if (cursor < 4) {
					bonusTimer = ((bonusTimer + 1) % 18);
				} else {
					// Category 4 offers clearedLines / 10 + 1 entries while clearedLines is below
					// 40, and 7 from then on. Example: 25 gives 3 entries, and 40 jumps from 4 to
					// 7.
					bonusTimer = ((bonusTimer + 1) % ((clearedLines < 40) ? ((clearedLines / 10) + 1) : 7));
				}
			} else {
				if ((key == 50) || (key == 1)) {
					if (cursor < 4) {
						// Adding 15 mod 18 moves back three entries, not one. Example: 0 becomes
						// 15.
						bonusTimer = ((bonusTimer + 15) % 18);
					} else {
						bonusTimer = ((bonusTimer + ((clearedLines < 40) ? ((clearedLines / 10) + 1) : 7) - 1) % ((clearedLines < 40) ? ((clearedLines / 10) + 1) : 7));
					}
				}
			}
			if ((key == 52) || (key == 3)) {
				cursor = ((cursor + 4) % 5);
				if (cursor < 4) {
					// Switching to categories 0-3 starts at entry 16, and switching to category 4
					// starts at 0.
					bonusTimer = 16;
				} else {
					bonusTimer = 0;
				}
			} else {
				if ((key == 4) || (key == 54)) {
					cursor = ((cursor + 1) % 5);
					if (cursor < 4) {
						bonusTimer = 16;
					} else {
						bonusTimer = 0;
					}
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				screenState = 24;
			}
			if (key == 7) {
				handleCommand(23);
				return;
			}
			return;
		}
		case 3: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 3);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 2) % 3);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				if (cursor == 0) {
					handleCommand(11);
				} else if (cursor == 1) {
					handleCommand(26);
				} else {
					handleCommand(27);
				}
			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 26: {
			// 每页 6 行文字
			if ((key == 4) || (key == 54)) {
				// Pages hold six lines, and the page count is length / 6 + 1. Example: 14 lines
				// give pages 0-2.
				cursor = ((cursor + 1) % (textStartIndices.length / 6 + 1));
			} else {
				if ((key == 3) || (key == 52)) {
					cursor = ((cursor + (textStartIndices.length / 6)) % (textStartIndices.length / 6 + 1));
				}
			}
			if (key == 7) {
				handleCommand(3);
				return;
			}
			return;
		}
		case 27: {
			if ((key == 4) || (key == 54)) {
				cursor = ((cursor + 1) % (aboutTexts.length / 6 + 1));
			} else {
				if ((key == 3) || (key == 52)) {
					cursor = ((cursor + (aboutTexts.length / 6)) % (aboutTexts.length / 6 + 1));
				}
			}
			if (key == 7) {
				handleCommand(3);
				return;
			}
			return;
		}
		case 6: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 2);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 1) % 2);
				}
			}
			if (key == 7) {
				handleCommand(2);
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				if (cursor == 0) {
					handleCommand(10);
					return;
				}
				handleCommand(17);
				return;
			}
			return;
		}
		case 1: {
			if (key != 0) {
				// Any nonzero key moves from cursor 1 to 2 and clears lastKey. Cursor 0 and 2 do
				// not change.
				if (cursor == 1) {
					lastKey = 0;
					cursor = 2;
				}
			}
			return;
		}
		case 15: {
			// Left sets cursor 0 and right sets 1. Select always issues command 18.
			if ((key == 3) || (key == 52)) {
				if (cursor == 1) {
					cursor = 0;
				}
			}
			if ((key != 4) && (key != 54)) {
				if ((key == 6) || (key == 5) || (key == 53)) {
					handleCommand(18);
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
			// Digits are accepted only while fewer than 11 are entered. Codes 48-57 are the
			// characters '0'-'9'.
			if (phoneNumber.length() < 11) {
				switch (key) {
				case 48: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("0").toString();
					break;
				}
				case 49: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("1").toString();
					break;
				}
				case 50: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("2").toString();
					break;
				}
				case 51: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("3").toString();
					break;
				}
				case 52: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("4").toString();
					break;
				}
				case 53: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("5").toString();
					break;
				}
				case 54: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("6").toString();
					break;
				}
				case 55: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("7").toString();
					break;
				}
				case 56: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("8").toString();
					break;
				}
				case 57: {
					phoneNumber = new StringBuffer().append(phoneNumber).append("9").toString();
					break;
				}
				}

			}
			// Code 42 ('*') or 8 deletes the last digit. Nothing happens when the number is empty.
			if ((key == 42) || (key == 8)) {
				if (!phoneNumber.equals("")) {
					char[] chars = phoneNumber.toCharArray();
					phoneNumber = "";
					for (int i = 0; i < (chars.length - 1); i++) {
						phoneNumber = new StringBuffer().append(phoneNumber).append(chars[i]).toString();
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
						appearanceCode = new StringBuffer().append(appearanceCode).append(
								appearance[selectedSlot][i] < 10 ? new StringBuffer().append("0").append(appearance[selectedSlot][i]).toString() : new StringBuffer().append("").append(appearance[selectedSlot][i]).toString()).toString();
					}
					String record = new StringBuffer().append(playerNames[selectedSlot]).append("|").append(playerStats[selectedSlot][0]).append("|").append(0).append("|").append(appearanceCode).append("|").append(phoneNumber).toString();
					// State is saved before the record is handed to loadData.
					saveState();
					loadData(record);
					handleCommand(29);
				}
			}
			if (key == 7) {
				phoneNumber = "";
				handleCommand(13);
				return;
			}
			return;
		}
		case 2: {
			if ((key == 2) || (key == 56) || (key == 4) || (key == 54)) {
				cursor = ((cursor + 1) % 7);
			} else {
				if ((key == 50) || (key == 1) || (key == 3) || (key == 52)) {
					cursor = ((cursor + 6) % 7);
				}
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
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
						handleCommand(14);
					} else {
						handleCommand(6);
					}
					break;
				}
				case 1: {
					handleCommand(13);
					break;
				}
				case 2: {
					handleCommand(4);
					break;
				}
				case 3: {
					handleCommand(3);
					break;
				}
				case 5: {
					handleCommand(5);
					break;
				}
				case 6: {
					handleCommand(12);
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
			if ((key == 2) || (key == 56) || (key == 50) || (key == 1)) {
				cursor = ((cursor + 1) % 2);
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				choice = cursor;
				// Choice 1 stops playback and choice 0 resumes track 3.
				if (choice == 1) {
					stopPlayback();
				} else {
					resumePlayback(3, 255);
				}
				handleCommand(2);
			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 5: {
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 8: {
			handleKey2(key);
			return;
		}
		case 18: {
			// Runs before the edits below, which use hitFlash[0..3] as the option count for each
			// row. A zero count would make % throw ArithmeticException.
			appearanceSlotRange(playerStats[selectedSlot][0]);
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 5);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 4) % 5);
				}
			}
			if ((key == 4) || (key == 54)) {
				switch (cursor) {
				case 0: {
					gridTable[selectedSlot][0] = ((gridTable[selectedSlot][0] + 1) % hitFlash[0]);
					break;
				}
				case 1: {
					gridTable[selectedSlot][1] = ((gridTable[selectedSlot][1] + 1) % hitFlash[1]);
					break;
				}
				case 2: {
					// Row 2 changes only while finished is true.
					if (finished) {
						gridTable[selectedSlot][2] = ((gridTable[selectedSlot][2] + 1) % hitFlash[2]);
					}
					break;
				}
				case 3: {
					gridTable[selectedSlot][3] = ((gridTable[selectedSlot][3] + 1) % hitFlash[3]);
					break;
				}
				}

			}
			if ((key == 3) || (key == 52)) {
				switch (cursor) {
				case 0: {
					// Adding count - 1 steps back one without going negative. Example: value 0
					// with count 5 gives 4.
					gridTable[selectedSlot][0] = ((gridTable[selectedSlot][0] + ((hitFlash[0] - 1))) % hitFlash[0]);
					break;
				}
				case 1: {
					gridTable[selectedSlot][1] = ((gridTable[selectedSlot][1] + ((hitFlash[1] - 1))) % hitFlash[1]);
					break;
				}
				case 2: {
					if (finished) {
						gridTable[selectedSlot][2] = ((gridTable[selectedSlot][2] + ((hitFlash[2] - 1))) % hitFlash[2]);
					}
					break;
				}
				case 3: {
					gridTable[selectedSlot][3] = ((gridTable[selectedSlot][3] + ((hitFlash[3] - 1))) % hitFlash[3]);
					break;
				}
				}

			}
			if (key == 6) {
				handleCommand(8);
			}
			if ((key == 5) || (key == 53)) {
				switch (cursor) {
				case 4: {
					handleCommand(8);
					break;
				}
				}

			}
			if (key == 7) {
				handleCommand(2);
				return;
			}
			return;
		}
		case 14: {
			if ((key == 2) || (key == 56)) {
				cursor = ((cursor + 1) % 9);
			} else {
				if ((key == 50) || (key == 1)) {
					cursor = ((cursor + 8) % 9);
				}
			}
			if ((key == 4) || (key == 54)) {
				switch (cursor) {
				case 1: {
					appearance[selectedSlot][0] = ((appearance[selectedSlot][0] + 1) % 2);
					break;
				}
				case 2: {
					appearance[selectedSlot][1] = ((appearance[selectedSlot][1] + 1) % 4);
					break;
				}
				case 3: {
					// These fields only ever hold 16 or 17. Example: 16 becomes 17 % 2 + 16 = 17,
					// and 17 becomes 16.
					appearance[selectedSlot][2] = ((appearance[selectedSlot][2] + 1) % 2 + 16);
					break;
				}
				case 4: {
					appearance[selectedSlot][3] = ((appearance[selectedSlot][3] + 1) % 2 + 16);
					break;
				}
				case 5: {
					appearance[selectedSlot][4] = ((appearance[selectedSlot][4] + 1) % 2 + 16);
					break;
				}
				case 6: {
					appearance[selectedSlot][5] = ((appearance[selectedSlot][5] + 1) % 2 + 16);
					break;
				}
				}

			}
			if ((key == 3) || (key == 52)) {
				switch (cursor) {
				case 1: {
					appearance[selectedSlot][0] = ((appearance[selectedSlot][0] + 1) % 2);
					break;
				}
				case 2: {
					appearance[selectedSlot][1] = ((appearance[selectedSlot][1] + 3) % 4);
					break;
				}
				case 3: {
					// Adding 17 toggles the same way as adding 1: 16 + 17 = 33 gives 17. Both
					// directions therefore flip between 16 and 17.
					appearance[selectedSlot][2] = ((appearance[selectedSlot][2] + 17) % 2 + 16);
					break;
				}
				case 4: {
					appearance[selectedSlot][3] = ((appearance[selectedSlot][3] + 17) % 2 + 16);
					break;
				}
				case 5: {
					appearance[selectedSlot][4] = ((appearance[selectedSlot][4] + 17) % 2 + 16);
					break;
				}
				case 6: {
					appearance[selectedSlot][5] = ((appearance[selectedSlot][5] + 17) % 2 + 16);
					break;
				}
				}

			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				switch (cursor) {
				case 0: {
					inputDialog = null;
					inputDialog = new TextInputForm(display, this, "Vui lòng nhập tên", "", 4, 0, playerNames[selectedSlot]);
					display.setCurrent(inputDialog);
					break;
				}
				case 7: {
					if (!playerNames[selectedSlot].equals("")) {
						System.out.println(new StringBuffer().append(appearance[selectedSlot][2]).append("cloth_own[gaming_role_id][0]").append(gridValues[selectedSlot][0]).toString());
						// Seeds each category 0-3 with the selected item in the + 1 encoding, so
						// the starting outfit counts as owned. Category 4 and its equipped value
						// start empty.
						gridValues[selectedSlot][0] = (appearance[selectedSlot][2] + 1);
						gridValues[selectedSlot][1] = (appearance[selectedSlot][3] + 1);
						gridValues[selectedSlot][2] = (appearance[selectedSlot][4] + 1);
						gridValues[selectedSlot][3] = (appearance[selectedSlot][5] + 1);
						gridValues[selectedSlot][4] = 0;
						appearance[selectedSlot][6] = 0;
						System.out.println(new StringBuffer().append(appearance[selectedSlot][2]).append("cloth_own[gaming_role_id][0]").append(gridValues[selectedSlot][0]).toString());
						saveState();
						handleCommand(11);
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
						appearance[selectedSlot][i] = 0;
					}
					handleCommand(2);
					break;
				}
				}

			}
			return;
		}
		case 23: {
			if ((key == 2) || (key == 56) || (key == 50) || (key == 1)) {
				cursor = ((cursor + 1) % 2);
			}
			if ((key == 6) || (key == 5) || (key == 53)) {
				if (cursor == 0) {
					handleCommand(21);
				} else {
					handleCommand(22);
				}
			}
			if (key == 7) {
				handleCommand(12);
				return;
			}
			return;
		}
		case 29: {
			if (key == 7) {
				handleCommand(13);
				return;
			}
			return;
		}
		}

	}
}
