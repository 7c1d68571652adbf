/*
 * Runs the main reel-game screen as a frame-driven state machine whose state lives in static
 * Settings fields shared with other screens. Each update() adds deltaTime to several timers,
 * advances all four reel objects, then passes the frame's touch events to gameControl. gameControl
 * switches on Settings.state and hands input to a per-state handler. States run idle/ready (0, 1),
 * main spin (2–4), odds spin (10–13), free games (20–25), double-up (30–35), payout (99) and a
 * save-and-reset step (100) that returns to 0. present() reads the same state plus lampMusk, a
 * 0.1-second counter, to choose backgrounds, reels, numbers and blinking overlays, and it draws a
 * fade-in at the start.
 */
package dp.android.Line8_9002;

import android.graphics.Color;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Input;
import dp.android.framework.Screen;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
	/**
	 * Periods compared against the summed deltaTime. update() uses the 60, 1 and 0.1 values, and
	 * present() uses TIME_500MS as the length of the fade-in.
	 */
	static final float TIME_60S = 60f;
	static final float TIME_1S = 1f;
	static final float TIME_100MS = 0.1f;
	static final float TIME_16MS = 0.016f;
	static final float TIME_10MS = 0.01f;
	static final float TIME_5MS = 0.005f;
	static final float TIME_500MS = 0.5f;

	/**
	 * Thresholds for the while loops in update() and creditHelpUp(). Each loop subtracts one
	 * period per pass, so any time left over carries into the next frame.
	 */
	static float tick60s = TIME_60S;
	static float tick1s = TIME_1S;
	static float tick100ms = TIME_100MS;
	static float tick16ms = TIME_16MS;
	static float tick10ms = TIME_10MS;
	static float tick5ms = TIME_5MS;
	
	/**
	 * Per-instance accumulators. Each one grows by deltaTime every update and shrinks by whole
	 * ticks of its matching period.
	 */
	float time60s = 0f;
	float time1s = 0f;
	float time100ms = 0f;
	float time16ms = 0f;
	float time10ms = 0f;
	float time5ms = 0f;
	
	
	/**
	 * Counts update calls, not seconds. States 4, 12, 23, 25 and 33 check (waittm=waittm-1)<0, so
	 * waittm=50 holds a state for 51 frames: after 50 calls it is 0, and the 51st call makes it
	 * -1.
	 */
	float waittm=0f;
	/**
	 * Time since this screen was created. present() darkens the screen while it is below
	 * TIME_500MS and then pins it at that value.
	 */
	float splash_tm=0f;
	/**
	 * Goes up once per 0.1 s. present() blinks by parity (%2 flips every 0.1 s) and by %8<4 (on
	 * for 0.4 s, off for 0.4 s).
	 */
	int lampMusk=0;
	/**
	 * Auto mode. While it is set, the ready, double, double-end and free-game handlers move on
	 * without a touch. Every handler clears it when credit drops below bet.
	 */
	boolean autoFl=false;
	/**
	 * Set when a round ends in state 100 or on resume() if bet is not _BET_MIN. The next bet press
	 * then resets bet to _BET_MIN instead of raising it.
	 */
	boolean betInit=false;
	/**
	 * Cycles 0, 1, 2, 0 and advances once per 60 seconds of accumulated time.
	 */
	int koukokuDisp=0;
	
	private static Random rand = new Random();

	/**
	 * Rows of {weight, odds} for the free-game multiplier. The weights 56+3+1 add up to 60,
	 * matching rand(60) in getCtFreeGameOdds. The {0, 0} row ends the scan.
	 */
	private int[][] ctFreeGameTabel={
			{ 56,  1},
			{  3,  3},
			{  1, 10},
			{  0,  0},
	};


	public GameScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		// All timers advance before any state logic, so handlers and present() see this frame's
		// time.
		time60s += deltaTime;
		time1s += deltaTime;
		time100ms += deltaTime;
		time16ms += deltaTime;
		time10ms += deltaTime;
		time5ms += deltaTime;
		splash_tm+= deltaTime;
		
		// A while loop rather than an if, so one long frame, for example deltaTime 125 s, still
		// counts two 60-second periods.
		while (time60s > tick60s) {
			time60s -= tick60s;	
			koukokuDisp++;
			if(koukokuDisp>2){koukokuDisp=0;}
		}
		// Uses time1s, which was topped up above, to regenerate credit once per whole second.
		creditHelpUp();
		
		// lampMusk can jump by more than one on a slow frame. Blink phases then skip steps but
		// stay tied to real time.
		while (time100ms > tick100ms) {
			time100ms -= tick100ms;
			lampMusk++;
		}
		
		// All four reel objects are advanced every frame whatever the state, so animation goes on
		// even when only one set is drawn.
		Settings.reels.reelControl();
		Settings.doubleReels.reelControl();
		Settings.sakuraReels.reelControl();
		Settings.sakuraOdds.reelControl();

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		// Runs after the reels move, so checks such as chkReelAllStop see this frame's positions.
		gameControl(touchEvents);
	}

/************************************************************
 *
 * GAME STATE 
 *
 */

// 時間つぶし画面
	private void updateGameover(List<Input.TouchEvent> touchEvents) {
		// Handler for state 0. The bottom row at y 400–440 holds three 100-px buttons: data
		// screen, bet and coin shop. The first one hit returns at once, so later events in the
		// list are dropped.
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only events of type 0 are handled, and all others are ignored.
			if (event.type == 0) {
				if (inBounds(event, 5, 400, 100, 40)) {
					game.setScreen(new MydataScreen(game));
					if(Settings.soundEnabled)Assets.se01.play(1);
					return;
				}

				if (inBounds(event, 110, 400, 100, 40)) {
					addBet();
					return;					
				}

				if (inBounds(event, 215, 400, 100, 40)) {
					game.setScreen(new CoinshopScreen(game));
					if(Settings.soundEnabled)Assets.se01.play(1);
					return;
				}
				// The auto button (top-left 100×100) toggles only while credit covers the bet. Any
				// type-0 touch outside the bottom buttons with credit short also forces auto off.
				if(Settings.credit>=Settings.bet){
					if (event.type == 0) {
						if (inBounds(event, 0, 0, 100, 100)){
							autoFl=autoFl ^ true;						
							if(Settings.soundEnabled)Assets.se01.play(1);
						}
					}
				}else{
					autoFl=false;
				}
			}
		}
	}

