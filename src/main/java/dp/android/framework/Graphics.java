package dp.android.framework;

/**
 * Draws on the game's 320x480 frame buffer.
 */
public interface Graphics {
	public static enum PixmapFormat {
		ARGB4444, RGB565
	}

	/** Reads an image from assets/ in the given format. */
	public Pixmap newPixmap(String fileName, PixmapFormat format);

	/** Fills the rectangle with color, alpha included. */
	public void drawRect(int x, int y, int width, int height, int color);

	public void drawPixmap(Pixmap pixmap, int x, int y);

	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight);

	/** Draws the source rectangle scaled to dstWidth x dstHeight. */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int srcWidth, int srcHeight, int dstWidth, int dstHeight);
}
