/*
 * Checks that game state written to the record store outlives the activity. Each test that needs
 * it ends the MIDlet and activity through restart(), then reads the new Fighter.canvas or the
 * store back. A corrupt save is replaced on start, the shortcut broadcast is counted across a
 * restart, and an SMS count is reloaded by a second object.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import javax.microedition.rms.RecordStore;

import org.briviro.core123.JavaApplicationManager;
import org.junit.Test;

/** The save (RMS), the first-run shortcut flag and the SMS counter, over the record store. */
public class SaveTest extends GameTest {
	/**
	 * Ends the MIDlet first, so its Display is dropped and it stops being the current MIDlet. Only
	 * then is the Android activity destroyed and a new one started and stored in the shared
	 * activity field that the helpers read.
	 */
	private BriviroActivity restart() throws Exception {
		JavaApplicationManager.getInstance().notifyDestroyed();
		controller.pause().stop().destroy();
		return activity = start();
	}

	@Test
	public void progressSurvivesANewActivity() throws Exception {
		Util u = Fighter.canvas;
		u.jinbi = 1234;
		u.rwlevel[3] = 2;
		u.jnlevel[7][3] = 1;
		u.bRoleOpen[11] = true;
		u.shanhai20 = true;
		u.isActive = true;
		// Two adds of the same item merge into one entry, so the reload expects two entries and 3
		// + 2 = 5 jns.
		u.addItem(Item.jns, 3);
		u.addItem(Item.jns, 2);
		u.addItem(Item.mb, 1);
		u.rms.rms_player_write();
		restart();
		Util v = Fighter.canvas;
		// A different canvas object shows that every value below came from the store, not from
		// memory.
		assertTrue(v != u);
		assertEquals(1234, v.jinbi);
		assertEquals(2, v.rwlevel[3]);
		assertEquals(1, v.jnlevel[7][3]);
		assertTrue(v.bRoleOpen[11] && v.shanhai20 && v.isActive);
		assertEquals(2, v.item.size());
		assertEquals(5, v.getItem(Item.jns).getNumber());
		assertEquals(1, v.getItem(Item.mb).getNumber());
	}

	@Test
	public void badSaveStartsANewGame() throws Exception {
		Fighter.canvas.jinbi = 99;
		Fighter.canvas.saveRoleID = 2;
		// deleteRecordStore throws when there is no such file, so this relies on the start having
		// written one. The recreated store counts ids from 1, so the two junk bytes are record 1.
		RecordStore.deleteRecordStore("S16rms");
		RecordStore rs = RecordStore.openRecordStore("S16rms", true);
		rs.addRecord(new byte[] { 1, 2 }, 0, 2);
		rs.closeRecordStore();
		restart();
		Util v = Fighter.canvas;
		// The saveRoleID of 2 set above is lost. The game starts fresh and overwrites record 1
		// with a full save.
		assertEquals(-1, v.saveRoleID);
		assertTrue(v.is_init);
		rs = RecordStore.openRecordStore("S16rms", false);
		assertEquals(1, rs.getNumRecords());
		assertTrue(rs.getRecord(1).length > 2);
	}

	private int shortcutBroadcasts() {
		int n = 0;
		// Robolectric keeps each broadcast sent through the application for the whole test, so the
		// count still includes those sent before a restart.
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		for (Intent i : sent) {
			if (i.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				n++;
				assertEquals(activity.getString(R.string.app_name), i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		return n;
	}

	@Test
	public void shortcutIsAskedForOnTheFirstRunOnly() throws Exception {
		assertEquals(1, shortcutBroadcasts());
		assertFalse(activity.is_dyc);
		restart();
		assertEquals(1, shortcutBroadcasts());
	}

	@Test
	public void smsCountIsKept() {
		SMS sms = new SMS("pay", (byte) 2, (byte) 0);
		sms.load();
		assertEquals(0, sms.hasSendNum);
		assertFalse(sms.save());
		// A second object with the same name sees the 1 written by the first save, so the count
		// lives in storage, not in the object.
		SMS again = new SMS("pay", (byte) 2, (byte) 0);
		again.load();
		assertEquals(1, again.hasSendNum);
		assertFalse(again.isComplete());
		assertTrue(again.save());
		assertTrue(again.isActive);
	}
}
