// Stand-in for the MIDP runtime's application manager (the real runtime can't be had): it launches
// the MIDlet named by the string resource g_class_name and drives its life cycle.
package org.briviro.core123;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

import android.content.Context;

public class JavaApplicationManager {
	private static final JavaApplicationManager instance = new JavaApplicationManager();
	private AndroidActivityProxy activity;
	private PlatformRequestListener platformRequestListener;
	private MIDlet midlet;
	private boolean paused;

	public static JavaApplicationManager getInstance() {
		return instance;
	}

	public void setBriviroActivity(AndroidActivityProxy activity) {
		this.activity = activity;
	}

	public AndroidActivityProxy getActivityProxy() {
		return activity;
	}

	public void setPlatformRequestListener(PlatformRequestListener listener) {
		platformRequestListener = listener;
	}

	public void initRMS(Context context) {
		RecordStore.setDirectory(new File(context.getFilesDir(), "rms"));
	}

	public MIDlet getCurrentMIDlet() {
		return midlet;
	}

	public boolean isPaused() {
		return paused;
	}

	public void requestMIDletLauncher() {
		String name = activity.getActivity().getString(org.briviro.test.R.string.g_class_name);
		try {
			midlet = (MIDlet) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot launch " + name, e);
		}
	}

	public void notifyResumed() {
		if (midlet != null) {
			paused = false;
			midlet.startApp();
		}
	}

	public void notifyPaused() {
		if (midlet != null) {
			paused = true;
			midlet.pauseApp();
		}
	}

	public void notifyDestroyed() {
		if (midlet != null) {
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}

	/** MIDlet.notifyDestroyed: the MIDlet has ended. */
	public void midletDestroyed(MIDlet m) {
		Display.remove(m);
		if (midlet == m)
			midlet = null;
	}
}
