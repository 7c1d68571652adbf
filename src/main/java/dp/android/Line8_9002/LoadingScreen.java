/*
 * Loads the game's images, music tracks and sound effects into the static Assets fields in one
 * update call, then reads saved settings. It then hands control to either the title screen or a
 * benchmark screen, based on the stored average frame time. All loading runs synchronously inside
 * update, so this screen's first frame blocks until every file is read, and present draws nothing.
 * Screens entered afterwards find Assets already filled.
 */
package dp.android.Line8_9002;

import dp.android.framework.Game;
import dp.android.framework.Graphics;
import dp.android.framework.Graphics.PixmapFormat;
import dp.android.framework.Screen;

public class LoadingScreen extends Screen {
	public LoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		// The opaque background uses RGB565, while every overlay uses ARGB4444, which keeps an
		// alpha channel for transparent pixels.
		Assets.background = g.newPixmap("background.png", PixmapFormat.RGB565);
		Assets.base = g.newPixmap("base.png", PixmapFormat.ARGB4444);
		Assets.baseDouble = g.newPixmap("baseDouble.png", PixmapFormat.ARGB4444);
		Assets.baseSakura = g.newPixmap("baseSakura.png", PixmapFormat.ARGB4444);
		Assets.dataseat01 = g.newPixmap("dataseat01.png", PixmapFormat.ARGB4444);
		Assets.dataseat02 = g.newPixmap("dataseat02.png", PixmapFormat.ARGB4444);
		Assets.dataseat03 = g.newPixmap("dataseat03.png", PixmapFormat.ARGB4444);
		Assets.dataseat04 = g.newPixmap("dataseat04.png", PixmapFormat.ARGB4444);
		Assets.dataseat05 = g.newPixmap("dataseat05.png", PixmapFormat.ARGB4444);
		Assets.lineodds = g.newPixmap("lineodds.png", PixmapFormat.ARGB4444);
		Assets.specialodds01 = g.newPixmap("specialodds01.png", PixmapFormat.ARGB4444);
		Assets.specialodds02 = g.newPixmap("specialodds02.png", PixmapFormat.ARGB4444);
		Assets.title = g.newPixmap("title.png", PixmapFormat.ARGB4444);
		Assets.creditshop = g.newPixmap("creditshop.png", PixmapFormat.ARGB4444);
		Assets.mydata1 = g.newPixmap("mydata01.png", PixmapFormat.ARGB4444);
		Assets.mydata2 = g.newPixmap("mydata02.png", PixmapFormat.ARGB4444);
		Assets.mydata3 = g.newPixmap("mydata03.png", PixmapFormat.ARGB4444);
		Assets.mydata4 = g.newPixmap("mydata04.png", PixmapFormat.ARGB4444);
		Assets.el_banner = g.newPixmap("el_banner.png", PixmapFormat.ARGB4444);
		Assets.kk_banner = g.newPixmap("kk_banner.png", PixmapFormat.ARGB4444);
		Assets.ds_banner = g.newPixmap("ds_banner.png", PixmapFormat.ARGB4444);
		Assets.reel = g.newPixmap("reel.png", PixmapFormat.ARGB4444);
		Assets.reel2 = g.newPixmap("reel2.png", PixmapFormat.ARGB4444);
		Assets.bgm1 = game.getAudio().newMusic("BGM1_take1_120229.ogg");
		Assets.bgm2 = game.getAudio().newMusic("BGM1_take2_120229.ogg");
		Assets.bgm3 = game.getAudio().newMusic("BGM_03.ogg");
		// Each music track is set to loop at full volume here, so a screen that starts a track
		// only needs to call play.
		Assets.bgm1.setLooping(true);
		Assets.bgm1.setVolume(1f);
		Assets.bgm2.setLooping(true);
		Assets.bgm2.setVolume(1f);
		Assets.bgm3.setLooping(true);
		Assets.bgm3.setVolume(1f);
		Assets.hit1 = game.getAudio().newSound("HIT_01.ogg");
		Assets.hit2 = game.getAudio().newSound("HIT_02.ogg");
		Assets.hit3 = game.getAudio().newSound("HIT_03.ogg");
		Assets.hit4 = game.getAudio().newSound("HIT_04.ogg");
		Assets.hit5 = game.getAudio().newSound("HIT_05.ogg");
		Assets.pay = game.getAudio().newSound("PAY_01.ogg");
		Assets.se01 = game.getAudio().newSound("SE_01.ogg");
		Assets.se02 = game.getAudio().newSound("SE_02.ogg");
		Assets.se03 = game.getAudio().newSound("SE_03.ogg");
		Assets.se04 = game.getAudio().newSound("SE_04.ogg");
		Assets.se05 = game.getAudio().newSound("SE_05.ogg");
		Assets.start01 = game.getAudio().newSound("START_01.ogg");
		Assets.stop01 = game.getAudio().newSound("STOP_01.ogg");
		// Settings must be loaded before the branch below, because the branch reads
		// averageDeltaTime from the loaded values.
		Settings.load(game.getFileIO(), game.getContext());
		// The title screen opens directly only when the average frame time is between 0.016 and
		// 0.048 seconds, which is about 62 down to 21 frames per second. Any other value, zero
		// included, sends the player to BenchMark first.
		if(Settings.averageDeltaTime <= 0.048f && Settings.averageDeltaTime >= 0.016f){
			game.setScreen(new TitleScreen(game));
		}else{
			game.setScreen(new BenchMark(game));
		}
	}

	@Override
	public void present(float deltaTime) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}