// つぶしベット準備状態画面
	private void updateReady(List<Input.TouchEvent> touchEvents) {
		
		// In auto mode a new game starts at once, and this frame's touches are not read.
		if(autoFl){nomalGameStart();return;}
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == 0) {
			if (inBounds(event,   5, 400, 100, 40)){
				game.setScreen(new MydataScreen(game));
				if(Settings.soundEnabled)Assets.se01.play(1);
				return;
			}
			if (inBounds(event, 110, 400, 100, 40)){
				addBet();
				return;
			}
			if (inBounds(event, 215, 400, 100, 40)) {
				game.setScreen(new CoinshopScreen(game));
				if(Settings.soundEnabled)Assets.se01.play(1);
				return;
			}
			
			// A touch on the reel area (x 0–320, y 100–420) or on the top strip right of the auto
			// button starts a game. These tests follow the three bottom buttons, so those buttons
			// take priority.
			if (inBounds(event,   0, 100, 320, 320 ) || 
				inBounds(event,   100,  0, 220, 100 ) ) {
				nomalGameStart();			
				return;
			}
			// Checked per event, so a touch on the auto button toggles auto only when credit is at
			// least the bet, and otherwise clears it.
			if(Settings.credit>=Settings.bet){
				if (event.type == 0) {
					if (inBounds(event, 0, 0, 100, 100)){
						autoFl=autoFl ^ true;						
						if(Settings.soundEnabled)Assets.se01.play(1);
					}
				}
			}else{
				autoFl=false;
			}
			}
		}
	}

// ゲームスタート　状態画面
	private void nomalGameStart() {
		// The reels start before credit is charged. The method does not check credit itself;
		// gameControl moves from state 0 to 1 only when credit >= bet. datasNormal[0] is bumped by
		// 1 and datasNormal[1] by the bet. win and paid are zeroed so the next result and payout
		// start clean.
		Settings.reels.allStart();	
		Settings.credit=Settings.decSettings(Settings.credit,Settings.bet);
		Settings.datasNormal[0]=Settings.addSettings(Settings.datasNormal[0],1);
		Settings.datasNormal[1]=Settings.addSettings(Settings.datasNormal[1],Settings.bet);
		Settings.win=0;
		Settings.paid=0;
		Settings.state=2;
		if(Settings.soundEnabled)Assets.start01.play(1);
	}

// その他の状態（自動継続ボタンのみ受付）
	private void updateElse(List<Input.TouchEvent> touchEvents) {
		// Input for states where play advances by itself: only the auto button is honoured, and it
		// flips once per type-0 touch inside it.
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if(Settings.credit>=Settings.bet){
				if (event.type == 0) {
					if (inBounds(event, 0, 0, 100, 100)){
						autoFl=autoFl ^ true;						
						if(Settings.soundEnabled)Assets.se01.play(1);
					}
				}
			}else{
				autoFl=false;
			}			
		}
		// Repeated after the loop so auto is cleared even on frames with no touches.
		if(Settings.credit<Settings.bet){
			autoFl=false;
		}
	}

// ドゥーブル開始状態
	private void updateDouble(List<Input.TouchEvent> touchEvents) {
		// Auto double-up. rand(3) gives 0–2. Tries 0 and 1 always play on. From the second try on,
		// oddsIndex 1 or 2 (two chances in three) takes the win into state 99, for example
		// doubleTry=2 with oddsIndex=1.
		if(autoFl){
			int oddsIndex = rand(3);
			
			if (Settings.doubleTry > 1 && oddsIndex!=0) {
				Assets.bgm3.stop();
				Settings.state = 99;
				// Music starts only for wins above 9999, matching the flash shown in present().
				if(Settings.win>9999 && Settings.soundEnabled)Assets.bgm1.play();
			} else {
				Settings.doubleReels.allStart();	
				Settings.doubleTry++;
				Settings.datasDouble[1]=Settings.addSettings(Settings.datasDouble[1],1);
				Settings.datasDouble[7]=Settings.addSettings(Settings.datasDouble[7],Settings.win);
				// datasDouble[0] counts each double-up series once, on its first try.
				// datasDouble[1] counts every try, and datasDouble[7] adds the win that was
				// staked.
				if(Settings.doubleTry==1)Settings.datasDouble[0]=Settings.addSettings(Settings.datasDouble[0],1);
				Settings.state=32;
				if(Settings.soundEnabled)Assets.start01.play(1);
			}			
			return;
		}
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == 0) {
				if (inBounds(event, 0, 0, 100, 100)){
					autoFl=autoFl ^ true;						
					if(Settings.soundEnabled)Assets.se01.play(1);
				}
				
				// This rectangle (x 0–100, y 250–600) takes the win to payout.
				if (inBounds(event,  0, 250, 100, 350)) {
					Assets.bgm3.stop();
					Settings.state = 99;
					if(Settings.soundEnabled)Assets.se01.play(1);
					if(Settings.win>9999 && Settings.soundEnabled)Assets.bgm1.play();
					return;
				}
				// Either rectangle starts a double try. The second one covers the whole top area,
				// including the auto button.
				if (inBounds(event,   100, 250, 200, 350 ) ||
					inBounds(event, 0, 0, 320, 250) ) {
					Settings.doubleReels.allStart();	
					Settings.doubleTry++;
					Settings.datasDouble[1]=Settings.addSettings(Settings.datasDouble[1],1);
					Settings.datasDouble[7]=Settings.addSettings(Settings.datasDouble[7],Settings.win);
					if(Settings.doubleTry==1)Settings.datasDouble[0]=Settings.addSettings(Settings.datasDouble[0],1);
					Settings.state=32;
					if(Settings.soundEnabled)Assets.start01.play(1);
					return;
				}
				
			}
		}
		if(Settings.credit<Settings.bet){
			autoFl=false;
		}		
	}

// ドゥーブルエンド状態 :: Settings.state : 35
	private void updateDoubleEnd(List<Input.TouchEvent> touchEvents) {
		// In auto mode a lost double goes straight to state 100.
		if(autoFl){
			Assets.bgm3.stop();
			Settings.state=100;
			return;
		}
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == 0) {
				if (inBounds(event, 0, 0, 100, 100)){
					autoFl=autoFl ^ true;						
					if(Settings.soundEnabled)Assets.se01.play(1);
				}
				
				// No return here, so other events in the same list are still read after state
				// moves to 100.
				if (inBounds(event,   0, 100, 320, 320 ) ||
					inBounds(event, 100,  0, 220, 100 ) ) {
					Assets.bgm3.stop();
					Settings.state=100;
				}
			}
		}
		if(Settings.credit<Settings.bet){
			autoFl=false;
		}
	}

