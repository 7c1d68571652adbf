package dp.android.framework;

/**
 * Music and sound effects read from assets/.
 */
public interface Audio {
	public Music newMusic(String fileName);

	public Sound newSound(String fileName);
}
