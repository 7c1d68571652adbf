/*
 * Simulates three reels of 19 symbols, each symbol 50 steps long, with all state in flreel, one
 * row per reel indexed by the _FR_ constants. randomPos or initDoubleReel sets POS and STEP first.
 * allStart then picks how many positions each reel will travel. Each reelControl call moves the
 * reels through speed-up, steady, slow-down and stop states. chkReelAllStop reports when all three
 * are off, and hitCheck scores the resting symbols against Settings.win.
 */
package dp.android.Line8_9002;

import java.util.Random;

public class DoubleReels {
	final  int CTZ = 19;
	final  int ZH = 50;
	final  int RE   = CTZ * ZH; // 950

	private static final  int CT_LINE = 1;
	private static final  int CT_REEL = 3;
	private static final  int CT_PIC  = 11;

	/**
	 * Each symbol code holds one flag bit inside 0xff0 and an index in the low nibble, e.g. SAKURA
	 * 0x808 is flag 0x800 with index 8. A higher code outranks a lower one in hitCheck's
	 * left-versus-right comparison.
	 */
	public final  int Z_SAKURA =  0x808; // 2056
	public final  int Z_SEVEN  =  0x407; // 1031
	public final  int Z_BAR    =  0x206; // 518
	public final  int Z_BELL   =  0x105; // 261
	public final  int Z_WM     =  0x084; // 132
	public final  int Z_PLUM   =  0x043; // 67
	public final  int Z_ORANGE =  0x022; // 34
	public final  int Z_CHERRY =  0x011; // 17
	public final  int Z_B      =  0x000;
	
	private static final  int YAKU_LINE   = 0xff0;

	// RS  ******************************************
	private static final  int RS_OFF      = 0;
	private static final  int RS_SP_UP    = 1;
	private static final  int RS_ROUND    = 2;
	private static final  int RS_SP_DOWN  = 3;
	private static final  int RS_SP_DOWN2 = 4;
	private static final  int RS_SP_DOWN3 = 5;
	private static final  int RS_STOP     = 6;
	private static final  int YAKU_CT = 0x00f;
	private static final  int YAKU_SAKURA = 0x800;
		private static final  int YAKU_SEVEN  = 0x400;
	private static final  int YAKU_BAR    = 0x200;
	private static final  int YAKU_BELL   = 0x100;
	private static final  int YAKU_WM     = 0x080;
	private static final  int YAKU_PLUM   = 0x040;
	private static final  int YAKU_ORANGE = 0x020;
	private static final  int YAKU_CHERRY = 0x010;

	private static final int _N_RS_SP_1 = 2;
	private static final int _N_RS_SP_2 = 4;
	private static final int _N_RS_SP_3 = 6;
	private static final int _N_RS_SP_4 = 16;

	private int reel[] = {
			Z_ORANGE, Z_WM, Z_SEVEN, Z_CHERRY, Z_BAR, Z_BELL, Z_PLUM,
			Z_ORANGE, Z_WM, Z_SAKURA,   Z_CHERRY, Z_BAR, Z_BELL, Z_PLUM,
			Z_ORANGE, Z_WM, Z_CHERRY,   Z_BELL,   Z_PLUM};

	/**
	 * Rows are scanned in order up to the {0, 0} row, and the odds multiply Settings.win when all
	 * three reels share that flag.
	 */
	private int lineyaku[][] = {
		// { yaku, odds }, 
			{ YAKU_SAKURA, 20}, 
			{ YAKU_SEVEN, 10}, 
			{ YAKU_BAR, 3}, 
			{ YAKU_BELL, 1}, 
			{ YAKU_WM, 1}, 
			{ YAKU_PLUM, 1}, 
			{ YAKU_ORANGE, 1}, 
			{ YAKU_CHERRY, 1}, 
			{ 0, 0}
	};

