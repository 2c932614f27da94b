/*
 * Screen for editing one numbered alarm of a radio-alarm app, where every setting lives in a
 * shared preferences file under a key ending in that alarm's number. onCreate reads the number
 * from the launching intent, fills the views from those keys and writes defaults for missing ones.
 * The dialogs (time, station, repeat days, snooze) and the toggle each write back to the same
 * keys. The save button then reads them all, schedules or cancels the AlarmManager broadcast
 * through the static startAlarm and cancelAlarm, and writes a summary row with updateAlarm. The
 * static helpers share the static context, prefs and editor, so onCreate must have run before any
 * of them is called.
 */
package com.valnerel.hotfm;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Many fields are static so the static scheduling and preference helpers can reach them; each
 * onCreate overwrites them with the newest instance's values.
 */
public class AlarmDetailActivity extends FragmentActivity {
	
	// FIELDS
	public static Context context; 
	private ImageView btn_back;
	public static RelativeLayout head_bar, menu_bar;
	ImageView snooze_iv;
	public static ToggleButton toggleButton_alarm;
	LinearLayout repearLinear;
	public static TextView time_alarm, alarm_repeat, alarm_znooze;

	/**
	 * Preferences file shared by every alarm; keys are built as a setting name plus the alarm
	 * number, e.g. "mHour3" for alarm 3.
	 */
	public static SharedPreferences prefs;
	/**
	 * Single editor reused by savePreferences, which commits after each put.
	 */
	private static SharedPreferences.Editor editor;

	/**
	 * Alarm number from the intent; it suffixes the preference keys, is the request code of this
	 * alarm's PendingIntent and is passed to updateAlarm.
	 */
	private int item_alarm;
	private RelativeLayout item_alarm1;
	
	/**
	 * Bound to the music stream volume: its range is the stream's maximum and each change sets the
	 * stream.
	 */
	private SeekBar seekBarVol = null;
	/**
	 * Assigned in onContentChanged, which setContentView triggers, so it is ready before onCreate
	 * configures the seek bar.
	 */
	private AudioManager audioManager = null;
	ImageView volume_decrease, volume_increase;
	// alarm manager
	private static PendingIntent pendingIntentAlarm;
	// database
	private static AlarmDbAdapter mDbHelper;
	// checkbox
	Button checkbox_never,checkbox_weekdays,checkbox_weekends,
		checkbox_monday,checkbox_tuesday,checkbox_wednesday,checkbox_thursday,
		checkbox_friday,checkbox_saturday,checkbox_sunday;
	private boolean isUp;
	
