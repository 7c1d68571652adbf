/*
 * Wraps one MediaPlayer on an asset, prepared in the constructor. The isPrepared flag lets play
 * after stop prepare the player again before starting it.
 */
package dp.android.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import dp.android.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music {
	public final MediaPlayer mediaPlayer = new MediaPlayer();
	/** False after stop, which leaves the player needing prepare before it can start again. */
	private boolean isPrepared;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
		// The descriptor is closed once setDataSource has taken it, before prepare runs.
		try (AssetFileDescriptor descriptor = assetDescriptor) {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
		}
		mediaPlayer.prepare();
		isPrepared = true;
	}

	@Override
	public synchronized void play() {
		// A call while the track is playing does nothing, so repeat calls never restart it.
		if (mediaPlayer.isPlaying())
			return;
		try {
			if (!isPrepared) {
				mediaPlayer.prepare();
				isPrepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't prepare music", e);
		}
	}

	@Override
	public synchronized void stop() {
		// Stop is skipped on an unprepared player, so calling stop twice is harmless.
		if (isPrepared) {
			mediaPlayer.stop();
			isPrepared = false;
		}
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