// さくらゲームステート
	private void updateSakuraGame(List<Input.TouchEvent> touchEvents) {
		
		// Free games start at once in auto mode. sakuraGameStart charges no credit.
		if(autoFl){sakuraGameStart();return;}
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == 0) {
				if (inBounds(event, 0, 0, 100, 100)){
					autoFl=autoFl ^ true;						
					if(Settings.soundEnabled)Assets.se01.play(1);
				}
				
				if (inBounds(event,   0, 100, 320, 320 ) || 
					inBounds(event,   100,  0, 220, 100 ) ) {
					sakuraGameStart();
					return;
				}
			}
		}
		if(Settings.credit<Settings.bet){
			autoFl=false;
		}
	}

// さくらゲームスタート 
	private void sakuraGameStart() {
		// Unlike nomalGameStart, this takes no bet and records no statistics. State 21 then
		// decrements the free-game count.
		Settings.sakuraReels.allStart();
		Settings.state=21;
		if(Settings.soundEnabled)Assets.start01.play(1);
	}

	
/************************************************************
 *
 * SUBMETHOD
 *
 */
	
	//	範囲ないかの確認
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		// Both edges are strict and the far edge is trimmed by one. For x=5 and width=100 only
		// event.x 6 to 103 match.
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}
	
	//	1秒ごとのクレジット回復
	private void creditHelpUp(){
		
		// Each whole second lowers credit_up_tm. Below 50 credit, reaching 0 resets it to 30 and
		// adds one credit, so credit regrows by about one every 30 s. At 50 or more the counter is
		// held at 30.
		while (time1s > tick1s) {
			time1s -= tick1s;
			Settings.credit_up_tm--;
			if(Settings.credit<50 && Settings.credit_up_tm<=0){
				Settings.credit_up_tm=30;
				Settings.credit=Settings.addSettings(Settings.credit,1);
				// Saving happens only in idle states 0 and 1. In other states the next save in
				// gameControl picks up the change.
				if(Settings.state==0 || Settings.state==1){	Settings.save(game.getFileIO(),game.getContext());}
			}else if(Settings.credit>=50){Settings.credit_up_tm=30;}
		}
		
	}
	
