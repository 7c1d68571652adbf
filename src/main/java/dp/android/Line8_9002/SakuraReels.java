/*
 * Runs a nine-reel slot game in which each reel is a four-picture strip moved in steps of 50 per
 * picture. allStart or freeReelStart gives each reel a random number of picture changes to travel
 * and puts it in spin-up. reelControl, called once per frame, moves each reel through slower and
 * slower states until that count reaches zero, then snaps the reel onto a picture boundary.
 * chkReelAllStop reports when every reel is off, and hitCheck then reads each reel's picture and
 * adds up the line wins and whole-grid count wins, times Settings.bet. All per-reel state lives in
 * flreel rows, indexed by the _FR_ constants.
 */
package dp.android.Line8_9002;

import android.util.Log;

import java.util.Random;

public class SakuraReels {
	private static final int CT_LINE = 8;
	private static final int CT_REEL = 9;
	private static final int CT_PIC = 11;

	/**
	 * CTZ pictures per strip and ZH steps per picture, so RE = 200 steps is one full turn;
	 * _FR_STEP is kept in 0..RE-1.
	 */
	final int  CTZ    = 4;
	final int  ZH     = 50;
	final int  RE     = ZH*CTZ ;
	// low nibble: picture index counted in ctPic, upper bits: YAKU_* flag used for line matches
	public final int   Z_SAKURA =YAKU_SAKURA+8;
	public final int   Z_SEVEN  =YAKU_SEVEN+7;
	public final int   Z_BAR    =YAKU_BAR+6;
	public final int   Z_BELL   =YAKU_BELL+5;
	public final int   Z_WM     =YAKU_WM+4;
	public final int   Z_PLUM   =YAKU_PLUM+3;
	public final int   Z_ORANGE =YAKU_ORANGE+2;
	public final int   Z_CHERRY =YAKU_CHERRY+1;
	public final int   Z_B      =0;
	/**
	 * Strip read in reverse by position: reel[(CTZ-1)-pos], so position 0 shows Z_SAKURA and
	 * positions 1 to 3 show Z_B.
	 */
	private int[] reel ={Z_B,Z_B,Z_B,Z_SAKURA};
	private static final int YAKU_SAKURA       = 1 << 11;
	private static final int YAKU_SEVEN       = 1 << 10;
	private static final int YAKU_BAR         = 1 <<  9;
	private static final int YAKU_BELL        = 1 <<  8;
	private static final int YAKU_WM          = 1 <<  7;
	private static final int YAKU_PLUM        = 1 <<  6;
	private static final int YAKU_ORANGE      = 1 <<  5;
	private static final int YAKU_CHERRY      = 1 <<  4;
	/**
	 * Mask that keeps only the flag bits when pictures are ANDed together; YAKU_CT keeps only the
	 * low nibble, the picture index.
	 */
	private static final int YAKU_LINE        = YAKU_SAKURA|YAKU_SEVEN|YAKU_BAR|YAKU_BELL|YAKU_WM|YAKU_PLUM|YAKU_ORANGE|YAKU_CHERRY;
	private static final int YAKU_CT          = 0xf;
	private static Random rand = new Random();
	/**
	 * Per-line payout by flag, checked top to bottom; the {0,0} row ends every table scan.
	 */
	private int[][] lineyaku = {
			{YAKU_SAKURA, 20},
			{YAKU_SEVEN, 10},
			{YAKU_BAR, 3},
			{YAKU_BELL, 1},
			{YAKU_WM, 1},
			{YAKU_PLUM, 1},
			{YAKU_ORANGE, 1},
			{YAKU_CHERRY, 1},
			{0,0}};
	private int[][] allyakuSeven = {{CT_REEL,5000},
			{0,0}};
	private int[][] allyakuBar = {{CT_REEL,3000},
			{0,0}};
	/**
	 * Pays by how many sakura pictures are on the whole grid: 9 pays 10000, down to 1, which pays
	 * 1; a count of 0 reaches the sentinel and pays nothing.
	 */
	private int[][] allyakuSakura ={{CT_REEL,10000},
			{8,1000},
			{7,500},
			{6,100},
			{5,50},
			{4,10}, {3,5},{2,2},{1,1},
			{0,0}};
	private int[][] allyakuWm = {{CT_REEL,1000},
			{0,0}};
	private int[][] allyakuBell = {{CT_REEL,1000},
			{0,0}};
	private int[][] allyakuPlum = {{CT_REEL,1000},
			{0,0}};
	private int[][] allyakuOrange = {{CT_REEL,1000},
			{0,0}};
	private int[][] allyakuCherry ={{CT_REEL,1000},
			{0,0}};

