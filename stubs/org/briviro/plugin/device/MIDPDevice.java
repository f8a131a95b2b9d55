// Stand-in for the MIDP runtime's device (the real runtime can't be had): a MIDlet's resources are
// the application's assets.
package org.briviro.plugin.device;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class MIDPDevice {
	public static boolean is_pb;
	private final Context context;

	public MIDPDevice(Context context) {
		this.context = context;
	}

	/** The named resource, with or without a leading '/', or null when there is none. */
	public InputStream getResourceAsStream(String name) {
		try {
			return context.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		} catch (IOException e) {
			return null;
		}
	}

	public void onDestroy() {
	}
}
