/*
 * Robolectric tests of the payout rules, run with no real play: each test writes stop positions
 * straight into a reel set's flreel table, calls hitCheck, and compares the returned payout and
 * the Settings counters it raises. One test steps the SakuraOdds roulette until it stops. Another
 * swaps GameScreen's static rand by reflection to pin getCtFreeGameOdds to chosen draws. reset
 * calls GameHost.resetSettings before every test.
 */
package dp.android.Line8_9002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The scoring rules the rounds rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReelsTest {
	// Reel positions that show each symbol (position p shows strip entry 18 - p).
	static final int SAKURA = 9, SEVEN = 16, BAR = 14, BELL = 13, CHERRY = 15, ORANGE = 18;

	@Before
	public void reset() {
		GameHost.resetSettings(0.016f);
	}

	/**
	 * Writes each position into slot 4 of the matching reel row, the slot these tests use as the
	 * stop position; reels past pos.length keep their earlier stops.
	 */
	static void stopAt(int[][] flreel, int... pos) {
		for (int i = 0; i < pos.length; i++)
			flreel[i][4] = pos[i];
	}

	@Test
	public void reelsPayEachLineAndTheSymbolCountsTimesTheBet() {
		Reels reels = new Reels();
		Settings.bet = 2;
		stopAt(reels.flreel, GameTest.LOSE);
		assertEquals(0, reels.hitCheck());

		stopAt(reels.flreel, GameTest.BAR_LINE);
		// One bar line pays 3 times bet 2, giving 6.
		assertEquals(3 * 2, reels.hitCheck());
		assertEquals(1, Settings.datasLineYaku[2]);
		assertFalse(reels.chkSakuraHit());

		// Three sakura on no line pay by their count alone.
		stopAt(reels.flreel, SAKURA, 18, 12, 17, SAKURA, 14, 16, 15, SAKURA);
		assertEquals(5 * 2, reels.hitCheck());
		assertEquals(1, Settings.datasAllSakuraYaku[6]);
		assertFalse(reels.chkSakuraHit());

		// Nine sevens: all eight lines and the nine of a kind.
		stopAt(reels.flreel, SEVEN, SEVEN, SEVEN, SEVEN, SEVEN, SEVEN, SEVEN, SEVEN, SEVEN);
		// Eight lines at 10 plus 5000 for nine of a kind, times bet 2, gives 10160.
		assertEquals((8 * 10 + 5000) * 2, reels.hitCheck());
		assertEquals(8, Settings.datasLineYaku[1]);
		assertEquals(1, Settings.datasAllYaku[0]);

		stopAt(reels.flreel, GameTest.SAKURA_LINE);
		// (20 + 5) times bet 2 gives 50.
		assertEquals((20 + 5) * 2, reels.hitCheck());
		assertTrue(reels.chkSakuraHit());
	}

	@Test
	public void doubleReelsPayByReelZeroAgainstReelTwo() {
		DoubleReels reels = new DoubleReels();
		Settings.win = 10;
		stopAt(reels.flreel, SEVEN, CHERRY, ORANGE);
		// Settings.win is the stake here, not Settings.bet: a seven on reel zero returns 2 × 10 =
		// 20.
		assertEquals(20, reels.hitCheck());
		stopAt(reels.flreel, BELL, CHERRY, BELL);
		assertEquals(10, reels.hitCheck());
		stopAt(reels.flreel, BAR, BAR, BAR);
		// Three bars return the stake plus three times it: 10 + 30 = 40.
		assertEquals(10 + 3 * 10, reels.hitCheck());
		assertEquals(1, Settings.datasExtraYaku[2]);
		stopAt(reels.flreel, CHERRY, SEVEN, SEVEN);
		assertEquals(0, reels.hitCheck());
		// The four hitCheck calls above leave datasDouble[2..5] at 1, 1, 2, 1, so one of those
		// counters is raised twice.
		int[] counts = { 1, 1, 2, 1 };
		for (int i = 0; i < counts.length; i++)
			assertEquals(counts[i], Settings.datasDouble[2 + i]);
	}

	@Test
	public void sakuraReelsPaySakuraLinesAndCountsOnly() {
		SakuraReels reels = new SakuraReels();
		Settings.bet = 3;
		stopAt(reels.flreel, 1, 2, 3, 1, 2, 3, 1, 2, 3);
		assertEquals(0, reels.hitCheck());
		// Five sakura on no line pay by their count alone.
		stopAt(reels.flreel, 0, 1, 0, 1, 0, 1, 0, 1, 0);
		// Five sakura at 50 each, times bet 3, gives 150.
		assertEquals(50 * 3, reels.hitCheck());
		stopAt(reels.flreel, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// Eight lines at 20 plus 10000, times bet 3, gives 30480.
		assertEquals((8 * 20 + 10000) * 3, reels.hitCheck());
	}

	@Test
	public void oddsRouletteStopsOnTheDrawnMultiplierAtEveryBonus() {
		Settings.soundEnabled = false;
		SakuraOdds odds = new SakuraOdds();
		int[][] multipliersAndRows = { { 10, 2 }, { 1, 0 } };
		for (int[] multiplierAndRow : multipliersAndRows) {
			Settings.ctFreeGameOdds = multiplierAndRow[0];
			odds.initSakuraOdds();
			odds.allStart();
			// The 10000-step cap makes a roulette that never stops fail the check below instead of
			// hanging the test.
			for (int i = 0; i < 10000 && !odds.chkReelAllStop(); i++)
				odds.reelControl();
			assertEquals(multiplierAndRow[1], odds.flreel[0][4]);
		}
	}

	@Test
	public void freeGameOddsFollowTheWeightTable() {
		GameScreen screen = new GameScreen(null);
		int[][] drawsAndOdds = { { 0, 1 }, { 55, 1 }, { 56, 3 }, { 58, 3 }, { 59, 10 } };
		for (int[] drawAndOdds : drawsAndOdds) {
			int draw = drawAndOdds[0];
			ReflectionHelpers.setStaticField(GameScreen.class, "rand", new Random() {
				@Override
				public int nextInt() {
					// The stub returns twice the draw, so a draw of 56 reaches getCtFreeGameOdds
					// as 112.
					return draw << 1;
				}
			});
			assertEquals(drawAndOdds[1], (int) ReflectionHelpers.callInstanceMethod(screen, "getCtFreeGameOdds"));
		}
		// The five draws give odds 1 twice, 3 twice and 10 once, matching these counts of 2, 2 and
		// 1.
		assertEquals(2, Settings.datasSakura[4]);
		assertEquals(2, Settings.datasSakura[3]);
		assertEquals(1, Settings.datasSakura[2]);
		// rand is static, so a plain Random goes back in; otherwise later tests in the same run
		// would keep the last fixed draw.
		ReflectionHelpers.setStaticField(GameScreen.class, "rand", new Random());
	}
}
