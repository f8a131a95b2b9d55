// Stand-in for the MIDP runtime's Graphics (the real runtime can't be had): draws on an Android
// canvas in the game's coordinates.
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();

	Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		canvas.save();
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= img.getWidth() / 2;
		else if ((anchor & RIGHT) != 0)
			x -= img.getWidth();
		if ((anchor & VCENTER) != 0)
			y -= img.getHeight() / 2;
		else if ((anchor & BOTTOM) != 0)
			y -= img.getHeight();
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	/** Replaces the clip with this rectangle. */
	public void setClip(int x, int y, int width, int height) {
		setClipOver();
		canvas.clipRect(x, y, x + width, y + height);
	}

	/** Clips back to the whole screen. */
	public void setClipOver() {
		canvas.restore();
		canvas.save();
	}
}
