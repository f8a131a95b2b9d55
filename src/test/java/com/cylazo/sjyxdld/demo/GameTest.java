/*
 * Base for the game tests. Each test launches the app's launcher activity through Robolectric,
 * running it through setup and then idling the main looper. After each test the MIDlet is ended
 * and both handler loopers are quit, with a wait for their threads. The helpers wait for
 * conditions set on other threads by running the main looper, find dialogs by message, draw the
 * content view into a bitmap, and send touches to it. MidpRunner loads the MIDP classes inside the
 * Robolectric sandbox.
 */
package com.cylazo.sjyxdld.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.briviro.core123.JavaApplicationManager;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the game from the launcher intent, as a launcher does, and ends its MIDlet after. */
@RunWith(MidpRunner.class)
public abstract class GameTest {
	ActivityController<? extends Activity> controller;
	BriviroActivity activity;

	@Before
	public void launch() throws Exception {
		activity = start();
	}

	@SuppressWarnings("unchecked")
	BriviroActivity start() throws Exception {
		// The launcher intent is looked up from the package manager, so the activity under test is
		// whatever the manifest names as the launcher entry.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(cls, launch).setup();
		// Work posted during startup runs before any test begins.
		idle();
		return (BriviroActivity) controller.get();
	}

	@After
	public void end() throws InterruptedException {
		// The MIDlet is ended before the loopers stop, and each thread gets up to one second to
		// finish so it does not leak into the next test.
		JavaApplicationManager.getInstance().notifyDestroyed();
		for (android.os.Handler h : new android.os.Handler[] { activity.handler, activity.handler2 }) {
			if (h != null) {
				h.getLooper().quit();
				h.getLooper().getThread().join(1000);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for what another thread does, running the main looper meanwhile. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The wait gives up after 500 tries of 10 ms each, about five seconds, running the main
		// looper on every try.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		// One last idle runs whatever was posted after the final check, and the condition is then
		// tested once more.
		idle();
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits for a dialog with this message, as the prompts show them from their own threads. */
	static AlertDialog awaitDialog(String message) throws InterruptedException {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns the message into a String, and a dialog with no message never
			// matches.
			return d != null && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	Bitmap draw() {
		// The bitmap is 480 by 320, and the content view draws into it.
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		screen().draw(new Canvas(bitmap));
		return bitmap;
	}

	View screen() {
		// The game's screen is the first child of the content frame.
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	void touch(int action, int x, int y) {
		// The event time is 0 and the meta state is 0, with pixel coordinates on the screen view.
		screen().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