	private int allyakuSeven[][] = {
			{ 9, 5000}, 
			{ 0, 0}, 
	};
	private int allyakuBar[][] = {
			{ 9, 3000}, 
			{ 0, 0}, 
	};
	private int allyakuSakura[][] = {
			{ 9, 10000}, 
			{ 8, 1000}, 
			{ 7, 500}, 
			{ 6, 100}, 
			{ 5, 50}, 
			{ 4, 10}, 
			{ 3, 5}, 
			{ 2, 2}, 
			{ 1, 1}, 
			{ 0, 0}, 
	};
	private int allyakuWm[][] = {
			{ 9, 1000}, 
			{ 0, 0}, 
	};
	private int allyakuBell[][] = {
			{ 9, 1000}, 
			{ 0, 0}, 
	};
	private int allyakuPlum[][] = {
			{ 9, 1000}, 
			{ 0, 0}, 
	};
	private int allyakuOrange[][] = {
			{ 9, 1000}, 
			{ 0, 0}, 
	};
	private int allyakuCherry[][] = {
			{ 9, 1000}, 
			{ 0, 0}, 
	};

	public final int _FR_RS      = 0;
	public final int _FR_WAIT_TM    = 1;
	public final  int _FR_SPEED_CONT = 2;
	public final int _FR_STEP         = 3;
	public final int _FR_POS            = 4;
	public final int _FR_AIMPOS    = 5;
	public final int _FR_STOP_POS = 6;
	public final int _FR_STOP_PIC = 7;

	private  int n_rs_sp_1 = _N_RS_SP_1;
	private  int n_rs_sp_2 = _N_RS_SP_2;
	private  int n_rs_sp_3 = _N_RS_SP_3;
	private  int n_rs_sp_4 = _N_RS_SP_4;

	private static Random rand = new Random();
	/**
	 *     RS_OFF     0   // 全停止  cnt 不要
	 *     RS_SP_UP   1     // 加速cnt=0以外の時 回転 0時ラウンドへ
	 *     RS_ROUND   2     // 定速
	 *     RS_SP_DOWN 3     // 減速        ルーレット回転
	 */
	public int flreel[][] = new int[CT_REEL][8];
	// RS, WAITCNT, 回転数cntdown     ストップ位置指定用pos aim  get  pic  
	//    0,      1    ,    2       ,     3     4     5     6    7
	//          静止時command   総合step   
	public int[]  hitPos = new int[CT_REEL];
	public int[]  ctPic  = new int[CT_PIC];
	public int[]  line  = new int[CT_LINE];
	
