/*
 * Spins one wheel of three symbols to a landing position chosen from Settings.ctFreeGameOdds,
 * using the same staged state machine as the main reels. initSakuraOdds puts the wheel at position
 * 0 and sets how many symbol crossings remain before it stops. allStart scales the step sizes and
 * arms the wheel, and reelControl is called each frame until chkReelAllStop returns true. Each
 * crossing plays a sound when sound is on.
 */
package dp.android.Line8_9002;

import java.util.Random;

public class SakuraOdds
{
	private static final int CT_REEL = 1 ;

	private static final int RS_OFF = 0	;
	private static final int RS_SP_UP = 1;
	private static final int RS_ROUND = 2;
	private static final int RS_SP_DOWN = 3;
	private static final int RS_SP_DOWN2 = 4;
	private static final int RS_SP_DOWN3 = 5;
	private static final int RS_STOP = 6;

	/**
	 * Three symbols of 100 steps each, so STEP wraps at 300.
	 */
	final int CTZ = 3 ;		// 絵柄数
	final int ZH = 100	;		// 絵柄間のステップ数
	final int RE = CTZ * ZH;	// トータルステップ数

	public final int _FR_RS = 0 ;	// 各種ステート
	public final int _FR_WAIT_TM = 1 ;
	public final int _FR_SPEED_CONT = 2 ;	// RS_SP_UP中のカウンタ
	public final int _FR_STEP = 3 ;
	public final int _FR_POS = 4 ;			// 絵柄位置
	public final int _FR_AIMPOS = 5	 ;		// 停止までの残りコマ数
	public final int _FR_STOP_POS = 6 ;	// 停止時の絵柄位置
	public final int _FR_STOP_PIC = 7 ;	// 停止時の絵柄
	
	/**
	 * Base step sizes for a 16 ms frame; at the cruise size of 10, one symbol takes about ten
	 * frames.
	 */
	private static final int _N_RS_SP_1 = 1;
	private static final int _N_RS_SP_2 = 2;
	private static final int _N_RS_SP_3 = 3;
	private static final int _N_RS_SP_4 = 10;
	private static Random rand = new Random() ;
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
	
	/**
	 * Arms the wheel without touching POS or AIMPOS, so initSakuraOdds has to set them before the
	 * first reelControl.
	 */
	public void allStart()
	{
		n_rs_sp_1 = (int)(Settings.averageDeltaTime * _N_RS_SP_1  * 1000  / 16)	;	// for framerate change
		n_rs_sp_2 = (int)(Settings.averageDeltaTime * _N_RS_SP_2 * 1000 / 16) ;
		n_rs_sp_3 = (int)(Settings.averageDeltaTime * _N_RS_SP_3  * 1000 / 16)	;
		n_rs_sp_4 = (int)(Settings.averageDeltaTime * _N_RS_SP_4 * 1000 / 16);

// 減速型リールが停止後に(3, 4, 5とステップが進んで)　6になったときに停止位置が,絵柄表示位置と丁度一致
		for ( int i=0;i<CT_REEL;i++)
		{
			flreel[i][_FR_RS] =  RS_SP_UP  ;
			// Starting from 0, the post-decrement check sees 0 and then -1, so acceleration lasts
			// two frames.
			flreel[i][_FR_SPEED_CONT] = 0 ;
			flreel[i][_FR_WAIT_TM]= 0 ;
		}
	}

   
	// リールの状態遷移を1ステップ進める
	public void reelControl()
	{
		for ( int i=0;i<CT_REEL;i++)
		{
			switch (  flreel[i][_FR_RS] ) {
				case RS_SP_UP :	
					addStep(i,n_rs_sp_1) ;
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
					// Stops once no crossings remain and STEP has just passed a boundary, then
					// trims STEP back to that boundary.
					if ( flreel[i][_FR_AIMPOS]  == 0  && (flreel[i][_FR_STEP] % ZH ) <n_rs_sp_1)
					{
						flreel[i][_FR_RS]= RS_STOP ;
						flreel[i][_FR_STEP]  -= flreel[i][_FR_STEP]  % ZH	;
					}
				break  ;
					case	 RS_STOP 	  :	// 停止中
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

	private static int rand( int i) {
		return  (  (rand.nextInt() >>> 1) % i  ) ;
	}

	public boolean chkReelAllStop() {
		boolean b = true ;
			for (int i = 0 ;i<CT_REEL ;i++)
			if (flreel[i][_FR_RS] != RS_OFF) b=false ;
		return b ;	// AllStop
	}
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
			// The sound plays on every crossing, including the wrap from 2 back to 0.
			if ( Settings.soundEnabled == true ) Assets.pay.play(1.0f) ;	
		}
	}

	/**
	 * The wheel ends at AIMPOS mod 3, so odds 1 lands on position 0, odds 3 on position 1 and odds
	 * 10 on position 2.
	 */
	public void initSakuraOdds()
	{
			for ( int i=0;i<CT_REEL;i++)
			{
				flreel[i][_FR_POS] = 0 ;
				flreel[i][_FR_STEP] = 0 ;
				}
			
		   // フリーゲーム倍率に応じて停止までのコマ数を決める
		   if ( Settings.ctFreeGameOdds == 1) flreel[0][_FR_AIMPOS ]= 30 ;
		   // Thirty crossings make ten full turns, and 31 and 32 add one and two symbols; any
		   // other ctFreeGameOdds value leaves AIMPOS from the previous run.
		   if ( Settings.ctFreeGameOdds == 3) flreel[0][_FR_AIMPOS ]= 31 ;
		   if ( Settings.ctFreeGameOdds == 10) flreel[0][_FR_AIMPOS ]= 32 ;
	}

} // end class
