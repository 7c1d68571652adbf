/*
 * Gathers the game's images, short sound effects and music tracks into public static fields, so
 * any screen can draw or play one without holding a reference of its own. Nothing here assigns
 * them, so each field stays null until it is loaded, and screens such as BenchMark and
 * CoinshopScreen expect theirs to be ready.
 */
package dp.android.Line8_9002;

import dp.android.framework.Music;
import dp.android.framework.Pixmap;
import dp.android.framework.Sound;

public class Assets {
	public static Pixmap title;
	public static Pixmap background;
	public static Pixmap reel;
	public static Pixmap reel2;
	public static Pixmap dataseat01;
	public static Pixmap dataseat02;
	public static Pixmap dataseat03;
	public static Pixmap dataseat04;
	public static Pixmap dataseat05;
	public static Pixmap mydata1;
	public static Pixmap mydata2;
	public static Pixmap mydata3;
	public static Pixmap mydata4;
	public static Pixmap ds_banner;
	public static Pixmap el_banner;
	public static Pixmap kk_banner;
	public static Pixmap base;
	public static Pixmap baseDouble;
	public static Pixmap baseSakura;
	public static Pixmap playbutton;
	public static Pixmap haitou;
	public static Pixmap creditshop;
	public static Pixmap lineodds;
	public static Pixmap specialodds01;
	public static Pixmap specialodds02;
	
	/**
	 * Sound effects take a volume when played, as in se02.play(1) or stop01.play(0.05f).
	 */
	public static Sound se01;
	public static Sound se02;
	public static Sound se03;
	public static Sound se04;
	public static Sound se05;
	public static Sound start01;
	public static Sound stop01;
	public static Sound pay;
	public static Sound hit1;
	public static Sound hit2;
	public static Sound hit3;
	public static Sound hit4;
	public static Sound hit5;
	
	public static Music bgm1;
	public static Music bgm2;
	public static Music bgm3;
}
