/*
 * Opens named files in the app's private internal storage through the Context it was given.
 */
package dp.android.framework.impl;

import android.content.Context;

import dp.android.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's own storage.
 */
public class AndroidFileIO implements FileIO {
	private final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		// With MODE_PRIVATE an existing file is overwritten, not appended to, so each
		// Settings.save replaces the whole save.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
