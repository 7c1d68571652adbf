package dp.android.Line8_9002;

import android.content.Context;

import dp.android.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The game's state, statistics and reels, shared by every screen and kept in one plain text
 * file, one value a line.
 */
public class Settings {
	static final int _BET_MIN = 1;
	static final int _BET_MAX = 10;
	// The win from which a series pays out instead of doubling again.
	static final int _NUM_DOUBLEMAX = 10000;
	// The eight-digit fields hold at most this.
	private static final int _NUM_MAX = 99999999;
	private static final String FILE_NAME = ".line8_9002";

	public static boolean soundEnabled = true;
	// 0 until BenchMark measures it, so the first start runs BenchMark.
	public static float averageDeltaTime = 0;
	public static int credit = 50;
	public static int credit_up_tm = 30;
	public static int bet = _BET_MIN;
	public static int state = 0;
	public static int win = 0;
	public static int paid = 0;
	public static int freeWin = 0;
	public static int originalWin = 0;
	public static int doubleTry = 0;
	public static int ctFreeGame = 0;
	public static int ctFreeGameOdds = 0;

	public static int[] datasNormal = new int[5];
	public static int[] datasDouble = new int[9];
	public static int[] datasSakura = new int[5];
	public static int[] datasLineYaku = new int[8];
	public static int[] datasAllSakuraYaku = new int[9];
	public static int[] datasAllYaku = new int[7];
	public static int[] datasExtraYaku = new int[8];

	public static Reels reels = new Reels();
	public static DoubleReels doubleReels = new DoubleReels();
	public static SakuraReels sakuraReels = new SakuraReels();
	public static SakuraOdds sakuraOdds = new SakuraOdds();

	private static int[][] statistics() {
		return new int[][] { datasNormal, datasDouble, datasSakura, datasLineYaku,
				datasAllSakuraYaku, datasAllYaku, datasExtraYaku };
	}

	public static int addSettings(int value, int n) {
		return Math.min(value + n, _NUM_MAX);
	}

	public static int decSettings(int value, int n) {
		return Math.max(value - n, 0);
	}

	public static void save(FileIO files, Context context) {
		StringBuilder text = new StringBuilder();
		text.append(soundEnabled).append('\n').append(averageDeltaTime).append('\n');
		int[] values = { credit, credit_up_tm, bet, state, win, paid, freeWin, originalWin,
				doubleTry, ctFreeGame, ctFreeGameOdds };
		for (int value : values)
			text.append(value).append('\n');
		for (int[] datas : statistics())
			for (int value : datas)
				text.append(value).append('\n');
		try (OutputStream out = files.writeFile(FILE_NAME)) {
			out.write(text.toString().getBytes());
		} catch (IOException e) {
			// The game goes on unsaved.
		}
	}

	private static String next(BufferedReader in) throws IOException {
		String line = in.readLine();
		if (line == null)
			throw new IOException("The save file ends early");
		return line;
	}

	/**
	 * Reads back what save wrote, keeping the defaults where there is no file yet or it can't be
	 * read, and sets the reels to random positions.
	 */
	public static void load(FileIO files, Context context) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(files.readFile(FILE_NAME)))) {
			soundEnabled = Boolean.parseBoolean(next(in));
			averageDeltaTime = Float.parseFloat(next(in));
			credit = Integer.parseInt(next(in));
			credit_up_tm = Integer.parseInt(next(in));
			bet = Integer.parseInt(next(in));
			state = Integer.parseInt(next(in));
			win = Integer.parseInt(next(in));
			paid = Integer.parseInt(next(in));
			freeWin = Integer.parseInt(next(in));
			originalWin = Integer.parseInt(next(in));
			doubleTry = Integer.parseInt(next(in));
			ctFreeGame = Integer.parseInt(next(in));
			ctFreeGameOdds = Integer.parseInt(next(in));
			for (int[] datas : statistics())
				for (int i = 0; i < datas.length; i++)
					datas[i] = Integer.parseInt(next(in));
		} catch (IOException | NumberFormatException e) {
			// No save file yet, or a short or damaged one: what was not read keeps its default.
		}
		reels.randomPos();
		doubleReels.randomPos();
		sakuraReels.randomPos();
	}
}