/*	状態ごとの処理メソッドヘの振り分け
 *
 */
	private void gameControl(List<Input.TouchEvent> touchEvents) {

		
		// Most cases also call updateElse, so the auto button works while the game runs on its
		// own.
		switch(Settings.state) {
		case 0: //シャットダウン状態
			// Promotes to ready once credit covers the bet. updateGameover still runs this frame
			// with the state already set to 1.
			if(Settings.credit>=Settings.bet){
				Settings.state=1;
			}
			updateGameover(touchEvents);
			break;					
		case 1: //つぶしベット準備状態
			updateReady(touchEvents);
			break;
		case 2: //ゲームスタート 
			// State 2 lasts one frame before the spin result is checked.
			Settings.state=3;
			updateElse(touchEvents);
			break;					
		case 3: //抽選開始状態 
			if (Settings.reels.chkReelAllStop()){
				Settings.win = Settings.reels.hitCheck();
				// The default pause is 15 frames. Longer pauses are set only inside the sound
				// branch, so with sound off every result waits 15 frames.
				waittm=15;
				if(Settings.soundEnabled){
					if (Settings.reels.chkSakuraHit()	){
						Assets.hit5.play(1);
						waittm=150;
					}else{
						if(Settings.win==0){Assets.hit4.play(1);waittm=15;}
						else if(Settings.win<100){Assets.hit1.play(0.4f);waittm=50;}
						else if(Settings.win<200){Assets.hit2.play(1);waittm=50;}
						else{Assets.hit3.play(1);waittm=50;}
					}
				}
				Settings.state=4;
			}
			updateElse(touchEvents);
			break;					
		case 4: //抽選終了状態
			// After the pause there are three branches. A sakura hit sets up 10 free games, draws
			// their odds and spins the odds reel (state 10). Any other win goes to double-up with
			// originalWin saved. No win ends the round (state 100).
			if((waittm=waittm-1)<0){
				if (Settings.reels.chkSakuraHit()) {
					Settings.state = 10;
					Settings.ctFreeGame=10;
					Settings.ctFreeGameOdds=getCtFreeGameOdds();
					Settings.sakuraOdds.initSakuraOdds();
					Settings.sakuraOdds.allStart();				
					Settings.sakuraReels.initSakuraReel();
					Settings.datasSakura[0]=Settings.addSettings(Settings.datasSakura[0],1);
				} else {
					if (Settings.win > 0) {
						Settings.doubleReels.initDoubleReel();
						Settings.state = 30;
						Settings.originalWin = Settings.win;
						Settings.doubleTry = 0;
					} else {						
						Settings.state = 100;						
					}	
				}
				// datasNormal[2] adds every result, and datasNormal[3] counts only winning spins.
				// Both are saved in the same step.
				Settings.datasNormal[2]=Settings.addSettings(Settings.datasNormal[2],Settings.win);
				if(Settings.win>0)Settings.datasNormal[3]=Settings.addSettings(Settings.datasNormal[3],1);
				Settings.save(game.getFileIO(),game.getContext());
			}
			
			updateElse(touchEvents);
			break;					
		case 10: //さくらオッズ回転開始
			Settings.state=11;
			updateElse(touchEvents);
			break;
		case 11: //さくらオッヅ回転状態
			// Holds in state 11 until the odds reel stops, then pauses 81 frames in state 12.
			if (Settings.sakuraOdds.chkReelAllStop()) {
				Settings.state=12;
				waittm=80;
			}
			updateElse(touchEvents);
			break;
		case 12: //さくらオッズ回転待機
			if((waittm=waittm-1)<0){
				Settings.state=13;
			}
			updateElse(touchEvents);
			break;
		case 13: //さくらBGM開始
			// Free-game music starts once here. resume() restarts it for states 20–25.
			if(Settings.soundEnabled)Assets.bgm3.play();
			Settings.state=20;
			Settings.save(game.getFileIO(),game.getContext());
			updateElse(touchEvents);
			break;

		case 20: //さくらゲーム準備状態
			// Cleared on every frame in state 20, so the next free game's payout starts from 0.
			Settings.freeWin=0;
			updateSakuraGame(touchEvents);
			break;
		case 21: //さくらゲームスタート
			// The count goes down when a free game starts. ctFreeGame <= 0 later marks the last
			// game.
			Settings.ctFreeGame = Settings.ctFreeGame - 1;
			Settings.state=22;
			updateElse(touchEvents);
			break;
		case 22: //さくら抽選開始
			if (Settings.sakuraReels.chkReelAllStop()){
				// The free-game payout is the reel result times the drawn odds. A hitCheck of 15
				// at odds 3 gives freeWin 45.
				Settings.freeWin = Settings.sakuraReels.hitCheck()
						* Settings.ctFreeGameOdds;
				Settings.datasSakura[1]=Settings.addSettings(Settings.datasSakura[1],Settings.freeWin);
				waittm=40;
				if(Settings.soundEnabled){
					if(Settings.freeWin==0){Assets.hit4.play(1);waittm=40;}
					else if(Settings.freeWin<100){Assets.hit1.play(0.4f);waittm=40;}
					else if(Settings.freeWin<200){Assets.hit2.play(1);waittm=40;}
					else{Assets.hit3.play(1);waittm=40;}
				}
				Settings.state=23;
			}
			updateElse(touchEvents);
			break;
		case 23: //さくら抽選終了待機
			if((waittm=waittm-1)<0){
				Settings.state=24;
			}
			updateElse(touchEvents);
			break;
		case 24: //さくらスコア払出処理
			// freeWin moves into win a step per frame: 100 while above 1000, 10 while above 100,
			// then 1. For 1050 that is 1050→950 in one step, then 10s down to 100, then single
			// units.
			if (Settings.freeWin > 0) {
				int movepoint = 1;
				if (Settings.freeWin > 1000) {
					movepoint = 100;
				} else if (Settings.freeWin > 100) {
					movepoint = 10;
				}
				Settings.freeWin = Settings.decSettings(Settings.freeWin,movepoint);
				Settings.win = Settings.addSettings(Settings.win,movepoint);
				if(Settings.soundEnabled)Assets.pay.play(0.1f);
			}
			if (Settings.freeWin == 0) {
				Settings.state = 25;
				// Only the last free game sets a long pause. Otherwise waittm is still -1 from
				// state 23, so state 25 exits on its first frame.
				if (Settings.ctFreeGame <= 0)waittm=200;
			}
			updateElse(touchEvents);
			break;
		case 25: //さくら抽選結果待機　waittmが0に成ると抜ける
			if((waittm=waittm-1)<0){
				if (Settings.ctFreeGame <= 0) {
					// Totals below _NUM_DOUBLEMAX can be doubled. Larger totals go straight to
					// payout (state 99).
					if (Settings.win < Settings._NUM_DOUBLEMAX) {
						Settings.doubleReels.initDoubleReel();
						Settings.state = 30;
						Settings.originalWin = Settings.win;
						Settings.doubleTry = 0;
					} else {
						Assets.bgm3.stop();
						if(Settings.win>9999 && Settings.soundEnabled)Assets.bgm1.play();
						Settings.state = 99;
					}
				} else {
					Settings.state = 20;
				}
				Settings.save(game.getFileIO(),game.getContext());
			}
			updateElse(touchEvents);
			break;		

		case 30: //ドゥーブル準備状態
			updateDouble(touchEvents);
			break;
		case 31: //ドゥーブルスタート
			Settings.state = 32;
			updateElse(touchEvents);
			break;					
		case 32: //ドゥーブル抽選開始
			// The double result replaces win, and datasDouble[8] adds it. The sound depends on
			// stop codes: reel 0 above reel 2, reel 0 below reel 2, or equal, and when equal it
			// also compares reel 0 with reel 1. Every branch sets waittm to 50.
			if (Settings.doubleReels.chkReelAllStop()) {
				Settings.win = Settings.doubleReels.hitCheck();
				Settings.datasDouble[8]=Settings.addSettings(Settings.datasDouble[8],Settings.win);
				waittm = 15;
				if (Settings.doubleReels.getStopPic(0) > Settings.doubleReels
						.getStopPic(2)) {
					if(Settings.soundEnabled)Assets.se03.play(0.2f);
					waittm = 50;
				} else if (Settings.doubleReels.getStopPic(0) < Settings.doubleReels
						.getStopPic(2)) {
					if(Settings.soundEnabled)Assets.se05.play(1);
					waittm = 50;
				} else {
					if (Settings.doubleReels.getStopPic(0) == Settings.doubleReels
							.getStopPic(1)) {
						if(Settings.soundEnabled)Assets.se03.play(0.2f);
						waittm = 50;
					} else {
						if(Settings.soundEnabled)Assets.se04.play(1);
						waittm = 50;
					}
				}
				Settings.state = 33;
			}
			updateElse(touchEvents);
			break;					
		case 33: //ドゥーブル抽選待機
			// A nonzero win below the cap returns to state 30 for another try. Reaching the cap
			// forces payout and counts datasDouble[6]. A zero win goes to state 35.
			if((waittm=waittm-1)<0){
				if (Settings.win > 0) {
					if (Settings.win < Settings._NUM_DOUBLEMAX) {
						Settings.state = 30;
					} else {
						Assets.bgm3.stop();
						Settings.state = 99;
						Settings.datasDouble[6]=Settings.addSettings(Settings.datasDouble[6],1);
						if(Settings.win>9999 && Settings.soundEnabled)Assets.bgm1.play();
					}
				} else {
					Settings.state = 35;
				}
				Settings.save(game.getFileIO(),game.getContext());
			}
			updateElse(touchEvents);
			break;

		case 35: //ドゥーブル勝敗判定待機
			updateDoubleEnd(touchEvents);
			break;					
		case 99: //成績表示待機状態
			// win minus paid moves into credit in steps of 100 (more than 1000 left), 10 (more
			// than 100 left) or 1. paid and datasNormal[4] grow by the same amount. With 1500
			// left, the first frame moves 100.
			if (Settings.win != 0 && Settings.win > Settings.paid) {
				int movepoint = 1;
				if (Settings.win - Settings.paid > 1000) {
					movepoint = 100;
				} else if (Settings.win - Settings.paid > 100) {
					movepoint = 10;
				}
				Settings.credit = Settings.addSettings(Settings.credit,movepoint);
				Settings.paid = Settings.addSettings(Settings.paid,movepoint);
				Settings.datasNormal[4]=Settings.addSettings(Settings.datasNormal[4],movepoint);
				if(Settings.soundEnabled)Assets.pay.play(0.1f);
			}
			// Ends when nothing is left to pay. This includes win 0, which skips the transfer
			// above.
			if (Settings.win == 0 || Settings.win <= Settings.paid) {
				Settings.state = 100;
			}
			updateElse(touchEvents);
			break;					
		case 100: //状態遷移前処理
			// Saves, returns to idle and stops payout music. betInit is armed so the next bet
			// press drops bet back to _BET_MIN.
			Settings.save(game.getFileIO(),game.getContext());
			Settings.state=0;
			updateElse(touchEvents);
			Assets.bgm1.stop();
			if(Settings.bet!=Settings._BET_MIN){betInit=true;}
		break;
		}
	}

