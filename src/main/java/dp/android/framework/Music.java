package dp.android.framework;

public interface Music {
	/** Starts the track, unless it is playing already. */
	public void play();

	/** Stops the track; the next play starts it from the beginning. */
	public void stop();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
