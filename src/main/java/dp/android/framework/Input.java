package dp.android.framework;

import java.util.List;

/**
 * Touches and keys on the game's view. Each get call returns what came since the last one.
 */
public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		/** In frame-buffer coordinates. */
		public int x, y;
	}

	public static class KeyEvent {
		/** android.view.KeyEvent's action and key code. */
		public int type;
		public int keyCode;
	}

	public List<TouchEvent> getTouchEvents();

	public List<KeyEvent> getKeyEvents();
}
