// Stand-in for the MIDP runtime's virtual keypad manager (the real runtime can't be had): the game
// draws its own joystick, so it holds nothing.
package org.briviro.core123;

import android.app.Activity;

public class VirtualDeviceManager {
	public static VirtualDeviceManager virtualDevice;

	public static void loadVirtualDevice(Activity activity) {
		virtualDevice = new VirtualDeviceManager();
	}

	public void onDestroy() {
	}
}
