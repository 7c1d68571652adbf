/*
 * Simulates nine slot reels that spin through a staged speed state machine and then scores where
 * they landed. allStart scales the per-frame step sizes to the measured frame time and gives each
 * reel a target number of symbol crossings. reelControl is called once per frame and moves every
 * reel through acceleration, constant speed and three slowdown stages until it snaps onto a
 * symbol; chkReelAllStop reports when all reels are off. hitCheck then reads each reel's symbol,
 * matches eight three-reel lines and whole-board symbol counts against the payout tables, and
 * returns the win scaled by Settings.bet while incrementing statistics counters in Settings.
 */
package dp.android.Line8_9002;

import android.util.Log;

import java.util.Random;

public class Reels
{
	private static final int CT_PIC = 11 ;
	private static final int CT_REEL = 9 ;
	private static final int CT_LINE = 8 ;

	private static final int RS_OFF = 0	;
	private static final int RS_SP_UP = 1;
	private static final int RS_ROUND = 2;
	private static final int RS_SP_DOWN = 3;
	private static final int RS_SP_DOWN2 = 4;
	private static final int RS_SP_DOWN3 = 5;
	private static final int RS_STOP = 6;

	/**
	 * Each strip has 19 symbols of 50 steps, so a reel's step counter wraps at RE = 950.
	 */
	final int CTZ = 19 ;		// 絵柄数
	final int ZH = 50	;		// 絵柄間のステップ数
	final int RE = CTZ * ZH;	// トータルステップ数

	/**
	 * The strip is read backwards: position p shows reel[CTZ-1-p], so position 0 shows the last
	 * entry, Z_PLUM, and position 18 shows Z_ORANGE.
	 */
	private int [] reel =
		{
		 Z_ORANGE,Z_WM,Z_SEVEN,Z_CHERRY,Z_BAR,Z_BELL,Z_PLUM,Z_ORANGE,Z_WM,Z_SAKURA,Z_CHERRY,Z_BAR,Z_BELL,Z_PLUM,Z_ORANGE,Z_WM,Z_CHERRY,Z_BELL,Z_PLUM
		};

	/**
	 * Union of every payout flag; ANDing a symbol code with it drops the low index nibble, so only
	 * the flag bit remains.
	 */
	private static final int YAKU_LINE= 2048 + 1024  +512 +256 +128 + 64+ 32+ 16; //4080 = all yaku = YAKU_ORANGE +YAKU_PLUM + YAKU_WM+YAKU_BELL+YAKU_BAR+YAKU_SEVEN+ YAKU_CHERRY ;
	private static final int YAKU_SAKURA = 2048   ;
	private static final int YAKU_SEVEN =  1024   ;
	private static final int YAKU_BAR = 512 ;
	private static final int YAKU_BELL = 256 ;
	private static final int YAKU_WM =  128 ;
	private static final int YAKU_PLUM =   64 ;
	private static final int YAKU_ORANGE =  32 ;
	private static final int YAKU_CHERRY =  16 ;

	/**
	 * Masks the low nibble of a symbol code, which is that symbol's index into ctPic (1 for cherry
	 * up to 8 for sakura).
	 */
	private static final int YAKU_CT = 15 ;

	// ビン配当
	private int [][] lineyaku = 
	{
     {YAKU_SAKURA,20 },
	 {YAKU_SEVEN,10 },
	 {YAKU_BAR,3},
	 {YAKU_BELL,1},
	 {YAKU_WM,1},
	 {YAKU_PLUM, 1},
	 {YAKU_ORANGE, 1},
	 {YAKU_CHERRY,1 },
	 {0,0}
	} ;

	/**
	 * Whole-board tables are {count, multiplier} rows ended by a {0,0} sentinel; seven pays only
	 * when all nine reels show it.
	 */
	private int [][] allyakuSeven=
	{
	 {9,5000},
	 {0,0}
	} ;

