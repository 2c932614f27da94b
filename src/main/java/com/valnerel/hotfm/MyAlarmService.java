/*
 * Starts radio playback each time the service is started: onStart launches BackgroundSoundService
 * and records radio_play as "play" in MY_SHARED_PREF, so MainActivity shows its stop button.
 * onBind returns null, so the service cannot be bound; the unbind and destroy callbacks only show
 * toasts.
 */
package com.valnerel.hotfm;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.IBinder;
import android.widget.Toast;

/* 
 * An Alarm Service 
 * 
 * */
public class MyAlarmService extends Service 
{
	private SharedPreferences prefs;
	private Editor editor;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
	  Toast.makeText(this, "MyAlarmService.onBind()", Toast.LENGTH_LONG).show(); 
	  return null;
	}
		  
	public void onCreate() 
	{
	}
		  
	public void onDestroy() 
	{
		super.onDestroy();
		Toast.makeText(this, "MyAlarmService.onDestroy()", Toast.LENGTH_LONG).show();
	}
		 
	public void onStart(Intent intent, int startid) 
	{
		super.onStart(intent, startid);
		startService(new Intent(MyAlarmService.this, BackgroundSoundService.class));
		Toast.makeText(this, "HotFM alarm start", Toast.LENGTH_LONG).show();
		// The preferences are opened here, on each start, because onCreate is left empty.
		prefs 			= getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		editor			= prefs.edit();
		editor.putString("radio_play", "play");
		editor.commit();
	}
		 
	public boolean onUnbind(Intent intent) 
	{
		Toast.makeText(this, "MyAlarmService.onUnbind()", Toast.LENGTH_LONG).show();
	    return super.onUnbind(intent);
	  }
	 
	}
