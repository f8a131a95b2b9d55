// Stand-in for the MIDP runtime's MIDlet (the real runtime can't be had): the lifecycle that
// JavaApplicationManager drives.
package javax.microedition.midlet;

import org.briviro.core123.JavaApplicationManager;

public abstract class MIDlet {
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Tells the runtime that this MIDlet has ended: its display goes and it is no longer current. */
	public final void notifyDestroyed() {
		JavaApplicationManager.getInstance().midletDestroyed(this);
	}
}
