package dp.android.Line8_9002;

import android.graphics.Color;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Input;
import dp.android.framework.Screen;

import java.util.List;

/**
 * Shows the credit shop image with a half-second fade-in, turns taps into credit pack purchases
 * through game.onBuyButtonClicked, and returns to GameScreen after any handled tap. Each update
 * also runs a free-credit timer whose countdown and credit count live in Settings.
 */
public class CoinshopScreen extends Screen{
	float splash_tm = 0.0f;
	
	static final float TIME_1S = 1.0f;
	static final float TIME_500MS = 0.5f;
	float time1s = 0.0f;
	static float tick1s = TIME_1S;

	
	public CoinshopScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		splash_tm += deltaTime;
		time1s += deltaTime;
		// credit help
		creditHelpUp();
		
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for(int i=0;i<len;i++){
			Input.TouchEvent event = touchEvents.get(i);
			if(event.type == 0){ // touch down
				// Back button
				if(inBounds(event, 0, 380, 320, 100)){
					game.setScreen(new GameScreen(game));
					if(Settings.soundEnabled){
						Assets.se02.play(1);
					}
					return;
				}
				
				// Purchase tiles form a 2×2 grid: the top row is SKU_1 on the left and SKU_2 on
				// the right, and the bottom row is SKU_3 and SKU_4.
				if(inBounds(event, 0, 80, 160, 125)){
					game.onBuyButtonClicked(Consts.SKU_1);
					game.setScreen(new GameScreen(game));
					return;
				}
				if(inBounds(event, 160, 80, 160, 125)){
					game.onBuyButtonClicked(Consts.SKU_2);
					game.setScreen(new GameScreen(game));
					return;
				}
				if(inBounds(event, 0, 210, 160, 160)){
					game.onBuyButtonClicked(Consts.SKU_3);
					game.setScreen(new GameScreen(game));
					return;
				}
				if(inBounds(event, 160, 210, 160, 160)){
					game.onBuyButtonClicked(Consts.SKU_4);
					game.setScreen(new GameScreen(game));
					return;
				}
			} 
		}
	}

	private boolean inBounds(Input.TouchEvent event,
			int x, int y, int width, int height) {
		// Both edges are excluded, so the tile at (0, 80, 160, 125) accepts x strictly between 0
		// and 159 and y strictly between 80 and 204.
		if (event.x > x && event.x < x + width - 1
			 && event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.creditshop, 0, 0);
		if(splash_tm < TIME_500MS){
			g.drawRect(0, 0, 320, 480, Color.argb((int)(255 - splash_tm * 2 * 255), 0, 0, 0)); // fade in over 0.5 s
		}else{
			// Pinning the timer at 0.5 keeps the fade from running again and stops the value from
			// growing.
			splash_tm = TIME_500MS;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		if(Settings.soundEnabled){
			Assets.bgm2.play();
		}
	}

	@Override
	public void dispose() {
		Assets.bgm2.stop();
	}
	
	private void creditHelpUp(){
		// This loops instead of testing once, so a long frame still counts every elapsed second.
		// While credit is below 50, one credit arrives every 30 ticks; at 50 or more, the
		// countdown is held at 30.
		while(time1s > tick1s){
			time1s -= tick1s;
			Settings.credit_up_tm--;
			if( (Settings.credit < 50) &&( Settings.credit_up_tm <= 0)){
				Settings.credit_up_tm = 30;
				Settings.credit = Settings.addSettings(Settings.credit, 1);
				if( (Settings.state == 0) || (Settings.state == 1)){
					Settings.save(game.getFileIO(), game.getContext());
				}
			}else
				if(Settings.credit >= 50){
					Settings.credit_up_tm = 30;
				}
		}
	}
}
