package dp.android.framework;

import android.content.Context;

/**
 * What a Screen reaches of the game it runs in.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Graphics getGraphics();

	public Audio getAudio();

	/**
	 * Pauses and disposes the current screen, then resumes and updates the new one.
	 */
	public void setScreen(Screen screen);

	/** The Android context that Settings.save and load take. */
	public Context getContext();

	/** Starts the store's purchase of the credit pack sku. */
	public void onBuyButtonClicked(String sku);
}
