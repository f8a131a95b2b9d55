/*
 * Drives BriviroActivity's host-facing calls through Robolectric on a launched game. The tests
 * cover confirm and info dialogs, toasts, the contact picker, URL requests, pause and resume
 * visibility, menus, low-memory process killing, content views, manifest values, network and
 * shortcut checks, and memory logging. Rows plays the content provider for both contacts and
 * launcher settings, answering by URI path. Several prompts appear from other threads, so the
 * tests wait on the main looper through GameTest's waitFor and awaitDialog.
 */
package com.cylazo.sjyxdld.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** BriviroActivity's prompts, contact pick, platform requests and host calls. */
public class ActivityTest extends GameTest {
	/** The device's contacts and launcher settings, as rows of one table. */
	public static class Rows extends ContentProvider {
		/**
		 * Returning true reports the provider as ready, so Robolectric can serve queries from it.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String selection, String[] args, String order) {
			String path = uri.getPath();
			MatrixCursor c;
			// A contacts query echoes the id at the end of the URI, so the row's _id is whichever
			// contact was picked.
			if (path.startsWith("/contacts")) {
				c = new MatrixCursor(new String[] { "display_name", "_id" });
				c.addRow(new Object[] { "Li Lei", uri.getLastPathSegment() });
			} else if (path.startsWith("/data")) {
				c = new MatrixCursor(new String[] { "data1" });
				// Only contact 7 has a phone row, which lets the test cover both a contact with a
				// number and one without.
				if ("contact_id=7".equals(selection))
					c.addRow(new Object[] { "13800000000" });
			} else {
				// Any other path is treated as the launcher settings query, and a title row is
				// returned only when the selection arguments carry one.
				c = new MatrixCursor(new String[] { "title" });
				c.addRow(new Object[] { args[0] });
			}
			return c;
		}

		/**
		 * The provider only needs to answer queries, so the other operations do nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void prompts() throws Exception {
		final boolean[] called = new boolean[1];
		activity.showIf("标题", "确认吗", () -> called[0] = true);
		AlertDialog d = awaitDialog("确认吗");
		assertEquals("标题", shadowOf(d).getTitle());
		// Declining clears isIf on the prompt's own thread, and the callback must not have run.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !activity.isIf);
		assertFalse(called[0]);
		activity.showIf("标题", "再来", () -> called[0] = true);
		awaitDialog("再来").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> called[0]);

		activity.tishi("提示");
		assertEquals("确定", awaitDialog("提示").getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// showStr's toast comes from another thread, so it is waited for. showToast's toast is
		// already there when the call returns.
		activity.showStr("短");
		waitFor(() -> "短".equals(ShadowToast.getTextOfLatestToast()));
		activity.showToast("长");
		assertEquals("长", ShadowToast.getTextOfLatestToast());
		// The exit question hides the game canvas while it is up.
		activity.showSB();
		awaitDialog("退出游戏？");
		waitFor(() -> !Fighter.canvas.isShown());

		activity.showAbout();
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.about), shadowOf(about).getTitle());
		assertEquals(activity.getString(R.string.about_tri), shadowOf(about).getMessage());
		TextView view = new TextView(activity);
		activity.showDialog("看", view);
		// showDialog posts its work, so the main looper must run before the dialog exists.
		idle();
		assertSame(view, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
	}

	@Test
	public void contactPickShowsNameAndNumber() {
		// Registering Rows under the contacts authority lets both the contact lookup and the phone
		// lookup reach it.
		Robolectric.setupContentProvider(Rows.class, ContactsContract.AUTHORITY);
		activity.openTXL();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		// The toast joins the name and the number with no separator.
		assertEquals("Li Lei13800000000", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
		// Contact 8 has no phone row, so the number part of the toast shows up as null.
		assertEquals("Li Leinull", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void platformRequests() throws Exception {
		// An http URL opens ACTION_VIEW with that exact URL as its data.
		assertTrue(activity.platformRequest("http://example.com/"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/", view.getDataString());
		activity.platformRequest("tel:10086");
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		try {
			// An sms URL is refused with ConnectionNotFoundException, and the exception message is
			// the URL itself.
			activity.platformRequest("sms:10086");
			fail();
		} catch (ConnectionNotFoundException e) {
			assertEquals("sms:10086", e.getMessage());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void hostCalls() throws Exception {
		// Pausing the activity hides the canvas, and resuming shows it again.
		controller.pause();
		assertFalse(Fighter.canvas.isShown());
		controller.resume();
		assertTrue(Fighter.canvas.isShown());

		assertTrue(activity.onPrepareOptionsMenu(new RoboMenu(activity)));
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem()));
		// Only the process marked IMPORTANCE_CACHED should be killed on low memory. The service
		// process, which is more important, has to survive.
		ActivityManager.RunningAppProcessInfo cached = new ActivityManager.RunningAppProcessInfo("bg", 4242, null);
		cached.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager.RunningAppProcessInfo service = new ActivityManager.RunningAppProcessInfo("svc", 4343, null);
		service.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(cached, service));
		activity.onLowMemory();
		assertTrue(ShadowProcess.wasKilled(4242));
		assertFalse(ShadowProcess.wasKilled(4343));

		EditText edit = new EditText(activity);
		activity.registerEditText(edit);
		// Registering the same EditText twice keeps a single entry in the private list, which is
		// read through reflection.
		activity.registerEditText(edit);
		java.lang.reflect.Field f = BriviroActivity.class.getDeclaredField("editTexts");
		f.setAccessible(true);
		assertEquals(1, ((List<EditText>) f.get(activity)).size());
		// changeContentView accepts either a View or a layout id, and each replaces the content's
		// first child.
		activity.changeContentView(edit);
		assertSame(edit, screen());
		activity.changeContentView(android.R.layout.simple_list_item_1);
		assertTrue(screen() instanceof TextView);

		assertEquals("Example Studio", activity.getManifestMetaValue("MIDlet-Vendor"));
		// A key missing from the manifest gives null.
		assertNull(activity.getManifestMetaValue("MIDlet-Icon"));

		assertTrue(BriviroActivity.IsHaveInternet());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(BriviroActivity.IsHaveInternet());

		// Without a provider for the launcher settings authority the check is false. With Rows
		// registered, its row makes it true.
		assertFalse(BriviroActivity.hasShortcut(activity));
		Robolectric.setupContentProvider(Rows.class, "com.android.launcher2.settings");
		assertTrue(BriviroActivity.hasShortcut(activity));

		activity.displayBriefMemory();
		// displayBriefMemory writes exactly three log lines under this tag.
		assertEquals(3, ShadowLog.getLogsForTag("我的").size());
	}
}
