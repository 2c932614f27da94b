/*
 * Shows one web page, chosen by the "screen_name" extra, inside a WebView framed by the shared
 * player controls: play and stop for BackgroundSoundService, a volume bar, a sleep timer, a share
 * button and a sliding drawer. Play state and the chosen sleep duration live in the
 * "MY_SHARED_PREF" store, read through prefs and written through the single editor via
 * savePreferences. setContentView triggers onContentChanged, which binds the timer and share
 * buttons and the volume bar before onCreate attaches their click listeners.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class NewsEventActivity extends Activity implements View.OnClickListener{

    /**
     * Bound in onContentChanged; onPause closes it if it is still open.
     */
    MultiDirectionSlidingDrawer mDrawer;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean isUp;
    /**
     * The only countdown that can stop playback; myCounter cancels it before replacing it.
     */
    private CountDownTimer sleepTimer;
    /**
     * btn_timer and btn_share are assigned in onContentChanged, not in onCreate.
     */
    public static Button btn_menuBar, btn_showHideMenu, btn_share, btn_timer;
    public static RelativeLayout menu_bar, head_bar;
    private SeekBar seekBarVol = null;
    private AudioManager audioManager = null;
    private Button btn_back,buttonStop,buttonPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news);
        context = this;
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        // One editor is kept for the activity's life, and every savePreferences call writes and
        // commits through it.
        editor = prefs.edit();

        buttonPlay =(Button)findViewById(R.id.btn_play);
        buttonPlay.setOnClickListener(this);
        buttonPlay.setVisibility(View.VISIBLE);
        buttonStop = (Button)findViewById(R.id.btn_stop);
        buttonStop.setOnClickListener(this);
        buttonStop.setVisibility(View.INVISIBLE);

        // A stored "play" swaps the buttons so stop shows; "stop" or any other value keeps play
        // visible.
        if(prefs.getString("radio_play", "").equals("play")){
            buttonStop.setVisibility(View.VISIBLE);
            buttonPlay.setVisibility(View.INVISIBLE);
        }else if(prefs.getString("radio_play", "").equals("stop")){
            buttonStop.setVisibility(View.INVISIBLE);
            buttonPlay.setVisibility(View.VISIBLE);
        }

        Button btn_home;
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // NEW_TASK with CLEAR_TOP returns to an existing HomeActivity by clearing the
                // activities above it, and this one then finishes.
                Intent intent = new Intent(getBaseContext(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        Button btn_setting;
        btn_setting = (Button) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ListViewActivity.class);
                // The "screen_name" extra tells ListViewActivity which list to show.
                intent.putExtra("screen_name", "setting");
                startActivity(intent);
            }
        });

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each known screen name maps to a page address and a title; any other name leaves webUrl
        // null and the title as laid out.
        String screenName  = getIntent().getExtras().getString("screen_name");
        String webUrl = null;
        TextView pageTitle = (TextView) findViewById(R.id.newsevents_title);
        if (screenName.equals("news")) {
            webUrl = "http://www.radio-station.example/index.php?option=com_content&view=category&layout=blog&id=37&Itemid=396";
            pageTitle.setText("NEWS");
        } else if (screenName.equals("event")) {
            webUrl = "http://festival.example/";
            pageTitle.setText("EVENTS");
        } else if (screenName.equals("gallery")) {
            webUrl = "http://www.radio-station.example/index.php?option=com_joomgallery&view=gallery&Itemid=200";
            pageTitle.setText("GALLERY");
        } else if (screenName.equals("website")) {
            webUrl = "http://www.radio-station.example/";
            pageTitle.setText("WEBSITE");
        } else if (screenName.equals("contact")) {
            webUrl = "http://www.radio-station.example/index.php?option=com_contact&view=contact&id=1&Itemid=397";
            pageTitle.setText("CONTACT US");
        }

        //text view for channel name
        TextView txt_channel = (TextView) findViewById(R.id.song_title);
        TextView txt_CaribbeanChannel = (TextView) findViewById(R.id.song_info);
        WebView mWebView = (WebView) findViewById(R.id.newsevent_webview);
        // JavaScript is enabled before loading so scripted pages run in the view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(webUrl);

        // Channel "2" selects the first label pair; any other stored value, including none, shows
        // the second.
        if(prefs.getString("radio_channel", "").equals("2")){
            txt_channel.setText("HotFM 105.3");
            txt_CaribbeanChannel.setText("CaribbeanHotFM");
        }else{
            txt_channel.setText("KissFM 105.5");
            txt_CaribbeanChannel.setText("CaribbeanKissFM");
        }

        // btn_timer and btn_share are already bound here because setContentView ran
        // onContentChanged.
        btn_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogTimer();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                String channelName;
                // Same channel rule as the labels above, giving the name placed in the shared
                // text.
                if(prefs.getString("radio_channel", "").equals("2"))
                    channelName = "HotFM 105.3";
                else
                    channelName = "KissFM 105.5";

                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "I'm Listening to " + channelName + "\n\nShared using HotFM App");
                startActivity(Intent.createChooser(sendIntent, "Share using..."));
            }
        });
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The framework calls this after setContentView replaces the content, so the views found
        // here exist before the rest of onCreate runs.
        btn_timer =(Button) findViewById(R.id.btn_sleep);
        btn_share =(Button) findViewById(R.id.btn_share);
        mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

        // Hardware volume keys then change the music stream, the same stream the bar drives.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        seekBarVol = (SeekBar) findViewById(R.id.seekBar_vol);
        // The bar's range is the device's music stream range, e.g. 0 to 15 where the maximum is
        // 15, and it starts at the current level.
        seekBarVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        try {
            seekBarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Flag 0 sets the level without showing the system volume panel.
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

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mDrawer.isOpened()) {
            mDrawer.animateClose();
        }
    }

    /**
     * Builds the sleep-timer dialog; a radio choice is saved as "timer_sleep" at once, and Set
     * reads that saved text rather than the dialog's state.
     */
    private void showDialogTimer() {

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.timer_sleep, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewsEventActivity.this);
        alertDialogBuilder
                .setCancelable(false)
                .setView(view)
                .setPositiveButton("Set",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        // An empty value means nothing was picked since the last timer finished,
                        // so the dialog only warns.
                        if(prefs.getString("timer_sleep","").equals("")){
                            Toast.makeText(getApplicationContext(),
                                    "Please select time to sleep", Toast.LENGTH_LONG).show();
                        }else{
                            String strTime = prefs.getString("timer_sleep", "");
                            int timeInMillisec = 0;
                            // Maps the label to milliseconds, e.g. "30 mins" is 30 × 60 × 1000 =
                            // 1800000; a label not listed leaves 0, and the timer then finishes
                            // immediately.
                            if(strTime.equals("10 mins"))
                                timeInMillisec = 600000;
                            if(strTime.equals("30 mins"))
                                timeInMillisec = 1800000;
                            if(strTime.equals("1 hour"))
                                timeInMillisec = 3600000;
                            if(strTime.equals("2 hours"))
                                timeInMillisec = 7200000;
                            if(strTime.equals("3 hours"))
                                timeInMillisec = 10800000;

                            myCounter(timeInMillisec);
                            Toast.makeText(getApplicationContext(),
                                    strTime, Toast.LENGTH_LONG).show();
                        }

                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // Cancel closes the dialog but keeps any choice already saved.
                        dialog.cancel();
                    }
                });

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Finds the checked button by its position in the group and saves its label, which
                // must match one of the labels mapped under Set.
                int idx = group.indexOfChild(group.findViewById(checkedId));
                RadioButton radioButton = (RadioButton) group.getChildAt(idx);
                String selectedtext = (String) radioButton.getText();
                savePreferences("timer_sleep", selectedtext);

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Each call starts a one-second-tick timer that replaces the running one, so only the latest
     * stops playback.
     */
    private void myCounter(int timeMseconds){

        if (sleepTimer != null) sleepTimer.cancel();
        // Ticks once a second but does nothing on a tick; only onFinish acts.
        sleepTimer = new CountDownTimer(timeMseconds, 1000) {
            public void onTick (long millisUntilFinished) {
            }
            public void onFinish () {
                // Stops playback the same way the stop button does, then clears the saved duration
                // so the next dialog starts with no choice.
                buttonStop.setVisibility(View.INVISIBLE);
                buttonPlay.setVisibility(View.VISIBLE);
                savePreferences("radio_play", "stop");
                stopService(new Intent(NewsEventActivity.this, BackgroundSoundService.class));
                savePreferences("timer_sleep", "");
            }
        }.start();

    }

    /**
     * Handles only the play and stop buttons registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        if(view == buttonPlay){
            // Play starts the service only when HomeActivity reports a connection; otherwise a
            // dialog asks the user to check it and nothing else changes.
            if (HomeActivity.isConnectingToInternet()) {
                savePreferences("radio_play", "play");
                startService(new Intent(NewsEventActivity.this, BackgroundSoundService.class));

                buttonStop.setVisibility(View.VISIBLE);
                buttonPlay.setVisibility(View.INVISIBLE);
            } else {
                new AlertDialog.Builder(NewsEventActivity.this).setMessage("Please check the internet first.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        }else if(view == buttonStop) {
            // The stored state is written first, so screens that read "radio_play" later show the
            // stopped state.
            savePreferences("radio_play", "stop");
            stopService(new Intent(NewsEventActivity.this, BackgroundSoundService.class));
            buttonStop.setVisibility(View.INVISIBLE);
            buttonPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * commit writes synchronously, so the value is stored before the caller goes on.
     */
    public void savePreferences(String key, String value){
        editor.putString(key, value);
        editor.commit();
    }
}