	private int [][] allyakuBar=
	{
	 {9,3000},
	 {0,0}
	} ;

	// サクラの出現数ごとの配当
	private int [][] allyakuSakura =
	{
	 {9,10000},
	 {8, 1000 } ,
	 {7,500} ,
	 {6,100},
	 {5,50}, 
	 {4, 10 } ,
	 {3, 5 } ,
	 {2, 2 } ,
	 {1, 1 } ,
	 {0,0}
	} ;

	private int [][] allyakuWm =
	{
	 {9,1000},
	 {0,0}
	} ;

	private int [][] allyakuBell =
	{
	 {9,1000},
	 {0,0}
	} ;
	
	private int [][] allyakuPlum =
	{
	 {9,1000},
	 {0,0}
	} ;

	private int [][] allyakuOrange =
	{
	 {9,1000},
	 {0,0}
	} ;
	
	private int [][] allyakuCherry =
	{
	 {9,1000},
	 {0,0}
	} ;
	
	/**
	 * Slot indexes into each reel's eight-int row in flreel.
	 */
	public final int _FR_RS = 0 ;	// 各種ステート
	public final int _FR_WAIT_TM = 1 ;
	public final int _FR_SPEED_CONT = 2 ;	// RS_SP_UP中のカウンタ
	public final int _FR_STEP = 3 ;
	public final int _FR_POS = 4 ;			// 絵柄位置
	public final int _FR_AIMPOS = 5	 ;		// 停止までの残りコマ数
	public final int _FR_STOP_POS = 6 ;	// 停止時の絵柄位置
	public final int _FR_STOP_PIC = 7 ;	// 停止時の絵柄
	
	private static final int _N_RS_SP_1 = 2;
	private static final int _N_RS_SP_2 = 4;
	private static final int _N_RS_SP_3 = 6;
	private static final int _N_RS_SP_4 = 16;
	private static Random rand = new Random() ;
	/**
	 * These are the step sizes actually used; they start at the 16 ms values and are rescaled in
	 * allStart.
	 */
	private int n_rs_sp_1 = _N_RS_SP_1 ;	// for framerate change
	private int n_rs_sp_2 = _N_RS_SP_2 ;
	private int n_rs_sp_3 = _N_RS_SP_3 ;
	private int n_rs_sp_4 = _N_RS_SP_4 ;
	
	// リール毎に変更されるパラメータ
	// _FR_RS の状態:
	// 0:RS_OFF:停止中
	// 1:RS_SP_UP:加速型
	// 2:RS_ROUND:回転型 this has constant speed
	// 3:RS_SP_DOWN:減速型
	// 4:RS_SP_DOWN2:減速型
	// 5:RS_SP_DOWN3:減速型
	// 6:RS_STOP
	public int [][] flreel = new int [CT_REEL][8] ;

	public int [] hitPos = new int [CT_REEL] ;
	/**
	 * Per-index symbol counts filled by hitCheck; slot 8 counts sakura and slot 1 counts cherry.
	 */
	public int [] ctPic = new int [CT_PIC]	;
	/**
	 * Matched payout flag for each line from the last hitCheck, or 0 when its three symbols
	 * differ.
	 */
	public int [] line = new int [CT_LINE] ;
	
	/**
	 * Each code packs a payout flag in its high bits (0x10 in Z_CHERRY equals YAKU_CHERRY) and an
	 * index from 1 to 8 in the low nibble, so one value serves both line matching and counting.
	 */
	public static final int Z_CHERRY = 0x11;
	public static final int Z_ORANGE = 0x22;
	public static final int Z_PLUM = 0x43;
	public static final int Z_WM = 0x84;
	public static final int Z_BELL = 0x105;
	public static final int Z_BAR = 0x206;
	public static final int Z_SEVEN = 0x407;
	public static final int Z_SAKURA = 0x808;
	public static final int Z_B = 0x0	 ;


