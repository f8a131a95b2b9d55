// Stand-in for the MIDP runtime's Canvas (the real runtime can't be had): Display shows it in an
// Android View that paints it and hands it the touches.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.briviro.core123.JavaApplicationManager;

import android.view.View;

public abstract class Canvas {
	View view;

	protected abstract void paint(Graphics g);

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public int getWidth() {
		return Display.WIDTH;
	}

	public int getHeight() {
		return Display.HEIGHT;
	}

	/** True while this canvas is on the display of a running (not paused) MIDlet. */
	public boolean isShown() {
		JavaApplicationManager jam = JavaApplicationManager.getInstance();
		MIDlet m = jam.getCurrentMIDlet();
		return m != null && !jam.isPaused() && Display.getDisplay(m).getCurrent() == this;
	}

	public final void repaint() {
		if (view != null)
			view.postInvalidate();
	}
}