	public final int _FR_RS=0;
	public final int _FR_WAIT_TM=1;
	public final int _FR_SPEED_CONT=2;
	public final int _FR_STEP=3;
	public final int _FR_POS=4;
	public final int _FR_AIMPOS=5;
	public final int _FR_STOP_POS=6;
	public final int _FR_STOP_PIC=7;
	/**
	 * One row per reel, with columns named by the _FR_ indices: state, speed-up counter, step,
	 * position, remaining picture changes and predicted stop.
	 */
	public int[][] flreel = new int[CT_REEL][8];
	public int[] hitPos= new int[CT_REEL];
	public int[] ctPic = new int[CT_PIC];
	public int[] line = new int[CT_LINE];
	private static final int RS_OFF=0;
	private static final int RS_SP_UP=1;
	private static final int RS_ROUND=2;
	private static final int RS_SP_DOWN=3;
	private static final int RS_SP_DOWN2=4;
	private static final int RS_SP_DOWN3=5;
	private static final int RS_STOP=6;
	/**
	 * Step sizes per frame for a 16 ms frame; the start methods rescale them into the n_rs_sp_*
	 * fields.
	 */
	private static final int _N_RS_SP_1 = 2;
	private static final int _N_RS_SP_2 = 4;
	private static final int _N_RS_SP_3 = 6;
	private static final int _N_RS_SP_4 = 16;
	private int n_rs_sp_1 = _N_RS_SP_1;
	private int n_rs_sp_2 = _N_RS_SP_2;
	private int n_rs_sp_3 = _N_RS_SP_3;
	private int n_rs_sp_4 = _N_RS_SP_4;

	public SakuraReels(){

	}

