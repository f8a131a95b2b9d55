// Stand-in for the MIDP runtime's Image (the real runtime can't be had): a bitmap decoded from the
// application's resources.
package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import org.briviro.core123.DeviceManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = DeviceManager.device.getResourceAsStream(name);
		if (in == null)
			throw new IOException("no image " + name);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("not an image " + name);
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
