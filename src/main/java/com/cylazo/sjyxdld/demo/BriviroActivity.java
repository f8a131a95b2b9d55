/*
 * Hosts a MIDP virtual machine (the JavaApplicationManager singleton `jam`) inside an Android
 * activity and links the game running in it to Android services, dialogs and the GameInterface
 * billing library. onCreate sets the static `instance`, initializes billing, binds `jam`,
 * configures the window, loads features and devices in a fixed order, and then starts the MIDlet
 * launcher. Lifecycle and window attach/detach callbacks forward to `jam` as resume and pause
 * notifications. Several dialog and toast helpers each start their own thread with a Looper and
 * share the `handler` field. A purchase starts with pay(id), which saves the id in `xzid`; the
 * result comes back in onResult, which reads `xzid` to act on it.
 */
package com.cylazo.sjyxdld.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;

import org.briviro.core123.DeviceManager;
import org.briviro.core123.FeatureManager;
import org.briviro.core123.JavaApplicationManager;
import org.briviro.core123.OptionMenuManager;
import org.briviro.core123.VirtualDeviceManager;
import org.briviro.plugin.device.MIDPDevice;
import org.briviro.util.AndroidActivityProxy;
import org.briviro.util.PlatformRequestListener;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class BriviroActivity extends Activity implements
		PlatformRequestListener, AndroidActivityProxy, GameInterface.IPayCallback {

	// Set in onCreate. Static helpers and the helper threads use it as their Context, so it is
	// null until the first onCreate runs.
	public static BriviroActivity instance;

	public static final String LOG_TAG = "Briviro";

	public static final int OPTIONMENU_ABOUT = 0x00FAA0;
	public static final int OPTIONMENU_EXIT = 0x00FAA1;
	// Obtained once, when the activity object is built; every resume, pause and destroy
	// notification to the virtual machine goes through this reference.
	private JavaApplicationManager jam = JavaApplicationManager.getInstance();
	// safeExit cancels notification 255 and also the one below it, 254.
	public static final int RUNNING_NOTIFICATION_ID = 0x0000FF;
	private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	// True while the dialog from showIf is on screen. While it is true, a further showIf message
	// builds nothing until a button click or a cancel resets it.
	boolean isIf = false;
	// Shared by showIf, showSB, tishi and showStr. Each call sets it to null and then its new
	// thread assigns it, so it refers to the handler of the most recently started helper thread.
	Handler handler;
	// Assigned by the threads that pay starts, separately from `handler`.
	public Handler handler2;

	// Static and read only when the message is handled, so a later showIf call overwrites the
	// title and text before an earlier dialog reads them.
	static String title;
	static String txt;
	// Builds a two-button dialog on a new thread that has its own Looper, rather than on the
	// caller's thread. The positive button runs call.callback(). The negative button only
	// dismisses the dialog. Either button clears isIf.
	public void showIf(String titl,String txtt,final IActionCallback call) {
		title=titl;
		txt=txtt;
		handler=null;
		new Thread(new Runnable() {
					@Override
					public void run() {
						// Must run before the Handler is created on this non-main thread; a
						// Handler built on a thread without a Looper throws a RuntimeException.
						Looper.prepare();
						handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (!isIf) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											BriviroActivity.instance);
									builder.setTitle(title);
									builder.setMessage(txt);
									builder.setIcon(R.drawable.icon);
									// With cancelable set to false, neither the back key nor an
									// outside touch closes the dialog, so the cancel listener runs
									// only when cancel() is called on it.
									builder.setCancelable(false);
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface arg0) {
											isIf=false;
											
										}
									});
									builder.setPositiveButton(R.string.exit_ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													isIf = false;
													if (which == DialogInterface.BUTTON_POSITIVE) {
														call.callback();
													}
												}
											});
									builder.setNegativeButton(R.string.exit_cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													isIf = false;
												}
											});
									builder.show();
									// Set after show(), so any message handled later on this
									// thread skips building a second dialog.
									isIf = true;
								}

							}
						};
						// The message waits in the queue and is delivered once loop() starts on
						// the next line; loop() then blocks this thread and keeps it alive.
						handler.sendEmptyMessage(0);
						Looper.loop();
					}
				}).start();
	}
	// Produces 14 digits: year, month, day, hour, minute and second.
	public Format format = new SimpleDateFormat("yyyyMMddHHmmss");

	// Opens the system contact picker. The chosen contact comes back in onActivityResult under
	// REQUEST_CONTACT.
	public void openTXL(){
		Intent intent = new Intent();  
		intent.setAction("android.intent.action.PICK");  
		intent.setData(ContactsContract.Contacts.CONTENT_URI);  
		instance.startActivityForResult(intent,REQUEST_CONTACT);  
		
	}
	// This instance field is initialized when the object is built, so openTXL sees the value 1
	// even though the field is declared after it.
	private final int REQUEST_CONTACT = 1;  
	String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Runs only for this class's own request, a successful pick and a non-null result intent;
	    // a cancelled pick is ignored.
	    if(requestCode==REQUEST_CONTACT && resultCode == Activity.RESULT_OK && data != null){  
	        Uri result = data.getData();  
	        // Either entry may be null, and string concatenation then prints and toasts the word
	        // "null".
	        String[] contacts = getPhoneContacts(result);
	        String mingzi = contacts[0];
	        String haoma = contacts[1];
			System.out.println("获取到的mingzi = "+mingzi);  
		        System.out.println("获取到的号码 = "+haoma);  
		        Toast.makeText(BriviroActivity.this, mingzi+haoma,Toast.LENGTH_LONG ).show();
	    }  
	}  

	// Returns {name, number}. An entry stays null when its cursor is null, and the number when the
	// contact has none. Only the first phone row of the contact is used.
	private String[] getPhoneContacts(Uri uri){  
	    String[] contacts= new String[2];  
	      
	    
	    ContentResolver resolver = getContentResolver();  
	    Cursor cursor = resolver.query(uri, null, null, null, null);  
	    if(cursor != null){  
	        // Only the first row of the picked contact URI is read.
	        cursor.moveToFirst();  
	        // PhoneLookup.DISPLAY_NAME has the same column name as the display name column of the
	        // Contacts table this URI points to.
	        int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);  
	        contacts[0] = cursor.getString(nameFieldColumnIndex);  
	          
	        String ContactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));  
	        // The contact id is concatenated into the selection, giving a filter of the form
	        // CONTACT_ID=<id> on the phone data table.
	        Cursor phone = resolver.query(Phone.CONTENT_URI,null, Phone.CONTACT_ID+"="+ContactId, null, null);  
	            
	        if(phone != null){  
	            if(phone.moveToFirst())  
	                contacts[1] = phone.getString(phone.getColumnIndex(Phone.NUMBER));  
	            // The inner phone cursor is closed before the outer contact cursor.
	            phone.close();  
	        }  
	        cursor.close();  
	    }  
	    return contacts;  
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys change the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Set before anything else, because the billing setup and the shortcut logic below read
		// the static instance.
		instance = this;
		// 初始化游戏信息
		GameInterface.initializeApp(this, "Q妹炫斗",
				"Example Studio", "000-00000000", null, null);

		// 初始化虚拟机
		initJAM();
		// Runs requestWindowFeature, which has to happen before any content view is set, so it
		// must stay ahead of every changeContentView call.
		initActivity();
		killBackgroundProcess();
		FeatureManager.initFeatures(this);
		DeviceManager.loadDevice(this);
		// Event 0 fires after the device has loaded and event 1 after the virtual device, so
		// features receive these stages in order.
		FeatureManager.onEvent(0);
		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);

		// Opens the launcher only when the VM has no MIDlet loaded yet.
		if (jam.getCurrentMIDlet() == null) {
			jam.requestMIDletLauncher();
		}
		// In demo builds this adds a home-screen shortcut on the first run (see createJ).
		if (Util.is_demo) {
		createJ();
		}

	}

	// 用于判断联网
	public static boolean IsHaveInternet() {
		// Returns false when there is no active network, and also when any exception occurs, for
		// example if instance is still null.
		boolean retVal = false;
		try {
			ConnectivityManager manger = (ConnectivityManager) instance
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			retVal = info != null && info.isConnected();
		} catch (Exception e) {
		}
		return retVal;
	}

	public void displayBriefMemory() {
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		// Shifting right by 10 turns bytes into KiB; for example, 2,097,152 bytes logs as 2048k.
		Log.i("我的", "系统剩余内存:" + (info.availMem >> 10) + "k");
		Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);
		Log.i("我的", "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
	}

	// Indexed by Util.indexID in showTalk. It has 11 entries, so valid indices are 0 to 10; for
	// example, index 1 gives 6000.
	int djjiage[] = { 4000, 6000, 1500, 3000, 1200, 1600, 3000, 2000, 800,
			1200, 2500 };
	// Snapshot of Util.indexID taken when showTalk opens; the confirm handler subtracts
	// djjiage[djid].
	int djid = 0;

	// Adds a launcher shortcut once per install, using the is_dyc flag stored in a record store
	// named after the app. On a first run the read fails, rms_player_new stores true, and this
	// method then stores false and broadcasts. On later runs false is read back and nothing
	// happens.
	public void createJ() {
		str_jilu = getString(R.string.app_name);
		rms_player_read();
		if (is_dyc) {
			is_dyc = false;
			rms_player_write();
			Intent addIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			Parcelable iconResource = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);
			Intent myIntent = new Intent(this, BriviroActivity.class);
			// Asks the launcher not to add a second copy if a shortcut of this name already
			// exists.
			addIntent.putExtra("duplicate", false);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
			sendBroadcast(addIntent);

		}
	}

	// Queries the launcher's favorites provider for a row whose title matches the app label. It
	// returns false when the cursor is null or has no rows. SDK versions below 8 use the older
	// provider authority.
	public static boolean hasShortcut(Context cx) {
		boolean result = false;
		// 获取当前应用名称
		String title = null;
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(
					pm.getApplicationInfo(cx.getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {

		}
		String uriStr;
		if (Build.VERSION.SDK_INT < 8) {
			uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		final Uri CONTENT_URI = Uri.parse(uriStr);
		final Cursor c = cx.getContentResolver().query(CONTENT_URI, null,
				"title=?", new String[] { title }, null);
		if (c != null && c.getCount() > 0) {
			result = true;
		}
		if (c != null)
			c.close();
		return result;
	}

	// Needs a store that already exists and holds exactly one record. A missing store (opened with
	// create set to false), any other record count, or a parse failure closes the store and resets
	// it through rms_player_new.
	public final void rms_player_read() {
		RecordStore recordstore = null;
		try {
			recordstore = RecordStore
					.openRecordStore(str_jilu, false);
			if (recordstore == null)
				throw new Exception();
			if (recordstore.getNumRecords() != 1)
				throw new Exception();
			byte data[] = recordstore.getRecord(1);
			rms_player_readData(data);
			recordstore.closeRecordStore();

			recordstore = null;
		} catch (Exception e) {
			if (recordstore != null) {
				try {
					recordstore.closeRecordStore();
				} catch (Exception e1) {
				}
			}
			rms_player_new();
		}
	}

	// Creates the store if it does not exist. With any record count other than one it adds a
	// record, so an empty store gets record 1; otherwise it overwrites record 1. Failures are
	// swallowed after the store is closed.
	public final void rms_player_write() {
		RecordStore recordstore = null;
		try {
			recordstore = RecordStore
					.openRecordStore(str_jilu, true);
			if (recordstore.getNumRecords() != 1) {
				byte data[] = rms_player_getData();
				recordstore.addRecord(data, 0, data.length);
			} else {
				byte data[] = rms_player_getData();
				recordstore.setRecord(1, data, 0, data.length);
			}
			recordstore.closeRecordStore();
			recordstore = null;
		} catch (Exception e) {
			if (recordstore == null)
				return;
			try {
				recordstore.closeRecordStore();
			} catch (Exception e1) {
			}
		}
	}

	// Record store name. createJ sets it before any read or write.
	String str_jilu;
	// Defaults to true, so the shortcut is created unless a stored false is read back.
	boolean is_dyc = true;

	// The stored format is a single boolean written by rms_player_getData.
	public final void rms_player_readData(byte data[]) throws Exception {
		ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
				data);
		DataInputStream datainputstream = new DataInputStream(
				bytearrayinputstream);
		is_dyc = datainputstream.readBoolean();
	}

	public final byte[] rms_player_getData() throws Exception {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(
				bytearrayoutputstream);
		dataoutputstream.writeBoolean(is_dyc);
		// Always one byte: true is stored as 1 and false as 0.
		return bytearrayoutputstream.toByteArray();
	}

	// Deletes the store, ignoring errors such as the store not existing, and then writes true as a
	// fresh single record, so the next read succeeds.
	public final void rms_player_new() {
		try {
			RecordStore.deleteRecordStore(str_jilu);
		} catch (Exception e) {

		}
		is_dyc = true;
		rms_player_write();

	}

	@Override
	public void onLowMemory() {
		killBackgroundProcess();
		super.onLowMemory();
	}

	// Targets processes other than this one whose importance value is above IMPORTANCE_SERVICE; a
	// higher value means the process matters less. The system only lets killProcess act on
	// processes it permits this app to kill.
	public void killBackgroundProcess() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = activityManager
				.getRunningAppProcesses();
		int mypid = android.os.Process.myPid();
		for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : apps) {
			if (runningAppProcessInfo.pid != mypid
					&& runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				android.os.Process.killProcess(runningAppProcessInfo.pid);
				Log.d(LOG_TAG, "Kill background process:"
						+ runningAppProcessInfo.processName + " pid:"
						+ runningAppProcessInfo.pid);
			}
		}
	}

	// Resuming and pausing the VM also follows window attachment, in addition to onResume and
	// onPause.
	public void onAttachedToWindow() {
		jam.notifyResumed();
	}

	public void onDetachedFromWindow() {
		jam.notifyPaused();
	}

	/**
	 * Initialize Main Activity
	 */
	public void initActivity() {

		// Keeps the screen on and hides the status bar while the game runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		OptionMenuManager.isEmpty();
		
	}

	/**
	 * Initialize MIDP virtual machine
	 */
	public void initJAM() {
		jam.setBriviroActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");
		/*
		 * Set a listener for phone to process all
		 * ConnetionNotFoundException.
		 */
		jam.setPlatformRequestListener(this);
		/*
		 * Initilize RMS for device emulation.
		 */
		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");
	}

	// Returning true lets the menu that OptionMenuManager filled be displayed.
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Fire the event
		OptionMenuManager.onPrepareOptionsMenu(menu);
		return true;
	}

	/**
	 * 显示程序版本信息
	 * 
	 */
	public void showAbout() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(R.string.about);
		b.setMessage(R.string.about_tri);
		b.create().show();

	}

	// Safe to call from any thread, because the builder runs on the UI thread. The title is
	// optional.
	public void showDialog(final String title, final View view) {
		runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(
						BriviroActivity.this);
				if (title != null) {
					b.setTitle(title);
				}
				b.setView(view);
				b.create().show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is consumed and shows the exit prompt instead of finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExit();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// Hides the soft keyboard for every registered EditText before swapping the content view. The
	// hiding runs on the calling thread, and the view swap is posted to the UI thread.
	public void changeContentView(final View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		for (EditText editText : editTexts) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		runOnUiThread(new Runnable() {

			public void run() {
				setContentView(view);
				view.requestFocus();
			}
		});
	}

	public void changeContentView(final int viewId) {
		runOnUiThread(new Runnable() {

			public void run() {
				setContentView(viewId);
			}
		});
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(LOG_TAG, "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * Process the menu events. 
	 * Pass the action to core engine.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		OptionMenuManager.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	// Runs showExit from a new helper thread that has its own Looper, using the same one-message
	// pattern as showIf.
	public void showSB() {
		handler = null;
		new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								showExit();
							}
						};
						handler.sendEmptyMessage(0);
						Looper.loop();
					}
				}).start();

	}

	// The message is stored in tishistr and read when the handler runs. Its single button has no
	// action of its own, so clicking it only closes the dialog.
	public void tishi(final String str) {
		tishistr = str;
		handler = null;
		new Thread(new Runnable() {// 信息提示框
					@Override
					public void run() {
						Looper.prepare();
						handler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								AlertDialog.Builder builder = new AlertDialog.Builder(
										BriviroActivity.instance);
								builder.setMessage(tishistr);
								builder.setCancelable(false);

								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								builder.create().show();
							}
						};
						handler.sendEmptyMessage(0);
						Looper.loop();
					}
				}).start();

	}

	String tishistr;
	/**
	 * 按下返回按钮后显示退出提示信息
	 * 
	 */
	public void showExit() {

		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				jam.notifyDestroyed();
				safeExit();
				MIDPDevice.is_pb = false;
			}

			// 用户选择不退出
			public void onCancelExit() {
				jam.notifyResumed();
				isShownExit = false;
				MIDPDevice.is_pb = false;
			}
		});
		jam.notifyPaused();
		isShownExit = true;
	}

	private boolean isShownExit = false;

	// Confirmation dialog for a shop action chosen by Fighter.canvas.shopID. The check compares
	// djjiage[Util.indexID] with Util.instance.jinbi, and Util.indexID must be 0 to 10 because
	// djjiage has 11 entries. Example: indexID 1 and shopID 1 need at least 6000;
	// Fighter.canvas.jinbi then drops by 6000 and saveStart rises by 99.
	public void showTalk(String str,String strd) {
		djid=Util.indexID;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(strd);
		builder.setMessage(str);
		builder.setIcon(R.drawable.icon);
		builder.setCancelable(false);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					Fighter.canvas.is_srueyici=true;
					dialog.dismiss();
					if (djjiage[Util.indexID]<=Util.instance.jinbi) {
						// Shops 0, 2, 4 and 14 use up a stored count instead of subtracting jinbi,
						// but they still need the check above to pass. Every branch saves through
						// rms_player_write.
						if (Fighter.canvas.shopID==0) {
							Fighter.canvas.shiwrole--;
							Fighter.canvas.bRoleOpen[Fighter.canvas.saveRoleID2] = true;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==1) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.saveStart+=99;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==2) {
							Fighter.canvas.myJNSJ(false);
							Fighter.canvas.skillCardNum--;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==3) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.skillCardNum++;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==4) {
							Fighter.canvas.roleSJ(false);
							Fighter.canvas.roleCardNum--;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==5) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.roleCardNum++;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==6) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.luckNum+=10;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==7) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.bagNum+=8;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==8) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.shanhai20=true;
							Fighter.canvas.rms.rms_player_write();
							// Shops 8 to 11 also swap the card image and all three of its drag
							// frames, so the change appears at once without a reload.
							Util.img_kp[8] =Util.loadImage("kapian8_1.png");
							for (int i = 0; i < 3; i++) {
								Fighter.canvas.dragged.imgDragged1[8][i] = Util
										.loadImage("kapian8x_1.png");// 卡牌点击
							}
						}else if (Fighter.canvas.shopID==9) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.shanhai30=true;
							Fighter.canvas.rms.rms_player_write();
							Util.img_kp[9] =Util.loadImage("kapian9_1.png");
							for (int i = 0; i < 3; i++) {
								Fighter.canvas.dragged.imgDragged1[9][i] = Util
										.loadImage("kapian9x_1.png");// 卡牌点击
							}
						}else if (Fighter.canvas.shopID==10) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.shanhai40=true;
							Fighter.canvas.rms.rms_player_write();
							Util.img_kp[10] =Util.loadImage("kapian10_1.png");
							for (int i = 0; i < 3; i++) {
								Fighter.canvas.dragged.imgDragged1[10][i] = Util
										.loadImage("kapian10x_1.png");// 卡牌点击
							}
						}else if (Fighter.canvas.shopID==11) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.baoxian=true;
							Fighter.canvas.rms.rms_player_write();
							Util.img_kp[5] =Util.loadImage("kapian5_1.png");
							for (int i = 0; i < 3; i++) {
								Fighter.canvas.dragged.imgDragged1[5][i] = Util
										.loadImage("kapian5x_1.png");// 卡牌点击
							}
						}else if (Fighter.canvas.shopID==12) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.shiwrole++;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==13) {
							Fighter.canvas.jinbi-=djjiage[djid];
							Fighter.canvas.reviveNum++;
							Fighter.canvas.rms.rms_player_write();
						}else if (Fighter.canvas.shopID==14) {

							Fighter.canvas.reviveNum--;
							Fighter.canvas.rms.rms_player_write();
							Fighter.canvas.ai_changeState(Fighter.canvas.player, (short) 2816);
							Fighter.canvas.is_fuhuots=false;
						}
					}else {
						// Shown through tishi on a helper thread that has its own Looper.
						tishi("金币不足");
					}
					
					
					
					
				}

			}

		});
		// Cancelling runs the cancel handling for shops 2, 4 and 14. Both buttons set is_srueyici.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Fighter.canvas.shopID==2) {
					Fighter.canvas.myJNSJ2();
				}else if (Fighter.canvas.shopID==4) {
					Fighter.canvas.roleSJ2();
				}else if (Fighter.canvas.shopID==14) {
					Fighter.canvas.is_fuhuoqx=true;
				}
				dialog.dismiss();
				Fighter.canvas.is_srueyici=true;
			}

		});
		builder.create().show();
	}

	/**
	 * 安全的退出程序
	 */
	public void safeExit() {
		// Cancels notification 254 and the running notification (255).
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID - 1);
		// Tears down in order: notifications, features, both devices and the option menu, and then
		// finishes the activity and ends the process with System.exit(0).
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
		FeatureManager.destoryFeatures();
		DeviceManager.device.onDestroy();
		VirtualDeviceManager.virtualDevice.onDestroy();
		OptionMenuManager.recycle();
		System.gc();
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onStart() {
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(LOG_TAG, "OnRestart.");
	}

	@Override
	protected void onResume() {
		// The VM resumes before super.onResume, and on pause it is paused before super.onPause.
		jam.notifyResumed();
		super.onResume();
		Log.i(LOG_TAG, "OnResume.");
	}

	@Override
	protected void onPause() {
		jam.notifyPaused();
		super.onPause();
		Log.i(LOG_TAG, "OnPause.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	protected void onDestroy() {

		super.onDestroy();

		Log.i(LOG_TAG, "OnDestroy.");

	}

	public boolean platformRequest(String URL) throws ConnectionNotFoundException {

		if (URL.startsWith("http://")) {
			Uri uri = Uri.parse(URL);

			Intent it = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			Uri uri = Uri.parse(URL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}
		return true;
	}

	public Activity getActivity() {
		return this;
	}

	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// Fields registered through registerEditText; changeContentView hides the keyboard for each
	// one.
	private ArrayList<EditText> editTexts = new ArrayList<EditText>(5);

	public void registerEditText(EditText editText) {
		// A field is registered only once, even if it is passed more than once.
		if (!editTexts.contains(editText)) {
			editTexts.add(editText);
		}
	}

	/**
	 * @see org.briviro.util.AndroidActivityProxy#getManifestMetaValue(java.lang.String)
	 */
	@Override
	public String getManifestMetaValue(String metakey) {
		// Returns null when the package lookup fails or the key is absent from the manifest
		// meta-data.
		String retval = null;
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			retval = appInfo.metaData.getString(metakey);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(LOG_TAG, e.getMessage());
		}
		return retval;
	}

	/**
	 * @see org.briviro.util.AndroidActivityProxy#getLocationManager()
	 */
	@Override
	public LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * @see org.briviro.util.AndroidActivityProxy#makeToast(int, int)
	 */
	@Override
	public void makeToast(int stringId, int timeLength) {
		Toast.makeText(this, stringId, timeLength).show();
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}
    public int xzid;
	// Saves the id in xzid for onResult. Ids 0 to 6 each start a helper thread with a Looper that
	// calls doBilling with a fixed billing code and this activity as the callback; any other id
	// does nothing. Only id 5 passes false as the third argument.
	public void pay(int id) {
		xzid=id;
		switch (xzid) {
		case 0:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, true,"008", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 1:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, true,"003", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 2:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, true,"004", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 3:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, true,"005", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 4:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							GameInterface.doBilling(instance, true, true,"006", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 5:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, false,"001", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;
		case 6:
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					handler2 = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GameInterface.doBilling(instance, true, true,"007", null, instance);
						}
					};
					handler2.sendEmptyMessage(0);
					Looper.loop();
					handler2.getLooper().quit();
					handler2 = null;
					notifyAll();
				}
			}).start();
			break;

		default:
			break;
		}
	}

	// Must be called on a thread with a Looper, such as the UI thread, since Toast needs one.
	public void showToast(final String str) {
		Toast.makeText(instance, str, Toast.LENGTH_LONG).show();

	}

	// Result code 1 hands the saved xzid to Util.instance.purcharse. Any other code matters only
	// when xzid is 5: for example, pay(5) followed by a non-1 result sets the game state to 2
	// unless it already is 2.
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		switch (resultCode) {
		case 1:
			Util.instance.purcharse(xzid);
			break;

		default:
			if (xzid==5) {
				if (Util.gameState!=2) {
					Util.instance.setGameState(2);
				}
			}
			break;
		}
	}

	// Shows a short toast from a new helper thread that has its own Looper, so any thread can call
	// it. Each call leaves that thread running its loop.
	public void showStr(final String str) {
		handler=null;
		new Thread(new Runnable() {// 信息提示框
			@Override
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Toast.makeText(instance, str, Toast.LENGTH_SHORT)
						.show();
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();

	}
}