	public void allStart(){
		
		// Scales each step by averageDeltaTime / 0.016, so a device at 0.032 s per frame moves
		// about twice as many steps per frame and the reels keep roughly the same speed per
		// second.
		n_rs_sp_1 = (int)(Settings.averageDeltaTime * _N_RS_SP_1 *1000/16);
		n_rs_sp_2 = (int)(Settings.averageDeltaTime * _N_RS_SP_2 *1000/16);
		n_rs_sp_3 = (int)(Settings.averageDeltaTime * _N_RS_SP_3 *1000/16);
		n_rs_sp_4 = (int)(Settings.averageDeltaTime * _N_RS_SP_4 *1000/16);
		int rndrot = rand(CTZ*CTZ*CTZ);
		for(int i=0;i<CT_REEL;i++){
			flreel[i][_FR_RS]      = RS_SP_UP;
			flreel[i][_FR_WAIT_TM] = 0;
			flreel[i][_FR_SPEED_CONT] = 0;
			hitPos[i] = 0;
			int rnd = rndrot%CTZ; // 0～18を取得
			rndrot /= CTZ;
			
			
			// One draw below 19³ = 6859 gives each reel a base-19 digit. AIMPOS counts the
			// positions left to travel: reel 2 gets 17 to 35, reel 1 gets 36 to 54 and reel 0 gets
			// 55 to 91, so the reels tend to stop right to left.
			flreel[i][_FR_AIMPOS] = rnd + 17;
			if(i==0){
				flreel[i][_FR_AIMPOS] += (rand(CTZ) + 38);
			}
			if(i==1){
				flreel[i][_FR_AIMPOS] += CTZ;
			}
			
			
			// Predicts the stop symbol, e.g. POS 3 with AIMPOS 20 stops at (3 + 20) % 19 = 4,
			// which shows reel[14], ORANGE.
			flreel[i][_FR_STOP_POS] =  (flreel[i][_FR_POS] + flreel[i][_FR_AIMPOS] )% CTZ;
			// The reel array is read backwards: position p shows reel[(CTZ-1) - p].
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1) - flreel[i][_FR_STOP_POS] ];
		}
	}
	public int hitCheck(){
		int win =0;
		for(int i=0;i<CT_REEL;i++){
			flreel[i][_FR_STOP_POS] = flreel[i][_FR_POS];
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1) - flreel[i][_FR_STOP_POS] ];
		}
		// Masking the left symbol to its flag and ANDing it with the other two leaves a flag only
		// when all three reels show the same symbol. For example, three BELLs give 0x100, and any
		// mix gives 0.
		line[0] = (flreel[0][_FR_STOP_PIC]&YAKU_LINE)
		&flreel[1][_FR_STOP_PIC]&flreel[2][_FR_STOP_PIC]; // set line
		for(int i=0;i<CT_REEL;i++){
			flreel[i][_FR_STOP_POS] = flreel[i][_FR_POS];
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1) - flreel[i][_FR_STOP_POS] ];
		}
		for(int i=0;i<CT_PIC;i++) ctPic[i] = 0;
		for(int i=0;i<CT_REEL;i++){
			for(int j=0;j<CT_PIC;j++){
				if( (flreel[i][_FR_STOP_PIC]&YAKU_CT) ==j) {
					ctPic[j]++;
				}
			}
		}
