/*
 * Edits one numbered alarm of a radio app and also hosts a now-playing bar with play, stop, sleep
 * timer, share and volume controls. onCreate reads the alarm number from the launching intent and
 * loads that alarm's settings from shared preferences, whose keys are a name followed by the
 * number. It fills the rows and wires their listeners. The dialogs and onCheckboxClicked write
 * settings back to preferences as the user picks them. The save button reads them again, schedules
 * or cancels the alarm with AlarmManager, writes a row through AlarmDbAdapter and returns to the
 * alarm list. The preferences, editor, context and database adapter sit in static fields set by
 * onCreate, so the static helpers work only after an instance has been created.
 */
package com.valnerel.hotfm.fragment;

import android.app.AlarmManager;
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valnerel.hotfm.AlarmDbAdapter;
import com.valnerel.hotfm.BackgroundSoundService;
import com.valnerel.hotfm.HomeActivity;
import com.valnerel.hotfm.ListViewActivity;
import com.valnerel.hotfm.MultiDirectionSlidingDrawer;
import com.valnerel.hotfm.MyScheduledReceiver;
import com.valnerel.hotfm.NotificationReceiver;
import com.valnerel.hotfm.R;
import com.valnerel.hotfm.TimePickerFragment;

import java.util.Calendar;

/**
 * One screen per alarm; the item number from the intent picks which group of preference keys and
 * which database row it reads and writes.
 */
public class AlarmDetailActivity extends FragmentActivity implements OnClickListener {
	
	private Button buttonStop;
	private Button buttonPlay;
	/**
	 * Shared by every instance and the static helpers; reassigned on each onCreate to the
	 * "MY_SHARED_PREF" file.
	 */
	public static SharedPreferences prefs;
	/**
	 * Editor that savePreferences writes through; null until onCreate has run once.
	 */
	private static SharedPreferences.Editor editor;
    
	MultiDirectionSlidingDrawer mDrawer; 
	private boolean isUp;
	/**
	 * Holds the PendingIntent most recently handed to AlarmManager by startAlarm or
	 * startAlarmSnooze.
	 */
	private static PendingIntent pendingIntentAlarm;
	private RelativeLayout item_alarm1;
	public static TextView time_alarm;
	public static TextView alarm_repeat;
	public static TextView alarm_znooze;
	public static ToggleButton toggleButton_alarm;
	/**
	 * Last created instance; the static alarm methods use it to build intents, get system services
	 * and show toasts.
	 */
	public static Context context;
	private Button btn_back;
	/**
	 * Alarm number parsed from the intent; appended to every per-alarm preference key, for example
	 * "mHour" plus 3 gives "mHour3".
	 */
	private int item_alarm;

	//for Menu tab
	public static RelativeLayout menu_bar;
	public static RelativeLayout head_bar;
	public static Button btn_menuBar;
	public static Button btn_showHideMenu;
	public static Button btn_timer;
    public static Button btn_share;
	/**
	 * Opened in onCreate and used by the save handler to update the alarm's row.
	 */
	private static AlarmDbAdapter mDbHelper;
	
	//adjust Volume
    private SeekBar seekBarVol = null;
    private AudioManager audioManager = null;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which assigns btn_timer, btn_share, the drawer
        // and the volume bar before the rest of onCreate uses them.
        setContentView(R.layout.alarmdetail_old);
        
        mDbHelper = new AlarmDbAdapter(this);
		mDbHelper.open();
		
        context = this;
        
		prefs = this.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
		editor = prefs.edit();
        
		Bundle extras = getIntent().getExtras();
		 
		// The extra is sent as a String, not an int, so it must be present and numeric or parseInt
		// throws and the screen fails to open.
		item_alarm = Integer.parseInt(extras.getString("item_alarm"));
        
        // Stores the current number under the plain key "item_alarm" as well, so it is available
        // outside this instance.
        savePreferences("item_alarm", String.valueOf(item_alarm));
        
        buttonPlay = (Button) findViewById(R.id.btn_play);
        buttonPlay.setOnClickListener(this);
        buttonPlay.setVisibility(View.VISIBLE);
         
        buttonStop = (Button) findViewById(R.id.btn_stop);
        buttonStop.setOnClickListener(this);
        // Play shows by default; the stored "radio_play" state below can swap the two buttons.
        buttonStop.setVisibility(View.INVISIBLE);
        
        //set visible or invisible
        if (prefs.getString("radio_play", "").equals("play")) {
        	// "play" shows Stop, "stop" shows Play, and an absent value keeps the defaults just
        	// set.
        	buttonStop.setVisibility(View.VISIBLE);
            buttonPlay.setVisibility(View.INVISIBLE);
        }
        else if (prefs.getString("radio_play", "").equals("stop")) {
        	buttonStop.setVisibility(View.INVISIBLE);
            buttonPlay.setVisibility(View.VISIBLE);
        }
        
