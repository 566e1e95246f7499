import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Main game canvas. It holds the loaded image sets, the round state shared as statics, and the
 * per-frame input, scoring and loading logic. A method whose key in BuildGuard.keys does not match
 * returns at once (value-returning ones return 0), so it silently does nothing.
 */
public class GameCanvas extends Canvas implements Runnable,GameConstants{
	public Display display;
    public static int screenState;
	public Image[] backgroundImages;
	public Image[] actionImages;
	public Image[] buttonImages2;
	public Image background;
	public Image digitSheet;
	public Image[] backgroundImages2;
	public Image[] menuIcons;
	public Image[] danceImages;
	public Image[] buttonImages;
	public Image[] effectImages;
	public Image[] cursorImages;
	public Image[] arrowImages;
	public Image[][] characterImages;
	public Image[] characterImages2;
	public Image[] pushFontImages;
	public Image[] cardImages;
	public Image[] gridImages;
	public int[][] gridTable = new int[3][4];
	int selectedSlot=0;
	int[][] appearance=new int[3][7];
	String[] playerNames={"","",""};
        static int[] counters;
	 int[] laneOffsets2=new int[3];
	Player player ;
    int frameCounter=0;
    int cursor=0;
    static int stage;
    static int[] beatSlots;
    static int activeCount;
    static int laneCount;
    static int[][] blockGrid;
    static int bestScore;
    static int cycleIndex;
    static int pendingAnim;
    static int[][] hitStats;
    static boolean forceDrop;
     boolean confirmed=false;
    CharacterSprite currentEnemy;
     int bonusCount=0;
     int clearedLines=0;
     boolean[] flags=new boolean[2];
    int[][] scores =new int[3][2];
    int comboCount=0;
    int bonusKind=0;
    int lastKey=0;
    int[] laneOffsets;
	 public static int[][] highScores;
	int[][] currentPaths;
	 int[][] comboTable;
    public static int[][] boundsTable;
    public static int[] bonusPoints;
	int[] levelCounts =new int[3];
    static int hitRow;
	 TextInputForm inputDialog;
    // integrity keys; each method runs only while its key matches BuildGuard.keys
    public static int gateInit = 55740;
    public static int byteGuard = 17518;
    public static int gateKey2 = 53314;
    public static int actionGuard = 24488;
    public static int loadGuard = 31267;
    public static int creationGuard = 53047;
    public static int guardRanking = 54570;
    public static int drawGuard = 48505;

