/*
 * Drives the real game through GameHost. Each test launches the activity, taps frame-buffer points
 * and gives the frames itself, then checks Settings, the current screen, the music and the sounds.
 * Reel results are forced by aim, which rewrites how many symbols each reel still has to pass in
 * the spin just started. Settings is static, so each test resets it first, and finish closes the
 * host and clears the store's paid flag after every test.
 */
package dp.android.Line8_9002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dp.android.Line8_9002.ReelsTest.CHERRY;
import static dp.android.Line8_9002.ReelsTest.ORANGE;
import static dp.android.Line8_9002.ReelsTest.SEVEN;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.android.vending.billing.BillingStore;

import java.util.List;
import java.util.function.Function;

import dp.android.framework.Game;
import dp.android.framework.Input.TouchEvent;
import dp.android.framework.Screen;
import dp.android.framework.impl.AndroidMusic;
import dp.android.framework.impl.AndroidPixmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** What the game does, from the launch of Line8_9002Activity on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	// Stop positions of the nine reels.
	static final int[] LOSE = { 15, 18, 12, 17, 13, 14, 16, 15, 18 };
	/**
	 * The first three reels stop together at 14, and the rest stop as in LOSE. In the round test
	 * this scores a win of 3.
	 */
	static final int[] BAR_LINE = { 14, 14, 14, 17, 13, 14, 16, 15, 18 };
	/**
	 * The first three reels at 9 make the sakura line, which wins 25 and leads into the odds
	 * roulette.
	 */
	static final int[] SAKURA_LINE = { 9, 9, 9, 17, 13, 14, 16, 15, 18 };

	GameHost host;

	@After
	public void finish() {
		// Cleared after every test, so a paid answer does not carry into the next one.
		BillingStore.setPaid(false);
		if (host != null)
			host.finish();
	}

	/** Launched, past the title, in GameScreen with the first commit's defaults. */
	GameHost inGame() {
		// A nonzero frame time skips BenchMark, so the launch goes straight to TitleScreen.
		GameHost.resetSettings(0.016f);
		host = new GameHost(TitleScreen.class);
		// The following frame hands the tap to TitleScreen.update, which switches to GameScreen.
		host.tap(160, 240);
		host.frames(1, 0.016f);
		assertTrue(host.game.getCurrentScreen() instanceof GameScreen);
		return host;
	}

	/** Sets each reel's remaining symbol count so that the spin just started stops at pos. */
	static void aim(int[][] flreel, int[] pos, int symbols) {
		// This is two full turns plus the forward distance from slot 4 to pos, and floorMod keeps
		// it non-negative: with 19 symbols, going from 17 to 2 gives 38 + floorMod(-15, 19) = 38 +
		// 4 = 42.
		for (int i = 0; i < pos.length; i++)
			flreel[i][5] = 2 * symbols + Math.floorMod(pos[i] - flreel[i][4], symbols);
	}

	/** A round started by a tap on the reels, stopped at pos, until the win is known. */
	void round(int[] pos) {
		// The tap starts the spin in the next frame. aim must come after that, because it counts
		// from where the reels are when the spin begins.
		host.tap(160, 240);
		host.frames(1, 0.016f);
		assertEquals(2, Settings.state);
		aim(Settings.reels.flreel, pos, 19);
		// Frames of 16 ms run until state 4, when the win is known.
		host.until(() -> Settings.state == 4);
	}

	static boolean playing(Object music) {
		// Reads the playing flag through AndroidMusic's public MediaPlayer.
		return ((AndroidMusic) music).mediaPlayer.isPlaying();
	}

	@Test
	public void firstStartLoadsAssetsRunsBenchMarkAndDeliversTapsInFrameBufferPoints() {
		GameHost.resetSettings(0);
		host = new GameHost(TitleScreen.class);
		float measured = Settings.averageDeltaTime;
		// BenchMark clamps its average to the range 0.016 to 0.048 s, so any machine passes.
		assertTrue(measured >= 0.016f && measured <= 0.048f);
		Settings.averageDeltaTime = 0;
		// Reloading shows that BenchMark also wrote its result to the save file.
		Settings.load(host.game.getFileIO(), host.game);
		assertEquals(measured, Settings.averageDeltaTime, 0);
		assertEquals(1060, ((AndroidPixmap) Assets.reel).bitmap.getHeight());
		assertEquals(310, ((AndroidPixmap) Assets.dataseat04).bitmap.getWidth());
		assertEquals(50, ((AndroidPixmap) Assets.kk_banner).bitmap.getHeight());

		// GameHost taps at the pixel's centre, so scaling back down gives exactly 100, 200.
		host.tap(100, 200);
		List<TouchEvent> events = host.game.getInput().getTouchEvents();
		assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
		assertEquals(100, events.get(0).x);
		assertEquals(200, events.get(0).y);
		// The first get took the list, so a second get finds it empty.
		assertTrue(host.game.getInput().getTouchEvents().isEmpty());
	}

	@Test
	public void savedStateComesBackAfterARestartWithoutBenchMark() {
		GameHost.resetSettings(0.03f);
		host = new GameHost(TitleScreen.class);
		Settings.credit = 123;
		Settings.bet = 4;
		Settings.state = 30;
		Settings.win = 6;
		Settings.datasDouble[7] = 9;
		Settings.save(host.game.getFileIO(), host.game);
		// Destroying the activity and launching again makes the game read back the file that save
		// wrote.
		host.finish();
		// With the frame time reset to 0, a failed load would run BenchMark. Reading back 0.03
		// shows the load worked.
		GameHost.resetSettings(0);
		host = new GameHost(TitleScreen.class);
		assertEquals(0.03f, Settings.averageDeltaTime, 0);
		assertEquals(123, Settings.credit);
		assertEquals(4, Settings.bet);
		assertEquals(30, Settings.state);
		assertEquals(6, Settings.win);
		assertEquals(9, Settings.datasDouble[7]);
	}

	@Test
	public void benchMarkSavesTheClampedAverageOfOneHundredFrames() {
		inGame();
		// Each pair is a frame time and the expected average: 0.02 stays 0.02, 0.1 is clamped to
		// 0.048, and 0.001 to 0.016.
		float[][] cases = { { 0.02f, 0.02f }, { 0.1f, 0.048f }, { 0.001f, 0.016f } };
		for (float[] frameAndAverage : cases) {
			BenchMark benchMark = new BenchMark(host.game);
			for (int i = 0; i < 100; i++)
				benchMark.update(frameAndAverage[0]);
			assertEquals(frameAndAverage[1], Settings.averageDeltaTime, 1e-6f);
			// After its hundredth frame BenchMark moves on to the title.
			assertTrue(host.game.getCurrentScreen() instanceof TitleScreen);
		}
	}

	@Test
	public void roundTakesTheBetScoresTheLinesAndPaysTheTakenWinIntoCredit() {
		inGame();
		// Two touch-downs in one frame start one round.
		host.tap(160, 240);
		round(BAR_LINE);
		assertEquals(3, Settings.win);
		assertEquals(512, Settings.reels.line[0]);
		// The bet of 1 is taken and the win is not yet paid: 50 - 1 = 49.
		assertEquals(49, Settings.credit);
		host.until(() -> Settings.state == 30);
		assertEquals(3, Settings.originalWin);
		// In state 30, a tap at 50, 300 takes the win instead of doubling it.
		host.tap(50, 300);
		host.until(() -> Settings.state == 0);
		// 49 + 3 = 52.
		assertEquals(52, Settings.credit);
		assertEquals(3, Settings.paid);
		int[] expected = { 1, 1, 3, 1, 3 };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], Settings.datasNormal[i]);
		Settings.credit = 0;
		// Loading brings back 52, so the credit had been saved by the time the state returned to
		// 0.
		Settings.load(host.game.getFileIO(), host.game);
		assertEquals(52, Settings.credit);
	}

	@Test
	public void betButtonRaisesAndAPendingResetPutsItBackToTheMinimum() {
		inGame();
		// Each tap on the bet button raises the bet by one, taking it from 1 to 3 over two taps.
		host.tap(160, 420);
		host.frames(1, 0.016f);
		host.tap(160, 420);
		host.frames(1, 0.016f);
		assertEquals(3, Settings.bet);
		round(LOSE);
		// A losing round at bet 3 leaves 50 - 3 = 47.
		assertEquals(47, Settings.credit);
		host.until(() -> Settings.state == 1);
		host.tap(160, 420);
		host.frames(1, 0.016f);
		// After a round, the first tap on the bet button goes back to the minimum instead of
		// raising, and the next tap raises again.
		assertEquals(1, Settings.bet);
		host.tap(160, 420);
		host.frames(1, 0.016f);
		assertEquals(2, Settings.bet);
	}

	@Test
	public void autoPlayRunsRoundsWithoutTapsUntilToggledOff() {
		inGame();
		// The tap at 50, 50 toggles auto play on, and the same tap later turns it off.
		host.tap(50, 50);
		host.frames(1, 0.016f);
		// A tap on the reels in the frame that auto play starts a round adds no second round.
		host.tap(160, 240);
		host.frames(1, 0.016f);
		// Two starts came in the same frame, yet only one round was counted and one credit taken.
		assertEquals(1, Settings.datasNormal[0]);
		assertEquals(49, Settings.credit);
		host.until(() -> Settings.datasNormal[0] >= 3 && Settings.state == 2);
		// Auto play is turned off during a spin, and aim makes that spin lose, so it ends in state
		// 1 with nothing to take.
		host.tap(50, 50);
		aim(Settings.reels.flreel, LOSE, 19);
		host.until(() -> Settings.state == 1);
		int rounds = Settings.datasNormal[0];
		host.frames(100, 0.016f);
		assertEquals(1, Settings.state);
		// A further 100 frames start no new round.
		assertEquals(rounds, Settings.datasNormal[0]);
	}

	@Test
	public void doubleUpDoublesOnHigherLosesOnLowerAndPaysOutAtTheCap() {
		inGame();
		round(BAR_LINE);
		host.until(() -> Settings.state == 30);
		// Stops for the two double-up spins: the first doubles the win of 3 to 6, and the second
		// loses it to 0.
		int[][] higherThenLower = { { SEVEN, CHERRY, ORANGE }, { CHERRY, CHERRY, SEVEN } };
		int[] wins = { 6, 0 };
		for (int i = 0; i < 2; i++) {
			// Two taps in one frame start only one double-up.
			host.tap(160, 100);
			host.tap(160, 100);
			host.frames(1, 0.016f);
			assertEquals(32, Settings.state);
			aim(Settings.doubleReels.flreel, higherThenLower[i], 19);
			host.until(() -> Settings.state == 33);
			assertEquals(wins[i], Settings.win);
			host.until(() -> Settings.state != 33);
		}
		// After the lost double-up the game waits in state 35 until the tap on the reels.
		assertEquals(35, Settings.state);
		assertEquals(2, Settings.datasDouble[1]);
		host.tap(160, 240);
		host.until(() -> Settings.state == 1);
		// Nothing was paid: 50 - 1 = 49.
		assertEquals(49, Settings.credit);

		round(BAR_LINE);
		host.until(() -> Settings.state == 30);
		// Doubling 6000 gives 12000, which passes _NUM_DOUBLEMAX of 10000, so the series pays out
		// in state 99 instead of asking again.
		Settings.win = 6000;
		host.tap(160, 100);
		host.frames(1, 0.016f);
		aim(Settings.doubleReels.flreel, higherThenLower[0], 19);
		host.until(() -> Settings.state == 99);
		assertEquals(1, Settings.datasDouble[6]);
		// bgm1 plays during the payout and has stopped by the time state 1 returns.
		assertTrue(playing(Assets.bgm1));
		host.until(() -> Settings.state == 1);
		// Two rounds at bet 1 plus the payout: 50 - 2 + 12000.
		assertEquals(48 + 12000, Settings.credit);
		assertFalse(playing(Assets.bgm1));
	}

	@Test
	public void sakuraLineRunsTheOddsRouletteTenFreeGamesAndTheDoubleUpOffer() {
		inGame();
		round(SAKURA_LINE);
		assertEquals(25, Settings.win);
		host.until(() -> Settings.state == 12);
		int odds = Settings.ctFreeGameOdds;
		// The stopped row of the roulette picks the odds: row 0 gives 1, row 1 gives 3 and row 2
		// gives 10. datasSakura counts the row from index 4 downward.
		int row = odds == 1 ? 0 : odds == 3 ? 1 : 2;
		assertTrue(odds == 1 || odds == 3 || odds == 10);
		assertEquals(row, Settings.sakuraOdds.flreel[0][4]);
		assertEquals(1, Settings.datasSakura[4 - row]);
		host.until(() -> Settings.state == 20);
		// bgm3 plays through the free games and ends when the win is taken.
		assertTrue(playing(Assets.bgm3));

		// The first free game stops with a sakura line (20 + three sakura 5), the rest blank.
		int[] oneLine = { 0, 0, 0, 1, 1, 1, 1, 1, 1 };
		int[] blank = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		for (int game = 0; game < 10; game++) {
			host.tap(160, 240);
			host.frames(1, 0.016f);
			assertEquals(21, Settings.state);
			// The sakura reels have only 4 symbols, unlike the 19 on the main reels.
			aim(Settings.sakuraReels.flreel, game == 0 ? oneLine : blank, 4);
			host.until(() -> Settings.state == 23);
			// The free game's win is multiplied by the odds: with odds of 3, a win of 25 becomes
			// 75.
			assertEquals(game == 0 ? 25 * odds : 0, Settings.freeWin);
			// After the tenth game, state 30 follows instead of 20.
			host.until(() -> Settings.state == 20 || Settings.state == 30);
		}
		assertEquals(0, Settings.ctFreeGame);
		assertEquals(30, Settings.state);
		// The total is the line win of 25 plus the free-game win of 25 times the odds.
		assertEquals(25 + 25 * odds, Settings.win);
		int credit = Settings.credit;
		host.tap(50, 300);
		host.until(() -> Settings.state == 1);
		assertFalse(playing(Assets.bgm3));
		assertEquals(credit + 25 + 25 * odds, Settings.credit);
	}

	@Test
	public void creditComesBackOneEveryThirtySecondsBelowFiftyOnGameShopAndDataScreens() {
		inGame();
		List<Function<Game, Screen>> screens = List.of(GameScreen::new, CoinshopScreen::new, MydataScreen::new);
		for (Function<Game, Screen> screen : screens) {
			host.game.setScreen(screen.apply(host.game));
			Settings.credit = 49;
			Settings.credit_up_tm = 30;
			// After 29 s of 0.1 s frames the 30 s timer has not run out, so the credit stays at
			// 49.
			host.frames(29 * 10, 0.1f);
			assertEquals(49, Settings.credit);
			host.frames(2 * 10, 0.1f);
			assertEquals(50, Settings.credit);
			// At a credit of 50 nothing more is added, and the timer holds at 30.
			host.frames(60 * 10, 0.1f);
			assertEquals(50, Settings.credit);
			assertEquals(30, Settings.credit_up_tm);
		}
	}

	@Test
	public void myDataTurnsSevenPagesAndLeavesAtEitherEnd() {
		inGame();
		for (int side : new int[] { 80, 240 }) {
			host.tap(50, 420);
			host.frames(1, 0.016f);
			assertTrue(host.game.getCurrentScreen() instanceof MydataScreen);
			// bgm2 plays only while the data screen shows.
			assertTrue(playing(Assets.bgm2));
			// A tap on the left at 80 leaves at once; a tap on the right at 240 turns six pages
			// and leaves on the seventh tap.
			int stays = side == 240 ? 6 : 0;
			for (int i = 0; i < stays; i++) {
				host.tap(side, 240);
				host.frames(1, 0.016f);
				assertTrue(host.game.getCurrentScreen() instanceof MydataScreen);
			}
			host.tap(side, 240);
			host.frames(1, 0.016f);
			assertTrue(host.game.getCurrentScreen() instanceof GameScreen);
			assertFalse(playing(Assets.bgm2));
		}
	}

	@Test
	public void coinShopAddsAPacksCreditsOnlyWhenTheStoreAnswersPaid() {
		inGame();
		for (boolean paid : new boolean[] { false, true }) {
			// BillingStore decides how the store answers the purchase that the tap at 240, 140
			// starts.
			BillingStore.setPaid(paid);
			host.tap(260, 420);
			host.frames(1, 0.016f);
			assertTrue(host.game.getCurrentScreen() instanceof CoinshopScreen);
			host.tap(240, 140);
			host.frames(1, 0.016f);
			assertTrue(host.game.getCurrentScreen() instanceof GameScreen);
			// A paid pack adds 300, taking 50 to 350. An unpaid answer adds nothing.
			assertEquals(paid ? 350 : 50, Settings.credit);
		}
		host.tap(260, 420);
		host.frames(1, 0.016f);
		// A tap at 160, 430 leaves the shop without buying, and the credit stays at 350.
		host.tap(160, 430);
		host.frames(1, 0.016f);
		assertTrue(host.game.getCurrentScreen() instanceof GameScreen);
		assertEquals(350, Settings.credit);
	}

	@Test
	public void pauseAndResumeKeepTheScreenSetTheBetResetAndRestartFreeGameMusic() {
		inGame();
		GameScreen screen = (GameScreen) host.game.getCurrentScreen();
		host.tap(160, 420);
		host.frames(1, 0.016f);
		assertEquals(2, Settings.bet);
		// State 20 is where the free games wait, so resuming there starts bgm3 again.
		Settings.state = 20;
		// The resume and pause go through AndroidGame's own lifecycle, and the same screen object
		// stays current.
		host.controller.resume();
		host.controller.pause();
		assertEquals(screen, host.game.getCurrentScreen());
		assertTrue(playing(Assets.bgm3));
		Settings.state = 1;
		host.tap(160, 420);
		host.frames(1, 0.016f);
		// After the pause and resume, the bet button resets to 1 instead of raising.
		assertEquals(1, Settings.bet);
	}

	@Test
	public void effectsPlayThroughTheSoundPool() {
		inGame();
		// Gets the SoundPool shared by all sounds through se01's private field, then reads its
		// shadow's record of plays.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(Assets.se01, "soundPool"));
		List<?> played = ReflectionHelpers.getField(pool, "playedSounds");
		// Cleared so that only this round's plays are counted.
		played.clear();
		round(LOSE);
		// start01 at full volume, then stop01 at 0.05 for each of the nine reels and hit4.
		assertEquals(11, played.size());
		assertEquals(1f, ((ShadowSoundPool.Playback) played.get(0)).leftVolume, 0);
		assertEquals(0.05f, ((ShadowSoundPool.Playback) played.get(1)).leftVolume, 0);
	}
}
