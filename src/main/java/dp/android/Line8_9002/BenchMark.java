/*
 * Measures the device's frame time over its first 100 frames, clamps the average to 0.016–0.048 s,
 * stores it in Settings and saves, then opens the title screen; touch and key events are fetched
 * and dropped each frame.
 */
package dp.android.Line8_9002;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Screen;

public class BenchMark extends Screen{

	private float[] historyDeltaTime = new float[1000];
	private int ptHistory=0;
	private float averageDeltaTime=0;


	public BenchMark(Game game) {
		super(game);

	}

	@Override
	public void update(float deltaTime) {
		game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		
		historyDeltaTime[ptHistory] = deltaTime;
		float sum=0;
		// Only slots 0 to 99 are summed, and slots not yet written hold 0, so only the average
		// taken on the 100th frame is kept.
		for(int i=0;i < 100;i++){
			sum += historyDeltaTime[i];
		}

		averageDeltaTime = sum/100;
		
		ptHistory++;
		if(ptHistory > 99){
			ptHistory = 0;
			if(averageDeltaTime > 0.048)averageDeltaTime = 0.048f;
			if(averageDeltaTime < 0.016)averageDeltaTime = 0.016f;
			Settings.averageDeltaTime = averageDeltaTime;
			Settings.save(game.getFileIO(), game.getContext());
			game.setScreen(new TitleScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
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