    public void updateFrame(){ 
        if (gateKey2!=BuildGuard.keys[2]) return;
        // 53 is Canvas.KEY_NUM5. This branch ends the current input sequence; other positive
        // hitRow values are direction presses handled below.
        if (hitRow == 53 || hitRow == 5) { 
        	// Succeeds only when every step was entered (bestScore == activeCount) and cycleIndex
        	// is 29..36, the ids applyScore rewards. On success the sequence grows by one up to
        	// laneCount; once it is full it restarts at the mode's base length.
        	if(bestScore==activeCount&&cycleIndex>28&&cycleIndex<37){
		        	if(activeCount<laneCount){
		        		activeCount++;
        }else{
					if(gridTable[selectedSlot][1]%3==0) activeCount=1;
					else if(gridTable[selectedSlot][1]%3==1) activeCount=1;
					else activeCount=6;
		        		if(clearedLines>=60) flags[1]=true;
        bestScore = 0; 
}
		        	applyScore(cycleIndex);
        // The next animation id depends on sequence length: below 3 gives 1..5, 3..6 gives 6..8,
        // longer gives 9..11.
        if (activeCount < 3) beatSlots[0] = randomInt(5) + 1;
        else if (activeCount <= 6) beatSlots[0] = randomInt(3) + 6;
        else beatSlots[0] = randomInt(3) + 9;
			        pendingAnim = 41;
        forceDrop = true; 
        confirmed=true;
        	// In mode 0, or when levelCounts[0] is 0, a success also resets stage.
        	if(gridTable[selectedSlot][1]%3==0||levelCounts[0]==0){
        stage=0;
}
		        	
        }else{
				// Failed confirm: clears the row marks, returns to the mode's base length and
				// counts a miss in hitStats[0][5].
				for (int row = 0; row < activeCount; row++){ 
        blockGrid[row][0] = 0; 
			        	if(gridTable[selectedSlot][1]%3==0) activeCount=1;
					else if(gridTable[selectedSlot][1]%3==1) activeCount=1;
					else activeCount=6;
		        	beatSlots[0]=0;
					bonusKind=5;
                    comboCount=0;
}
        	bestScore = 0;
        hitStats[0][5]++;        
        pendingAnim = 41; 
        forceDrop = true;
	        	resetRound(true);
        comboCount=-1;
            stage=0;
		}
    	// Cleared after every confirm so the same key is not processed twice.
    	hitRow = 0;
}
       
        else if (hitRow > 0) {
        	// gridTable[selectedSlot][1] % 3 picks the mode. 0 has one fixed path in column 1. 1
        	// accepts any of columns 1..3. 2 builds the path from the player's first press.
        	if(gridTable[selectedSlot][1]%3==0){
		        	// Row bestScore is marked 2 when hit; bestScore is the index of the next
		        	// expected step.
		        	if (bestScore < activeCount && toColumn(blockGrid[bestScore][1]) == mapDirection(hitRow)) {
        blockGrid[bestScore][0] = 2;
        	bestScore++;
			        	}
		        	else if(clearedLines<10&&bestScore==activeCount){}	
		        	else{
						hitStats[0][5]++;  
						if(bestScore<activeCount)
						{
                            for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;
                            bestScore=0;
						}
	        	resetRound(true);
			        	}
			        	
        }else if(gridTable[selectedSlot][1]%3==1){
		        	// A value of -5 in blockGrid[0][c] marks column c as ruled out. Only columns
		        	// still open can match the press.
		        	if (bestScore < activeCount && (
		      (blockGrid[0][1]==-5?false:toColumn(blockGrid[bestScore][1]) == mapDirection(hitRow))
		      || (blockGrid[0][2]==-5?false:toColumn(blockGrid[bestScore][2]) == mapDirection(hitRow))
		      || (blockGrid[0][3]==-5?false:toColumn(blockGrid[bestScore][3]) == mapDirection(hitRow))
		      )) {
						 // Columns that did not match this press are ruled out, so later steps
						 // must follow one consistent path.
						 if(toColumn(blockGrid[bestScore][1]) != mapDirection(hitRow)) blockGrid[0][1]=-5;
                                                if( toColumn(blockGrid[bestScore][2]) != mapDirection(hitRow))  blockGrid[0][2]=-5;
						if( toColumn(blockGrid[bestScore][3]) != mapDirection(hitRow))  blockGrid[0][3]=-5;
		        blockGrid[bestScore][0] = 2;
		        	bestScore++;
			        	}
		        	else if(clearedLines<10&&bestScore==activeCount){}
		        	else{
						// A wrong first press in this mode is not counted as a miss.
						if(bestScore!=0) {
							hitStats[0][5]++;  
						        for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;
							
						}
			        	bestScore=0;
		        		forceDrop=true;
			        	resetRound(true);
			        	}
		        	
        }else{
		        	// First press of mode 2: records the direction in all three columns of row 0,
		        	// so later steps compare against it. Keys that map to no direction (-1) are
		        	// ignored.
		        	if (bestScore == 0) {
			        		if(mapDirection(hitRow)<0){
			        		}else{
		        blockGrid[0][0] = 2;
			        	blockGrid[0][1] = mapDirection(hitRow);
			        	blockGrid[0][2] = mapDirection(hitRow);
			        	blockGrid[0][3] = mapDirection(hitRow);
			        	bestScore++;
			        		}
		        }else if (bestScore < activeCount && (
		        (blockGrid[0][1]==-5?false:toColumn(blockGrid[bestScore][1]) == mapDirection(hitRow))
		        || (blockGrid[0][2]==-5?false:toColumn(blockGrid[bestScore][2]) == mapDirection(hitRow))
		        || (blockGrid[0][3]==-5?false:toColumn(blockGrid[bestScore][3]) == mapDirection(hitRow))
		        )) {
						 if(toColumn(blockGrid[bestScore][1]) != mapDirection(hitRow)) blockGrid[0][1]=-5;
						if(
						 toColumn(blockGrid[bestScore][2]) != mapDirection(hitRow))  blockGrid[0][2]=-5;
						if( toColumn(blockGrid[bestScore][3]) != mapDirection(hitRow))  blockGrid[0][3]=-5;
		        blockGrid[bestScore][0] = 2;
		        	bestScore++;
			        	}
		        	else if(clearedLines<10&&bestScore==activeCount){}
		        	else{
						hitStats[0][5]++;  
					        for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;
	        	bestScore=0;
			        	resetRound(true);
			        	}
			        	
        }
    	hitRow =0;
    }
    }
    
