/*
 * Drives the player's main screen. It picks a layout by screen size, restores the play/stop
 * buttons and channel labels from the MY_SHARED_PREF preferences, and starts or stops
 * BackgroundSoundService from the play and stop buttons. The keys radio_play, radio_channel and
 * timer_sleep are shared state; the alarm service and alarm screen also write radio_play, so the
 * buttons follow playback started elsewhere. A sleep timer chosen in a dialog later stops the
 * service the same way the stop button does. onContentChanged, run from setContentView, wires the
 * sleep, share, drawer and volume controls before the rest of onCreate uses them.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class MainActivity extends Activity implements OnClickListener{
	
	private Button 			btn_event, btn_news;
	/**
	 * Static, so each new instance's onContentChanged overwrites these with that instance's own
	 * views.
	 */
	public static Button 			btn_timer, btn_share, btn_showHideMenu, btn_menuBar;
	private Button 			buttonPlay, buttonStop, buttonPause;
	public static RelativeLayout  head_bar, menu_bar;
	private boolean 		isUp = false;
	private CountDownTimer	sleepTimer;
	private Context 		context;
	private SharedPreferences prefs;
	private Editor editor;
	private SeekBar seekBarVol = null;
	private AudioManager audioManager = null; 
	
	MultiDirectionSlidingDrawer mDrawer;
		
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** detect display of device screen **/
		Display display 		= getWindowManager().getDefaultDisplay();
		int width 		= display.getWidth();
		int height 		= display.getHeight();
		
		// Both tests are strict: 720x1280 picks main2, while 480x800 fails both and gets main.
		// Either layout must supply every id looked up below.
		if(width > 480 && height > 800){
			setContentView(R.layout.main2);
		}
		else{
			setContentView(R.layout.main);
		}
		
		context 		= this;
		
		// The same private preferences file that MyAlarmService and MyScheduledActivity write; the
		// editor is kept for savePreferences.
		prefs 			= getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
		editor 			= prefs.edit();
		
		buttonPlay 		= (Button) findViewById(R.id.btn_play);
		buttonPlay.setOnClickListener(this);
		buttonPlay.setVisibility(View.VISIBLE);
		
		
		buttonStop 		= (Button) findViewById(R.id.btn_stop);
		buttonStop.setOnClickListener(this);
		buttonStop.setVisibility(View.INVISIBLE);
		
		// A stored "play" shows the stop button and "stop" shows play. Any other value, including
		// the empty default when the key was never written, keeps the play-visible state set
		// above.
		if(prefs.getString("radio_play", "").equals("play")){
			buttonStop.setVisibility(View.VISIBLE);
 			buttonPlay.setVisibility(View.INVISIBLE);
 		}else if(prefs.getString("radio_play", "").equals("stop")){
 			buttonStop.setVisibility(View.INVISIBLE);
 			buttonPlay.setVisibility(View.VISIBLE);
 		}
		
		
		btn_news		= (Button) findViewById(R.id.btn_news);
		btn_news.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), NewsEventActivity.class);
				intent.putExtra("screen_name", "news");
				startActivity(intent);
			}
		});
		
		btn_event		= (Button) findViewById(R.id.btn_event);
		btn_event.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), NewsEventActivity.class);
				intent.putExtra("screen_name", "event");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_gallery)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), NewsEventActivity.class);
				intent.putExtra("screen_name", "gallery");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_setting)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
				intent.putExtra("screen_name", "setting");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_website)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), NewsEventActivity.class);
				intent.putExtra("screen_name", "website");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_lineup)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
				intent.putExtra("screen_name", "lineup");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_alarm)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
				intent.putExtra("screen_name", "alarm");
				startActivity(intent);
			}
		});
		
		((Button) findViewById(R.id.btn_home)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView song_title	= (TextView) findViewById(R.id.song_title);
		TextView song_info	= (TextView) findViewById(R.id.song_info);
		
		// Only the value "2" selects the HotFM labels; any other value, or none, falls back to
		// KissFM. The share button repeats this test.
		if(prefs.getString("radio_channel", "").equals("2")){
			song_title.setText("HotFM 105.3");
			song_info.setText("CaribbeanHotFM");
		}else{
			song_title.setText("KissFM 105.5");
			song_info.setText("CaribbeanKissFM");
		}
				
		// btn_timer is not looked up in onCreate. setContentView above already triggered
		// onContentChanged, which assigned it and btn_share, so both are set by this point.
		btn_timer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogTimer();
			}
		});
	
		// Any exception while attaching the ad listener is logged and swallowed, so the screen
		// still opens without the ad.
		try {
			createMobclixListeners();
		} catch (Exception e) {
			Log.e("Mobclix", "AD Failed");
		}
		
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent 	= new Intent();
				intent.setAction(Intent.ACTION_SEND);
				String channel	= "KissFM 105.5";
				if(prefs.getString("radio_channel", "").equals("2")){
					channel = "HotFM 105.3";
				}
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "I'm Listening to " + channel + "\n\nShared using HotFM App");
				startActivity(Intent.createChooser(intent, "Share using..."));
			}
		});
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		// Runs whenever setContentView replaces the content, so these lookups see whichever layout
		// onCreate chose.
		btn_timer 		= (Button) findViewById(R.id.btn_sleep);
		btn_share 		= (Button) findViewById(R.id.btn_share);
		mDrawer 		= (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		
		// Hardware volume keys on this screen then adjust the music stream, the same stream the
		// seek bar controls.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		audioManager 	= (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		seekBarVol 		= (SeekBar)findViewById(R.id.seekBar_vol); 
		// The bar's range matches the stream's own steps, so progress passes to setStreamVolume
		// unchanged: with a max of 15, dragging to 7 sets volume 7.
		seekBarVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBarVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		try {
			// The listener is attached after setProgress, so loading the current volume does not
			// trigger a setStreamVolume call.
			seekBarVol.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Flags 0 changes the volume without showing the system volume panel.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
							progress, 0);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// An open drawer is closed when the screen is left, so it is shut when the user comes
		// back.
		if(mDrawer.isOpened()){
			mDrawer.animateClose();
		}
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if(v == buttonPlay){
			// Playback starts only when HomeActivity reports connectivity. Otherwise an alert with
			// a no-op OK button is shown and nothing is saved.
			if(HomeActivity.isConnectingToInternet()){
				// Saving radio_play before starting the service lets onCreate restore the stop
				// button the next time this screen opens.
				savePreferences("radio_play", "play");
				startService(new Intent(MainActivity.this, BackgroundSoundService.class));
				buttonStop.setVisibility(View.VISIBLE);
				buttonPlay.setVisibility(View.INVISIBLE);
			}else{
				new AlertDialog.Builder(MainActivity.this)
				.setMessage("Please check the internet first.")
				.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
			}
		}else if(v == buttonStop){
			savePreferences("radio_play", "stop");
			stopService(new Intent(MainActivity.this, BackgroundSoundService.class));
			buttonStop.setVisibility(View.INVISIBLE);
			buttonPlay.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Writes one string and commits synchronously, so a later read in the same flow sees it, such
	 * as the Set button reading timer_sleep.
	 */
	public void savePreferences(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	
	/**
	 * Checking a radio button saves its label as timer_sleep at once, and Set reads that saved
	 * label back rather than the group's state. The label persists until the timer finishes, so
	 * pressing Set without a new choice reuses the last stored label.
	 */
	private void showDialogTimer(){
		LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.timer_sleep, null, false);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false)
		.setView(layout)
		.setPositiveButton("Set", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String result 			= "";
				// Nothing stored means no choice was made, so only a toast is shown and no timer
				// starts.
				if(prefs.getString("timer_sleep", "").equals("")){
					Toast.makeText(getApplicationContext(), "Please select time to sleep", Toast.LENGTH_LONG).show();
				}else{
					result = prefs.getString("timer_sleep", "");
					long milliseconds = 0;
					// At most one line adds a nonzero amount: "30 mins" gives 60*30*1000 =
					// 1,800,000 ms. A label matching none of the five leaves 0. The largest, 3
					// hours = 10,800,000 ms, fits the int cast below.
					milliseconds += result.equals("10 mins")	? 		60 	* 10 * 1000 	: 0;
					milliseconds += result.equals("30 mins")	? 		60 	* 30 * 1000 	: 0;
					milliseconds += result.equals("1 hour")	? 		60 	* 60 * 1000 	: 0;
					milliseconds += result.equals("2 hours")	? 		60 	* 60 * 2 * 1000	: 0;
					milliseconds += result.equals("3 hours")	? 		60 	* 60 * 3 * 1000	: 0;
					myCounter((int) milliseconds);
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
				}
			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		RadioGroup radioGroup = (RadioGroup) layout.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The button's text is the stored label, so the layout's radio texts must match,
				// character for character, the strings compared in the Set handler.
				View radioButton 	= group.findViewById(checkedId);
				int index 			= group.indexOfChild(radioButton);
				RadioButton btn 	= (RadioButton) group.getChildAt(index);
				String selection 	= (String) btn.getText();
				savePreferences("timer_sleep", selection);
			}
		});
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	
	private void myCounter(int milliseconds){
		
		// The duration is in milliseconds. The one-second ticks do nothing; only the end matters.
		// A new timer replaces the running one.
		if (sleepTimer != null) sleepTimer.cancel();
		sleepTimer = new CountDownTimer((milliseconds), 1000) {
		public void onTick(long millisUntilFinished) {
		    
		}
		// Ends playback as the stop button does, then clears timer_sleep so the next dialog starts
		// with no stored choice.
		public void onFinish() {
		    buttonStop.setVisibility(View.INVISIBLE);
			buttonPlay.setVisibility(View.VISIBLE);
			savePreferences("radio_play", "stop");
			stopService(new Intent(MainActivity.this, BackgroundSoundService.class));
			savePreferences("timer_sleep", "");
		}
		}.start();
	}
	
	/**
	 * The ad container is made visible only once an ad loads successfully; a failed load only
	 * logs.
	 */
	private void createMobclixListeners(){
		final LinearLayout layAd = (LinearLayout) findViewById(R.id.layAd);
		MobclixMMABannerXLAdView bannerAd = (MobclixMMABannerXLAdView)layAd.findViewById(R.id.banner_adview);
		bannerAd.addMobclixAdViewListener(new MobclixAdViewListener() {
			
			@Override
			public void onSuccessfulLoad(MobclixAdView view) {
				Log.d("TEST", "AD SUCCESS");
				layAd.setVisibility(View.VISIBLE);
			}
			
			@Override
			public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId) {
				return false;
			}
			
			@Override
			public String keywords() {
				return null;
			}
			
			@Override
			public void onFailedLoad(MobclixAdView view, int errorId) {
				Log.d("TEST", "AD FAiLED");
			}
			
			@Override
			public String query() {
				return null;
			}
			
			@Override
			public void onAdClick(MobclixAdView view) {				
			}

			@Override
			public void onCustomAdTouchThrough(MobclixAdView view, String string) {
			}			
		});
		
	}

}