	/**
	 * Arms every reel in RS_SP_UP with a target crossing count, leaving POS wherever the last spin
	 * or randomPos left it.
	 */
	public void allStart()
	{
		// Scales each 16 ms step to the measured frame time; with averageDeltaTime 0.032,
		// n_rs_sp_4 becomes 0.032*16*1000/16 = 32.
		n_rs_sp_1 = (int)(Settings.averageDeltaTime * _N_RS_SP_1  * 1000  / 16)	;	// for framerate change
		n_rs_sp_2 = (int)(Settings.averageDeltaTime * _N_RS_SP_2 * 1000 / 16) ;
		n_rs_sp_3 = (int)(Settings.averageDeltaTime * _N_RS_SP_3  * 1000 / 16)	;
		n_rs_sp_4 = (int)(Settings.averageDeltaTime * _N_RS_SP_4 * 1000 / 16);

		int N ;
		// pos accumulates across reels, so each reel's target exceeds the previous one's and the
		// reels stop in order; e.g. starting at 8, the first reel gets 15 or 16.
		int pos = (rand(CTZ)+ rand(17)) ;	// 停止位置を決める乱数の起点
// 減速型リールが停止後に(3, 4, 5とステップが進んで)　6になったときに停止位置が,絵柄表示位置と丁度一致
		for ( int i=0;i<CT_REEL;i++)
		{
			flreel[i][_FR_RS] =  RS_SP_UP  ;
			flreel[i][_FR_SPEED_CONT] = 3 ;
			flreel[i][_FR_WAIT_TM]= 0 ;
			hitPos[i] = 0 ;
			// Reel i adds 7+i or 8+i crossings, so reel 8 adds 15 or 16.
			N = 7 + i + rand(2)	;
			pos += N ;
			flreel[i][_FR_AIMPOS] = pos ;
			// Predicts the landing position: each crossing advances POS by one, so after AIMPOS
			// crossings the reel sits at (POS+AIMPOS) mod 19.
			flreel[i][_FR_STOP_POS] = (flreel[i][_FR_POS]+flreel[i][_FR_AIMPOS]) %CTZ;
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1)-flreel[i][_FR_STOP_POS]] ;
		}
	}

	/**
	 * Returns the total win as multipliers times Settings.bet, taken from each reel's current POS,
	 * and records every hit in the Settings statistics arrays.
	 */
	public int hitCheck()
	{
		for ( int i = 0;i<CT_REEL;i++)
		{
			flreel[i][_FR_STOP_POS] = flreel[i][_FR_POS] ;
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1)-flreel[i][_FR_STOP_POS]] ;
		}

