// Stand-in for the MIDP runtime's option menu (the real runtime can't be had): the game adds no
// commands, so the menu stays empty.
package org.briviro.core123;

import android.view.Menu;
import android.view.MenuItem;

public class OptionMenuManager {
	public static boolean isEmpty() {
		return true;
	}

	public static void onPrepareOptionsMenu(Menu menu) {
	}

	public static boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public static void recycle() {
	}
}
