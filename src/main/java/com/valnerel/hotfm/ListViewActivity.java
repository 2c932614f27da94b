/*
 * One screen that fills a list according to the "screen_name" extra: settings, programme line-up
 * or about text, while "alarm" opens ListAlarmActivity on top. Every screen also carries a player
 * bar: play and stop buttons, a volume slider, a sleep timer and a share button. Play starts
 * BackgroundSoundService and posts a notification; stop and the sleep timer's finish undo both.
 * The playing state, the chosen channel and the chosen sleep time live in the "MY_SHARED_PREF"
 * preferences, so each screen opened later restores the same play/stop button state.
 * onContentChanged runs inside setContentView and must look up the bar's views before onCreate
 * uses them.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valnerel.hotfm.fragment.ListAlarmActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewActivity extends Activity implements OnClickListener, OnItemClickListener,
		OnItemLongClickListener {

	/**
	 * Built anew for the settings, line-up or about screen from fillMaps; it stays null for
	 * "alarm" or any other screen name.
	 */
	private SimpleAdapter adapter = null;
	private ListView lv = null;
	private Context context;
	private Button buttonPlay;
	private Button buttonStop;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Button btn_back;

	private SeekBar seekBarVol = null;
	private AudioManager audioManager = null;

	static final int DELTA = 50;

	/**
	 * Each row is one map whose keys match the screen's from array; SimpleAdapter binds keys to
	 * view ids by position, so from[0] fills the first id.
	 */
	private List<HashMap<String, String>> fillMaps;

	private boolean isUp;
	/**
	 * The running sleep countdown, kept so a later Set can cancel it; it is null until the first
	 * Set.
	 */
	private CountDownTimer sleepTimer;
	public static Button btn_showHideMenu;
	public static RelativeLayout menu_bar;
	public static RelativeLayout head_bar;
	public static Button btn_menuBar;
	/**
	 * Static and reassigned in onContentChanged, so it holds the view of the most recently created
	 * instance.
	 */
	public static Button btn_timer;
	public static Button btn_share;

	float historicX = Float.NaN;
	float historicY = Float.NaN;

	MultiDirectionSlidingDrawer mDrawer;
	private static AlarmDbAdapter mDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		context = this;
		// Keys read and written here: "radio_play" ("play" or "stop"), "radio_channel" and
		// "timer_sleep". The editor is reused by savePreferences.
		prefs = this.getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		editor = prefs.edit();

		buttonPlay = (Button) findViewById(R.id.btn_play);
		buttonPlay.setOnClickListener(this);
		buttonPlay.setVisibility(View.VISIBLE);

		buttonStop = (Button) findViewById(R.id.btn_stop);
		buttonStop.setOnClickListener(this);
		buttonStop.setVisibility(View.INVISIBLE);

		// A missing or unknown "radio_play" value leaves the defaults set above: Play visible,
		// Stop hidden.
		if (prefs.getString("radio_play", "").equals("play")) {
			buttonStop.setVisibility(View.VISIBLE);
			buttonPlay.setVisibility(View.INVISIBLE);
		} else if (prefs.getString("radio_play", "").equals("stop")) {
			buttonStop.setVisibility(View.INVISIBLE);
			buttonPlay.setVisibility(View.VISIBLE);
		}

		Button btnHome = (Button) findViewById(R.id.btn_home);
		btnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// CLEAR_TOP removes activities above an existing HomeActivity in the stack, and
				// finish drops this screen in case it was not among them.
				Intent newActivity = new Intent(getBaseContext(), HomeActivity.class);
				newActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(newActivity);
				finish();
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Precondition: the launching intent must carry a "screen_name" string. Without extras,
		// getExtras returns null, and the calls below then throw.
		Bundle bundle = getIntent().getExtras();
		String screen_name = bundle.getString("screen_name");

		lv = (ListView) findViewById(R.id.listview);
		fillMaps = new ArrayList<HashMap<String, String>>();

		// The screen names are tested one after another; a name matching none leaves the list
		// empty and the title unchanged, while the player bar below still works.
		if (screen_name.equals("setting")) {
			TextView title = (TextView) findViewById(R.id.listview_title);
			title.setText("SETTINGS");

			HashMap<String, String> map = new HashMap<String, String>();
			String path = "android.resource://com.android.info.hotfm/" + R.drawable.rate_app;
			map.put("setting_item_img", path);
			map.put("setting_item_title", "Rate App");
			map.put("setting_item_info", "Provide rating/reviews on Apple store for this app");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			path = "android.resource://com.android.info.hotfm/" + R.drawable.about_us;
			map.put("setting_item_img", path);
			map.put("setting_item_title", "About Us");
			map.put("setting_item_info", "A litle bit about us");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			path = "android.resource://com.android.info.hotfm/" + R.drawable.contact_us;
			map.put("setting_item_img", path);
			map.put("setting_item_title", "Contact Us");
			map.put("setting_item_info", "Send us email with your feedback/comment");
			fillMaps.add(map);

			String[] from = { "setting_item_img", "setting_item_title", "setting_item_info" };
			adapter = new SimpleAdapter(this, fillMaps, R.layout.listview_item_setting, from,
					new int[] { R.id.setting_item_img, R.id.setting_item_title,
							R.id.setting_item_info });
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {
					// The indices follow the order the rows were added above, so reordering the
					// rows means changing these numbers. Position 1 reopens this activity as the
					// about screen.
					if (pos == 1) {
						Intent newActivity = new Intent(getBaseContext(), ListViewActivity.class);
						newActivity.putExtra("screen_name", "about");
						startActivity(newActivity);
					}
					if (pos == 2) {
						Intent newActivity = new Intent(getBaseContext(), NewsEventActivity.class);
						newActivity.putExtra("screen_name", "contact");
						startActivity(newActivity);
					}
				}
			});
		}

		// The new activity goes on top, and this one stays beneath it with an empty list and the
		// player bar.
		if (screen_name.equals("alarm")) {
			Intent i = new Intent(this, ListAlarmActivity.class);
			startActivity(i);
		}

		// The rows only display the schedule; the click listener below ignores taps.
		if (screen_name.equals("lineup")) {
			TextView title = (TextView) findViewById(R.id.listview_title);
			title.setText("LINE UP");

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("lineup_item_title", "Government Notebook");
			map.put("lineup_item_info", "Mon-Fri 7:30am - 8am");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "The Bottom Line");
			map.put("lineup_item_info", "Mon-Fri 8am - 10am");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "The Blast");
			map.put("lineup_item_info", "Mon-Fri 10am - 2pm");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "Crazy Mixx");
			map.put("lineup_item_info", "Mon-Fri 2pm - 6pm");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "Hot FM Super Mixx");
			map.put("lineup_item_info", "Sat 12am - 6pm");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "Get In Touch With God");
			map.put("lineup_item_info", "Sun 5am - 8am");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "Sunday Country");
			map.put("lineup_item_info", "Sun 8am - 1pm");
			fillMaps.add(map);
			map = new HashMap<String, String>();
			map.put("lineup_item_title", "Caribbean Classics");
			map.put("lineup_item_info", "Sun 1pm - 3pm");
			fillMaps.add(map);

			String[] from = { "lineup_item_title", "lineup_item_info" };
			adapter = new SimpleAdapter(this, fillMaps, R.layout.listview_item_lineup, from,
					new int[] { R.id.lineup_item_title, R.id.lineup_item_info });
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, int pos, long arg3) {

				}
			});
		}

		if (screen_name.equals("about")) {
			TextView title = (TextView) findViewById(R.id.listview_title);
			title.setText("ABOUT US");

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("about_item_title", "Caribbean Hot FM 105.3 & 96.1FM");
			map.put(
					"about_item_info",
					"The Supreme Sound of Saint Lucia. With the ever growing demand for fresh talent and a more vibrant approach to Radio Broadcasting in the Caribbean Island of Saint Lucia, came HOT FM. The Radio station was offically launch to the Saint Lucian public on August 25th 2000.");
			fillMaps.add(map);

			String[] from = { "about_item_title", "about_item_info" };
			adapter = new SimpleAdapter(this, fillMaps, R.layout.listview_item_about, from,
					new int[] { R.id.about_item_title, R.id.about_item_info });
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				}
			});
		}

		TextView tv_title = (TextView) findViewById(R.id.song_title);
		TextView tv_info = (TextView) findViewById(R.id.song_info);
		// Only "2" selects the HotFM labels; any other value, including a missing one, selects
		// KissFM. The share button and displayNotification use the same rule.
		if (prefs.getString("radio_channel", "").equals("2")) {
			tv_title.setText("HotFM 105.3");
			tv_info.setText("CaribbeanHotFM");
		} else {
			tv_title.setText("KissFM 105.5");
			tv_info.setText("CaribbeanKissFM");
		}

		// Show dialog timer
		btn_timer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press inflates a fresh dialog; the choice it stores in "timer_sleep"
				// survives until the timer finishes.
				showDialogTimer();
			}
		});

		// Share
		btn_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The chooser lets the user pick any app that accepts plain text for this message.
				String chanel = prefs.getString("radio_channel", "").equals("2") ? "HotFM 105.3"
						: "KissFM 105.5";
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "I'm Listening to " + chanel
						+ "\n\nShared using HotFM App");
				startActivity(Intent.createChooser(sendIntent, "Share using..."));
			}
		});
	}

	/**
	 * setContentView triggers this callback, so it runs during onCreate before btn_timer and
	 * btn_share are dereferenced there. Looking these views up later would make onCreate throw on
	 * the null buttons.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		btn_timer = (Button) findViewById(R.id.btn_sleep);
		btn_share = (Button) findViewById(R.id.btn_share);

		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		seekBarVol = (SeekBar) findViewById(R.id.seekBar_vol);
		// The slider uses the stream's own volume steps, so progress maps one-to-one to a volume
		// index. For example, with a maximum of 15, dragging to 7 sets index 7.
		seekBarVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBarVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		try {
			// The listener is attached after setProgress, so setting the initial position does not
			// write the volume back.
			seekBarVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
					// A flags value of 0 changes the volume without showing the system volume
					// panel or playing a sound.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closing the drawer when leaving means the screen comes back with it shut.
		if (mDrawer.isOpened())
			mDrawer.animateClose();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the sleep-timer dialog. Checking a radio button only saves its label to
	 * "timer_sleep", and Set later turns that label into a duration. Cancel discards nothing that
	 * was saved.
	 */
	private void showDialogTimer() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View alertLayout = layoutInflater.inflate(R.layout.timer_sleep, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ListViewActivity.this);
		alertDialogBuilder.setCancelable(false).setView(alertLayout)
				.setPositiveButton("Set", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Empty means nothing has been chosen since the last timer finished.
						// Because the value persists, pressing Set without picking again reuses
						// the previous choice.
						if (prefs.getString("timer_sleep", "").equals("")) {
							Toast.makeText(getApplicationContext(),
									"Please select time to sleep", Toast.LENGTH_LONG).show();
						} else {
							String playTime = prefs.getString("timer_sleep", "");
							// A label that matches none of the strings below leaves 0.
							// CountDownTimer then calls onFinish at once, which stops playback
							// straight away.
							int numTime = 0;
							if (playTime.equals("10 mins")) {
								numTime = 10 * 60 * 1000;
							}
							if (playTime.equals("30 mins")) {
								numTime = 30 * 60 * 1000;
							}
							if (playTime.equals("1 hour")) {
								numTime = 60 * 60 * 1000;
							}
							if (playTime.equals("2 hours")) {
								// Milliseconds as int: 180 * 60 * 1000 = 10,800,000 for 3 hours,
								// well within int range.
								numTime = 120 * 60 * 1000;
							}
							if (playTime.equals("3 hours")) {
								numTime = 180 * 60 * 1000;
							}

							// Set count down timer
							myCounter(numTime);
							Toast.makeText(getApplicationContext(), playTime, Toast.LENGTH_LONG)
									.show();
						}

					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		RadioGroup rg = (RadioGroup) alertLayout.findViewById(R.id.radiogroup);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The saved text is the button's label, so the labels in the layout must equal the
				// strings compared in the Set handler exactly.
				View radioButton = group.findViewById(checkedId);
				int idx = group.indexOfChild(radioButton);

				RadioButton r = (RadioButton) group.getChildAt(idx);
				String selectedtext = (String) r.getText();
				savePreferences("timer_sleep", selectedtext);
			}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	private void myCounter(int time) {
		// Each press of Set replaces the running timer, so only the latest one stops playback.
		// onTick does nothing; only onFinish matters.
		if (sleepTimer != null) sleepTimer.cancel();
		// Time is in milliseconds. The 1000 ms tick interval has no effect, because onTick is
		// empty.
		sleepTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// The same teardown as the stop button: swap buttons, record "stop", drop the
				// notification and stop the service. It then clears "timer_sleep" so the next
				// dialog needs a fresh choice.
				buttonStop.setVisibility(View.INVISIBLE);
				buttonPlay.setVisibility(View.VISIBLE);
				savePreferences("radio_play", "stop");
				cancelNotification();
				stopService(new Intent(ListViewActivity.this, BackgroundSoundService.class));
				savePreferences("timer_sleep", "");
			}
		}.start();
	}

	/**
	 * The list uses the per-screen listeners set in onCreate, so this handler stays empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returning false leaves a long press unconsumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == buttonPlay) {
			// Nothing changes if HomeActivity reports no connection; the dialog only informs the
			// user, and its OK handler does nothing extra.
			if (HomeActivity.isConnectingToInternet()) {
				// Order: start the service, post the notification, then persist "play" so screens
				// opened later show the Stop button.
				startService(new Intent(this, BackgroundSoundService.class));
				displayNotification();
				savePreferences("radio_play", "play");
				buttonStop.setVisibility(View.VISIBLE);
				buttonPlay.setVisibility(View.INVISIBLE);

			} else {
				new AlertDialog.Builder(this).setMessage("Please check the internet first.")
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {

							}
						}).show();
			}
		}
		if (v == buttonStop) {
			// The exact inverse of the play branch; it also does not touch a running sleep timer,
			// which will still fire its teardown later.
			stopService(new Intent(this, BackgroundSoundService.class));
			cancelNotification();
			savePreferences("radio_play", "stop");
			buttonStop.setVisibility(View.INVISIBLE);
			buttonPlay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * commit writes synchronously, so the value is on disk before the next screen's onCreate reads
	 * it. The boolean it returns is ignored.
	 */
	public void savePreferences(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Tapping the notification opens HomeActivity, and its Play and Stop actions broadcast to
	 * NotificationReceiver with the actions "play" and "stop". The two broadcasts differ in both
	 * action and request code, so the system keeps them as separate PendingIntents.
	 */
	protected void displayNotification() {
		Intent i = new Intent(this, HomeActivity.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String channelName = "";
		if (prefs.getString("radio_channel", "").equals("2")) {
			channelName = "HotFM 105.3";
		} else {
			channelName = "KissFM 105.5";
		}

		Intent playIntent = new Intent(context, NotificationReceiver.class);
		playIntent.setAction("play");
		PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 11, playIntent, 0);

		Intent stopIntent = new Intent(context, NotificationReceiver.class);
		stopIntent.setAction("stop");
		PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context, 12, stopIntent, 0);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setTicker("HotFM Playing: " + channelName)
				.setContentTitle("HotFM").setContentText("Playing: " + channelName)
				.addAction(R.drawable.btn_play, "Play", pendingIntentPlay)
				.addAction(R.drawable.btn_stop, "Stop", pendingIntentStop)
				.setContentIntent(pendingIntent).setAutoCancel(false);

		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 123 is shared with cancelNotification. Posting again with the same id replaces the
		// existing notification instead of adding a second one.
		notificationManager.notify(123, builder.build());
	}

	private void cancelNotification() {
		// Notification
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the notification posted under id 123 by displayNotification; this does nothing
		// if none is showing.
		notificationManager.cancel(123);
	}

	enum Direction {
		LEFT, RIGHT;
	}

}