        //menu tab
        Button btn_home =  (Button) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	Intent i = new Intent(getBaseContext(), HomeActivity.class);
            	// CLEAR_TOP closes the activities above an existing HomeActivity in the task
            	// instead of stacking another copy; this screen also finishes.
            	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            	startActivity(i);
            	finish();
            }
        });
        Button btn_setting =  (Button) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// Unlike home and back, this does not call finish, so the alarm screen stays
            	// underneath the settings screen.
            	Intent i = new Intent(getBaseContext(), ListViewActivity.class);
            	i.putExtra("screen_name", "setting");
            	startActivity(i);
            }
        });
        
        //back
    	btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
          	    Intent i = new Intent(getBaseContext(), ListViewActivity.class);
          	    i.putExtra("screen_name", "alarm");
              	startActivity(i);
              	finish();
            }
        });
        
        //save Alarm
        Button btn_save =  (Button) findViewById(R.id.btn_alarm_save);
        // Save reads the alarm's settings from preferences, not from the views, so every dialog
        // must already have stored its choice.
        btn_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	//if alarm -> on will set alarm
            	if(prefs.getString("toggleButton_alarm"+item_alarm, "").equals("true")){
            		// With no picked time, the time the screen shows ("H:m AM") becomes the
            		// alarm's time.
            		if(prefs.getString("mHour"+item_alarm, "").equals("")){
            			// A shown time saved as "13:5 PM" splits into "13", "5" and "PM", so only
            			// the first two parts become hour and minute.
            			String[] shown = prefs.getString("time_alarm"+item_alarm, "").split("[: ]");
            			savePreferences("mHour"+item_alarm, shown[0]);
            			savePreferences("mMin"+item_alarm, shown[1]);
            		}
            		// Parsing needs both "mHour" and "mMin" to hold numbers; they come from the
            		// fallback above or from a picked time.
            		if(!prefs.getString("mHour"+item_alarm, "").equals("")){
                		int mHour = Integer.parseInt(prefs.getString("mHour"+item_alarm, ""));
                		int mMin = Integer.parseInt(prefs.getString("mMin"+item_alarm, ""));
                		// Clearing first removes any earlier schedule under this alarm's request
                		// code before the new daily one is set.
                		cancelAlarm(item_alarm);
                		startAlarm(mHour, mMin, item_alarm);
                	}
            	}
            	//else if alarm -> off will cancel alarm
            	else {
            		// Turning the alarm off only cancels its schedule; the stored hour and minute
            		// stay, so switching it back on reuses them.
            		cancelAlarm(item_alarm);
            		//class Calendar for current time
        			Calendar c = Calendar.getInstance();
        			// These current-time values only feed the two log lines below; nothing is
        			// scheduled in this branch.
        			int mHour = c.get(Calendar.HOUR_OF_DAY);
        			int mMin = c.get(Calendar.MINUTE);
        			
        			if(prefs.getString("mHour"+item_alarm, "").equals("")){
        				mHour = c.get(Calendar.HOUR_OF_DAY);
        				mMin = c.get(Calendar.MINUTE);
        			}
        			
        			Log.e("item_alarm_"+item_alarm, prefs.getString("mHour"+item_alarm, "")+" : "+prefs.getString("mMin"+item_alarm, ""));
        			Log.e("current hour", String.valueOf(mHour)+" : "+String.valueOf(mMin));
            	}
            	
            	//station
            	String station = "Kiss 105.5 FM";
            	// "2" selects Hot and any other value, including an absent one, keeps Kiss.
            	if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("2"))
            		station = "Hot 105.3 FM";
            	
            	//time (HH:mm)
            	String timer = prefs.getString("mHour"+item_alarm, "")+":"+prefs.getString("mMin"+item_alarm, "");
            	// The time is stored without zero padding, so 7 and 5 give "7:5"; ampm is filled
            	// in by one of the two branches below.
            	String ampm = "";
            	// With no stored hour the current time is saved instead, for example 14:30 gives
            	// "14:30" with "PM".
            	if(prefs.getString("mHour"+item_alarm, "").equals("")){
            		//class Calendar for current time
        			Calendar c = Calendar.getInstance();
        			int mHour = c.get(Calendar.HOUR_OF_DAY);
        			int mMin = c.get(Calendar.MINUTE);
            		timer = mHour+":"+mMin;
            		ampm = "AM";
            		if(mHour > 11) ampm = "PM";
            	}
            	else {
            		//find am or pm
            		int mHour = Integer.parseInt(prefs.getString("mHour"+item_alarm, ""));
            		// Hours 12 to 23 count as PM and 0 to 11 as AM, on the 24-hour value.
            		if(mHour > 11) ampm = "PM";
            		else ampm = "AM";
            	}
            		
            	//repeat
            	String repeat = prefs.getString("alarm_repeatStr"+item_alarm, "");
            	repeat = repeat.replace(",today", "");
            		if(repeat.equals("")) 
            			repeat = "None repeat";
            		
            	// Passes the time, AM/PM, station and repeat text with the alarm number so the
            	// list can show the saved values.
            	mDbHelper.updateAlarm(timer, ampm, station, repeat, item_alarm);
            	
            	//go back to 'Alarm' Fragment
            	Intent i = new Intent(getBaseContext(), ListViewActivity.class);
            	i.putExtra("screen_name", "alarm");
            	startActivity(i);
            	finish();
            }
        });
        
        
		/**********************
		 * Alarm's Schedule
		 */
        
        //Alarm
		item_alarm1 = (RelativeLayout) findViewById(R.id.item_alarm1);
		// Tapping the time row opens the time picker dialog.
		item_alarm1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showTimePickerDialog();
			}
		});
		
		//station
		final TextView alarm_station = (TextView) findViewById(R.id.item_value2);
		// Restores the station label; an empty value means none was chosen yet.
		if(!prefs.getString("radio_channel_alarm"+item_alarm, "").equals(""))
		{
			if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("2"))
				alarm_station.setText("CaribbeanHotFM"); 
			else if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("1"))
				alarm_station.setText("CaribbeanKissFM"); 
		}
		else {
			// The first visit stores Hot ("2") as the default without changing the label, which
			// keeps its layout text.
			savePreferences("radio_channel_alarm"+item_alarm, "2");
		}
		RelativeLayout item_alarm2 = (RelativeLayout) findViewById(R.id.item_alarm2);
        item_alarm2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Set first, then overwritten by whichever branch matches, so each tap flips
				// between "1" and "2".
				alarm_station.setText("CaribbeanHotFM");
				if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("1"))
				{
					alarm_station.setText("CaribbeanHotFM");
					savePreferences("radio_channel_alarm"+item_alarm, "2");
				}
				else if(prefs.getString("radio_channel_alarm"+item_alarm, "").equals("2"))
				{
					alarm_station.setText("CaribbeanKissFM");
					savePreferences("radio_channel_alarm"+item_alarm, "1");
				}
			}
		});
        
        //repeat
        RelativeLayout item_alarm3 = (RelativeLayout) findViewById(R.id.item_alarm3);
        item_alarm3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialogRepeat();
			}
		});
        
		//snooze
		RelativeLayout item_alarm4 = (RelativeLayout) findViewById(R.id.item_alarm4);
        item_alarm4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialogSnooze();
			}
		});
        
        	//button off-on
			toggleButton_alarm = (ToggleButton) findViewById(R.id.toggleButton1);
			// Clearing all three texts leaves only the selector background to show the on or off
			// state.
			toggleButton_alarm.setText(null);
			toggleButton_alarm.setTextOn(null);
			toggleButton_alarm.setTextOff(null);
			toggleButton_alarm.setBackgroundResource(R.drawable.btntoggle_selector);
				
			//get Preference
			if(prefs.getString("toggleButton_alarm"+item_alarm, "").equals("true")){
				toggleButton_alarm.setChecked(true);
			}
			else if(prefs.getString("toggleButton_alarm"+item_alarm, "").equals("false")){
				toggleButton_alarm.setChecked(false);
			}
			
	        // Only records "true" or "false"; nothing is scheduled or cancelled until the save
	        // button is pressed.
	        toggleButton_alarm.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        		if (toggleButton_alarm.isChecked()) {
	        			savePreferences("toggleButton_alarm"+item_alarm, "true");
	        		} else {
	        			savePreferences("toggleButton_alarm"+item_alarm, "false");
	        		}
	        	}
	      });
			
		time_alarm = (TextView) findViewById(R.id.item_value1);
			
		//class Calendar for current time
		Calendar c = Calendar.getInstance();
		// Current time is the default until a time has been stored for this alarm.
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMin = c.get(Calendar.MINUTE);
			
		// A non-empty hour means a time was stored, so the minute is expected to be numeric too.
		if(!prefs.getString("mHour"+item_alarm, "").equals("")){
			mHour = Integer.parseInt(prefs.getString("mHour"+item_alarm, ""));
			mMin = Integer.parseInt(prefs.getString("mMin"+item_alarm, ""));
		}
			
		//if AM or PM: 
		int hour_noAMPM = mHour;
		// 24-hour to 12-hour for display: 13 shows as 1, 0 shows as 12, 12 stays 12.
		if(hour_noAMPM > 12) hour_noAMPM = hour_noAMPM-12;
		if(hour_noAMPM == 0) hour_noAMPM = 12;
			
		// Pads single-digit minutes, so 7 shows as "07"; with the conversion above, 13:07 shows
		// "1:07 PM" and 0:07 shows "12:07 AM".
		String minute_zero = String.valueOf(mMin);
		if(mMin <= 9) minute_zero = "0"+String.valueOf(mMin);
			
		String alarm_AMPM = "AM";
		if(mHour > 11) alarm_AMPM = "PM";
			
		time_alarm.setText(hour_noAMPM+":"+minute_zero+" "+alarm_AMPM);
			
		//save Alarm in Preference
		savePreferences("time_alarm"+item_alarm, String.valueOf(mHour)+":"+String.valueOf(mMin)+" "+alarm_AMPM);
			
			alarm_repeat = (TextView) findViewById(R.id.item_value3);
			// Every open resets the template of day digits 2 to 8 (Monday to Sunday) that both
			// this code and the repeat dialog rewrite.
			savePreferences("alarm_repeat"+item_alarm, "2,3,4,5,6,7,8");
			// Each day's digit is replaced by its name when checked, or removed with its comma
			// when not. The order matters: Monday goes first, and day names hold no digits for
			// later replaces to hit. Sunday ("8") has no comma after it, so only the digit is
			// removed, and then the comma left at the end. Example: Mon and Wed give "Mon,Wed".
			String alarm_repeat_str = prefs.getString("alarm_repeat"+item_alarm, "");
			
			if(prefs.getString("checkbox_monday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("2", "Mon");
			else alarm_repeat_str = alarm_repeat_str.replace("2,", "");
			
			if(prefs.getString("checkbox_tuesday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("3", "Tue");
			else alarm_repeat_str = alarm_repeat_str.replace("3,", "");
			
			if(prefs.getString("checkbox_wednesday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("4", "Wed");
			else alarm_repeat_str = alarm_repeat_str.replace("4,", "");
			
			if(prefs.getString("checkbox_thursday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("5", "Thu");
			else alarm_repeat_str = alarm_repeat_str.replace("5,", "");
			
			if(prefs.getString("checkbox_friday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("6", "Fri");
			else alarm_repeat_str = alarm_repeat_str.replace("6,", "");
			
			if(prefs.getString("checkbox_saturday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("7", "Sat");
			else alarm_repeat_str = alarm_repeat_str.replace("7,", "");
			
			if(prefs.getString("checkbox_sunday"+item_alarm, "").equals("true")) alarm_repeat_str = alarm_repeat_str.replace("8", "Sun");
			else alarm_repeat_str = alarm_repeat_str.replace("8", "");
			if(alarm_repeat_str.endsWith(",")) alarm_repeat_str = alarm_repeat_str.substring(0, alarm_repeat_str.length() - 1);
			
			// An empty result shows "Never"; the stored copy gets ",today" appended, which the
			// save handler strips again.
			if(!alarm_repeat_str.equals("")) 
				alarm_repeat.setText(alarm_repeat_str);
			else
				alarm_repeat.setText("Never");
			
			//save Alarm in Preference
			savePreferences("alarm_repeatStr"+item_alarm, alarm_repeat_str+",today");
	        
			//snooze
			alarm_znooze = (TextView) findViewById(R.id.item_value4);
			// A stored snooze label is shown as is; the first visit stores and shows "10 mins".
			if(!prefs.getString("alarm_snooze"+item_alarm, "").equals("")){
				alarm_znooze.setText(prefs.getString("alarm_snooze"+item_alarm, ""));	
			}
			else {
				alarm_znooze.setText("10 mins");
				savePreferences("alarm_snooze"+item_alarm, "10 mins");
			}
        
		/**********************
		 * End of Alarm's Schedule
		 */
        
        /**********************
		 * Now Playing controll
		 */
        
        TextView song_title = (TextView) findViewById(R.id.song_title);
		TextView song_info = (TextView) findViewById(R.id.song_info);
				
		//display Station
		if(prefs.getString("radio_channel", "").equals("2"))
		{
			// The now-playing bar follows the global "radio_channel" key, not this alarm's
			// station; "2" means Hot and anything else Kiss.
			song_title.setText("HotFM 105.3");
			song_info.setText("CaribbeanHotFM"); 
		}
		else
		{
			song_title.setText("KissFM 105.5");
			song_info.setText("CaribbeanKissFM"); 
		}
		
		// btn_timer and btn_share are non-null here only because onContentChanged assigned them
		// during setContentView.
		btn_timer.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	showDialogTimer();
            }
        });
		
		btn_share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	Intent waIntent = new Intent();
            	waIntent.setAction(Intent.ACTION_SEND);
            	
            	// The initial value is always replaced by one of the two branches below.
            	String station = "HotFM 105.3";
            	// Here "2" means Hot, matching the now-playing labels above.
            	if(prefs.getString("radio_channel", "").equals("2")) station = "HotFM 105.3";
            	else station = "KissFM 105.5"; 
            	
            	waIntent.setType("text/plain");
            	waIntent.putExtra(Intent.EXTRA_TEXT, "I'm Listening to " + station + "\n\n" + "Shared using HotFM App");

            	// The chooser lets the user pick any app that accepts plain text.
            	startActivity(Intent.createChooser(waIntent, "Share using..."));
            }
        });
		
		/**********************
		 * End of Now Playing controll
		 */
    }
    
    /**********************
	 * Now Playing controll
	 */
    @Override
	public void onContentChanged() {
		// Runs during setContentView and again whenever the content view changes, so the views it
		// looks up must exist in the layout.
		super.onContentChanged();
        btn_timer = (Button) findViewById(R.id.btn_sleep);
        btn_share = (Button) findViewById(R.id.btn_share);
		
		mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		
		 //seek bar: adjust Volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);      
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekBarVol = (SeekBar) findViewById(R.id.seekBar_vol);
        
        // Get Max and Current Vol
        seekBarVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Progress is set before the listener is attached, so opening the screen does not write
        // the volume back.
        seekBarVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        
        // Set the seek bar listener
        try {
        	seekBarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {}
            
            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
            	// Progress runs from 0 to the stream's maximum index, so it maps straight to a
            	// volume step; flag 0 shows no system volume panel.
            	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        	});
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onPause() {
		super.onPause();
		
		// Closes the drawer when the screen is left so it is not open on return.
		if(mDrawer.isOpened())
			mDrawer.animateClose();
    }
    
    @Override
    public void onBackPressed() {

    	// super finishes this activity; the list screen on its alarm tab is then started in its
    	// place.
    	super.onBackPressed();
  	    Intent i = new Intent(getBaseContext(), ListViewActivity.class);
  	    i.putExtra("screen_name", "alarm");
      	startActivity(i);
      	finish();
    }
    
    /**
     * The dialog cannot be dismissed by tapping outside; only Set or Cancel closes it.
     */
    private void showDialogTimer() {
        
    	LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View view = li.inflate(R.layout.timer_sleep, null);  
  	    
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setCancelable(false)
                .setView(view) 
                .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                    	   
                    	   // "timer_sleep" is empty until a radio button is picked, and the
                    	   // countdown clears it again when it ends.
                    	   if(prefs.getString("timer_sleep", "").equals(""))
                      		  Toast.makeText(getApplicationContext(), "Please select time to sleep", Toast.LENGTH_LONG).show();
                      	   else {
                      		   String text = prefs.getString("timer_sleep", "");
                      		   // Only the five listed labels map to a duration, for example "30
                      		   // mins" gives 30*60*1000 = 1,800,000 ms; any other label leaves 0
                      		   // and the countdown ends at once.
                      		   int time = 0;
                      		   if(text.equals("10 mins"))
                      			   time = 10*60*1000;
                      		   if(text.equals("30 mins"))
                      			   time = 30*60*1000;
                      		   if(text.equals("1 hour"))
                      			   time = 3600*1000;
                      		   if(text.equals("2 hours"))
                      			   time = 2*3600*1000;
                      		   if(text.equals("3 hours"))
                          			time = 3*3600*1000;
                      		   
                      		   // Each Set starts a new countdown, and a countdown already running
                      		   // keeps going alongside it.
                      		   myCounter(time);
                      		   Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
                      	   }
                    	   
                       }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                }); 
 
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radiogroup);  
        // Picking a radio button stores its label at once, so Set reads the choice from
        // preferences instead of from the dialog.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		  
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int rb = checkedId;
				// Turns the checked id into the child index and back into the RadioButton, whose
				// label must match one of the strings in the Set handler.
				int rbSelectedId = group.indexOfChild(group.findViewById(rb));
				RadioButton rbSelected = (RadioButton) group.getChildAt(rbSelectedId);
				String timer = (String) rbSelected.getText();
				
				//save Time
				savePreferences("timer_sleep", timer);
				
			}
		});
        
        AlertDialog alert = builder.create();
        alert.show();    
    }
	
	/**
	 * The countdown ticks once a second with an empty onTick and acts only in onFinish, which
	 * touches this instance's buttons.
	 */
	private void myCounter(int time) {
	  new CountDownTimer(time, 1000) {
	     public void onTick(long millisUntilFinished) {
	     }
	     public void onFinish() {
	    	// The end of the countdown does the same as the stop button: swaps the buttons, stores
	    	// "stop", removes the notification and stops the service.
	    	buttonStop.setVisibility(View.INVISIBLE);
	    	buttonPlay.setVisibility(View.VISIBLE);
			   
	    	// save Prefs
	    	savePreferences("radio_play", "stop");

	    	// Hide Notification
	    	cancelNotification();
			   
	    	//quit Service
	    	stopService(new Intent(AlarmDetailActivity.this, BackgroundSoundService.class));
	    	
	    	//save time in Preference
		    savePreferences("timer_sleep", "");
	     }
	  }.start();
	}

    //play
	public void onClick(View src) {
		
		// Handles only the play and stop buttons, which were given this activity as their
		// listener.
		if(src == buttonPlay) 
		{
			if(HomeActivity.isConnectingToInternet()){
			   // Playback starts only when HomeActivity.isConnectingToInternet() returns true;
			   // otherwise a message dialog is shown and nothing changes.
			   startService(new Intent(this, BackgroundSoundService.class));
			   
			   /**** MUSIC INFO ****/
			   displayNotification();
			   
			   // Storing "play" lets onCreate show the Stop button the next time a screen opens.
			   savePreferences("radio_play", "play");
			   
			   buttonStop.setVisibility(View.VISIBLE);
			   buttonPlay.setVisibility(View.INVISIBLE);
			}
			else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setMessage("Please check the internet first.");
			  	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener () {
			 		public void onClick(DialogInterface dialog, int which) 
			 		{
			 		}
			 	});
			   dialog.show();
			}
	    }
		else if(src == buttonStop) 
		{
			// Stopping removes the notification and stores "stop" so later screens show Play
			// again.
			stopService(new Intent(this, BackgroundSoundService.class));
			cancelNotification();
			    
			savePreferences("radio_play", "stop");
			   
			buttonStop.setVisibility(View.INVISIBLE);
			buttonPlay.setVisibility(View.VISIBLE);
		} 		
	}   

	/**
	 * commit writes synchronously before returning; the static editor must have been created by
	 * onCreate first.
	 */
	public static void savePreferences(String key, String value){
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Returns an empty string when the key is absent.
	 */
	public static String getPreferences(String key){
		return prefs.getString(key, "");
	}
	
	/*** MUSIC ***/
	protected void displayNotification() {

		Intent i = new Intent(this, HomeActivity.class);
		// Tapping the notification opens HomeActivity; FLAG_UPDATE_CURRENT reuses any matching
		// PendingIntent with the new intent's extras.
		PendingIntent pi = PendingIntent.getActivity(this, 0, i,PendingIntent.FLAG_UPDATE_CURRENT);
		
		String station = "HotFM 105.3";
		// "2" means Hot and any other value Kiss, as in the now-playing labels and share.
		if(prefs.getString("radio_channel", "").equals("2")) station = "HotFM 105.3";
    	else station = "KissFM 105.5";
		
		//buttons
		Intent iPlay = new Intent(context, NotificationReceiver.class);
		iPlay.setAction("play");    
        // Both buttons broadcast to NotificationReceiver; the "play" and "stop" actions and
        // request codes 11 and 12 keep their PendingIntents apart.
        PendingIntent piPlay = PendingIntent.getBroadcast(context, 11, iPlay, 0);
        
        Intent iStop = new Intent(context, NotificationReceiver.class);
        iStop.setAction("stop");    
        PendingIntent piStop = PendingIntent.getBroadcast(context, 12, iStop, 0);
		
		NotificationCompat.Builder build = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("HotFM Playing: " + station)
				.setContentTitle("HotFM")
				.setContentText("Playing: " + station)
                .addAction(R.drawable.btn_play, "Play", piPlay)
                .addAction(R.drawable.btn_stop, "Stop", piStop)
				.setContentIntent(pi)
				.setAutoCancel(false);

		// Pass the Notification to the NotificationManager:
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// cancelNotification removes the notification by this same id 123.
		final int mNotificationId = 123;
		nm.notify(mNotificationId, build.build());
	}
	
	private void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      	nm.cancel(123);
	}
	/** end MUSIC **/
	
	/***** ALARM *****/
	public static void startAlarm(int mHour, int mMin, int id) {

	    // The request code is the alarm number, which is what lets cancelAlarm with the same
	    // number find and cancel this schedule.
	    Intent intent = new Intent(context, MyScheduledReceiver.class);
	    
	    //class PendingIntent
	    pendingIntentAlarm = PendingIntent.getBroadcast(context, id, intent, 0);
	    
	    // the service or App of AlarmManager service (AlarmManager => intent)
	    AlarmManager alarmManager = (AlarmManager)(context.getSystemService(Context.ALARM_SERVICE) );

	    Calendar startTime = Calendar.getInstance();
	    startTime.setTimeInMillis(System.currentTimeMillis());
	    startTime.set(Calendar.HOUR_OF_DAY , mHour);
	    // The alarm rings at the start of its minute. Choosing the current minute gives a
	    // difference of zero or less and moves to the next day.
	    startTime.set(Calendar.MINUTE , mMin);
	    startTime.set(Calendar.SECOND , 0);
	    startTime.set(Calendar.MILLISECOND , 0);
	    
	    // Zero or below means today's chosen time has already passed.
	    long time_t = startTime.getTimeInMillis() - System.currentTimeMillis();
	    
	    if(time_t <= 0){
	    	// Update alarm the next day (for day)
	    	startTime.roll( Calendar.DAY_OF_MONTH , 1 );
	    	
	    	// roll changes only the one field, so after the last day of a month the day wraps to 1
	    	// within that month; the month is rolled on too, for example 31 Jan gives 1 Jan and
	    	// then 1 Feb, and 31 Dec gives 1 Dec, then 1 Jan, then the year is rolled.
	    	if(startTime.get(Calendar.DAY_OF_MONTH) == 1){
	    		//For the next month
	    		startTime.roll( Calendar.MONTH, 1);
	    		// and after December, the next year
	    		if(startTime.get(Calendar.MONTH) == Calendar.JANUARY) startTime.roll( Calendar.YEAR, 1);
	    	}
		    // With setRepeating(), repeat once every 24 hours
		    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP
		       , startTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentAlarm);
	    }
	    else {
	        // A time still ahead today fires today first and then every 24 hours.
	        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP
	       , startTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntentAlarm);
	    }
	    
	    // The toast and the saved flag use the static context and editor, so this needs an
	    // instance that has already run onCreate.
	    Toast.makeText(context, "Alarm on", Toast.LENGTH_LONG).show();
	    
	    savePreferences("start_alarm", "true");
	}
	
	public static void startAlarmSnooze(int mHour, int mMin, String snooze) {

	    // Fires once at the given time plus the snooze minutes; it uses request code 0, so
	    // cancelAlarm(0) also cancels it.
	    Intent intent = new Intent(context, MyScheduledReceiver.class);

	    //class PendingIntent
	    pendingIntentAlarm = PendingIntent.getBroadcast(context, 0, intent, 0);
	    
	    // the service or App of AlarmManager service (AlarmManager => intent)
	    AlarmManager alarmManager = (AlarmManager)(context.getSystemService(Context.ALARM_SERVICE) );

	    Calendar startTime = Calendar.getInstance();
	    startTime.setTimeInMillis(System.currentTimeMillis());
	    startTime.set(Calendar.HOUR_OF_DAY , mHour);
	    startTime.set(Calendar.MINUTE , mMin);
	    startTime.set(Calendar.SECOND , 0);
	    startTime.set(Calendar.MILLISECOND , 0);
	    
	    if(!snooze.equals("None")){//"None" means don't snooze
	    	int snozzeMin = 0;
	    	
	    	//snooze mineute
	    	snozzeMin = Integer.parseInt(snooze.split(" ")[0]);
	    		
	    	// add carries into the hour and day, so 23:55 plus 10 minutes gives 00:05 on the next
	    	// day.
	    	startTime.add(Calendar.MINUTE, snozzeMin);

	        // With set(), it'll only change once
	        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(), pendingIntentAlarm);
		    
	    	Toast.makeText(context, "Snooze on", Toast.LENGTH_LONG).show();
	    }
	    
	    // The flag is saved even when "None" scheduled nothing.
	    savePreferences("start_alarm", "true");
	}

	
	/**
	 * Cancel any existing alarms
	 * 
	 * @param id request code of the alarm
	 */
	public static void cancelAlarm(int id) {

	  AlarmManager alarm = (AlarmManager) context
	      .getSystemService(ALARM_SERVICE);
	  
	  Intent intent = new Intent(context, MyScheduledReceiver.class);
	  // Builds a PendingIntent equal to the scheduled one (same receiver class and request code),
	  // which is how AlarmManager.cancel finds it.
	  PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, id, intent, 0);
	  
	  try {
	  	// Any exception from the cancel is only logged, so the caller goes on as if it had
	  	// succeeded.
	  	alarm.cancel(mAlarmSender);
	  } catch (Exception e) {
	    Log.e("Cancel Alarm", "AlarmManager update was not canceled. " + e.toString());
	  }
	}
	
	public void showTimePickerDialog() {
		DialogFragment newFragment = new TimePickerFragment();
	    // Shows TimePickerFragment under the tag "timePicker".
	    newFragment.show(getSupportFragmentManager(), "timePicker");
	}
	
	//Repeat
	private void showDialogRepeat() {
        
    	LayoutInflater li = (LayoutInflater) getSystemService(
     	 	      Context.LAYOUT_INFLATER_SERVICE);
     	
     	// The checkboxes inside this layout are looked up after the dialog is shown, which works
     	// because the view is already inflated.
     	View view = li.inflate(R.layout.alarm_repeat, null);  
                
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setCancelable(false)
                .setView(view) 
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                    	   
                    	   // Applies the same day-digit rewrite as onCreate to the template, with
                    	   // the day flags as they are when Ok is pressed.
                    	   String repeat_str = prefs.getString("alarm_repeat"+item_alarm, "");
                    	   
                    	   if(prefs.getString("checkbox_monday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("2", "Mon");
                    	   else repeat_str = repeat_str.replace("2,", "");
                    	   
                    	   if(prefs.getString("checkbox_tuesday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("3", "Tue");
                    	   else repeat_str = repeat_str.replace("3,", "");
                    	   
                    	   if(prefs.getString("checkbox_wednesday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("4", "Wed");
                    	   else repeat_str = repeat_str.replace("4,", "");
                    	   
                    	   if(prefs.getString("checkbox_thursday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("5", "Thu");
                    	   else repeat_str = repeat_str.replace("5,", "");
                    	   
                    	   if(prefs.getString("checkbox_friday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("6", "Fri");
                    	   else repeat_str = repeat_str.replace("6,", "");
                    	   
                    	   if(prefs.getString("checkbox_saturday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("7", "Sat");
                    	   else repeat_str = repeat_str.replace("7,", "");
                    	   
                    	   if(prefs.getString("checkbox_sunday"+item_alarm, "").equals("true")) repeat_str = repeat_str.replace("8", "Sun");
                    	   else repeat_str = repeat_str.replace("8", "");
                    	   if(repeat_str.endsWith(",")) repeat_str = repeat_str.substring(0, repeat_str.length() - 1);
                    	   
                    	   if(!repeat_str.equals("")) 
                      			  alarm_repeat.setText(repeat_str);
                    	   else
                      			  alarm_repeat.setText("Never");
                    	   
                    	   //save Alarm in Preference
                      	   savePreferences("alarm_repeatStr"+item_alarm, repeat_str+",today");
                       }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; any day flags already stored by the
                        // checkbox clicks stay stored.
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                }); 
        
        builder.create().show();
        
        /** Stick Check Box **/
        final CheckBox checkbox_never = (CheckBox) view.findViewById(R.id.checkbox_never);
        final CheckBox checkbox_weekdays = (CheckBox) view.findViewById(R.id.checkbox_weekdays);
        final CheckBox checkbox_weekends = (CheckBox) view.findViewById(R.id.checkbox_weekends);
        final CheckBox checkbox_monday = (CheckBox) view.findViewById(R.id.checkbox_monday);
        final CheckBox checkbox_tuesday = (CheckBox) view.findViewById(R.id.checkbox_tuesday);
        final CheckBox checkbox_wednesday = (CheckBox) view.findViewById(R.id.checkbox_wednesday);
        final CheckBox checkbox_thursday = (CheckBox) view.findViewById(R.id.checkbox_thursday);
        final CheckBox checkbox_friday = (CheckBox) view.findViewById(R.id.checkbox_friday);
        final CheckBox checkbox_saturday = (CheckBox) view.findViewById(R.id.checkbox_saturday);
        final CheckBox checkbox_sunday = (CheckBox) view.findViewById(R.id.checkbox_sunday);
    	
        //get Preference
      	if(prefs.getString("checkbox_never"+item_alarm, "").equals("true")) {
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
      	
      	//get Preference
      	if(prefs.getString("checkbox_weekdays"+item_alarm+item_alarm, "").equals("true")) {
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
        
      	//get Preference
      	if(prefs.getString("checkbox_weekends"+item_alarm, "").equals("true")) {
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
      	
        //get Preference
		if(prefs.getString("checkbox_monday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_monday.setChecked(true);}
		if(prefs.getString("checkbox_tuesday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_tuesday.setChecked(true);}
		if(prefs.getString("checkbox_wednesday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_wednesday.setChecked(true);}
		if(prefs.getString("checkbox_thursday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_thursday.setChecked(true);}
		if(prefs.getString("checkbox_friday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_friday.setChecked(true);}
		if(prefs.getString("checkbox_saturday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_saturday.setChecked(true);}
		if(prefs.getString("checkbox_sunday"+item_alarm, "").equals("true")) {checkbox_never.setChecked(false); checkbox_sunday.setChecked(true);}

	}
	
	//snooze
	private void showDialogSnooze() {
        
    	LayoutInflater li = (LayoutInflater) getSystemService(
     	 	      Context.LAYOUT_INFLATER_SERVICE);
     	
     	// This dialog has no buttons; picking an option saves it and closes the dialog.
     	View view = li.inflate(R.layout.alarm_snooze, null);  
                
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alert = builder.create();
        alert.show();
        
        /** Stick Check Box **/
        RadioGroup checkbox_snooze = (RadioGroup) view.findViewById(R.id.snooze_radiogroup);
        checkbox_snooze.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		  
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				String snooze = "";
				
				int rb = checkedId;
				// Same lookup as the timer dialog: checked id to child index to the RadioButton
				// whose label is stored.
				int rbSelectedId = group.indexOfChild(group.findViewById(rb));
				RadioButton rbSelected = (RadioButton) group.getChildAt(rbSelectedId);
				snooze = (String) rbSelected.getText();
				
				//save Snooze in Preference
				savePreferences("alarm_snooze"+item_alarm, snooze);
				alarm_znooze.setText(snooze);

				alert.dismiss();
			}
		});

	}
  
    /**
     * Each click stores the box's new state as "true" or "false"; the group boxes also rewrite the
     * day flags the repeat text is built from.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();
        
        // Check which checkbox was clicked
        switch(view.getId()) {
        
        //for never repeat; the group options also set the day flags the repeat text is built from
        case R.id.checkbox_never:
            if (checked)
                {
            	savePreferences("checkbox_never"+item_alarm, "true");
            	// Checking "never" clears all seven day flags so the repeat text comes out empty.
            	for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"})
            		savePreferences("checkbox_"+day+item_alarm, "false");
                }
            else {
            	// Unchecking "never" leaves the day flags as they are.
            	savePreferences("checkbox_never"+item_alarm, "false");
            }
            break;
            
            //for Weekdays repeat
        case R.id.checkbox_weekdays:
            if (checked)
                {
            	// Uses the key with the alarm number appended twice, matching what
            	// showDialogRepeat reads back.
            	savePreferences("checkbox_weekdays"+item_alarm+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_weekdays"+item_alarm+item_alarm, "false");
            }
            // All five weekday flags follow the box, so unchecking weekdays also clears Monday to
            // Friday.
            for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday"})
            	savePreferences("checkbox_"+day+item_alarm, String.valueOf(checked));
            break;
            
            //for Weekends repeat
        case R.id.checkbox_weekends:
            if (checked)
                {
            	savePreferences("checkbox_weekends"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_weekends"+item_alarm, "false");
            }
            // Saturday and Sunday follow the weekends box the same way.
            for (String day : new String[]{"saturday", "sunday"})
            	savePreferences("checkbox_"+day+item_alarm, String.valueOf(checked));
            break;
            
            //for Monday
        case R.id.checkbox_monday:
            // Single days change only their own flag, not the group flags.
            if (checked)
                {
            	savePreferences("checkbox_monday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_monday"+item_alarm, "false");
            }
            break;
            
            //for Tuesday
        case R.id.checkbox_tuesday:
            if (checked)
                {
            	savePreferences("checkbox_tuesday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_tuesday"+item_alarm, "false");
            }
            break;
            
            //for Wednesday
        case R.id.checkbox_wednesday:
            if (checked)
                {
            	savePreferences("checkbox_wednesday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_wednesday"+item_alarm, "false");
            }
            break;
            
            //for Thursday
        case R.id.checkbox_thursday:
            if (checked)
                {
            	savePreferences("checkbox_thursday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_thursday"+item_alarm, "false");
            }
            break;
            
            //for Friday
        case R.id.checkbox_friday:
            if (checked)
                {
            	savePreferences("checkbox_friday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_friday"+item_alarm, "false");
            }
            break;
            
            //for Saturday
        case R.id.checkbox_saturday:
            if (checked)
                {
            	savePreferences("checkbox_saturday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_saturday"+item_alarm, "false");
            }
            break;
            
            //for Sunday
        case R.id.checkbox_sunday:
            if (checked)
                {
            	savePreferences("checkbox_sunday"+item_alarm, "true");
                }
            else {
            	savePreferences("checkbox_sunday"+item_alarm, "false");
            }
            break;
    }
}
    /***** END OF ALARM'S SCHEDULE *****/
}