    /**
     * Restarts the current sequence after a miss. The thresholds on clearedLines decide how much
     * is reset. From 30 up, the length returns to the base (6 in mode 2, else 1) and the combo is
     * broken. Only from 60 up is flags[0] set. confirmed and hitRow are cleared even when reset is
     * false.
     */
    public void resetRound(boolean reset) {
        if (actionGuard!=BuildGuard.keys[3]) return;
    if(clearedLines>=60&&reset){
    	for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;

        forceDrop = true;
    	bestScore=0;
    if(gridTable[selectedSlot][1]%3==2) activeCount=6;
                        else activeCount=1;
    	comboCount=-1;
    	beatSlots[0] =0;
    	flags[0]=true;
    }else if(clearedLines>=30&&reset){
    	for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;

        forceDrop = true;
    	bestScore=0;
    	if(gridTable[selectedSlot][1]%3==2) activeCount=6;
                        else activeCount=1;
    	beatSlots[0] =0;
		comboCount=-1;
    }else if(clearedLines>=10&&reset){
    	for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;

        forceDrop = true;
    	bestScore=0;
    	beatSlots[0] =0;
    }else if (reset) {
    for (int row = 0; row < activeCount; row++) blockGrid[row][0] = 0;

        forceDrop = true;
        bestScore = 0;
        beatSlots[0] = 0;
    }
    confirmed=true;
    hitRow = 0;
}
    /**
     * Non-negative values are already columns and are returned unchanged. Negative values hold an
     * id as -1-id, which is remapped. Example: -1 gives id 0, which gives 2; -4 gives id 3, which
     * gives 1. Any id of 3 or more gives 1.
     */
    private int toColumn(int val) {
        if (byteGuard!=BuildGuard.keys[1]) return 0;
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
     * bonusCount * 100 is added on every call, whatever the id.
     */
    public void applyScore(int hitId) {
        if (creationGuard!=BuildGuard.keys[5]) return;
if(clearedLines>=60){
}else if(clearedLines>=30){
}else if(clearedLines>=10){
}
scores[0][0]+=bonusCount*100;
        scores[0][1]+=bonusCount;
        if (hitId == 29 || hitId == 36) {
                hitStats[0][4]++;
        	// Row activeCount-1 of spriteSizes belongs to the current sequence length.
        	if(activeCount>0) scores[0][0] +=  spriteSizes[activeCount-1][3];
            comboCount=0;
            bonusKind = 1;
        }else if (hitId == 30 || hitId == 35) {
                hitStats[0][3]++;
        	if(activeCount>0&&activeCount<10) scores[0][0] +=  spriteSizes[activeCount-1][2];
            comboCount=0;
            bonusKind = 2;
        }else if (hitId == 31 || hitId == 34) {
                hitStats[0][2]++;
        	if(activeCount>0&&activeCount<10) scores[0][0] +=  spriteSizes[activeCount-1][1];
            comboCount=0;
            bonusKind = 3;
        }else if (hitId == 32 || hitId == 33) {
        		// comboCount is -1 after a reset, so the first best hit after one only reaches 0
        		// and earns no length bonus.
        		++comboCount;
        	hitStats[0][1]++;
        	if(comboCount>0){
                        // Multiplies before dividing, so the halving truncates once. Example:
                        // spriteSizes[n-1][0] = 10 and hitStats[0][0] = 3 give 15, plus
                        // spriteSizes[n][0]. Reads row activeCount, so spriteSizes needs at least
                        // activeCount + 1 rows.
                        if(activeCount>0&&activeCount<10) scores[0][0] +=  spriteSizes[activeCount-1][0]*hitStats[0][0]/2
                        + spriteSizes[activeCount][0];
                        else if(activeCount>0&&activeCount<10) scores[0][0] +=  spriteSizes[activeCount-1][0];
        	}
        	// The combo multiplier grows only from the second best hit in a row.
        	if(comboCount>1) hitStats[0][0]++;
                if(activeCount>0&&activeCount<10) scores[0][1]+= (activeCount);
        	bonusKind=4;
        }else{
        	comboCount=-1;
        }
    }
    /**
     * Fixed permutation of tags 0..9. Tags 10, 11 and any other value map to 0.
     */
    public int mapIndex(int tag){
        if (loadGuard!=BuildGuard.keys[4]) return 0;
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
     * Accepts either code form per direction: 52/50/54/56 are KEY_NUM4/2/6/8. Returns 0..3, or -1
     * for any other key. A key mismatch returns 0, which is a valid direction.
     */
    public int mapDirection(int keyCode) {
        if (guardRanking!=BuildGuard.keys[6]) return 0;
		if (keyCode == 3 || keyCode == 52) return 0;
		if (keyCode == 1 || keyCode == 50) return 1;
		if (keyCode == 4 || keyCode == 54) return 2;
		if (keyCode == 2 || keyCode == 56) return 3;
		return -1;
	}
    

   public void tickState() {
        if (drawGuard!=BuildGuard.keys[7]) return;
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
			// Screen 2 animates only after lastKey exceeds 6.
			if(this.lastKey>6){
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
	        	// takes its next id from beatSlots. All three lanes animate when
	        	// gridTable[selectedSlot][1] > 2, otherwise only lane 0.
	        	if (gridTable[selectedSlot][1]>2){
	        	if(counters[0]<currentEnemy.placementFrames[laneOffsets2[0]].length*3-1) counters[0]++;
	        	else{
                        // flags[1] is cleared once lane 0 finishes a non-idle animation.
                        if(flags[1]&&laneOffsets2[0]!=0) flags[1]=false;
	    			counters[0]=0;
	    			laneOffsets2[0] = beatSlots[0];
	        	}
                if(counters[1]<currentEnemy.placementFrames[laneOffsets2[1]].length*3-1) counters[1]++;
	        	else{
	    			counters[1]=0;
	    			laneOffsets2[1] = beatSlots[1];
	        	}	
                if(counters[2]<currentEnemy.placementFrames[laneOffsets2[2]].length*3-1) counters[2]++;
	        	else{
	    			counters[2]=0;
	    			laneOffsets2[2] = beatSlots[2];
	        	}	
	        	}else{
	        		if(counters[0]<currentEnemy.placementFrames[laneOffsets2[0]].length*3-1) counters[0]++;
		        	else{
                                if(flags[1]&&laneOffsets2[0]!=0) flags[1]=false;
		    			counters[0]=0;
		    			laneOffsets2[0] = beatSlots[0];
		        	}
	        	}     
	        try
	        {
	        	tick();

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
			if (cursor==0&&inputDialog!=null){ 
					// Result 4 accepts the typed name into the selected slot and returns the
					// display to this canvas.
					if(inputDialog.result==4){
						playerNames[selectedSlot]=inputDialog.text.toString();
						display.setCurrent(this);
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
			SL_LUONG=3;
			laneOffsets= null;laneOffsets=new int[SL_LUONG];
			// 3 << 1 = 6 rows, two per slot.
			highScores= null;highScores=new int[SL_LUONG<<1][2];
			int[][] xx={
			{0,24},{240,24},
			{0,24},{240,24},
			{0,72},{240,72},
			};
			for (int i = 0; i < SL_LUONG<<1; i++)
				for (int j = 0; j < xx[i].length; j++)
					highScores[i][j] = xx[i][j];
			currentPaths= null;currentPaths=new int[SL_LUONG][3];
			int[][] xx1={
			{40,0,0},{80,0,0},{160,0,1},
			};
			for (int i = 0; i < SL_LUONG; i++)
				for (int j = 0; j < xx1[i].length; j++)
					currentPaths[i][j] = xx1[i][j];
			comboTable= null;comboTable=new int[SL_LUONG][2];
			int[][] xx2={
			{40,0},{80,0},{160,0}
			};
			for (int i = 0; i < SL_LUONG; i++)
				for (int j = 0; j < xx2[i].length; j++)
					comboTable[i][j] = xx2[i][j];
			boundsTable= null;boundsTable=new int[SL_LUONG][2];
			int[][] xx4={
			{34,65},{135,65},{188,98}
			};
			for (int i = 0; i < SL_LUONG; i++)
				for (int j = 0; j < xx4[i].length; j++)
					 boundsTable[i][j]=xx4[i][j];
			 bonusPoints= null;bonusPoints=new int[SL_LUONG];
			int[] xx5={
					0xA5A689,0xA5A689,0xEDEEC5,
			};
			for (int i = 0; i < SL_LUONG; i++)
					 bonusPoints[i]=xx5[i];
			}
                    // frameCounter serves as the loading progress value while loading.
                    // loadIngameImages moves it 30..50, then 55, 60, 65 + 5i for the 7 character
                    // rows (up to 95), then 100.
                    frameCounter=55;
                    initAvatar();
                    frameCounter=60;
                    ResourceReader reader = new ResourceReader(); 
                    characterImages = new Image[7][3]; 
        		reader.open("pet");  
                    for (int i = 0; i < characterImages.length; i++){
                    	for (int j = 0; j < 3; j++)
                    characterImages[i][j] = reader.readImage(); 	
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
    	if(actionGuard!=BuildGuard.keys[3])return;
    	try {
        ResourceReader reader = new ResourceReader();
        switch (phase) {
			case -1:
                backgroundImages2 = null; backgroundImages2 = new Image[4];
	            reader.open("LoadBg");
                for (int i = 0; i < backgroundImages2.length; i++)
                    backgroundImages2[i] = reader.readImage();
                menuIcons = new Image[8];
                reader.open("p");
                for (int i = 0; i < menuIcons.length; i++)
                    menuIcons[i] = reader.readImage();
                danceImages = new Image[5];
                reader.open("logo");
                for (int i = 0; i < danceImages.length; i++)
                    danceImages[i] = reader.readImage();
                buttonImages = new Image[4];
                reader.open("txt");
                for (int i = 0; i < buttonImages.length; i++)
                    buttonImages[i] = reader.readImage();
				break; 
			// Step-wise loading driven by cursor. Only odd cursor values load, then advance cursor
			// to the next even value.
			case 0:
		        if (sub==1)
		        switch (cursor){
		        case 1:
			        effectImages = new Image[14];
			        reader.open("title");
			        for (int i = 0; i < effectImages.length; i++)
			            effectImages[i] = reader.readImage();
			        cursor = 2;
		        	break;
		        case 3:
			        arrowImages = new Image[10];
			        reader.open("a");
			        for (int i = 0; i < arrowImages.length; i++)
			            arrowImages[i] = reader.readImage();
			        gridImages = new Image[4];
			        reader.open("snow");
			        for (int i = 0; i < gridImages.length; i++)
			            gridImages[i] = reader.readImage();
			        cursor = 4;
		        	break;
		        case 5:
		    		playMusic(3);
		    		handleCommand(1);
		    		break;
		        }
				break;
			case 8:
				// No break: falls into case 9, which only breaks.
				loadBackground(gridTable[selectedSlot][3]);
			case 9:
				break;
		case 11:
			loadBackground(0);
	        cursorImages = new Image[14];
	        reader.open("lesson");
				for (int i = 0; i < cursorImages.length; i++)
				cursorImages[i] = reader.readImage();
				break;
            case 15:
                cardImages = new Image[5];
                reader.open("countdown");
		        for (int i = 0; i < cardImages.length; i++)
		            cardImages[i] = reader.readImage();
                break;
	        }
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
	public void loadBackground(int selectedSet) {
		if(actionGuard!=BuildGuard.keys[3])return;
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
    	if(loadGuard!=BuildGuard.keys[4])return;
        try {
		ResourceReader reader = new ResourceReader();
		actionImages = new Image[11];reader.open("zoo");
		for (int i = 0; i < actionImages.length; i++)
		actionImages[i] = reader.readImage();
		    frameCounter=30; 
    		repaint();
		buttonImages2 = new Image[10];reader.open("push");
		for (int i = 0; i < buttonImages2.length; i++)
		buttonImages2[i] = reader.readImage();
		    frameCounter=35; 
		    repaint();
		background=Image.createImage("/levelnum.png");
		digitSheet=Image. createImage("/score_num.png");   
		characterImages2 = new Image[15];reader.open("round");
		for (int i = 0; i < characterImages2.length; i++)
		characterImages2[i] = reader.readImage();
        	 frameCounter=40;
    		repaint();
		pushFontImages = new Image[27];
		reader.open("push_font");
        for (int i = 0; i < pushFontImages.length; i++)
			pushFontImages[i] = reader.readImage();
		 frameCounter=45;
		repaint();
        cardImages = new Image[5];
        reader.open("countdown");
        for (int i = 0; i < cardImages.length; i++)
            cardImages[i] = reader.readImage();
         frameCounter=50;
        repaint();
		
		} catch (Exception e) {
			System.out.println("-----------loadgame error-----------"+frameCounter);
			e.printStackTrace();
		}
	}

	public void playMusic(int index) {
		if(actionGuard!=BuildGuard.keys[3])return;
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
        if (gateInit!=BuildGuard.keys[0]) return;
        try {
            switch (command) {
            	default:
            		break;
			}
        } catch (Exception e) {
        }
    }
    public void drawMenuLabel(Graphics g, int phase) {
        if (byteGuard!=BuildGuard.keys[1]) return;
		switch (phase) {
		    case 0:
		        drawThickString(g, "Menu", 2, 318, 36, TEXT_COLORS[2], 0xFFFFFF);
		        break;
		    case 1:
		        drawThickString(g, "Xác nhận", 2, 318, 36, TEXT_COLORS[2], 0xFFFFFF);
		        break;
		    case 2:
		        // This label is drawn at x 238 on the right; the others sit at x 2.
		        drawThickString(g, "Trở lại", 238, 318, 40, TEXT_COLORS[2], 0xFFFFFF);
		        break;
		    case 3:
		        drawThickString(g, "Tải lên Kết quả", 2, 318, 36, TEXT_COLORS[2], 0xFFFFFF);
		        break;
		    case 4:
		        drawThickString(g, "Bắt đầu", 2, 318, 36, TEXT_COLORS[2], 0xFFFFFF);
		        break;
		}

    }

}