	public void allStart() {
		// Scales by averageDeltaTime in ms over 16: at 0.032 s the factor is 2, so round speed
		// becomes 32 steps per frame and reel speed stays the same whatever the frame rate.
		n_rs_sp_1 = (int)(_N_RS_SP_1*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_2 = (int)(_N_RS_SP_2*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_3 = (int)(_N_RS_SP_3*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_4 = (int)(_N_RS_SP_4*Settings.averageDeltaTime*1000f/16f);
		for(int ii=0;ii<CT_REEL;ii++) {
			flreel[ii][_FR_RS] = RS_SP_UP;
			flreel[ii][_FR_SPEED_CONT] = 3;
			flreel[ii][_FR_WAIT_TM] = 0;
			hitPos[ii]=0;

			// Picture changes to travel: 0..3 plus 0..4 plus 51, so 51 to 58.
			flreel[ii][_FR_AIMPOS]=rand(CTZ)
					+rand(5)
					+11+40;
			// Predicted picture where the reel will stop, since the position moves up by one,
			// modulo CTZ, for each change counted.
			flreel[ii][_FR_STOP_POS]=(flreel[ii][_FR_POS]+flreel[ii][_FR_AIMPOS])%CTZ;
			flreel[ii][_FR_STOP_PIC]=reel[(CTZ-1)-flreel[ii][_FR_STOP_POS]];

		}
	}

	public void freeReelStart() {
		n_rs_sp_1 = (int)(_N_RS_SP_1*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_2 = (int)(_N_RS_SP_2*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_3 = (int)(_N_RS_SP_3*Settings.averageDeltaTime*1000f/16f);
		n_rs_sp_4 = (int)(_N_RS_SP_4*Settings.averageDeltaTime*1000f/16f);
		for(int ii=0;ii<CT_REEL;ii++) {
			// Reel 1 keeps its current state here, so if it is off it stays still during this
			// spin; its aim count is still reset.
			if(ii!=1)
			{
				flreel[ii][_FR_RS] = RS_SP_UP;
				flreel[ii][_FR_SPEED_CONT] = 3;
				flreel[ii][_FR_WAIT_TM] = 0;
			}
			hitPos[ii]=0;

			// Free spins travel 75 to 82 picture changes, a longer spin than allStart.
			flreel[ii][_FR_AIMPOS]=rand(CTZ)
					+rand(5)
					+11+64
					;
			flreel[ii][_FR_STOP_POS]=(flreel[ii][_FR_POS]+flreel[ii][_FR_AIMPOS])%CTZ;
			flreel[ii][_FR_STOP_PIC]=reel[(CTZ-1)-flreel[ii][_FR_STOP_POS]];

		}
	}
	/**
	 * Refreshes each reel's picture from its current position, so it must be called after all
	 * reels are off.
	 */
	public int hitCheck(){
		for(int ii=0;ii<CT_REEL;ii++) {
			flreel[ii][_FR_STOP_POS]=flreel[ii][_FR_POS];
			flreel[ii][_FR_STOP_PIC]=reel[(CTZ-1)-flreel[ii][_FR_STOP_POS]];
		}
		// Each line keeps only the flag bits shared by all three of its reels; since every picture
		// has one flag bit, a line is non-zero only when all three pictures match and are not Z_B.
		line[0]=flreel[0][_FR_STOP_PIC]&flreel[1][_FR_STOP_PIC]&flreel[2][_FR_STOP_PIC]&YAKU_LINE;
		line[1]=flreel[3][_FR_STOP_PIC]&flreel[4][_FR_STOP_PIC]&flreel[5][_FR_STOP_PIC]&YAKU_LINE;
		line[2]=flreel[6][_FR_STOP_PIC]&flreel[7][_FR_STOP_PIC]&flreel[8][_FR_STOP_PIC]&YAKU_LINE;
		line[3]=flreel[3][_FR_STOP_PIC]&flreel[1][_FR_STOP_PIC]&flreel[8][_FR_STOP_PIC]&YAKU_LINE;
		line[4]=flreel[6][_FR_STOP_PIC]&flreel[1][_FR_STOP_PIC]&flreel[5][_FR_STOP_PIC]&YAKU_LINE;
		line[5]=flreel[3][_FR_STOP_PIC]&flreel[0][_FR_STOP_PIC]&flreel[6][_FR_STOP_PIC]&YAKU_LINE;
		line[6]=flreel[4][_FR_STOP_PIC]&flreel[1][_FR_STOP_PIC]&flreel[7][_FR_STOP_PIC]&YAKU_LINE;
		line[7]=flreel[5][_FR_STOP_PIC]&flreel[2][_FR_STOP_PIC]&flreel[8][_FR_STOP_PIC]&YAKU_LINE;

		for(int ii=0;ii<CT_REEL;ii++) {
			flreel[ii][_FR_STOP_POS]=flreel[ii][_FR_POS];
			flreel[ii][_FR_STOP_PIC]=reel[(CTZ-1)-flreel[ii][_FR_STOP_POS]];
		}
		// Counts pictures by low nibble over all nine reels, for example ctPic[8] for sakura and
		// ctPic[0] for Z_B.
		for(int ii=0;ii<CT_PIC;ii++)
		{
			ctPic[ii]=0;
		}
		for(int ii=0;ii<CT_REEL;ii++) {
			for(int jj=0;jj<CT_PIC;jj++)
			{
				if((flreel[ii][_FR_STOP_PIC]&YAKU_CT)==jj) ctPic[jj]++;
			}
		}


		int win=0;
		{
			for(int ii=0;ii<CT_LINE;ii++) {

				// Pays only the first matching flag per line, so three sakura on one line add
				// 20*bet.
				for(int jj=0;lineyaku[jj][0]!=0;jj++) {
					if((line[ii]&lineyaku[jj][0])==0) continue;

					win+=lineyaku[jj][1]*Settings.bet;
					break;
				}

			}
			Log.v("ctPic",""+ctPic[0]+","+ctPic[1]+","+ctPic[2]+","+ctPic[3]+","+ctPic[4]+","+ctPic[5]
					+","+ctPic[6]+","+ctPic[7]+","+ctPic[8]+","+ctPic[9]+","+ctPic[10]);
			// Count wins are added on top of line wins: nine sakura pay 8 lines*20 plus 10000, all
			// times bet.
			for(int jj=0;allyakuSeven[jj][0]!=0;jj++) {
				if(ctPic[7]!=allyakuSeven[jj][0]) continue;
				win+=allyakuSeven[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuBar[jj][0]!=0;jj++) {
				if(ctPic[6]!=allyakuBar[jj][0]) continue;
				win+=allyakuBar[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuSakura[jj][0]!=0;jj++) {
				if(ctPic[8]!=allyakuSakura[jj][0]) continue;
				win+=allyakuSakura[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuBell[jj][0]!=0;jj++) {
				if(ctPic[5]!=allyakuBell[jj][0]) continue;
				win+=allyakuBell[jj][1]*Settings.bet;
				break;
			}

			for(int jj=0;allyakuWm[jj][0]!=0;jj++) {
				if(ctPic[4]!=allyakuWm[jj][0]) continue;
				win+=allyakuWm[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuPlum[jj][0]!=0;jj++) {
				if(ctPic[3]!=allyakuPlum[jj][0]) continue;
				win+=allyakuPlum[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuOrange[jj][0]!=0;jj++) {
				if(ctPic[2]!=allyakuOrange[jj][0]) continue;
				win+=allyakuOrange[jj][1]*Settings.bet;
				break;
			}
			for(int jj=0;allyakuCherry[jj][0]!=0;jj++) {
				if(ctPic[1]!=allyakuCherry[jj][0]) continue;
				win+=allyakuCherry[jj][1]*Settings.bet;
				break;
			}
		}

		return win;
	}

	/**
	 * Per-frame state machine: speed-up, then round, then three slowing phases chosen by the
	 * remaining aim count, then stop and off.
	 */
	public void reelControl() {
		for(int ii=0;ii<CT_REEL;ii++) {
			switch(flreel[ii][_FR_RS]) {
				case RS_OFF:
					break;
				case RS_SP_UP:
					addStep(ii,n_rs_sp_1);
					// Post-decrement starting from 3: values 3, 2, 1, 0 and -1 are tested, so the
					// switch to round happens on the fifth frame.
					if(flreel[ii][_FR_SPEED_CONT]--<0) {
						flreel[ii][_FR_SPEED_CONT]=0;
						flreel[ii][_FR_RS]   =RS_ROUND;
					}
					break;
				case RS_ROUND:
					addStep(ii,n_rs_sp_4);
					if(flreel[ii][_FR_AIMPOS]<6) flreel[ii][_FR_RS]=RS_SP_DOWN;
					break;
				case RS_SP_DOWN:
					addStep(ii,n_rs_sp_3);
					if(flreel[ii][_FR_AIMPOS]<4) flreel[ii][_FR_RS]=RS_SP_DOWN2;
					break;
				case RS_SP_DOWN2:
					addStep(ii,n_rs_sp_2);
					if(flreel[ii][_FR_AIMPOS]<2) flreel[ii][_FR_RS]=RS_SP_DOWN3;
					break;
				case RS_SP_DOWN3:
					addStep(ii,n_rs_sp_1);
					 if(flreel[ii][_FR_AIMPOS]==0){
						 // Stops only once the step lies within one slow step past a picture
						 // boundary, then cuts the remainder so the reel sits on that picture.
						 if((flreel[ii][_FR_STEP]%ZH < n_rs_sp_1 )) {
							 flreel[ii][_FR_RS]=RS_STOP;
							 flreel[ii][_FR_STEP]-=(flreel[ii][_FR_STEP]%ZH);
						 }

					 }
					break;
				case RS_STOP:
					// Snaps again and fixes _FR_POS from the step before the reel is marked off.
					flreel[ii][_FR_STEP]-=(flreel[ii][_FR_STEP]%ZH);
					flreel[ii][_FR_POS]=flreel[ii][_FR_STEP]/ZH;
					flreel[ii][_FR_RS]=RS_OFF;
					if(Settings.soundEnabled) {
						Assets.stop01.play(0.05f);
					}
					break;
			}
		}
	}
	private static int rand(int n) {
		// The unsigned shift clears the sign bit, so the result is 0..n-1.
		return (rand.nextInt()>>>1)%n;
	}

	public int getReelStep(int idx)
	{
		// Reverses the offset inside the turn: position 2 at offset 10 gives 250-110 = 140; the
		// range is 51..250.
		return (RE+ZH-( flreel[idx][_FR_POS]*ZH + (flreel[idx][_FR_STEP]%ZH) ) );
	}
	public boolean chkReelAllStop()
	{
		// True only when every reel is in RS_OFF.
		boolean rc=true;
		for(int ii=0;ii<CT_REEL;ii++) {
			if(flreel[ii][_FR_RS]==RS_OFF) {
				continue;
			}else {
				rc=false;
			}
		}

		return rc;
	}

	/**
	 * Advances and wraps the step within one turn and recomputes the position.
	 */
	private void addStep(int n,int step) {
		flreel[n][_FR_STEP]+=step;
		flreel[n][_FR_STEP]=flreel[n][_FR_STEP]%RE;
		int befPos=flreel[n][_FR_POS];
		flreel[n][_FR_POS]=flreel[n][_FR_STEP]/ZH;

		// The aim count drops by one per call in which the position changed, including the wrap
		// from 3 to 0, whatever number of pictures was crossed.
		if(flreel[n][_FR_POS]-befPos!=0)
		{
			flreel[n][_FR_AIMPOS]--;
		}
	}

	public void randomPos() {
		// Random value up to 2^28; each reel takes one base-4 digit, so 9 reels use 18 bits.
		double pos=rand(1<<18)*(1<<10)+rand(1<<10);
		for(int ii=0;ii<CT_REEL;ii++) {
			// The double keeps fractions after division, but the modulo and then the cast still
			// give the integer base-4 digit.
			flreel[ii][_FR_POS]=(int)(pos%CTZ);
			flreel[ii][_FR_STEP]=flreel[ii][_FR_POS]*ZH;
			pos/=CTZ;
		}
	}
	/**
	 * Sets every reel to position 0, which shows Z_SAKURA.
	 */
	public void initSakuraReel() {
		for(int ii=0;ii<CT_REEL;ii++) {
			flreel[ii][_FR_POS]=0;
			flreel[ii][_FR_STEP]=0;

		}

	}
	/**
	 * Also stores the picture in _FR_STOP_PIC, reading from the current position and not from the
	 * predicted stop.
	 */
	public int getStopPic(int idx)
	{
		flreel[idx][_FR_STOP_PIC]=reel[(CTZ-1)-flreel[idx][_FR_POS]];
		return flreel[idx][_FR_STOP_PIC];
	}
}
