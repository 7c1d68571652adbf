/*
 * Shows seven statistics pages built from counters in Settings. A touch on the left or right half
 * of the 320x480 screen steps back or forward through pages 0 to 6, and stepping past either end
 * leaves for GameScreen. update advances two timers, ticks the credit refill through creditHelpUp
 * and handles taps. present draws the page selected by page, plus a fade-in from black during the
 * first half second. Numbers are right-aligned by num2str and drawn from a digit strip by
 * drawNumber, and ratios come from getpercent.
 */
package dp.android.Line8_9002;

import android.graphics.Color;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Input.TouchEvent;
import dp.android.framework.Screen;

import java.util.List;

public class MydataScreen extends Screen {
	static final float TIME_1S = 1.0f;
	static final float TIME_500MS = 0.5f;
	/**
	 * Static, so the tick length is shared by every instance. creditHelpUp subtracts it from
	 * time1s once per elapsed second.
	 */
	static float tick1s = TIME_1S;
	/**
	 * Time since this screen was created, used for the fade-in. present pins it at TIME_500MS once
	 * the fade ends.
	 */
	float splash_tm=0;
	/**
	 * Index of the page present draws, 0 to 6. update leaves the screen when a tap would move it
	 * outside that range.
	 */
	int page = 0;
	/**
	 * Elapsed time that creditHelpUp has not yet consumed as whole one-second ticks.
	 */
	float time1s = 0;
		
	public MydataScreen(Game game) {
		super(game);
	}

