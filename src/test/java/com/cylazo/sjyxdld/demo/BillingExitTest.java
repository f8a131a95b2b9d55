/*
 * Drives BriviroActivity.pay for the activation item and a gold item, and checks what onResult
 * does to Util's save for unpaid and paid results. The billing flag is always reset afterwards, so
 * other tests still get unpaid results. The Back key tests open the exit question and try both
 * answers. A temporary SecurityManager turns System.exit into an exception, so the JVM keeps
 * running while the status is checked.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.security.Permission;

import org.briviro.core123.JavaApplicationManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.cmgame.billing.api.GameInterface;

/** Billing (pay, onResult) through the billing stand-in, and the exit question on Back. */
public class BillingExitTest extends GameTest {
	@Test
	public void unpaidActivationSendsTheGameToState2() throws Exception {
		Util.gameState = 0;
		activity.pay(5);
		// An unpaid activation switches the game to state 2 and leaves isActive false.
		waitFor(() -> Util.gameState == 2);
		assertFalse(Fighter.canvas.isActive);
	}

	@Test
	public void paidItemsAreGranted() throws Exception {
		GameInterface.setPaidForTest(true);
		try {
			activity.pay(5);
			waitFor(() -> Fighter.canvas.isActive);
			activity.handler2.getLooper().quit();
			activity.pay(6);
			// Item 6 is worth 12000 gold according to PAY_JINBI, starting from a save with none.
			waitFor(() -> Fighter.canvas.jinbi == 12000);
		} finally {
			GameInterface.setPaidForTest(false);
		}
		// Reading the save again shows that the gold was written out, not just kept in memory.
		Fighter.canvas.rms.rms_player_read();
		assertEquals(12000, Fighter.canvas.jinbi);
	}

	private AlertDialog back() {
		// Back is consumed and hides the canvas while the exit question is up.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(Fighter.canvas.isShown());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backAsksBeforeLeaving() {
		back().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(Fighter.canvas.isShown());

		AlertDialog exit = back();
		SecurityManager keep = System.getSecurityManager();
		// Every permission is allowed except exit, which throws with its status so the test can
		// read it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			fail("no exit");
		} catch (SecurityException e) {
			// Confirming the exit calls System.exit with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(keep);
		}
		// Even though exit is blocked, the MIDlet is already gone and the activity is finishing.
		assertNull(JavaApplicationManager.getInstance().getCurrentMIDlet());
		assertTrue(activity.isFinishing());
	}
}
