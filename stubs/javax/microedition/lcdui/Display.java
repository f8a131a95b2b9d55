// Stand-in for the MIDP runtime's Display (the real runtime can't be had): shows the current
// Canvas through the bound activity, scaled from the game's 480x320 to the view.
package javax.microedition.lcdui;

import java.util.HashMap;

import javax.microedition.midlet.MIDlet;

import org.briviro.core123.JavaApplicationManager;

import android.view.MotionEvent;
import android.view.View;

public class Display {
	static final int WIDTH = 480;
	static final int HEIGHT = 320;
	private static final HashMap<MIDlet, Display> displays = new HashMap<MIDlet, Display>();
	private Canvas current;

	public static synchronized Display getDisplay(MIDlet m) {
		Display d = displays.get(m);
		if (d == null) {
			d = new Display();
			displays.put(m, d);
		}
		return d;
	}

	/** Called by the runtime when the MIDlet ends: its display shows nothing more. */
	public static synchronized void remove(MIDlet m) {
		Display d = displays.remove(m);
		if (d != null)
			d.current = null;
	}

	public Canvas getCurrent() {
		return current;
	}

	public void setCurrent(final Canvas c) {
		current = c;
		if (c == null)
			return;
		View view = new View(JavaApplicationManager.getInstance().getActivityProxy().getActivity()) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				int saved = canvas.save();
				canvas.scale(getWidth() / (float) WIDTH, getHeight() / (float) HEIGHT);
				c.paint(new Graphics(canvas));
				canvas.restoreToCount(saved);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				int x = (int) (e.getX() * WIDTH / getWidth());
				int y = (int) (e.getY() * HEIGHT / getHeight());
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					c.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					c.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
					c.pointerReleased(x, y);
					break;
				}
				return true;
			}
		};
		view.setFocusable(true);
		c.view = view;
		JavaApplicationManager.getInstance().getActivityProxy().changeContentView(view);
	}
}