// Compares the left and right codes as ranks. A higher left symbol pays 2 × Settings.win, a tie
// pays 1 × plus any line odds, and a lower one pays nothing; three SEVENs pay 1 + 10 = 11 ×
// Settings.win.
if(flreel[0][_FR_STOP_PIC] > flreel[2][_FR_STOP_PIC]){
	win += Settings.win *2;
	Settings.datasDouble[2] = Settings.addSettings(Settings.datasDouble[2], 1);
}else if(flreel[0][_FR_STOP_PIC] == flreel[2][_FR_STOP_PIC]){
	Settings.datasDouble[4] = Settings.addSettings(Settings.datasDouble[4], 1);
	win +=  Settings.win;
	//line
	
	for(int i=0;i<CT_LINE;i++){ // line
		for(int j=0;true;j++){
		//通常役のチェック
		//  それぞれの役について検査しnum情報と一致するか見る
			if(lineyaku[j][0] == 0) break; // dummy yaku break
			if((line[i]&(lineyaku[j][0]))==0 ){
				// 継続
			}else{
				win += lineyaku[j][1] * Settings.win;
				Settings.datasDouble[5] = Settings.addSettings(Settings.datasDouble[5], 1);
				Settings.datasExtraYaku[j]=
					Settings.addSettings(Settings.datasExtraYaku[j], 1);
				break;
			}
		}
	}
}else {
	Settings.datasDouble[3] = Settings.addSettings(Settings.datasDouble[3], 1);
}
		return win;
	}

	public void reelControl(){
		for(int i=0;i<CT_REEL;i++){
			switch(flreel[i][_FR_RS]){
				case RS_OFF:
					break;
				case RS_SP_UP:
					addStep(i, n_rs_sp_1);
					// The post-decrement keeps SP_UP running for two frames from SPEED_CONT 0: the
					// value drops to -1 on the first frame and is seen below 0 on the second.
					if( flreel[i][_FR_SPEED_CONT]-- < 0){
						flreel[i][_FR_SPEED_CONT] = 0;
						flreel[i][_FR_RS] = RS_ROUND;
					}
					break;
				case RS_ROUND:
					addStep(i, n_rs_sp_4);
					// Each further drop in speed begins once fewer than 6, 4 and then 2 positions
					// remain.
					if( flreel[i][_FR_AIMPOS]   < 6 ) flreel[i][_FR_RS] = RS_SP_DOWN;
					break;
				case RS_SP_DOWN:
					addStep(i, n_rs_sp_3);
					if( flreel[i][_FR_AIMPOS]   < 4 ) flreel[i][_FR_RS] = RS_SP_DOWN2;
					break;
				case RS_SP_DOWN2:
					addStep(i, n_rs_sp_2);
					if( flreel[i][_FR_AIMPOS]   < 2 ) flreel[i][_FR_RS] = RS_SP_DOWN3;
					break;
				case RS_SP_DOWN3:
					addStep(i, n_rs_sp_1);
					// Stops on the frame AIMPOS reaches 0, because that frame has just crossed
					// into a new position and its leftover steps are under n_rs_sp_1. Cutting off
					// the leftover lands the reel exactly on the symbol.
					if( (flreel[i][_FR_AIMPOS] ==0) &&
							(flreel[i][_FR_STEP] % ZH < n_rs_sp_1 )  ) {
						flreel[i][_FR_RS] = RS_STOP;
						flreel[i][_FR_STEP] -= (flreel[i][_FR_STEP] % ZH);
					}
					break;
				case RS_STOP:
					flreel[i][_FR_STEP] -= (flreel[i][_FR_STEP] % ZH);
					flreel[i][_FR_POS] = flreel[i][_FR_STEP]/ZH;
					flreel[i][_FR_RS] = RS_OFF;
					if(Settings.soundEnabled){
						Assets.stop01.play(0.05f);
					}
					break;
			}
		}
	}
	
	private static int rand(int n){
		return ((rand.nextInt())>>>1)%n;
	}
	public int getReelStep(int num){
		// Gives 1000 minus the reel's step within its turn, e.g. POS 3 with STEP 160 gives 1000 -
		// (150 + 10) = 840; the value falls as the reel advances.
		return 1000 - (flreel[num][_FR_POS] * ZH + flreel[num][_FR_STEP]%ZH);
	}
	public boolean chkReelAllStop(){
		boolean flg = true;
		for(int i=0; i<CT_REEL;i++){
			if( flreel[i][_FR_RS ] != RS_OFF) flg = false;
		}
		return flg;
	}

	private void addStep(int i, int n){
			flreel [i][_FR_STEP] += n;
			flreel [i][_FR_STEP] %= RE;
			int befPos = flreel [i][_FR_POS];
			flreel [i][_FR_POS] = flreel [i][_FR_STEP]/ZH;
			if( flreel [i][_FR_POS] - befPos != 0){
				flreel [i][_FR_AIMPOS] --;
			}
	}

	
	public void randomPos(){
		
		// Repeated division by 19 takes one position per reel from a single large random number.
		// STEP is set to a whole symbol so the reel starts aligned.
		double rndrot = (rand(565150579) * 1024.0 + rand(1024));
		for(int i=0;i<CT_REEL;i++){
			flreel[i][_FR_POS]   = (int)(rndrot % CTZ);
			flreel[i][_FR_STEP] = flreel[i][_FR_POS] * ZH;
			rndrot /= CTZ;
		}
	}
	
	public void initDoubleReel(){
		for(int i=0;i<CT_REEL;i++){
			flreel[i][_FR_POS] = Settings.reels.flreel[i][_FR_POS];
			flreel[i][_FR_STEP] = Settings.reels.flreel[i][_FR_STEP];
		}
	}
	public int getStopPic(int num){
		flreel[num][_FR_STOP_PIC] = reel[(CTZ-1) - flreel[num][_FR_POS] ];
		return flreel[num][_FR_STOP_PIC];
		
	}
}
