/*
 * Turns the view's touches into TouchEvents scaled to frame-buffer pixels, and its keys into
 * KeyEvents. Both kinds pile up in lists. Each get method hands over the whole list and starts an
 * empty one. Every method is synchronized, because the listeners run on the UI thread while
 * screens read the lists from the render thread.
 */
package dp.android.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import dp.android.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, and its keys.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	private final int frameWidth;
	private final int frameHeight;
	private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view, int frameWidth, int frameHeight) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// The view needs focus to receive key events.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		// Pointer up, cancel and any other action all count as TOUCH_UP.
		default:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		}
		int index = event.getActionIndex();
		// Scaling is by the frame size over the view size: on a 640-pixel-wide view, x 300 gives
		// 300 * 320 / 640 = 150, and the cast truncates.
		touchEvent.x = (int) (event.getX(index) * frameWidth / view.getWidth());
		touchEvent.y = (int) (event.getY(index) * frameHeight / view.getHeight());
		touchEvents.add(touchEvent);
		return true;
	}

	@Override
	public synchronized boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.type = event.getAction();
		keyEvent.keyCode = keyCode;
		keyEvents.add(keyEvent);
		// Not consumed, so Android still handles the key (back leaves the game).
		return false;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		// The list is swapped rather than copied and cleared, so the caller gets a list that no
		// listener adds to again.
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<KeyEvent>();
		return events;
	}
}