// 結果をチェックするためラインを参照
		line[0] = (((flreel[0][_FR_STOP_PIC] & YAKU_LINE)& flreel[1][_FR_STOP_PIC] )&flreel[2][_FR_STOP_PIC] ) ;
		// Rows are reels 0-2, 3-5 and 6-8, and the other five lines use the triples shown. Because
		// each symbol carries one flag bit, the AND is that flag when all three match and 0
		// otherwise; e.g. three Z_BELL leave 256.
		line[1] = (((flreel[3][_FR_STOP_PIC] & YAKU_LINE)& flreel[4][_FR_STOP_PIC] )&flreel[5][_FR_STOP_PIC] ) ;
		line[2] = (((flreel[6][_FR_STOP_PIC] & YAKU_LINE)& flreel[7][_FR_STOP_PIC] )&flreel[8][_FR_STOP_PIC] ) ;
		line[3] = (((flreel[3][_FR_STOP_PIC] & YAKU_LINE)& flreel[1][_FR_STOP_PIC] )&flreel[8][_FR_STOP_PIC] ) ;
		line[4] = (((flreel[6][_FR_STOP_PIC] & YAKU_LINE)& flreel[1][_FR_STOP_PIC] )&flreel[5][_FR_STOP_PIC] ) ;
		line[5] = (((flreel[3][_FR_STOP_PIC] & YAKU_LINE)& flreel[0][_FR_STOP_PIC] )&flreel[6][_FR_STOP_PIC] ) ;
		line[6] = (((flreel[4][_FR_STOP_PIC] & YAKU_LINE)& flreel[1][_FR_STOP_PIC] )&flreel[7][_FR_STOP_PIC] ) ;
		line[7] = (((flreel[5][_FR_STOP_PIC] & YAKU_LINE)& flreel[2][_FR_STOP_PIC] )&flreel[8][_FR_STOP_PIC] ) ;

		int i,j ;
		int N ;
		for ( i = 0;i<CT_REEL;i++)
		{
			flreel[i][_FR_STOP_POS] = flreel[i][_FR_POS] ;
			flreel[i][_FR_STOP_PIC] = reel[(CTZ-1)-flreel[i][_FR_STOP_POS]] ;
		}
		for ( i = 0;i<CT_PIC ;i++)
		{
			ctPic[i]=0 ;
		}
		for ( i = 0;i<CT_REEL;i++)
		{
			for ( j = 0 ;j<CT_PIC;j++)
			{
				// Counts by low-nibble index, so a Z_B code would land in ctPic[0].
				if ( (flreel[i][_FR_STOP_PIC] & YAKU_CT)== j)
				{
					ctPic[j]++ ;
				}
			}
		}

		Log.v("ctPic" ,String.valueOf(ctPic[0]) + "," + String.valueOf(ctPic[1]) +"," + String.valueOf(ctPic[2]) + "," + String.valueOf(ctPic[3]) +"," + String.valueOf(ctPic[4]) + "," + String.valueOf(ctPic[5]) +"," + String.valueOf(ctPic[6]) + "," + String.valueOf(ctPic[7]) +"," + String.valueOf(ctPic[8]) + "," + String.valueOf(ctPic[9]) +"," + String.valueOf(ctPic[10]) )		;

		N = 0 ;
		
		// Each line pays at most one entry: lineyaku is scanned up to its {0,0} row and stops at
		// the first flag found, so a line of sakura pays 20 times the bet.
		for ( i=0;i<CT_LINE;i++)
		{
			for ( j = 0;lineyaku[j][0]!= 0 ;j++)
			{
				if ( (line[i]  & lineyaku[j][0])!= 0)
				{
					N += lineyaku[j][1]  * Settings.bet ;
					Settings.datasLineYaku[j] = Settings.addSettings( Settings.datasLineYaku[j], 1) ;
					break ;
				}
			}
		}
		
		// Sakura pays by how many of the nine reels show it, with no line needed; e.g. four sakura
		// add 10 times the bet, and zero reaches only the sentinel and pays nothing.
		for ( j = 0;allyakuSakura[j][0]!= 0 ;j++)
		{
			if ( ctPic[8] == allyakuSakura[j][0])
			{
				N += allyakuSakura[j][1] * Settings.bet ;
				Settings.datasAllSakuraYaku[j] = Settings.addSettings( Settings.datasAllSakuraYaku[j], 1) ;
				break ;
			}
		}
			
		// The other symbols pay only when all nine reels show them, each tallied in its own
		// datasAllYaku slot from 0 to 6.
		for ( j = 0;allyakuSeven[j][0]!= 0 ;j++)
		{
			if ( ctPic[7] == allyakuSeven[j][0])
			{
				N += allyakuSeven[j][1] * Settings.bet ;
				Settings.datasAllYaku[0] = Settings.addSettings( Settings.datasAllYaku[0], 1) ;
				break ;
			}
		}

		for ( j = 0;allyakuBar[j][0]!= 0 ;j++)
		{
			if ( ctPic[6] == allyakuBar[j][0])
			{
				N += allyakuBar[j][1] * Settings.bet ;
				Settings.datasAllYaku[1] = Settings.addSettings( Settings.datasAllYaku[1], 1) ;
				break ;
			}
		}
		
		for ( j = 0;allyakuBell[j][0]!= 0 ;j++)
		{
			if ( ctPic[5] == allyakuBell[j][0])
			{
				N += allyakuBell[j][1]  * Settings.bet;
				Settings.datasAllYaku[2] = Settings.addSettings( Settings.datasAllYaku[2], 1) ;
				break ;
			}
		}

		for ( j = 0;allyakuWm[j][0]!= 0 ;j++)
		{
			if ( ctPic[4] == allyakuWm[j][0])
			{
				N += allyakuWm[j][1] * Settings.bet ;
				Settings.datasAllYaku[3] = Settings.addSettings( Settings.datasAllYaku[3], 1) ;
				break ;
			}
		}
		
		for ( j = 0;allyakuPlum[j][0]!= 0 ;j++)
		{
			if ( ctPic[3] == allyakuPlum[j][0])
			{
				N += allyakuPlum[j][1] * Settings.bet ;
				Settings.datasAllYaku[4] = Settings.addSettings( Settings.datasAllYaku[4], 1) ;
				break ;
			}
		}
		
		for ( j = 0;allyakuOrange[j][0] != 0;j++)
		{
			if ( ctPic[2] == allyakuOrange[j][0])
			{
				N += allyakuOrange[j][1] * Settings.bet ;
				Settings.datasAllYaku[5] = Settings.addSettings( Settings.datasAllYaku[5], 1) ;
				break ;
			}
		}
     	
		 for ( j = 0 ;allyakuCherry[j][0] !=0;j++)
		{
			if ( ctPic[1] == allyakuCherry[j][0])
			{
				N += allyakuCherry[j][1] * Settings.bet ;
				Settings.datasAllYaku[6] = Settings.addSettings( Settings.datasAllYaku[6], 1) ;
				break ;
			}
		}

		// A full board of one symbol also wins on all eight lines, so nine sevens return 8*10 +
		// 5000 times the bet.
		return N ;
	}
	
	// リールの状態遷移を1ステップ進める
	public void reelControl()
	{
		// Each reel moves STEP by its stage's speed and changes stage as AIMPOS, the crossings
		// left, drops below 6, then 4, then 2, and finally reaches 0.
		for ( int i=0;i<CT_REEL;i++)
		{
			switch (  flreel[i][_FR_RS] ) {
				case RS_SP_UP :	
					addStep(i,n_rs_sp_1) ;
					// The post-decrement tests the old value: from 3 the checks see 3, 2, 1, 0 and
					// -1, so a reel accelerates for five frames before cruising.
					if ( flreel[i][_FR_SPEED_CONT]--<0)
					{
						flreel[i][_FR_SPEED_CONT] = 0 ;
						flreel[i][_FR_RS]= RS_ROUND	;
					}
				break ;
				case	 RS_ROUND :	// flreel[_FR_AIMPOS]の値で減速へ
					addStep(i,n_rs_sp_4) ; 
					
					if ( flreel[i][_FR_AIMPOS]<6)
					{
						flreel[i][_FR_RS]= RS_SP_DOWN ;
					}
				break ; 
				case	 RS_SP_DOWN:
					addStep(i,n_rs_sp_3)   ;
					if ( flreel[i][_FR_AIMPOS]<4)
					{
						flreel[i][_FR_RS]= RS_SP_DOWN2 ;
					}
				break ;	 
			
				case RS_SP_DOWN2 :
					addStep(i,n_rs_sp_2) 	  ;
					if ( flreel[i][_FR_AIMPOS]<2)
					{
						flreel[i][_FR_RS]= RS_SP_DOWN3 ;
					}
				break  ; 
			
				case RS_SP_DOWN3	 :	
					addStep(i,n_rs_sp_1)   ;
					// Stops only on the frame that just crossed the last boundary, when the offset
					// into the symbol is below one slow step, then trims STEP back to that
					// boundary.
					if ( flreel[i][_FR_AIMPOS]  == 0  && (flreel[i][_FR_STEP] % ZH ) <n_rs_sp_1)
					{
						flreel[i][_FR_RS]= RS_STOP ;
						flreel[i][_FR_STEP]  -= flreel[i][_FR_STEP]  % ZH	;
					}
				break  ;
					case	 RS_STOP 	  :	// 停止中
						// Re-aligns STEP and derives POS from it before going off, so getReelStep
						// and hitCheck see a whole-symbol position.
						flreel[i][_FR_STEP] -= flreel[i][_FR_STEP] % ZH ;	
						flreel[i][_FR_POS] = (flreel[i][_FR_STEP]/ZH) ;
				flreel[i][_FR_RS] = RS_OFF 	 ;	 
				if ( Settings.soundEnabled == true ) Assets.stop01.play(0.05f) ;
				break ;

				case	 RS_OFF :
				{}  ; 
			}
		}
	} // endmethod

	/**
	 * Clearing the sign bit keeps nextInt non-negative, which gives 0 to i-1; i must be positive.
	 */
	private static int rand( int i) {
		return  (  (rand.nextInt() >>> 1) % i  ) ;
	}

	/**
	 * POS*ZH plus the offset equals STEP itself (0-949), so this returns values from 1000 down to
	 * 51; e.g. POS 3 with STEP 170 gives 830.
	 */
	public int getReelStep(int i)
	{
		return 1000 - (	flreel[i][_FR_POS]*ZH+(flreel[i][_FR_STEP]%ZH)) ;
	} 

	public boolean chkReelAllStop() {
		boolean b = true ;
			for (int i = 0 ;i<CT_REEL ;i++)
			if (flreel[i][_FR_RS] != RS_OFF) b=false ;
		return b ;	// AllStop
	}
	/**
	 * Adds n steps with wraparound and counts one crossing whenever POS changes, including the
	 * wrap from 18 to 0; a call that passes more than one boundary still counts once.
	 */
	private void addStep(int i,int n)
	{
		flreel[i][_FR_STEP] +=n	;
		flreel[i][_FR_STEP] %= RE ;
		int c = flreel[i][_FR_POS];	 // 旧の ステップ位置をキープ
		flreel[i][_FR_POS]  = flreel[i][_FR_STEP] / ZH ;	 
		c = flreel[i][_FR_POS] - c ;		   //   ステップでの位置が変わったか
		if (  c != 0)	// Step位置が変わる
		{
			flreel[i][_FR_AIMPOS]--;	 
		}
	}

	/**
	 * Builds one large random value and takes its base-19 digits, giving each reel its own
	 * starting symbol aligned to a boundary.
	 */
	public void randomPos() {
		double v =  ((double)rand(565150579)*1024+rand(1024)) ;
		for ( int i=0;i<CT_REEL;i++)
{
	flreel[i][_FR_POS] =	 (int)( v%CTZ);
	flreel[i][_FR_STEP] = flreel[i][_FR_POS] * ZH ;
	v = v / CTZ;
}
		} // end fn

	
	
	/**
	 * Reads line[] from the last hitCheck; returns true when any line is three sakura.
	 */
	public boolean chkSakuraHit()
	{
			int i;
			for ( i = 0;i<CT_LINE ;i++)
			{
				if ( line[i]== YAKU_SAKURA ) return true ;
			}
			return false ;
	}

	/**
	 * Returns the symbol under reel i's current POS using the reversed strip order, and caches it
	 * in STOP_PIC.
	 */
	public int getStopPic(int i)
	{
		   int pagePos = (CTZ-1) - flreel[i][_FR_POS];
		   flreel[i][_FR_STOP_PIC] = reel[pagePos] ;
		   return flreel[i][_FR_STOP_PIC] ;
	}


} // end class
