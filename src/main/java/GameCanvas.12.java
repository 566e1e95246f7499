import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable, GameConstants {

	int mode = 0;

	Random random = new Random();

	int[] bodyParts = new int[7];

	int frameCounter = 0;

	int cursor = 0;

	DataLoader loader;

	String playerName = "";

	public static int byteGuard = 17518;

	public void drawRanking(Graphics graphics) {
		int i;
		if (guardRanking != BuildGuard.values[6])
			return;
		drawTransition(graphics, -1);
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
		
		playerName = this.loader.result;
		graphics.setColor(0);
		char[] chars = playerName.toCharArray();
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
				parts[section] = new StringBuffer().append(parts[section]).append(chars[i]).toString();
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
				graphics.drawImage(this.cardImages[(4 - i)], 30 - offset, 82 + i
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
						pairs[j] = new StringBuffer().append("").append(digits[(j << 1)])
								.append(digits[((j << 1) + 1)]).toString();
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
				graphics.setClip(0, 0, 240, 320);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(89 - offset, 82 + i * 67, 78, 25, 4, 4);
				graphics.setColor(16777215);
				graphics.drawString(parts[(3 * i)], 128 - offset, 82 + i * 67 + 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(89 - offset, 109 + i * 67, 78, 25, 4, 4);
				graphics.setColor(16777215);
				drawDigits(
						graphics,
						new StringBuffer().append(
								levelIndexFor(Integer.parseInt(parts[(3 * i + 1)])))
								.append("").toString(), 128 - offset, 109 + i * 67
								+ 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(170 - offset, 82 + i * 67, 68, 25, 4, 4);
				graphics.setColor(16777215);
				drawDigits(graphics, new StringBuffer().append(parts[(3 * i + 1)])
						.append("").toString(), 204 - offset, 82 + i * 67 + 2, 17);

				graphics.setColor(colorValues[8]);

				graphics.fillRoundRect(170 - offset, 109 + i * 67, 68, 25, 4, 4);
				graphics.setColor(16777215);
			}
		} catch (Exception ignored) {
		}

		if (!parts[15].equals("")) {
			graphics.drawString(new StringBuffer()
					.append("Bảng xếp hạng hiện tại của bạn là:").append(parts[15])
					.toString(), 120, 283, 17);
		}

	}

	public static int creationGuard = 53047;

	public void loadData(String s) {
		if (drawGuard != BuildGuard.values[7]) {
			return;
		}
		// Each call replaces the loader, so drawRanking shows the waiting message until the new
		// result arrives.
		loader = new DataLoader();
		loader.load(s);
	}

	public static int guardRanking = 54570;

	public static int drawGuard = 48505;

	public Image[] menuIcons;

	public Image[] arrowImages;

	public Image[] cardImages;

	CharacterBody avatarRenderer;

	private void drawTeamSelect(Graphics graphics) {
		if (byteGuard != BuildGuard.values[1]) {
			return;
		}
		graphics.setColor(0);
		drawTransition(graphics, -1);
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
		int firstScore = this.playerNames[0].equals("") ? -1 : this.playerStats[0][0];
		int secondScore = this.playerNames[1].equals("") ? -1 : this.playerStats[1][0];
		int thirdScore = this.playerNames[2].equals("") ? -1 : this.playerStats[2][0];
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
			graphics.drawImage(this.cardImages[(4 - i)], 30 - offset, 82 + i * 67
					+ 13, 17);

			graphics.fillRoundRect(51 - offset, 82 + i * 67, 35, 52, 4, 4);

			graphics.setClip(51 - offset, 82 + i * 67, 35, 52);
			// order maps the display row to the slot index used for names, stats and appearance.
			this.avatarRenderer.drawBody(graphics, this.appearance[order[i]], 51 - offset,
					82 + i * 67);
			graphics.setClip(0, 0, 240, 320);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(89 - offset, 82 + i * 67, 78, 25, 4, 4);
			graphics.setColor(16777215);
			graphics.drawString(this.playerNames[order[i]], 128 - offset,
					82 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(89 - offset, 109 + i * 67, 78, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, new StringBuffer().append(
					levelIndexFor(this.playerStats[order[i]][0])).append("")
					.toString(), 128 - offset, 109 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(170 - offset, 82 + i * 67, 68, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, new StringBuffer()
					.append(this.playerStats[order[i]][0]).append("").toString(),
					204 - offset, 82 + i * 67 + 2, 17);

			graphics.setColor(colorValues[8]);

			graphics.fillRoundRect(170 - offset, 109 + i * 67, 68, 25, 4, 4);
			graphics.setColor(16777215);
			drawDigits(graphics, new StringBuffer()
					.append(this.playerStats[order[i]][3]).append("").toString(),
					204 - offset, 109 + i * 67 + 2, 17);
		}
	}

	int[][] playerStats = new int[3][4];

	int[][] appearance = new int[3][7];

	String[] playerNames = { "", "", "" };

	public void drawMenu(Graphics graphics) {
		if (creationGuard != BuildGuard.values[5]) {
			return;
		}

		graphics.setColor(0);
		drawTransition(graphics, -1);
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
		if (byteGuard != BuildGuard.values[1]) {
			return;
		}
		// Any current track is stopped before the new one is prepared.
		stopPlayback();
		try {

			if (this.musicStatus == 0) {
				playMusic(musicIndex);
				// laneStep holds the loop count last requested; setLoopCount is called only when
				// it changes.
				if (loop != this.laneStep) {
					this.player.setLoopCount(loop);
				}
				this.currentTrack = musicIndex;
				this.laneStep = loop;
				this.player.start();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resumePlayback(int musicIndex, int loop) {
		if (byteGuard != BuildGuard.values[1]) {
			return;
		}
		try {
			if (this.musicStatus == 0) {
				// The existing player is restarted unless the track differs or no player exists
				// yet.
				if ((this.currentTrack != musicIndex) || (this.player == null)) {
					playMusic(musicIndex);
					if (loop != this.laneStep) {
						this.player.setLoopCount(loop);
					}
					this.currentTrack = musicIndex;
					this.laneStep = loop;
				}
				this.player.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopPlayback() {
		if (creationGuard != BuildGuard.values[5]) {
			return;
		}
		try {

			// Any exception here, including one from having no player yet, is ignored.
			this.player.stop();
		} catch (Exception e) {
		}
	}

	Player player;

	int musicStatus = 0;

	int currentTrack = -1;
	int laneStep = 1;
}
