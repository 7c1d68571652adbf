package dp.android.Line8_9002;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import dp.android.framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launches the game for a test and plays the host's part: taps on the game's view, and frames
 * given to the current screen as the render thread gives them.
 */
class GameHost {
	final ActivityController<Line8_9002Activity> controller;
	final Line8_9002Activity game;
	final View view;

	/**
	 * Settings as at a first start (Robolectric keeps statics from test to test), with the given
	 * frame time: 0 runs BenchMark.
	 */
	static void resetSettings(float averageDeltaTime) {
		Settings.soundEnabled = true;
		Settings.averageDeltaTime = averageDeltaTime;
		Settings.credit = 50;
		Settings.credit_up_tm = 30;
		Settings.bet = Settings._BET_MIN;
		Settings.state = Settings.win = Settings.paid = Settings.freeWin = Settings.originalWin = 0;
		Settings.doubleTry = Settings.ctFreeGame = Settings.ctFreeGameOdds = 0;
		for (int[] datas : new int[][] { Settings.datasNormal, Settings.datasDouble, Settings.datasSakura,
				Settings.datasLineYaku, Settings.datasAllSakuraYaku, Settings.datasAllYaku, Settings.datasExtraYaku })
			Arrays.fill(datas, 0);
	}

	/** Launches the activity and lets its render thread run until the screen is screenClass. */
	GameHost(Class<? extends Screen> screenClass) {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		controller = Robolectric.buildActivity(Line8_9002Activity.class).setup();
		game = controller.get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long end = System.nanoTime() + 20000000000L;
		while (!screenClass.isInstance(game.getCurrentScreen()) && System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		// From here on the test gives the frames.
		controller.pause();
		assertTrue(screenClass.isInstance(game.getCurrentScreen()));
	}

	/** A touch going down and up at frame-buffer point x, y (the middle of that pixel). */
	void tap(int x, int y) {
		float viewX = (x + 0.5f) * view.getWidth() / 320;
		float viewY = (y + 0.5f) * view.getHeight() / 480;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
	}

	void frames(int count, float deltaTime) {
		for (int i = 0; i < count; i++) {
			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);
		}
	}

	/** Frames of 16 ms until condition holds, at most 20000 of them. */
	void until(BooleanSupplier condition) {
		for (int i = 0; i < 20000 && !condition.getAsBoolean(); i++)
			frames(1, 0.016f);
		assertTrue(condition.getAsBoolean());
	}

	void finish() {
		controller.stop().destroy();
	}
}