	/**
	 * Builds the whole screen in one pass: opens the database, loads the preference-backed state,
	 * wires every click handler and writes default or derived values back to preferences. The day
	 * buttons must be found before checkbox(prefs) paints them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarmdetail);
		// The adapter is kept in a static field and opened here; the save button's updateAlarm
		// call uses it.
		mDbHelper = new AlarmDbAdapter(this);
		mDbHelper.open();
		// Stored statically so startAlarm, startAlarmSnooze and cancelAlarm can build intents and
		// reach system services.
		AlarmDetailActivity.context = this;
		// init shared preferences
		prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		// The editor must exist before the first savePreferences call just below.
		editor = prefs.edit();
		// The extra is expected as a decimal string; a missing extra or a non-numeric value throws
		// and stops the screen from opening.
		this.item_alarm = Integer.parseInt(getIntent().getExtras().getString("item_alarm"));
		// Also records the current alarm number under the plain key "item_alarm".
		this.savePreferences("item_alarm", String.valueOf(item_alarm));
		// init Ui objects
		this.seekBarVol = (SeekBar) this.findViewById(R.id.seekBar_vol);
		
		// These Buttons are the day and group indicators on the screen itself, painted by
		// checkbox(); the dialog's CheckBoxes are different views.
		this.checkbox_sunday = (Button) this.findViewById(R.id.sundayFirst);
		this.checkbox_monday = (Button) this.findViewById(R.id.mondaySecond);
		this.checkbox_tuesday = (Button) this.findViewById(R.id.tuesThird);
		this.checkbox_wednesday = (Button) this.findViewById(R.id.wedForth);
		this.checkbox_thursday = (Button) this.findViewById(R.id.thursFifth);
		this.checkbox_friday = (Button) this.findViewById(R.id.friSixth);
		this.checkbox_saturday = (Button) this.findViewById(R.id.satSeventh);
		this.checkbox_never = (Button) this.findViewById(R.id.checkbox_never);
		this.checkbox_weekdays = (Button) this.findViewById(R.id.checkbox_weekdays);
		this.checkbox_weekends = (Button) this.findViewById(R.id.checkbox_weekends);
		
		this.repearLinear = (LinearLayout) this.findViewById(R.id.repearLinear);
		// set checkbox status
		this.checkbox(prefs);
		// set icon to change volume 
		this.seekBarVol.setThumb(this.getResources().getDrawable(R.drawable.circles));
		// get stream volume of android
		this.seekBarVol.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Max and progress come from the music stream, so the bar starts at the current volume and
		// its steps equal volume steps.
		this.seekBarVol.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		// handle event seekbar changed
		try {
			// Only onProgressChanged acts; it fires for user drags and for programmatic
			// setProgress calls from the minus and plus buttons.
			this.seekBarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Flag 0 changes the volume without showing the system volume UI.
					audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, progress, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		volume_decrease = (ImageView) this.findViewById(R.id.volume_decrease);
		volume_increase = (ImageView) this.findViewById(R.id.volume_increase);
		/*
		 *  handle event minus value
		 * */
		volume_decrease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps the bar by one; SeekBar clamps progress to 0..max, so pressing at either
				// end leaves it unchanged, and the listener above then sets the stream volume.
				if (seekBarVol != null) {
					seekBarVol.setProgress(seekBarVol.getProgress() - 1);
				}
			}
		});
		/*
		 *  handle event plus value
		 * */
		volume_increase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (seekBarVol != null) {
					seekBarVol.setProgress(seekBarVol.getProgress() + 1);
				}
			}
		});

		this.snooze_iv = (ImageView) this.findViewById(R.id.snooze_iv);
		
		// Back leaves without saving; preferences already written by the dialogs and the toggle
		// stay stored.
		this.btn_back = (ImageView) this.findViewById(R.id.btn_back);
		// handle event btn_back clicked
		this.btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The list screen is started with screen_name "alarm" and this one finished, the
				// same exit used by save and onBackPressed.
				Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
				intent.putExtra("screen_name", "alarm");
				startActivity(intent);
				finish();
			}
		});
		// update info database
		this.findViewById(R.id.btn_alarm_save).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only an enabled alarm is scheduled. Its time comes from mHour/mMin, or from the
				// time_alarm value saved during onCreate when no time was picked.
				if (prefs.getString("toggleButton_alarm" + item_alarm, "").equals("true")) {
					// With no picked time, the time the screen shows ("H:m AM") becomes the
					// alarm's time.
					if (prefs.getString("mHour" + item_alarm, "").equals("")) {
						// Splitting on colon or space, a saved "14:5 PM" gives ["14", "5", "PM"],
						// so mHour becomes "14" and mMin "5", still in 24-hour form.
						String[] shown = prefs.getString("time_alarm" + item_alarm, "").split("[: ]");
						savePreferences("mHour" + item_alarm, shown[0]);
						savePreferences("mMin" + item_alarm, shown[1]);
					}
					// Still checked because mHour may hold a value from any source; both parsed
					// values are 24-hour hour and minute.
					if (!prefs.getString("mHour" + item_alarm, "").equals("")) {
						int h = Integer.parseInt(prefs.getString("mHour" + item_alarm, ""));
						int m = Integer.parseInt(prefs.getString("mMin" + item_alarm, ""));
						// The old registration with this request code is cancelled first, then a
						// daily repeat is registered at h:m.
						cancelAlarm(item_alarm);
						startAlarm(h, m, item_alarm);
					}
				}else {
					// A disabled alarm only has its broadcast cancelled; the calendar and log
					// lines record the stored and current times.
					cancelAlarm(item_alarm);
					Calendar c = Calendar.getInstance();
					int h1 = c.get(Calendar.HOUR_OF_DAY);
					int m1 = c.get(Calendar.MINUTE);
					prefs.getString("mHour" + item_alarm, "").equals("");
					Log.e("item_alarm_" + item_alarm, prefs.getString("mHour" + item_alarm, "") + " : " + prefs.getString("mMin" + item_alarm, ""));
					Log.e("current hour", String.valueOf(h1) + " : " + String.valueOf(m1));
				}
				// get values which need to update database
				String radio_channel_alarm = "";
				// Channel code "1" or "3" picks its own label; any other value, including the
				// default "2" and an empty string, falls to the last label.
				if (prefs.getString("radio_channel_alarm" + item_alarm, "").equals("1")) {
					radio_channel_alarm = "Hot 105.3 FM";
				}else if (prefs.getString("radio_channel_alarm" + item_alarm, "").equals("3")) {
					radio_channel_alarm = "Hot 7 FM";
				}else {
					radio_channel_alarm = "Kiss 105.5 FM";
				}
				// The stored hour and minute are written to the database as given, without zero
				// padding, e.g. "7:5".
				String time_alarm = prefs.getString("mHour"+item_alarm, "");
				String time_min = prefs.getString("mMin"+item_alarm, "");
				
				String am_pm = "AM";
				// With no stored hour, the current clock time is used, so the stored text always
				// parses as an integer below.
				if (time_alarm.equals("")) {
					Calendar c = Calendar.getInstance();
					int h1 = c.get(Calendar.HOUR_OF_DAY);
					int m1 = c.get(Calendar.MINUTE);
					time_alarm = String.valueOf(h1);
					time_min = String.valueOf(m1);
				}
				// AM/PM is taken from the 24-hour hour: 0–11 is AM, 12–23 is PM; the hour itself
				// stays in 24-hour form.
				if (Integer.parseInt(time_alarm) >= 12) {
					am_pm = "PM";
				}
				
				// The repeat text saved with a ",today" suffix is stripped of it; ",today" alone
				// becomes empty and is stored as "None repeat".
				String repeatStr = prefs.getString("alarm_repeatStr"+item_alarm, "");
				repeatStr = repeatStr.replace(",today", "");
				if (repeatStr.equals("")) {
					repeatStr = "None repeat";
				}
				// update database
				mDbHelper.updateAlarm(time_alarm + ":" + time_min, am_pm, radio_channel_alarm, repeatStr, item_alarm);
				
				// back alarm list screen
				Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
				intent.putExtra("screen_name", "alarm");
				startActivity(intent);
				finish();
			}
		});
		/**
		 * ADD CLICK EVENT TO ITEM2: time alarm is clicked
		 * 1.show time picker dialog
		 * */
		this.item_alarm1 = (RelativeLayout) this.findViewById(R.id.item_alarm1);
		// The picked time is not handled here; this only shows the picker fragment.
		this.item_alarm1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTimePickerDialog();
			}
		});
		/**
		 * ADD CLICK EVENT TO ITEM3: radio alarm is clicked
		 * 1.show list radio alarm
		 * 2.new adapter to display list
		 * */
		final TextView alarm_station = (TextView) this.findViewById(R.id.item_value2);
		// init radio alarm channel
		if(!prefs.getString("radio_channel_alarm"+item_alarm, "").equals("")) {
			// Codes "1"–"3" map to the display names of the three stations listed below; any other
			// non-empty value leaves the layout's text.
			if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("2")){
				alarm_station.setText("CaribbeanKissFM");
			} else if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("1")){
				alarm_station.setText("CaribbeanHotFM");
			} else if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("3")){
				alarm_station.setText("Hot 7");
			}
		} else {
			// First visit for this alarm stores code "2" without changing the label.
			this.savePreferences("radio_channel_alarm"+item_alarm, "2");
		}
		// init list station
		final ArrayList<Station> stationArrayList = new ArrayList<Station>();
		// Station ids match the channel codes stored in preferences, and list order gives position
		// 0, 1, 2 for codes "1", "2", "3".
		Station station1 = new Station("1", "CaribbeanHotFM");
		Station station2 = new Station("2", "CaribbeanKissFM");
		Station station3 = new Station("3", "Hot 7");
		stationArrayList.add(station1);
		stationArrayList.add(station2);
		stationArrayList.add(station3);
		
		this.findViewById(R.id.item_alarm2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Dialog dialog = new Dialog(AlarmDetailActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_station);
				ListView stationlist = (ListView) dialog.findViewById(R.id.stationlist);
				
				// get the adapter
				AdatperStation myAdatperStation = new AdatperStation(AlarmDetailActivity.this, stationArrayList);
				stationlist.setAdapter(myAdatperStation);
				stationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view,
		                int position, long id) {
		            	// The label shows the chosen station's name, and its list position is
		            	// turned into the stored channel code before the dialog closes.
		            	alarm_station.setText(stationArrayList.get(position).getName());
		            	// Positions outside 0–2 store nothing, but the label has already changed.
		            	if (position == 0) {
							savePreferences("radio_channel_alarm"+item_alarm, "1");
						}else if (position == 1) {
							savePreferences("radio_channel_alarm"+item_alarm, "2");
						} else if(position == 2) {
							savePreferences("radio_channel_alarm"+item_alarm, "3");
						}
		            	dialog.dismiss();
		            }
		        });
				// show dialog
				dialog.show();
			}
		});
		/**
		 * ADD CLICK EVENT TO ITEM4: repeat alarm is clicked
		 * 1.show list repeat alarm
		 * */
		this.findViewById(R.id.item_alarm3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogRepeat();
			}
		});
		// show repeat alarm when click repeat_repeat
		this.repearLinear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogRepeat();
			}
		});
		/**
		 * ADD CLICK EVENT TO ITEM5
		 * 1.show list snooze alarm
		 * */
		this.findViewById(R.id.item_alarm4).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogSnooze();
			}
		});
		// HANDLE EVENT ONOFF ALARM
		toggleButton_alarm = (ToggleButton) this.findViewById(R.id.toggleButton1);
		// Clearing all texts leaves the selector background as the only visible on/off sign.
		toggleButton_alarm.setText(null);
		toggleButton_alarm.setTextOn(null);
		toggleButton_alarm.setTextOff(null);
		toggleButton_alarm.setBackgroundResource(R.drawable.btntoggle_selector);
		
		// A missing key matches neither branch, so the toggle keeps its layout default until
		// clicked.
		if (prefs.getString("toggleButton_alarm" + item_alarm, "").equals("true")) {
			toggleButton_alarm.setChecked(true);
		}else if (prefs.getString("toggleButton_alarm" + item_alarm, "").equals("false")) {
			toggleButton_alarm.setChecked(false);
		}
		
		toggleButton_alarm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checked state after the click is stored as "true"/"false"; the save button
				// reads this key to choose schedule or cancel.
				if (toggleButton_alarm.isChecked()) {
					savePreferences("toggleButton_alarm" + item_alarm, "true");
				}else {
					savePreferences("toggleButton_alarm" + item_alarm, "false");
				}
			}
		});

		// init alarm time object
		time_alarm = (TextView) this.findViewById(R.id.item_value1);
		// The current clock time is the fallback when this alarm has no stored hour; a stored hour
		// without a stored minute fails to parse.
		Calendar c = Calendar.getInstance();
		int r_h = c.get(Calendar.HOUR_OF_DAY);
		int r_m = c.get(Calendar.MINUTE);
		if (!prefs.getString("mHour" + item_alarm, "").equals("")) {
			r_h = Integer.parseInt(prefs.getString("mHour" + item_alarm, ""));
			r_m = Integer.parseInt(prefs.getString("mMin" + item_alarm, ""));
		}
		// hour shown in 12-hour form
		int display_h = r_h;
		// The hour is converted to 12-hour form. For example, 14 and 5 display as "2:05 PM", 12
		// displays as "12" with PM and 0 as "12" with AM.
		if (display_h > 12) {
			display_h -= 12;
		}
		if (display_h == 0) {
			display_h = 12;
		}
		// Minutes under 10 get a leading zero, so 5 shows as "05".
		String min = "";
		if (r_m > 9) {
			min = String.valueOf(r_m);
		}else {
			min = "0" + String.valueOf(r_m);
		}
		String am_pm = "AM";
		if (r_h > 11) {
			am_pm = "PM";
		} 
		// The label uses the 12-hour form, but the value saved below keeps the 24-hour hour and
		// unpadded minute, e.g. "14:5 PM", which is what the save button splits.
		time_alarm.setText(display_h + ":" + min + " "
				+ am_pm);
		
		// save alarm time
		savePreferences("time_alarm" + item_alarm, String.valueOf(r_h) + ":" + String.valueOf(r_m) + " " + am_pm);
		// init repeat text
		alarm_repeat = (TextView) this.findViewById(R.id.item_value3);
		// init 
		savePreferences("alarm_repeat"+item_alarm, "2,3,4,5,6,7,8");
		// The template stored just above is read back, so every open starts from "2,3,4,5,6,7,8",
		// one digit per day from Monday (2) to Sunday (8).
		String repear_fake = prefs.getString("alarm_repeat"+item_alarm, "");
		// init repeat Sunday display in 7th position
		if (prefs.getString("checkbox_monday" + item_alarm, "").equals("true")) {
			// Each chosen day swaps its digit for a name and each unchosen day drops digit and
			// comma. With only Monday and Wednesday chosen: "Mon,3,…" then "Mon,4,5,6,7,8",
			// "Mon,Wed,5,6,7,8", "Mon,Wed,8", "Mon,Wed,", and the trailing comma is cut to give
			// "Mon,Wed".
			repear_fake = repear_fake.replace("2", "Mon");
		}else {
			repear_fake = repear_fake.replace("2,", "");
		}
		if (prefs.getString("checkbox_tuesday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("3", "Tue");
		}else {
			repear_fake = repear_fake.replace("3,", "");
		}
		if (prefs.getString("checkbox_wednesday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("4", "Wed");
		}else {
			repear_fake = repear_fake.replace("4,", "");
		}
		if (prefs.getString("checkbox_thursday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("5", "Thu");
		}else {
			repear_fake = repear_fake.replace("5,", "");
		}
		if (prefs.getString("checkbox_friday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("6", "Fri");
		}else {
			repear_fake = repear_fake.replace("6,", "");
		}
		if (prefs.getString("checkbox_saturday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("7", "Sat");
		}else {
			repear_fake = repear_fake.replace("7,", "");
		}
		// Sunday is last in the template and has no comma after it, so only the digit is removed,
		// and the comma of the day before it goes too.
		if (prefs.getString("checkbox_sunday" + item_alarm, "").equals("true")) {
			repear_fake = repear_fake.replace("8", "Sun");
		}else {
			repear_fake = repear_fake.replace("8", "");
		}
		// A trailing comma is left only when Sunday is unchosen but some earlier day remains;
		// removing it gives a plain comma list.
		if (repear_fake.endsWith(",")) repear_fake = repear_fake.substring(0, repear_fake.length() - 1);
		
		if (!repear_fake.equals("")) {
			alarm_repeat.setText(repear_fake);
		}else {
			alarm_repeat.setText("Never");
		}
		// The ",today" suffix is stored with the text and stripped again by the save button.
		String repear_fake_1 = repear_fake + ",today";
		// save shared prefrence
		savePreferences("alarm_repeatStr"+item_alarm, repear_fake_1);
		// init znooze text
		alarm_znooze = (TextView) this.findViewById(R.id.item_value4);
		// Snooze defaults to "10 mins" for a new alarm; the stored text is what startAlarmSnooze
		// parses.
		if (!prefs.getString("alarm_snooze" + item_alarm, "").equals("")) {
			alarm_znooze.setText(prefs.getString("alarm_snooze" + item_alarm, ""));
		}else {
			alarm_znooze.setText("10 mins");
			savePreferences("alarm_snooze" + item_alarm, "10 mins");
		}
	}
	
	/**
	 * setContentView in onCreate triggers this, so the audio service is looked up before onCreate
	 * configures the seek bar.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		this.audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * The default back handling runs first and then the list screen is opened again with
	 * screen_name "alarm".
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
		intent.putExtra("screen_name", "alarm");
		startActivity(intent);
		finish();
	}
	
	/*
	 * 
	 * SAVE SHARED PREFERENCED
	 * 
	 * */
	public static void savePreferences(String key, String value){
        // commit writes synchronously before returning; editor is the static one created in
        // onCreate, so calling this earlier throws.
        AlarmDetailActivity.editor.putString(key, value);
        AlarmDetailActivity.editor.commit();
    }
	/*
	 * 
	 * GET SHARED PREFERENCED
	 * 
	 * */
	public static String getPreferences(String key) {
		// Returns "" for a missing key, the same empty default the rest of this class compares
		// against.
		return prefs.getString(key, "");
	}

	/**
	 * HANDLE CLICK EVENT TO START ALARM TO RUN
	 * 1. Register for scheduled wakeups (with alarm manager) to start radio
	 * */
	
	public static void startAlarm(int hour, int minute, int request_code) {
		// Register for scheduled wakeups (with alarm manager)
		// Initialise Intent
		Intent scheduledTriggeredIntent = new Intent(context, MyScheduledReceiver.class);
		
        // Initialise Pending Intent with intent
        pendingIntentAlarm  = PendingIntent.getBroadcast(context, request_code, scheduledTriggeredIntent,0);
        
        // Initialise Alarm Manager
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
        // initialise calendar for broadcast for the date specified by user
        Calendar currentTime = Calendar.getInstance();
        
        // The PendingIntent above uses the alarm number as request code, so each alarm has its own
        // registration and cancelAlarm with the same number finds it. The target is built from the
        // current date with seconds cleared.
        currentTime.setTimeInMillis(System.currentTimeMillis());
        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, minute);
        // The alarm rings at the start of its minute.
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        
        //  check if the alarm time has already passed today
        if( currentTime.getTimeInMillis() - System.currentTimeMillis() <= 0 ) {
        
            // move to the next day so it broadcasts tomorrow
        	currentTime.add(Calendar.DATE, 1); // change date for next alarm
        	
            // A time at or before now moves to the next day: at 08:30 a 7:00 alarm first fires
            // tomorrow at 7:00, while a 9:00 alarm fires today. Either way it repeats every day.
            am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(),
            		AlarmManager.INTERVAL_DAY, pendingIntentAlarm);
            
        } else { 
        	// set broadcast
        	am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(),
            		AlarmManager.INTERVAL_DAY, pendingIntentAlarm);
        }
        // show alarm message
        Toast toast = Toast.makeText(context, "Alarm on", Toast.LENGTH_LONG);
        toast.show();
        
        // Records globally, not per alarm, that an alarm was scheduled.
        savePreferences("start_alarm", "true");
	}
    
	/**
	 * HANDLE SNOOZE: schedule the alarm again after the snooze time
	 * */
	
	public static void startAlarmSnooze(int hour, int minute, String time_snooze){
		
		// Register for scheduled wakeups ( with alarm manager )
		
        // Initialise Intent
        Intent  scheduledTriggeredIntent = new Intent(context,MyScheduledReceiver.class);
        
        // Initialise Pending Intent with intent
        pendingIntentAlarm  = PendingIntent.getBroadcast(context,0,scheduledTriggeredIntent,0);
        
        // Initialise Alarm Manager
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        
        // initialise calendar for broadcast for the date specified by user
        Calendar currentTime = Calendar.getInstance();
        // The snooze is measured from the given hour and minute, not from the current time.
        currentTime.setTimeInMillis(System.currentTimeMillis());
        
        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, minute);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        
        // check if snooze was selected
        if(!time_snooze.equals("None")) {
        	// The text before the first space must be an integer: "10 mins" at 7:00 fires once at
        	// 7:10. Request code 0 is used, the same PendingIntent as alarm number 0 in startAlarm
        	// and cancelAlarm.
        	int minute_snooze = Integer.parseInt( time_snooze.split(" ")[0] );
        	currentTime.add(Calendar.MINUTE, minute_snooze); // change time to alarm + snooze time
			// set alarm
            am.set(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), pendingIntentAlarm);
             
            // show alarm message
            Toast toast = Toast.makeText(context, "Snooze on", Toast.LENGTH_LONG);
            toast.show();
        }
        
        // Set even when the snooze is "None" and nothing was scheduled.
        savePreferences("start_alarm", "true");
        
	}
    
	/*
	 * HANDLE STOP ALARM 
	 * 1.cancel the alarm registered with the given request code
	 * */
	public static void cancelAlarm(int position) {
	    // An equal intent and the same request code match the PendingIntent made by startAlarm for
	    // that alarm, so this cancels that alarm's broadcast.
	    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

	    // same intent as used when the alarm was started
	    Intent intent = new Intent(context, MyScheduledReceiver.class);
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, position, intent, 0);

	    // Failure only logs; the caller goes on as if the alarm were cancelled.
	    try {
	    	alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			Log.e("Cancel Alarm", "AlarmManager update was not canceled. " + e.toString());
		}
	    
	}
	/**
	 * HANDLE TIME PICKER FOR ALARM
	 * 1.show time picker dialog
	 * */

    public void showTimePickerDialog() {
        // The picker fragment is shown by tag "timePicker"; any saving of the chosen time happens
        // outside this method.
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }
    
    /**
	 * HANDLE REPEAT ALARM
	 * 1.show list checkbox 
	 * */
    
    private void showDialogRepeat() {
    	// The repeat dialog's CheckBoxes live in a freshly inflated layout each time, so their
    	// state is rebuilt from preferences after show().
    	LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		final View alarm_repeat = inflater.inflate(R.layout.alarm_repeat, null);
		
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		// Non-cancelable, so only Ok or Cancel closes it. Day flags are saved as each box is
		// ticked, so Cancel only skips rebuilding the text and the screen's indicators.
		ad.setCancelable(false).setView(alarm_repeat)
		 .setPositiveButton("Ok",
			 new DialogInterface.OnClickListener(){
				 @Override
				 public void onClick(DialogInterface dialog, int id){
					 // change alarm repeat text view
					 String repear_fake = prefs.getString("alarm_repeat"+item_alarm, "");
					// init repeat Sunday display in 7th position
					if (prefs.getString("checkbox_monday" + item_alarm, "").equals("true")) {
						// Same digit-to-name rebuild as in onCreate, using the template stored
						// there, so the text follows the day flags as they are now.
						repear_fake = repear_fake.replace("2", "Mon");
					}else {
						repear_fake = repear_fake.replace("2,", "");
					}
					if (prefs.getString("checkbox_tuesday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("3", "Tue");
					}else {
						repear_fake = repear_fake.replace("3,", "");
					}
					if (prefs.getString("checkbox_wednesday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("4", "Wed");
					}else {
						repear_fake = repear_fake.replace("4,", "");
					}
					if (prefs.getString("checkbox_thursday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("5", "Thu");
					}else {
						repear_fake = repear_fake.replace("5,", "");
					}
					if (prefs.getString("checkbox_friday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("6", "Fri");
					}else {
						repear_fake = repear_fake.replace("6,", "");
					}
					if (prefs.getString("checkbox_saturday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("7", "Sat");
					}else {
						repear_fake = repear_fake.replace("7,", "");
					}
					if (prefs.getString("checkbox_sunday" + item_alarm, "").equals("true")) {
						repear_fake = repear_fake.replace("8", "Sun");
					}else {
						repear_fake = repear_fake.replace("8", "");
					}
					// Trims the trailing comma left when Sunday is unchosen, e.g. "Mon,Tue,"
					// becomes "Mon,Tue".
					if (repear_fake.endsWith(",")) repear_fake = repear_fake.substring(0, repear_fake.length() - 1);
					
					if (!repear_fake.equals("")) {
						AlarmDetailActivity.alarm_repeat.setText(repear_fake);
					}else {
						AlarmDetailActivity.alarm_repeat.setText("Never");
					}
					// Stored with the ",today" suffix, like the onCreate value, so the save
					// button's stripping applies.
					String repear_fake_1 = repear_fake + ",today";
					// save shared prefrence
					savePreferences("alarm_repeatStr"+item_alarm, repear_fake_1);
					// call to check again state of checkbox
					checkbox(prefs);
				 }
		 })
		 .setNegativeButton("Cancel",
			 new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int id){
				   dialog.cancel();
				 }
		 });
		// The dialog is shown before its CheckBoxes are looked up and set below.
		AlertDialog alert = ad.create();
		alert.show();
		
		// These local CheckBoxes shadow the activity's Button fields of the same names and only
		// affect the dialog.
		CheckBox checkbox_never = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_never);
		CheckBox checkbox_weekdays = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_weekdays);
		CheckBox checkbox_weekends = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_weekends);
		CheckBox checkbox_monday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_monday);
		CheckBox checkbox_tuesday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_tuesday);
		CheckBox checkbox_wednesday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_wednesday);
		CheckBox checkbox_thursday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_thursday);
		CheckBox checkbox_friday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_friday);
		CheckBox checkbox_saturday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_saturday);
		CheckBox checkbox_sunday = (CheckBox) alarm_repeat.findViewById(R.id.checkbox_sunday);
		// init groupe box
		if (prefs.getString("checkbox_never" + item_alarm, "").equals("true")) {
			// Groups are applied in order never, weekdays, weekends, then single days; a later
			// true flag overrides an earlier one, and any true day unticks "never".
			checkbox_never.setChecked(true);
			checkbox_weekdays.setChecked(false);
			checkbox_weekends.setChecked(false);
			checkbox_monday.setChecked(false);
			checkbox_tuesday.setChecked(false);
			checkbox_wednesday.setChecked(false);
			checkbox_thursday.setChecked(false);
			checkbox_friday.setChecked(false);
			checkbox_saturday.setChecked(false);
			checkbox_sunday.setChecked(false);
		}
		// The weekdays key appends the alarm number twice, e.g. "checkbox_weekdays33" for alarm 3;
		// onCheckboxClicked and checkbox() use the same form, so the three agree.
		if (prefs.getString("checkbox_weekdays" + item_alarm + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_weekdays.setChecked(true);
			checkbox_weekends.setChecked(false);
			checkbox_monday.setChecked(true);
			checkbox_tuesday.setChecked(true);
			checkbox_wednesday.setChecked(true);
			checkbox_thursday.setChecked(true);
			checkbox_friday.setChecked(true);
			checkbox_saturday.setChecked(false);
			checkbox_sunday.setChecked(false);
		}
		if (prefs.getString("checkbox_weekends" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_weekdays.setChecked(false);
			checkbox_weekends.setChecked(true);
			checkbox_monday.setChecked(false);
			checkbox_tuesday.setChecked(false);
			checkbox_wednesday.setChecked(false);
			checkbox_thursday.setChecked(false);
			checkbox_friday.setChecked(false);
			checkbox_saturday.setChecked(true);
			checkbox_sunday.setChecked(true);
		}
		// for individual
		if (prefs.getString("checkbox_monday" + item_alarm, "").equals("true")) {
			// Single days only tick and never untick, so a day ticked by a group flag stays ticked
			// even if its own flag is false.
			checkbox_never.setChecked(false);
			checkbox_monday.setChecked(true);
		}
		if (prefs.getString("checkbox_tuesday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_tuesday.setChecked(true);
		}
		if (prefs.getString("checkbox_wednesday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_wednesday.setChecked(true);
		}
		if (prefs.getString("checkbox_thursday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_thursday.setChecked(true);
		}
		if (prefs.getString("checkbox_friday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_friday.setChecked(true);
		}
		if (prefs.getString("checkbox_saturday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_saturday.setChecked(true);
		}
		if (prefs.getString("checkbox_sunday" + item_alarm, "").equals("true")) {
			checkbox_never.setChecked(false);
			checkbox_sunday.setChecked(true);
		}
		
    }
    
    /*
     * handle checkbox style
     * */
    
    @SuppressWarnings("deprecation")
	public void checkbox(SharedPreferences prefs) {
		// Paints the screen's indicator Buttons from the same flags, in the same order as the
		// dialog. Group flags paint first; each day branch then sets its day's background from its
		// own flag alone.
		if (prefs.getString("checkbox_never" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_weekdays.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_weekends.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_monday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_tuesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_wednesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_thursday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_friday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_saturday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_sunday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		// Doubled alarm-number suffix, the same key written in onCheckboxClicked.
		if (prefs.getString("checkbox_weekdays" + item_alarm + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_weekdays.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_weekends.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_monday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_tuesday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_wednesday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_thursday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_friday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_saturday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_sunday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_weekends" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_weekdays.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_weekends.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_monday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_tuesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_wednesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_thursday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_friday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_saturday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
			checkbox_sunday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}
		// for individual
		if (prefs.getString("checkbox_monday" + item_alarm, "").equals("true")) {
			// Every true day paints "never" as unselected, whatever the group flags painted
			// earlier.
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_monday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_monday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_tuesday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_tuesday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_tuesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_wednesday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_wednesday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_wednesday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_thursday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_thursday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_thursday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_friday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_friday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_friday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_saturday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_saturday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_saturday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
		if (prefs.getString("checkbox_sunday" + item_alarm, "").equals("true")) {
			checkbox_never.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
			checkbox_sunday.setBackground(this.getResources().getDrawable(R.drawable.selected_day));
		}else {
			checkbox_sunday.setBackground(this.getResources().getDrawable(R.drawable.unselected_day));
		}
	}
    
    /**
	 * HANDLE SNOOZE ALARM
	 * 1.show list snooze alarm
	 * */

	private void showDialogSnooze(){
		// The snooze choice is saved as soon as a radio button is checked and the dialog closes
		// then; there are no buttons.
		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View layout = inflater.inflate(R.layout.alarm_snooze, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		final AlertDialog alert = builder.create();
		alert.show();
		
		RadioGroup toggle = (RadioGroup) layout.findViewById(R.id.snooze_radiogroup);
		toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // The checked id gives the child's index in the group, and that child's label is
				 // the stored value.
				 int selectedId = group.indexOfChild(group.findViewById(checkedId));

			     View radioButton = group.getChildAt(selectedId);

				 String time_snooze = (String) ((RadioButton) radioButton).getText();
				 
				 // Labels must begin with an integer and a space, or be "None", for
				 // startAlarmSnooze to parse them.
				 savePreferences("alarm_snooze"+item_alarm, time_snooze);
				 
				 alarm_znooze.setText(time_snooze);
				 // The check icon is shown after any snooze choice, whatever was picked.
				 snooze_iv.setImageDrawable(getResources().getDrawable(R.drawable.check));
				 alert.dismiss();
			}
		});
		
	}
	// handle click event for check box
	@SuppressWarnings("deprecation")
	public void onCheckboxClicked(View view) {
	    // Is the view now checked?
	    boolean checked = ((CheckBox) view).isChecked();
	    
	    // Check which checkbox was clicked
	    switch(view.getId()) {
	        // Each tick is saved immediately as "true" or "false", before the repeat dialog's Ok
	        // is pressed.
	        // The group options also set the day flags that the repeat text is built from.
	        case R.id.checkbox_never:
	            // Saves "true"/"false" under the key for the box that was clicked; the day flags
	            // are what the repeat text is built from.
	            if (checked)
	            	savePreferences("checkbox_never" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_never" + item_alarm, "false");
	            // Ticking "never" clears all seven day flags; unticking it leaves the days as they
	            // are.
	            if (checked)
	            	for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"})
	            		savePreferences("checkbox_" + day + item_alarm, "false");
	            break;
	        case R.id.checkbox_weekdays:
	            // Written under the key with the alarm number twice, matching the readers.
	            if (checked)
	            	savePreferences("checkbox_weekdays" + item_alarm + item_alarm, "true");
	            else
	            	savePreferences("checkbox_weekdays" + item_alarm + item_alarm, "false");
	            // Ticking weekdays sets Monday–Friday to "true" and unticking sets them to
	            // "false", whatever each day held.
	            for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday"})
	            	savePreferences("checkbox_" + day + item_alarm, String.valueOf(checked));
	            break;
	        case R.id.checkbox_weekends:
	            if (checked)
	            	savePreferences("checkbox_weekends" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_weekends" + item_alarm, "false");
	            // Saturday and Sunday follow the weekends box the same way, "true" or "false".
	            for (String day : new String[]{"saturday", "sunday"})
	            	savePreferences("checkbox_" + day + item_alarm, String.valueOf(checked));
	            break;
	        case R.id.checkbox_monday:
	            // Single-day boxes change only their own flag, never a group flag.
	            if (checked)
	            	savePreferences("checkbox_monday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_monday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_tuesday:
	            if (checked)
	            	savePreferences("checkbox_tuesday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_tuesday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_wednesday:
	            if (checked)
	            	savePreferences("checkbox_wednesday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_wednesday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_thursday:
	            if (checked)
	            	savePreferences("checkbox_thursday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_thursday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_friday:
	            if (checked)
	            	savePreferences("checkbox_friday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_friday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_saturday:
	            if (checked)
	            	savePreferences("checkbox_saturday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_saturday" + item_alarm, "false");
	            
	            break;
	        case R.id.checkbox_sunday:
	            if (checked)
	            	savePreferences("checkbox_sunday" + item_alarm, "true");
	            else
	            	savePreferences("checkbox_sunday" + item_alarm, "false");
	            
	            break;
	    }
	}
}