/*	画面表示メソッド
 *
 */
	@Override
	public void present(float deltaTime) {

		// Layers are drawn back to front: base, double-up overlay, reels, frames, counters, win
		// figures, pay lines, buttons, auto marker, then the fade. A later draw covers an earlier
		// one.
		Graphics g = game.getGraphics();

		if(Settings.state==20 || Settings.state==21 || Settings.state==22
			|| Settings.state==23 || Settings.state==24 || Settings.state==25){
			g.drawPixmap(Assets.baseSakura, 0, 0);			
		}else{
			g.drawPixmap(Assets.base, 0, 0);
		}

		// States 99 and 30–35 add the double-up overlay and draw only the three middle-row double
		// reels.
		if(Settings.state==99 || Settings.state==30 || Settings.state==31
			|| Settings.state==32 || Settings.state==33 || Settings.state==34 || Settings.state==35){
			g.drawPixmap(Assets.baseDouble, 0, 0);			
		}
		
		//リール描写
		if(Settings.state==99 || Settings.state==30 || Settings.state==31
			|| Settings.state==32 || Settings.state==33 || Settings.state==34 || Settings.state==35){
			
			// In state 33 the reel with the higher stop code (reel 0 or reel 2) is hidden on even
			// lampMusk, so it blinks. When the codes are equal neither one blinks.
			if(Settings.state==33){
				if(Settings.doubleReels.getStopPic(0) > Settings.doubleReels.getStopPic(2) && lampMusk%2==0) {}else{				
				// Each reel shows a 96×68 window of the strip image, starting 9 px above the
				// reel's step offset.
				g.drawPixmap(Assets.reel, 9, 182, 0, Settings.doubleReels.getReelStep(0)-9,96, 68);}
				if(Settings.doubleReels.getStopPic(0) < Settings.doubleReels.getStopPic(2) && lampMusk%2==0) {}else{				
				g.drawPixmap(Assets.reel, 215, 182, 0, Settings.doubleReels.getReelStep(2)-9,96, 68);}
				g.drawPixmap(Assets.reel, 112, 182, 0, Settings.doubleReels.getReelStep(1)-9,96, 68);
			}else{
				g.drawPixmap(Assets.reel, 9, 182, 0, Settings.doubleReels.getReelStep(0)-9,96, 68);
				g.drawPixmap(Assets.reel, 112, 182, 0, Settings.doubleReels.getReelStep(1)-9,96, 68);
				g.drawPixmap(Assets.reel, 215, 182, 0, Settings.doubleReels.getReelStep(2)-9,96, 68);
			}
			
			// Frame overlays drawn over the three reel windows.
			g.drawPixmap(Assets.dataseat01, 9, 182, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 112, 182, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 215, 182, 0, 89, 96, 68);
			// Mini symbols show the main reels' last stop in a 3×3 grid. Indices 0–2 go on the
			// middle row (y 290), 3–5 on the top row (271) and 6–8 on the bottom row (309), the
			// same layout as the main reels.
			g.drawPixmap(Assets.dataseat01, 231, 290, getMiniPicPosX(Settings.reels.getStopPic(0)), getMiniPicPosY(Settings.reels.getStopPic(0)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 253, 290, getMiniPicPosX(Settings.reels.getStopPic(1)), getMiniPicPosY(Settings.reels.getStopPic(1)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 275, 290, getMiniPicPosX(Settings.reels.getStopPic(2)), getMiniPicPosY(Settings.reels.getStopPic(2)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 231, 271, getMiniPicPosX(Settings.reels.getStopPic(3)), getMiniPicPosY(Settings.reels.getStopPic(3)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 253, 271, getMiniPicPosX(Settings.reels.getStopPic(4)), getMiniPicPosY(Settings.reels.getStopPic(4)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 275, 271, getMiniPicPosX(Settings.reels.getStopPic(5)), getMiniPicPosY(Settings.reels.getStopPic(5)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 231, 309, getMiniPicPosX(Settings.reels.getStopPic(6)), getMiniPicPosY(Settings.reels.getStopPic(6)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 253, 309, getMiniPicPosX(Settings.reels.getStopPic(7)), getMiniPicPosY(Settings.reels.getStopPic(7)), 21, 15, 22, 15);
			g.drawPixmap(Assets.dataseat01, 275, 309, getMiniPicPosX(Settings.reels.getStopPic(8)), getMiniPicPosY(Settings.reels.getStopPic(8)), 21, 15, 22, 15);

			//勝数描写
			int w=lampMusk/2%4*73;
			g.drawPixmap(Assets.dataseat01,  227, 265,  w, 157, 74, 70);
			// The left counters show the win that started the series and the number of tries.
			drawNumber(g,num2str(Settings.originalWin, 8),  122, 266);
			drawNumber(g,num2str(Settings.doubleTry, 8),  122, 285);
		
		}else{
			if(Settings.state==20 || Settings.state==21 || Settings.state==22
				|| Settings.state==23 || Settings.state==24 || Settings.state==25){
				// The free-game count is drawn only when lampMusk/4 is even, so it shows for 0.4 s
				// and hides for 0.4 s.
				g.drawPixmap(Assets.dataseat01, 95, 82, 100, 0, 100, 15);
				if(lampMusk/4%2==0){
					drawNumber(g,num2str(Settings.ctFreeGame, 2),  213, 80);
				}
				if(Settings.state==23){
					// In state 23, sakura reels stopped on Z_SAKURA are hidden on even lampMusk,
					// so they blink.
					if(Settings.sakuraReels.getStopPic(0) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 9, 182, 0, Settings.sakuraReels.getReelStep(0)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(1) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 112, 182, 0, Settings.sakuraReels.getReelStep(1)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(2) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 215, 182, 0, Settings.sakuraReels.getReelStep(2)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(3) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 9, 107, 0, Settings.sakuraReels.getReelStep(3)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(4) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 112, 107, 0, Settings.sakuraReels.getReelStep(4)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(5) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 215, 107, 0, Settings.sakuraReels.getReelStep(5)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(6) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 9, 257, 0, Settings.sakuraReels.getReelStep(6)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(7) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 112, 257, 0, Settings.sakuraReels.getReelStep(7)-9,96, 68);}			
					if(Settings.sakuraReels.getStopPic(8) == Settings.sakuraReels.Z_SAKURA && lampMusk%2==0) {}else{				
						g.drawPixmap(Assets.reel2, 215, 257, 0, Settings.sakuraReels.getReelStep(8)-9,96, 68);}
				}else{
				// Outside state 23 all nine free-game reels are drawn without blinking.
				g.drawPixmap(Assets.reel2, 9, 182, 0, Settings.sakuraReels.getReelStep(0)-9,96, 68);
				g.drawPixmap(Assets.reel2, 112, 182, 0, Settings.sakuraReels.getReelStep(1)-9,96, 68);
				g.drawPixmap(Assets.reel2, 215, 182, 0, Settings.sakuraReels.getReelStep(2)-9,96, 68);
				g.drawPixmap(Assets.reel2, 9, 107, 0, Settings.sakuraReels.getReelStep(3)-9,96, 68);
				g.drawPixmap(Assets.reel2, 112, 107, 0, Settings.sakuraReels.getReelStep(4)-9,96, 68);
				g.drawPixmap(Assets.reel2, 215, 107, 0, Settings.sakuraReels.getReelStep(5)-9,96, 68);
				g.drawPixmap(Assets.reel2, 9, 257, 0, Settings.sakuraReels.getReelStep(6)-9,96, 68);
				g.drawPixmap(Assets.reel2, 112, 257, 0, Settings.sakuraReels.getReelStep(7)-9,96, 68);
				g.drawPixmap(Assets.reel2, 215, 257, 0, Settings.sakuraReels.getReelStep(8)-9,96, 68);
				}
			}else{
				if(Settings.state==4){
					// The same blink for Z_SAKURA on the main reels in state 4.
					if(Settings.reels.getStopPic(0) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 9, 182, 0, Settings.reels.getReelStep(0)-9,96, 68);}			
					if(Settings.reels.getStopPic(1) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 112, 182, 0, Settings.reels.getReelStep(1)-9,96, 68);}			
					if(Settings.reels.getStopPic(2) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 215, 182, 0, Settings.reels.getReelStep(2)-9,96, 68);}			
					if(Settings.reels.getStopPic(3) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 9, 107, 0, Settings.reels.getReelStep(3)-9,96, 68);}			
					if(Settings.reels.getStopPic(4) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 112, 107, 0, Settings.reels.getReelStep(4)-9,96, 68);}			
					if(Settings.reels.getStopPic(5) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 215, 107, 0, Settings.reels.getReelStep(5)-9,96, 68);}			
					if(Settings.reels.getStopPic(6) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 9, 257, 0, Settings.reels.getReelStep(6)-9,96, 68);}			
					if(Settings.reels.getStopPic(7) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 112, 257, 0, Settings.reels.getReelStep(7)-9,96, 68);}			
					if(Settings.reels.getStopPic(8) == Reels.Z_SAKURA && lampMusk%2==0) {}else{				
					g.drawPixmap(Assets.reel, 215, 257, 0, Settings.reels.getReelStep(8)-9,96, 68);}			
				}else{
					// States other than 4 draw all nine main reels steadily.
					g.drawPixmap(Assets.reel, 9, 182, 0, Settings.reels.getReelStep(0)-9,96, 68);
					g.drawPixmap(Assets.reel, 112, 182, 0, Settings.reels.getReelStep(1)-9,96, 68);
					g.drawPixmap(Assets.reel, 215, 182, 0, Settings.reels.getReelStep(2)-9,96, 68);
					g.drawPixmap(Assets.reel, 9, 107, 0, Settings.reels.getReelStep(3)-9,96, 68);
					g.drawPixmap(Assets.reel, 112, 107, 0, Settings.reels.getReelStep(4)-9,96, 68);
					g.drawPixmap(Assets.reel, 215, 107, 0, Settings.reels.getReelStep(5)-9,96, 68);
					g.drawPixmap(Assets.reel, 9, 257, 0, Settings.reels.getReelStep(6)-9,96, 68);
					g.drawPixmap(Assets.reel, 112, 257, 0, Settings.reels.getReelStep(7)-9,96, 68);
					g.drawPixmap(Assets.reel, 215, 257, 0, Settings.reels.getReelStep(8)-9,96, 68);
				}
			}
			// Frames for all nine reel windows are drawn after the reels so they sit on top.
			g.drawPixmap(Assets.dataseat01, 9, 182, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 112, 182, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 215, 182, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 9, 107, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 112, 107, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 215, 107, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 9, 257, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 112, 257, 0, 89, 96, 68);
			g.drawPixmap(Assets.dataseat01, 215, 257, 0, 89, 96, 68);
		}
		//変動帯
		g.drawPixmap(Assets.title, 0, 440, 0, 40, 330, 40);
		// The regen countdown shows only below 50 credit, the same limit creditHelpUp uses.
		if(Settings.credit<50){
			drawNumber(g,num2str(Settings.credit_up_tm, 2),  196, 383);
		}
		drawNumber(g,num2str(Settings.credit, 8),  92, 383);			
		drawNumber(g,num2str(Settings.bet, 2),  196, 360);			
		// Shows win minus paid, so the large figure counts down during payout in state 99. Above
		// 9999 a banner also flashes, on for 4 of every 8 lampMusk ticks.
		if(Settings.win!=0 && (Settings.state==4 || Settings.state==99)){
			g.drawPixmap(Assets.dataseat01, 120, 200, 96, 89, 80, 30);
			drawWin(g,num2str(Settings.win-Settings.paid, 8),  0, 260);
			//演出追加　CREDITフラッシュ
			if(Settings.win>9999 && lampMusk%8<4){
				g.drawPixmap(Assets.dataseat01,  0, 100,  0, 350, 320, 130);
			}
		}
		// In state 24 this figure counts down while freeWin moves into win.
		if(Settings.freeWin!=0 && (Settings.state==23 || Settings.state==24)){
			g.drawPixmap(Assets.dataseat01, 120, 200, 96, 89, 80, 30);
			drawWin(g,num2str(Settings.freeWin, 8),  0, 260);
		}
		drawNumber(g,num2str(Settings.win, 8),  92, 346);			
		drawNumber(g,num2str(Settings.paid, 8),  92, 365);
		
		// The double-up result has three outcomes by stop code. Reel 0 above reel 2 shows the win.
		// Reel 0 below reel 2 shows another sheet region. When they are equal, line[0] decides
		// between the win figure and a third region.
		if(Settings.state==33 || Settings.state==35){
			if(Settings.doubleReels.getStopPic(0)>Settings.doubleReels.getStopPic(2)){
				g.drawPixmap(Assets.dataseat01, 120, 200, 96, 89, 80, 30);
				drawWin(g,num2str(Settings.win, 8),  0, 260);
			}else{
				if(Settings.doubleReels.getStopPic(0)<Settings.doubleReels.getStopPic(2)){
					g.drawPixmap(Assets.dataseat01, 110, 200,  0,261,100,30);
				}else{
					if(Settings.doubleReels.line[0]!=0){
						g.drawPixmap(Assets.dataseat01, 120, 200, 96, 89, 80, 30);
						drawWin(g,num2str(Settings.win, 8),  0, 260);
					}else{
						g.drawPixmap(Assets.dataseat01, 105, 200,  0,320,110,30);
					}
				}
			}
		}
		//当たりライン描写
		if(Settings.state==4){
			if(Settings.reels.line[0]!=0){g.drawPixmap(Assets.dataseat03,   5, 215,   0,   0,  310,4);}
			if(Settings.reels.line[1]!=0){g.drawPixmap(Assets.dataseat03,   5, 140,   0,   0,  310,4);}
			if(Settings.reels.line[2]!=0){g.drawPixmap(Assets.dataseat03,   5, 290,   0,   0,  310,4);}
			if(Settings.reels.line[3]!=0){g.drawPixmap(Assets.dataseat04,   5, 102,   0,   0,  310,250);}
			if(Settings.reels.line[4]!=0){g.drawPixmap(Assets.dataseat05,   5, 102,   0,   0,  310,250);}
			if(Settings.reels.line[5]!=0){g.drawPixmap(Assets.dataseat02,  56, 100,   0,   0,    4,250);}
			if(Settings.reels.line[6]!=0){g.drawPixmap(Assets.dataseat02, 158, 100,   0,   0,    4,250);}	
			if(Settings.reels.line[7]!=0){g.drawPixmap(Assets.dataseat02, 260, 100,   0,   0,    4,250);}
		}else{
			if(Settings.state==33){
				if(Settings.doubleReels.line[0]!=0){g.drawPixmap(Assets.dataseat03,   5, 215,   0,   0,  310,4);}
			}
			if(Settings.state==23){
				if(Settings.sakuraReels.line[0]!=0){g.drawPixmap(Assets.dataseat03,   5, 215,   0,   0,  310,4);}
				if(Settings.sakuraReels.line[1]!=0){g.drawPixmap(Assets.dataseat03,   5, 140,   0,   0,  310,4);}
				if(Settings.sakuraReels.line[2]!=0){g.drawPixmap(Assets.dataseat03,   5, 290,   0,   0,  310,4);}
				if(Settings.sakuraReels.line[3]!=0){g.drawPixmap(Assets.dataseat04,   5, 102,   0,   0,  310,250);}
				if(Settings.sakuraReels.line[4]!=0){g.drawPixmap(Assets.dataseat05,   5, 102,   0,   0,  310,250);}
				if(Settings.sakuraReels.line[5]!=0){g.drawPixmap(Assets.dataseat02,  56, 100,   0,   0,    4,250);}
				if(Settings.sakuraReels.line[6]!=0){g.drawPixmap(Assets.dataseat02, 158, 100,   0,   0,    4,250);}	
				if(Settings.sakuraReels.line[7]!=0){g.drawPixmap(Assets.dataseat02, 260, 100,   0,   0,    4,250);}
			}
		}
		
		//機能ボタン
		if(Settings.state==0 || Settings.state==1){
			g.drawPixmap(Assets.dataseat01,   13, 409,   2,  62,  80,26);
			g.drawPixmap(Assets.dataseat01,  201, 409, 172,  62, 110,26);
			// The bet button is drawn under the same conditions in which addBet would change the
			// bet: a reset is pending, or credit exceeds the bet and the bet is below the maximum.
			if((betInit==true && Settings.bet>Settings._BET_MIN) || (Settings.credit>Settings.bet && Settings.bet<Settings._BET_MAX)){
				g.drawPixmap(Assets.dataseat01,  105, 409,  85,  62,  84,26);
			}
		}
		//ドゥーブル選択ボタン点滅
		if(lampMusk%8<4 && Settings.state==30){
			g.drawPixmap(Assets.dataseat01,  15, 306,  200,  231, 100,30);
			g.drawPixmap(Assets.dataseat01, 121, 306,  200,  261, 100,30);
		}
		
		//さくらオッズ
		if(Settings.state==20 || Settings.state==21 || Settings.state==22
			|| Settings.state==23 || Settings.state==24 || Settings.state==25){
			// Odds 1, 3 and 10 map to rows 0, 1 and 2, each 19 px higher on screen and in the
			// sheet. Any other value falls back to row 0.
			if(lampMusk%4<2){
				int oddsIndex=0;	
				if(Settings.ctFreeGameOdds==1){oddsIndex=0;}
				else if(Settings.ctFreeGameOdds==3){oddsIndex=1;}
				else if(Settings.ctFreeGameOdds==10){oddsIndex=2;}
				g.drawPixmap(Assets.dataseat01, 254,383-19*oddsIndex, 271,127-19*oddsIndex,42,17);
			}
		}else{
			if(Settings.state==10 || Settings.state==11 || Settings.state==12 || Settings.state==13){
				// While the odds spin, flreel[0][_FR_POS] is used directly as the row index.
				g.drawPixmap(Assets.dataseat01, 254,383-19*Settings.sakuraOdds.flreel[0][Settings.sakuraOdds._FR_POS], 271,127-19*Settings.sakuraOdds.flreel[0][Settings.sakuraOdds._FR_POS],42,17);
			}
		}
		//自動継続
		if(autoFl){
			// Marks auto mode in the top-left corner, over the auto touch area.
			g.drawPixmap(Assets.dataseat01,  0,  0,  0,  0,  90,60);
		}
		
		//スタートボタン点滅
		if(lampMusk%8<4 && (Settings.state==1 || Settings.state==20)){
			// The start prompt blinks only in the two states that wait for a start touch.
			g.drawPixmap(Assets.dataseat01,  231,  0,  230,  0,  90,60);
		}
		
		//画面遷移時の暗転処理
 		if(splash_tm<TIME_500MS){
			// Alpha is 255 minus splash_tm×510, so it is 255 at 0 s, about 128 at 0.25 s and 0 at
			// 0.5 s. After that splash_tm is pinned to 0.5 and stops growing.
			g.drawRect(0, 0, 320, 480 , Color.argb((int)(255-splash_tm*2*255),0,0,0));
		}else{splash_tm=TIME_500MS;}
	}

	
	
	
