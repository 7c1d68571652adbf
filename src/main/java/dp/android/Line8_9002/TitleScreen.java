/*
 * Shows the title image under a black overlay whose alpha falls from 255 to 0 over the first half
 * second. The first touch-down in a frame switches to GameScreen and plays se02 if sound is on.
 * Key events are fetched only to empty their queue.
 */
package dp.android.Line8_9002;

import android.graphics.Color;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Input;
import dp.android.framework.Screen;

import java.util.List;

/**
 * Shows the title, fading in from black; a touch anywhere opens GameScreen.
 */
public class TitleScreen extends Screen {
	static final float TIME_500MS = 0.5f;
	float splash_tm = 0.0f;

	public TitleScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		splash_tm += deltaTime;
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are taken and dropped, so presses made on the title do not reach the next
		// screen.
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i=0;i<len;i++){
			if(touchEvents.get(i).type == 0){ // touch down
				game.setScreen(new GameScreen(game));
				if(Settings.soundEnabled){
					Assets.se02.play(1);
				}
				return;
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.title, 0, 0);
		if(splash_tm < TIME_500MS){
			// The alpha is 255 - t * 510, so at 0.25 s it is (int) 127.5 = 127, and at 0.5 s it
			// reaches 0.
			g.drawRect(0, 0, 320, 480, Color.argb((int)(255 - splash_tm * 2 * 255), 0, 0, 0)); // fade in over 0.5 s
		}else{
			// Clamping stops the timer here, so the fade never runs again and the float never
			// grows.
			splash_tm = TIME_500MS;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
