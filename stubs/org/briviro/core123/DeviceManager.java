// Stand-in for the MIDP runtime's device manager (the real runtime can't be had).
package org.briviro.core123;

import org.briviro.plugin.device.MIDPDevice;

import android.app.Activity;

public class DeviceManager {
	public static MIDPDevice device;

	public static void loadDevice(Activity activity) {
		device = new MIDPDevice(activity);
	}
}
