import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable, GameConstants{
	
	public static int screenState;
	public Image[] backgroundImages,backgroundImages2,danceImages,buttonImages,effectImages;
	public Image[][] characterImages;
	/**
	 * drawGame reads one row per slot. Column 0 indexes songNames and itemCodes[0], column 1 gates
	 * the title, and column 3 goes to paintStage and paintLayer.
	 */
	public int[][] gridTable = new int[3][4];
	int selectedSlot = 0;
	int[][] playerStats = new int[3][4];
	int[][] appearance = new int[3][7];
	int[][] bonusTable = new int[2][4];
	static int[] counters;
	int[] laneOffsets2 = new int[3];
	Player player;
	int frameCounter = 0;
	boolean running = true;
	long startTime = 0;
	int cursor = 0;
	static long baseTime,lastTickMillis,endTime,currentTime;
	boolean[] flags = new boolean[2];
	int[][] scores = new int[3][2];
	int seed = 0;
	int lastKey = 0;
	public static int[][] boundsTable;
	int choice = 0;
	int currentTrack = -1;
	
	public static int _DD0 = 55740;
    public static int _DD1 = 17518;
    public static int _DD2 = 53314;
    public static int _DD3 = 24488;
    public static int _DD4 = 31267;
    public static int _DD5 = 53047;
    public static int _DD7 = 48505;
	
	/**
	 * Steps the transition on successive calls. lastKey 0-2 cover the screen with tiles 1-3, 3
	 * flashes red, and 4-6 draw the scene under tiles 3, 2, 1. Each of these frames increments
	 * lastKey and returns early. From 7 on, the full scene is drawn on every call, and this method
	 * never resets lastKey.
	 */
	public void drawTransition(Graphics g, int index){
		if(_DD0 != BuildGuard._BB[0]) return;
		// transition frames: tiles in, red flash, tiles out over the scene
		if(lastKey < 7){
			if(lastKey < 3){
			    // 12 x 16 tiles of 20 px cover the 240 x 320 screen.
			    for (int i = 0; i < 12; ++i) {
			        for (int j = 0; j < 16; ++j) {
			            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
			        }
			    }
			}else if(lastKey == 3){
				g.setColor(0xff0000);
				g.fillRect(0, 0, 240, 320);
			}else if(lastKey < 7){
				g.setColor(0x000000);
				g.fillRect(0, 0, 240, 320);
				for (int x = 0; x < 24; x++)
					g.drawImage(effectImages[10], 10 * x, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(effectImages[9], 0, 33, Graphics.LEFT | Graphics.TOP);
				
				g.setColor(0x000000);
				g.fillRect(0, 63, 240, 10);
				// Anchor 36 is BOTTOM | LEFT, so this strip sits on the bottom edge, and images 7
				// and 11 are stacked above it by their heights. Anchor 20 is TOP | LEFT.
				g.drawImage(effectImages[8],0,320,36);
				
				if(index >= 0){
				    // This is a triangle wave from 20 down to 0 and back; e.g. frame 30 gives 10.
				    drawOutlinedText(g, boundsTable, Math.abs(20 - frameCounter % 40), 3, 1, frameCounter);
				    
				    // The clips limit the strip to a 63 px left window and a 38 px right window,
				    // with x wrapping every 193 and 168 frames. The full clip is restored so later
				    // drawing is not cut.
				    g.setClip(0,288,63,8);
				    g.drawImage(effectImages[12], 63 - frameCounter % 193, 288, 20);
				    g.setClip(202,288,38,8);
				    g.drawImage(effectImages[12], 240 - frameCounter % 168, 288, 20);
				    g.setClip(0,0,240,320);
				}
				
				g.drawImage(effectImages[7],0,320-effectImages[8].getHeight(),36);
				g.drawImage(effectImages[11],0,320-effectImages[8].getHeight()-effectImages[7].getHeight(),36);
				
				for (int i = 0; i < 12; ++i) {
					for (int j = 0; j < 16; ++j) {
						g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			g.drawImage(effectImages[13], 240, 0, Graphics.RIGHT | Graphics.TOP);
			drawImageDirect(g, effectImages[13], 0, 0, Graphics.LEFT | Graphics.TOP, 8192);
			lastKey++;
			return;
		}
		

		g.setColor(0x000000);
		g.fillRect(0, 0, 240, 320);
		for (int x = 0; x < 24; x++)
			g.drawImage(effectImages[10], 10 * x, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(effectImages[9], 0, 33, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(0x000000);
		g.fillRect(0, 63, 240, 10);
		g.drawImage(effectImages[8],0,320,36);
		
		if(index >= 0){
		    drawOutlinedText(g, boundsTable, Math.abs(20 - frameCounter % 40), 3, 1, frameCounter);
		    
		    g.setClip(0,288,63,8);
		    g.drawImage(effectImages[12], 63 - frameCounter % 193, 288, 20);
		    g.setClip(202,288,38,8);
		    g.drawImage(effectImages[12], 240 - frameCounter % 168, 288, 20);
		    g.setClip(0,0,240,320);
		}
		
		g.drawImage(effectImages[7],0,320-effectImages[8].getHeight(),36);
		g.drawImage(effectImages[11],0,320-effectImages[8].getHeight()-effectImages[7].getHeight(),36);
		
		// These are x, y pairs per overlay, so index must be 0-6; index 2 uses (142, 129). A
		// negative index draws neither the overlay nor the scrolling strip.
		int[] coords = {46,77,149,87,142,129,161,207,88,275,0,206,0,123};
		if(index >= 0){
			g.drawImage(effectImages[index], coords[index<<1], coords[(index<<1)+1], Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(effectImages[13], 240, 0, Graphics.RIGHT | Graphics.TOP);
		drawImageDirect(g, effectImages[13], 0, 0, Graphics.LEFT | Graphics.TOP, 8192);
		
		paintGrid(g, 0, 320);
	}
	
	/**
	 * cursor 0 runs the opening transition and 1 shows the blinking prompt. 2 runs the transition
	 * into the loading screen and then sets screenState to 30. The call on which lastKey has
	 * reached 7 draws nothing; it only resets lastKey and changes the step.
	 */
	public void drawStartSequence(Graphics g){
		if(_DD3 != BuildGuard._BB[3]) return;
		if(cursor == 0){
			if(lastKey < 7){
				if(lastKey < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(lastKey == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, 240, 320);
				}else if(lastKey < 7){
					drawBackground(g,0);
					g.drawImage(danceImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					g.drawImage(danceImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
				}
				lastKey++;
				return;
			}else{
				lastKey = 0;
			}
			
			cursor = 1;
            try{
                if(choice == 0){
                    currentTrack = 3;
                    // Music starts only when choice is 0. A MediaException is printed, and the
                    // sequence still moves on to the prompt.
                    player.setLoopCount(255);
                    player.start();
                }
            }catch(MediaException e){
                e.printStackTrace();
            }
		}else if(cursor == 1){
			g.drawImage(danceImages[3], 0, 0, Graphics.LEFT | Graphics.TOP);
			// The prompt shows for 6 frames and hides for 6.
			if(frameCounter % 12 < 6){
				g.drawImage(danceImages[4], 120, 310, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}else if(cursor == 2){//loading
			if(lastKey < 7){
				if(lastKey < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(lastKey == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, 240, 320);
				}else if(lastKey < 7){
					// frameCounter is held at 0 during the transition so the text reads 0%. It is
					// reset again before screenState changes.
					frameCounter = 0;
					drawLoading(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					frameCounter = 0;
					drawLoading(g);
				}
				lastKey++;
				return;
			}else{
				lastKey = 0;
			}

			screenState = 30;
			frameCounter = 0;
		}
	}
	
	public void drawLoading(Graphics g){
		if(_DD3 != BuildGuard._BB[3]) return;
		g.setFont(smallFont);
		g.drawImage(backgroundImages2[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		drawRoundedPanel(g, 0, 30, 60, 28, 28);
		char[] chars = tipTexts[seed].toCharArray();
		// This makes chars.length/7+1 lines; e.g. 15 chars give lines of 7, 7 and 1. An exact
		// multiple such as 14 adds one empty line, and an empty tip gives a single empty line.
		// seed must be a valid index into tipTexts.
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
	
	public void drawOptionOne(Graphics g){
		if(_DD2 != BuildGuard._BB[2]) return;
		drawBackground(g,1);
		drawBackground(g,0);
		g.drawImage(danceImages[0], 40, 99, Graphics.LEFT | Graphics.TOP);
	}
	
	public void drawOptionTwo(Graphics g){
		if(_DD4 != BuildGuard._BB[4]) return;
		drawBackground(g,0);
		drawBackground(g,0);
		g.drawImage(danceImages[1], 49, 96, Graphics.LEFT | Graphics.TOP);
	}
	
	public void drawOptionThree(Graphics g){
		if(_DD5 != BuildGuard._BB[5]) return;
		drawBackground(g,2);
		drawBackground(g,0);
		g.drawImage(danceImages[2], 21, 132, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Even cursor values 0, 2, 4 run the transition into options one, two and three, and odd
	 * values 1, 3, 5 show that option still. Here lastKey reaches 7 and 8, which fall to the final
	 * else and draw the plain option.
	 */
	public void drawPhaseSwitch(Graphics g){
		if(_DD4 != BuildGuard._BB[4]) return;
		System.out.println(lastKey+"setclip_temp");
		switch(cursor){
			case 0:
				if(lastKey < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(lastKey == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, 240, 320);
				}else if(lastKey < 7){
					drawOptionOne(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawOptionOne(g);
				}
				advancePhase();
				break;
			case 1:
				drawOptionOne(g);
				break;
			case 2:
				if(lastKey < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(lastKey == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, 240, 320);
				}else if(lastKey < 7){
					drawOptionTwo(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawOptionTwo(g);
				}
				advancePhase();
				break;
			case 3:
				drawOptionTwo(g);
				break;
			case 4:
				if(lastKey < 3){
				    for (int i = 0; i < 12; ++i) {
				        for (int j = 0; j < 16; ++j) {
				            g.drawImage(backgroundImages2[1 + lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
				        }
				    }
				}else if(lastKey == 3){
					g.setColor(0xff0000);
					g.fillRect(0, 0, 240, 320);
				}else if(lastKey < 7){
					drawOptionThree(g);
					for (int i = 0; i < 12; ++i) {
						for (int j = 0; j < 16; ++j) {
							g.drawImage(backgroundImages2[7 - lastKey], i * 20, j * 20, Graphics.LEFT | Graphics.TOP);
						}
					}
				}else{
					drawOptionThree(g);
				}
				advancePhase();
				break;
			case 5:
				drawOptionThree(g);
				break;
		}
	}
	
	/**
	 * On an even cursor (0, 2, 4) this only counts lastKey up to 8, so a transition runs for
	 * frames 0-8. The next call resets lastKey, moves cursor one step and reloads state images. An
	 * odd cursor moves straight on to the next even step. Cursor 6 hands over to handleCommand(1)
	 * instead.
	 */
	public void advancePhase(){
		if(_DD0 != BuildGuard._BB[0]) return;
		if(lastKey < 8 && (cursor == 0 || cursor == 4 || cursor == 2)){
			lastKey++;
			return;
		}
		if(cursor == 6){
			handleCommand(1);
			return;
		}
		lastKey = 0;
		cursor++;
		loadStateImages(0,1);
	}
	
	public void drawTitle(Graphics g){
		if(_DD2 != BuildGuard._BB[2]) return;
		g.drawImage(backgroundImages2[0], 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(buttonImages[3], 42, 42, Graphics.LEFT | Graphics.TOP);
		g.drawImage(buttonImages[2], 81, 276, Graphics.LEFT | Graphics.TOP);
		g.drawImage(buttonImages[0], 6, 299, Graphics.LEFT | Graphics.TOP);
		g.drawImage(buttonImages[1], 221, 299, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Sizes are in 6 px tiles, with one extra tile on each side. The call in drawLoading, (30, 60,
	 * 28, 28), gives a 180 x 180 px panel at (30, 60). colorVariant 0 uses colorValues 0-2, and
	 * any other value uses 3-5.
	 */
	public void drawRoundedPanel(Graphics target, int colorVariant, int destX, int destY, int requestedTileWidth, int requestedTileHeight){
		if(_DD4 != BuildGuard._BB[4]) return;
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
	 * index is not used; every call paints backgroundImages2[0] at the origin.
	 */
	public void drawBackground(Graphics g, int index){
		if(_DD7 != BuildGuard._BB[7]) return;
		g.drawImage(backgroundImages2[0], 0, 0, Graphics.LEFT | Graphics.TOP);
	}
	
	public void drawGame(Graphics g){
		if(_DD4 != BuildGuard._BB[4]) return;
		try{
			paintStage(g, gridTable[selectedSlot][3]);
			paintRanking(g);
			
			System.out.println(appearance[selectedSlot][6] - 1);
			// appearance[selectedSlot][6] is a 1-based character number, and 0 draws no character.
			// Character 5 is anchored at y 155 instead of 225.
			if(appearance[selectedSlot][6] > 0){
			    if(appearance[selectedSlot][6] == 5){
			        // Each pose lasts 3 frames in a 12-frame cycle: pose 0, 1, 0, 2.
			        if(((frameCounter / 3) % 4) == 1)
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][1], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			        else if(((frameCounter / 3) % 4) == 3)
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][2], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			        else
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][0], 180, 155, Graphics.RIGHT | Graphics.BOTTOM);
			    }else{
			        if(((frameCounter / 3) % 4) == 1)
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][1], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			        else if(((frameCounter / 3) % 4) == 3)
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][2], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			        else
			            g.drawImage(characterImages[appearance[selectedSlot][6]-1][0], 180, 225, Graphics.RIGHT | Graphics.BOTTOM);
			    }
			}
			
			paintLayer(g, gridTable[selectedSlot][3]);
			
			// The cue is drawn only while both flags are false and currentTime lies strictly
			// between baseTime and endTime - lastTickMillis.
			if(!flags[0] && !flags[1] && (currentTime > baseTime && currentTime < endTime - lastTickMillis))
			    drawBeatCue(g);
			    
			drawScoreBoard(g);
			drawScore(g, 232, 8, (long) scores[0][0]);
			
			paintEffects(g);
			
			g.setFont(smallFont);
			// scrolling song title with a drop shadow
			if((gridTable[selectedSlot][1] % 3) <= 0){
				// x runs leftward from 240 and wraps every name length * 25 + 240 frames; e.g. 8
				// characters give 440. The shadow is offset 1 px right and down.
				g.setColor(0x3c3c3c);
				g.drawString(songNames[gridTable[selectedSlot][0]]+"("+itemCodes[0][gridTable[selectedSlot][0]]+"bpm)", (240-frameCounter % (songNames[gridTable[selectedSlot][0]].length()*25 + 240))+1, 318, Graphics.BOTTOM | Graphics.LEFT);
				g.setColor(0xffffff);
				g.drawString(songNames[gridTable[selectedSlot][0]]+"("+itemCodes[0][gridTable[selectedSlot][0]]+"bpm)", 240-frameCounter % (songNames[gridTable[selectedSlot][0]].length()*25 + 240), 317, Graphics.BOTTOM | Graphics.LEFT);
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
		if(_DD1 != BuildGuard._BB[1]) return;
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
	
}
