package dp.android.Line8_9002;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: plays the phone's part around the game under Robolectric, and nothing else. It
 * launches Line8_9002Activity, hands the game's view a screen to draw on, and follows a script
 * of steps separated by ';' from the system property play:
 * <pre>
 *   wait S       the game runs on for S seconds
 *   tap X Y      a touch on the game's view at frame-buffer point X Y
 *   shot FILE    saves what the view shows as a PNG
 * </pre>
 * At the end it prints credit, bet, state, win and paid from Settings. Not one of the tests:
 * the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameRunner.ScreenSurfaceView.class)
public class GameRunner {
	static Bitmap screen;
	static final ReentrantLock screenLock = new ReentrantLock();

	/** A phone screen behind the game's view: a canvas on a display-sized bitmap, shown at 60 Hz. */
	@Implements(SurfaceView.class)
	public static class ScreenSurfaceView extends ShadowSurfaceView {
		private final SurfaceHolder holder = new FakeSurfaceHolder() {
			private long nextFrame;

			@Override
			public Canvas lockCanvas() {
				screenLock.lock();
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				screenLock.unlock();
				long wait = nextFrame - System.nanoTime();
				try {
					if (wait > 0)
						Thread.sleep(wait / 1000000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				nextFrame = System.nanoTime() + 16666667;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Test
	public void play() throws Exception {
		DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		screen = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<Line8_9002Activity> controller =
				Robolectric.buildActivity(Line8_9002Activity.class).create().start().resume().visible();
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);

		for (String step : System.getProperty("play", "wait 5").split(";")) {
			String[] words = step.trim().split("\\s+");
			if (words[0].equals("wait")) {
				idle(Float.parseFloat(words[1]));
			} else if (words[0].equals("tap")) {
				float x = Float.parseFloat(words[1]) * view.getWidth() / 320;
				float y = Float.parseFloat(words[2]) * view.getHeight() / 480;
				long now = SystemClock.uptimeMillis();
				view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			} else if (words[0].equals("shot")) {
				screenLock.lock();
				try (FileOutputStream out = new FileOutputStream(words[1])) {
					screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					screenLock.unlock();
				}
			} else if (!words[0].isEmpty()) {
				throw new IllegalArgumentException("Unknown step: " + step);
			}
		}
		controller.pause().stop().destroy();
		System.out.println("credit=" + Settings.credit + " bet=" + Settings.bet + " state=" + Settings.state
				+ " win=" + Settings.win + " paid=" + Settings.paid);
	}

	/** Lets the game's own frame loop run in real time while the main looper runs what it is sent. */
	private static void idle(float seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
