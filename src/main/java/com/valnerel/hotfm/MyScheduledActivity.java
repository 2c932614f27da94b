/*
 * Shows a screen that turns the display on and appears over the lock screen, then marks radio_play
 * as "play". Its three buttons decide what happens to the radio. Off stops BackgroundSoundService;
 * Listen leaves it running. Snooze stops it, works out which of the five stored alarm slots
 * matches the current time, and asks AlarmDetailActivity to schedule a snooze. Each button ends by
 * returning to HomeActivity and finishing this screen.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class MyScheduledActivity extends Activity{
	
	private SharedPreferences prefs;
	private Editor editor;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scheduledactivity);
		
		Window window = MyScheduledActivity.this.getWindow();
		// FLAG_DISMISS_KEYGUARD also removes a non-secure keyguard, so the buttons can be used at
		// once.
		window.addFlags(
		// Turns the screen back on.
		WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
		// Shows the activity over the lock screen.
		WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
		WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		prefs 			= getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		editor			= prefs.edit();
		// Written before any button is pressed, so MainActivity shows its stop button while this
		// screen is up.
		editor.putString("radio_play", "play");
		editor.commit();
		
		Button item_snooze = (Button) findViewById(R.id.item_btn_snooze);
		item_snooze.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler fetches the preferences again and takes a fresh editor before
				// writing.
				prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
				editor			= prefs.edit();
				editor.putString("radio_play", "stop");
				editor.commit();
				stopService(new Intent(MyScheduledActivity.this, BackgroundSoundService.class));
				
				
				// A snoozed alarm that rings again matches no slot, so it is snoozed from the time
				// it rang, for the default ten minutes.
				String hour = prefs.getString("curhour", "");
				String minute = prefs.getString("curminute", "");
				String snooze = "10 mins";
				// The times are compared as strings, so "07" does not match "7". All five slots
				// are checked in order. Each matching slot gets ",today" appended to its repeat
				// string, and if several match, the last one's hour, minute and snooze label win.
				// For example, curhour "7", curminute "30" and slot 2 set to 7:30 with repeat
				// "Mon" give snooze alarm_snooze2 and repeat "Mon,today".
				if(prefs.getString("curhour", "").equals(prefs.getString("mHour1", "")) && prefs.getString("curminute", "").equals(prefs.getString("mMin1", ""))){
					hour = prefs.getString("mHour1", "");
					minute = prefs.getString("mMin1", "");		
					snooze = prefs.getString("alarm_snooze1", "");
					
					String repeatstr = prefs.getString("alarm_repeatStr1", "");
					editor.putString("alarm_repeatStr1", repeatstr+",today");
					editor.commit();
				}
				if(prefs.getString("curhour", "").equals(prefs.getString("mHour2", "")) && prefs.getString("curminute", "").equals(prefs.getString("mMin2", ""))){
					hour = prefs.getString("mHour2", "");
					minute = prefs.getString("mMin2", "");
					snooze = prefs.getString("alarm_snooze2", "");		
					
					String repeatstr = prefs.getString("alarm_repeatStr2", "");
					editor.putString("alarm_repeatStr2", repeatstr+",today");
					editor.commit();
				}
				if(prefs.getString("curhour", "").equals(prefs.getString("mHour3", "")) && prefs.getString("curminute", "").equals(prefs.getString("mMin3", ""))){
					hour = prefs.getString("mHour3", "");
					minute = prefs.getString("mMin3", "");		
					snooze = prefs.getString("alarm_snooze3", "");
					
					String repeatstr = prefs.getString("alarm_repeatStr3", "");
					editor.putString("alarm_repeatStr3", repeatstr+",today");
					editor.commit();			
				}
				if(prefs.getString("curhour", "").equals(prefs.getString("mHour4", "")) && prefs.getString("curminute", "").equals(prefs.getString("mMin4", ""))){
					hour = prefs.getString("mHour4", "");
					minute = prefs.getString("mMin4", "");		
					snooze = prefs.getString("alarm_snooze4", "");		
					
					String repeatstr = prefs.getString("alarm_repeatStr4", "");
					editor.putString("alarm_repeatStr4", repeatstr+",today");
					editor.commit();
				}
				if(prefs.getString("curhour", "").equals(prefs.getString("mHour5", "")) && prefs.getString("curminute", "").equals(prefs.getString("mMin5", ""))){
					hour = prefs.getString("mHour5", "");
					minute = prefs.getString("mMin5", "");	
					snooze = prefs.getString("alarm_snooze5", "");
					
					String repeatstr = prefs.getString("alarm_repeatStr5", "");
					editor.putString("alarm_repeatStr5", repeatstr+",today");
					editor.commit();
				}

				editor.putString("start_snooze", "true");
				editor.commit();
				
				// hour and minute must parse as decimal integers. Otherwise parseInt throws
				// NumberFormatException and nothing after this line runs.
				AlarmDetailActivity.startAlarmSnooze(Integer.parseInt(hour), Integer.parseInt(minute), snooze);
				Intent intent = new Intent(MyScheduledActivity.this.getBaseContext(), HomeActivity.class);
				// NEW_TASK with CLEAR_TOP brings back an existing HomeActivity by removing the
				// activities above it, or starts a new one. finish then takes this screen off the
				// back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent);
				finish();
			}
        });
		
		Button item_off = (Button) findViewById(R.id.item_btn_off);
		item_off.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
				editor			= prefs.edit();
				// Off records "stop" and stops playback without scheduling anything.
				editor.putString("radio_play", "stop");
				editor.commit();
				stopService(new Intent(MyScheduledActivity.this, BackgroundSoundService.class));
				Intent intent = new Intent(MyScheduledActivity.this.getBaseContext(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent);
				finish();
			}
        });
		
		Button item_listen = (Button) findViewById(R.id.item_btn_listen);
		item_listen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listen leaves the service running and radio_play at "play", so the radio keeps
				// playing on the home screen.
				Intent intent = new Intent(MyScheduledActivity.this.getBaseContext(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent);
				finish();
			}
        });
		
	}
}