	/**
	 * 更新処理
	 */
	@Override
	public void update(float deltaTime) {
		splash_tm += deltaTime;
		time1s += deltaTime;
		// The credit refill runs before input handling, so credit keeps counting up while this
		// screen is shown.
		creditHelpUp();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Only events of type 0 change pages, and at most one page change happens per frame
			// because both branches return.
			if (event.type == 0) {
				// The left half goes back a page. From page 0 this gives -1, which returns to
				// GameScreen and plays se02 instead of se01.
				if(inBounds(event, 0, 0, 160, 480)){
					page -= 1;
					if (page < 0) {
						game.setScreen(new GameScreen(this.game));
						if (Settings.soundEnabled) Assets.se02.play(1);
					}
					else {
						if (Settings.soundEnabled) Assets.se01.play(1);
					}
					return;
				}
				// The right half goes forward, and stepping past page 6 returns to GameScreen.
				// Because inBounds uses strict bounds, touches at x 159 or 160 match neither half.
				if(inBounds(event, 160, 0, 160, 480)){
					page += 1;
					if (page > 6) {
						game.setScreen(new GameScreen(this.game));
						if (Settings.soundEnabled) Assets.se02.play(1);
					}
					else {
						if (Settings.soundEnabled) Assets.se01.play(1);
					}
					return;
				}
			}
		}
	}
	
	/**
	 * Strict comparisons exclude the edges and the last pixel row and column. For x 0 and width
	 * 160, only x values 1 to 158 count.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 &&
			event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}

	/**
	 * 描画処理
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawPixmap(Assets.background, 0, 0);
		// Each case draws a full-screen sheet over the background and fills in its numbers at
		// fixed pixel positions. Pages 4 to 6 are static images only.
		switch(page){
		case 0:
			g.drawPixmap(Assets.mydata1, 0, 0);
			// Page 0 combines arrays: datasNormal[1] plus datasDouble[7] is shown as one total.
			// Below it comes the sum of datasNormal[2], datasDouble[8] and datasSakura[1], and
			// then getpercent of those two totals.
			drawNumber(g, num2str(Settings.datasNormal[1]+Settings.datasDouble[7], 8),182,62);
			drawNumber(g, num2str(Settings.datasNormal[2]+Settings.datasDouble[8]+Settings.datasSakura[1], 8),182,86);
			drawNumber(g, num2str(getpercent(Settings.datasNormal[2]+Settings.datasDouble[8]+Settings.datasSakura[1],Settings.datasNormal[1]+Settings.datasDouble[7]), 6),182,110);
			drawNumber(g, num2str(Settings.datasNormal[1], 8),85,144);
			drawNumber(g, num2str(Settings.datasNormal[4], 8),85,171);
			drawNumber(g, num2str(getpercent(Settings.datasNormal[4], Settings.datasNormal[1]), 6),85,198);
			drawNumber(g, num2str(Settings.datasNormal[0], 8),85,225);
			drawNumber(g, num2str(Settings.datasNormal[1], 8),85,252);
			drawNumber(g, num2str(Settings.datasNormal[2], 8),85,279);
			drawNumber(g, num2str(Settings.datasNormal[3], 8),85,306);
			drawNumber(g, num2str(getpercent(Settings.datasNormal[2], Settings.datasNormal[1]), 6),85,333);
			drawNumber(g, num2str(Settings.datasSakura[0], 8),85,360);
			drawNumber(g, num2str(Settings.datasSakura[2], 8),85,387);
			drawNumber(g, num2str(Settings.datasSakura[3], 8),85,414);
			drawNumber(g, num2str(Settings.datasSakura[4], 8),85,441);
			drawNumber(g, num2str(Settings.datasDouble[0], 8),240,144);
			drawNumber(g, num2str(Settings.datasDouble[1], 8),240,171);
			drawNumber(g, num2str(Settings.datasDouble[2], 8),240,198);
			drawNumber(g, num2str(Settings.datasDouble[3], 8),240,225);
			drawNumber(g, num2str(Settings.datasDouble[4], 8),240,252);
			drawNumber(g, num2str(Settings.datasDouble[5], 8),240,279);
			drawNumber(g, num2str(Settings.datasDouble[6], 8),240,306);
			drawNumber(g, num2str(Settings.datasDouble[7], 8),240,333);
			drawNumber(g, num2str(Settings.datasDouble[8], 8),240,360);
			drawNumber(g, num2str(getpercent(Settings.datasDouble[8], Settings.datasDouble[7]), 6),240,387);
			break;
		case 1:
			g.drawPixmap(Assets.mydata2, 0, 0);
			drawNumber(g, num2str(Settings.datasNormal[0], 8),182,62);
			drawNumber(g, num2str(Settings.datasNormal[1], 8),182,86);
			drawNumber(g, num2str(Settings.datasNormal[2], 8),182,110);
			drawNumber(g, num2str(Settings.datasNormal[3], 8),182,134);
			drawNumber(g, num2str(getpercent(Settings.datasNormal[2], Settings.datasNormal[1]), 6),182,158);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[0], 8),85,198);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[1], 8),85,225);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[2], 8),85,252);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[3], 8),85,279);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[4], 8),85,306);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[5], 8),85,333);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[6], 8),85,360);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[7], 8),85,387);
			drawNumber(g, num2str(Settings.datasAllSakuraYaku[8], 8),85,414);
			drawNumber(g, num2str(Settings.datasAllYaku[0], 8),240,198);
			drawNumber(g, num2str(Settings.datasAllYaku[1], 8),240,225);
			drawNumber(g, num2str(Settings.datasAllYaku[2], 8),240,252);
			drawNumber(g, num2str(Settings.datasAllYaku[3], 8),240,279);
			drawNumber(g, num2str(Settings.datasAllYaku[4], 8),240,306);
			drawNumber(g, num2str(Settings.datasAllYaku[5], 8),240,333);
			drawNumber(g, num2str(Settings.datasAllYaku[6], 8),240,360);
			break;
		case 2:
			g.drawPixmap(Assets.mydata3, 0, 0);
			drawNumber(g, num2str(Settings.datasNormal[0], 8),182,62);
			drawNumber(g, num2str(Settings.datasNormal[1], 8),182,86);
			drawNumber(g, num2str(Settings.datasNormal[2], 8),182,110);
			drawNumber(g, num2str(Settings.datasNormal[3], 8),182,134);
			drawNumber(g, num2str(getpercent(Settings.datasNormal[2], Settings.datasNormal[1]), 6),182,158);
			drawNumber(g, num2str(Settings.datasLineYaku[0], 8),85,333);
			drawNumber(g, num2str(Settings.datasLineYaku[1], 8),85,360);
			drawNumber(g, num2str(Settings.datasLineYaku[2], 8),85,387);
			drawNumber(g, num2str(Settings.datasLineYaku[3], 8),85,414);
			drawNumber(g, num2str(Settings.datasLineYaku[4], 8),240,333);
			drawNumber(g, num2str(Settings.datasLineYaku[5], 8),240,360);
			drawNumber(g, num2str(Settings.datasLineYaku[6], 8),240,387);
			drawNumber(g, num2str(Settings.datasLineYaku[7], 8),240,414);
			break;
		case 3:
			g.drawPixmap(Assets.mydata4, 0, 0);
			drawNumber(g, num2str(Settings.datasDouble[0], 8),182,62);
			drawNumber(g, num2str(Settings.datasDouble[1], 8),182,86);
			drawNumber(g, num2str(Settings.datasDouble[2], 8),182,110);
			drawNumber(g, num2str(Settings.datasDouble[3], 8),182,134);
			drawNumber(g, num2str(Settings.datasDouble[4], 8),182,158);
			drawNumber(g, num2str(Settings.datasDouble[5], 8),182,182);
			drawNumber(g, num2str(Settings.datasDouble[6], 8),182,206);
			drawNumber(g, num2str(Settings.datasDouble[7], 8),182,230);
			drawNumber(g, num2str(Settings.datasDouble[8], 8),182,254);
			drawNumber(g, num2str(getpercent(Settings.datasDouble[8], Settings.datasDouble[7]), 6),182,278);
			drawNumber(g, num2str(Settings.datasExtraYaku[0], 8),85,333);
			drawNumber(g, num2str(Settings.datasExtraYaku[1], 8),85,360);
			drawNumber(g, num2str(Settings.datasExtraYaku[2], 8),85,387);
			drawNumber(g, num2str(Settings.datasExtraYaku[3], 8),85,414);
			drawNumber(g, num2str(Settings.datasExtraYaku[4], 8),240,333);
			drawNumber(g, num2str(Settings.datasExtraYaku[5], 8),240,360);
			drawNumber(g, num2str(Settings.datasExtraYaku[6], 8),240,387);
			drawNumber(g, num2str(Settings.datasExtraYaku[7], 8),240,414);
			break;
		case 4:
			g.drawPixmap(Assets.lineodds, 0, 0);
			break;
		case 5:
			g.drawPixmap(Assets.specialodds01, 0, 0);
			break;
		case 6:
			g.drawPixmap(Assets.specialodds02, 0, 0);
			break;
		default:
			break;
		}
		// The overlay starts opaque black and thins linearly. At splash_tm 0.25 the alpha is 255 -
		// 0.25*510 = 127.5, truncated to 127. After 0.5 seconds splash_tm is pinned, so it stops
		// growing.
		if (splash_tm < TIME_500MS){
			g.drawRect(0, 0, 320, 480, Color.argb((int)(255.0f - splash_tm * 255.0f/TIME_500MS), 0, 0, 0));
		}
		else
			splash_tm = TIME_500MS;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Music resumes only when sound is enabled, but dispose stops bgm2 unconditionally.
		if (Settings.soundEnabled)
			Assets.bgm2.play();
	}

	@Override
	public void dispose() {
		Assets.bgm2.stop();
	}

	/**
	 * Each character moves x right by 9 pixels, and a space just leaves a gap. Any other character
	 * is treated as a digit and cut from dataseat01 as a 9x14 cell at source y 25 and source x 126
	 * + digit*9. For '7' the source x is 126 + 63 = 189.
	 */
	private void drawNumber(Graphics g, String num, int x, int y){
		int len = num.length();
			for (int i = 0; i < len; i++) {
			int digit = num.charAt(i);
			if (digit == ' '){
				x += 9;
				continue;
			}
			digit -= '0';
			g.drawPixmap(Assets.dataseat01, x, y, 126 + digit*9, 25, 9, 14);
			x += 9;
		}
	}
	
	/**
	 * Left-pads the decimal text with spaces to len characters, so drawNumber right-aligns values.
	 * For example, 42 with len 8 becomes six spaces followed by 42. Numbers already longer than
	 * len come back unpadded.
	 */
	private String num2str(int num, int len){
		String s = num + "";
		while (s.length() < len){
			s = " " + s;
		}
		return s;
	}
	
	/**
	 * Returns a over b as a whole percentage, truncated, and returns 0 when b is zero to avoid
	 * dividing by zero. For example, getpercent(1, 3) gives 33.
	 */
	private int getpercent(int a,int b){
		if (b != 0)
			return (a*100/b);
		else
			return 0;
	}
	
	/**
	 * Consumes time1s in whole-second steps, so a long frame counts several seconds in one call.
	 * Each second lowers credit_up_tm. When credit is below 50 and the countdown reaches zero, one
	 * credit is added through Settings.addSettings and the countdown restarts at 30; settings are
	 * saved only while Settings.state is 0 or 1. At 50 or more credits the countdown is held at
	 * 30, so refilling resumes about 30 seconds after credit drops below 50.
	 */
	private void creditHelpUp(){
		while (time1s > tick1s){
			time1s -= tick1s;
			Settings.credit_up_tm--;
			if (Settings.credit < 50 && Settings.credit_up_tm <= 0){
				Settings.credit_up_tm = 30;
				Settings.credit = Settings.addSettings(Settings.credit, 1);
				if (Settings.state == 0 || Settings.state ==1){
					Settings.save(game.getFileIO(), game.getContext());
				}
			}
			else if (Settings.credit >= 50){
				Settings.credit_up_tm = 30;
			}
		}
	}
}
