// Stand-in for the MIDP runtime's view of its host activity (the real runtime can't be had).
package org.briviro.util;

import android.app.Activity;
import android.location.LocationManager;
import android.view.View;

public interface AndroidActivityProxy {
	Activity getActivity();

	void changeContentView(View view);

	String getManifestMetaValue(String metakey);

	LocationManager getLocationManager();

	void makeToast(int stringId, int timeLength);
}
