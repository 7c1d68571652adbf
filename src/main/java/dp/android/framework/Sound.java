package dp.android.framework;

public interface Sound {
	/** Plays the effect once at volume 0 to 1. */
	public void play(float volume);
}