/*	数値画像描写メソッド
 *
 */
	public void drawWin(Graphics g, String moneyString, int x, int y) {
		// Large digits: each character picks a 27-px cell in the sheet row at y 290 from its
		// offset from '0'. Spaces only advance x, so padded strings right-align.
		int len = moneyString.length();
		for (int i = 0; i < len; i++) {
			char character = moneyString.charAt(i);

			if (character == ' ') {
				x += 27;
				continue;
			}

			// For '7', srcX = 7×27 = 189.
			int srcX = (character - '0') * 27;

			g.drawPixmap(Assets.dataseat01, x, y, srcX, 290, 27, 30);
			x += 27;
		}
	}

	/**
	 * Small 9×14 digits taken from x 126 onward in the sheet row at y 25. For '3' the source x is
	 * 126+27 = 153.
	 */
	public void drawNumber(Graphics g, String moneyString, int x, int y) {
		int len = moneyString.length();
		for (int i = 0; i < len; i++) {
			char character = moneyString.charAt(i);

			if (character == ' ') {
				x += 9;
				continue;
			}

			int srcX = (character - '0') * 9;

			g.drawPixmap(Assets.dataseat01, x, y, srcX+126, 25, 9, 14);
			x += 9;
		}
	}
	/**
	 * Left-pads with spaces to siz characters for the right-aligned drawers above. num2str(45, 8)
	 * gives six spaces and "45". Longer strings are returned unchanged.
	 */
	public String num2str(int moveMoney,int siz){
		String moveMoneyString = ""+moveMoney;
		while (moveMoneyString.length() < siz) {moveMoneyString = " "	+ moveMoneyString;}		
		return moveMoneyString;
	}
	
	
	/**
	 * Weighted pick. p is 0–59 and each row's weight is subtracted until p goes negative. p 0–55
	 * gives odds 1, 56–58 gives 3 and 59 gives 10. The weights add up to 60, so a row is always
	 * chosen.
	 */
	private int getCtFreeGameOdds(){
		int p = rand(60);		//  (ctFreeGameTabel)
		int odds=0;
		int i=0;

		for(i=0;ctFreeGameTabel[i][0]!=0;i++){
			p=p-ctFreeGameTabel[i][0];
			if(p<0){
				odds=ctFreeGameTabel[i][1];
				// Row 0 is counted in datasSakura[4], row 1 in [3] and row 2 in [2].
				Settings.datasSakura[4-i]=Settings.addSettings(Settings.datasSakura[4-i],1);
				break;
			}
		}
		
		return odds;
	}
	/**
	 * The unsigned shift clears the sign bit, so the remainder is always 0 to n−1. n must be
	 * positive.
	 */
	private static int rand( int n )				{return ( rand.nextInt() >>> 1 ) % n;}
	
	//	停止図柄コードからミニ図柄の切り出し位置を求める
	private static int getMiniPicPosX(int pic){
		// Codes not listed fall back to x 100 and y 0. Z_ORANGE and Z_CHERRY set only y.
		int x=100;
		
		// The six symbols with an x entry share y 39, so each gets its own 20-px column.
		if(pic==Reels.Z_SAKURA)x=100;
		else if(pic==Reels.Z_SEVEN)x=120;
		else if(pic==Reels.Z_BAR)x=140;
		else if(pic==Reels.Z_BELL)x=160;
		else if(pic==Reels.Z_WM)x=180;
		else if(pic==Reels.Z_PLUM)x=200;
		
		return x;
	}
	
	/**
	 * Y gives the sheet row of the mini symbol. Z_ORANGE and Z_CHERRY use rows 25 and 11 with the
	 * default x of 100. Other codes get row 0.
	 */
	private static int getMiniPicPosY(int pic){
		int y=0;
		
		if(pic==Reels.Z_SAKURA)y=39;
		else if(pic==Reels.Z_SEVEN)y=39;
		else if(pic==Reels.Z_BAR)y=39;
		else if(pic==Reels.Z_BELL)y=39;
		else if(pic==Reels.Z_WM)y=39;
		else if(pic==Reels.Z_PLUM)y=39;
		else if(pic==Reels.Z_ORANGE)y=25;
		else if(pic==Reels.Z_CHERRY)y=11;
		
		return y;
	}
	
	/**
	 * A press just after a round (betInit set) only resets the bet to _BET_MIN. Later presses
	 * raise it by one while credit is greater than the bet and it is below _BET_MAX. The final
	 * clamps keep it inside the range either way.
	 */
	private void addBet(){
		if(betInit){
			betInit=false;  
			if(Settings.bet!=Settings._BET_MIN){
				Settings.bet=Settings._BET_MIN;
				if(Settings.soundEnabled)Assets.se01.play(1);
			}
		}
		else{
			if(Settings.credit>Settings.bet && Settings.bet<Settings._BET_MAX){
				Settings.bet=Settings.addSettings(Settings.bet, 1);
				if(Settings.soundEnabled)Assets.se01.play(1);
			}
		}
		if(Settings.bet<Settings._BET_MIN){Settings.bet=Settings._BET_MIN;}
		if(Settings.bet>Settings._BET_MAX){Settings.bet=Settings._BET_MAX;}
	}	
	
	
	
/*	ライフサイクルメソッド
 *
 */
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Re-arms the bet reset, because a stored bet may be above the minimum after returning.
		if(Settings.bet!=Settings._BET_MIN){betInit=true;}
	    if(Settings.soundEnabled){
	    	// Restarts free-game music, since states 20–25 expect bgm3 to be playing.
	    	if(Settings.state==20 || Settings.state==21
	    		|| Settings.state==22 || Settings.state==23
	    		|| Settings.state==24 || Settings.state==25){
	    		Assets.bgm3.play();
	    	}
	    }
        // Restores the payout music only for a large win still being paid out.
        if(Settings.soundEnabled)if(Settings.win>9999 && Settings.state==99)Assets.bgm1.play();
}

	@Override
	public void dispose() {
		
	}

}
