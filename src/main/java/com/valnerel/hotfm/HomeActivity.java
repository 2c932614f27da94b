/*
 * Runs the app's main screen, which switches between a live radio pane and a live video pane and
 * loads a web comments panel below them. Radio state is kept in SharedPreferences: 'radio_channel'
 * and 'forward_radio_channel' together say which of three stations is selected, and 'radio_play'
 * records play or stop. The sound itself follows BackgroundSoundService being started or stopped.
 * Video comes from an ExVpFragment built in setUpPlayer, and the on-screen buttons drive it
 * through exVpControls. onCreate wires the listeners, restores button state, starts the radio and
 * loads comments after two seconds; a sleep timer and an alarm launch can later stop or redirect
 * playback.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.veer.exvidplayer.VideoPlayer.ExVpFragment;
import com.veer.exvidplayer.VideoPlayer.ExVpListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener for the radio play and stop images, and ExVpFragment.showTitle
 * so the video fragment can get the title view through showmyData.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener ,SeekBar.OnSeekBarChangeListener, ExVpFragment.showTitle {

    /**
     * Static so the static startPlaying and stopPlaying can reach them; the code sets buttonPlay
     * and buttonStop as a pair, one visible and one invisible, and which one shows reflects
     * whether the radio is meant to be on.
     */
    private static ImageView buttonPlay;
    private static ImageView buttonStop;
    private WebView mWebViewComments;

    private SeekBar seekBarVol = null;
    private static ImageView fullscreen;
    private AudioManager audioManager = null;
    private static MediaPlayer player;
    /**
     * Static copy of this activity assigned in onCreate; the static isConnectingToInternet reads
     * it, so that method needs onCreate to have run first.
     */
    private static Context context;
    public  LinearLayout radioLinear,videoLinear;
    /**
     * postUrl is the address the comments widget binds its thread to through data-href, and Header
     * is the radio title restored when leaving the video pane; onCreate resets both.
     */
    public static String postUrl,Header="HotFM 105.3";
    public ActionBarDrawerToggle drawerToggle;
    private WebView mWebviewPop;

    ImageView  videoIv, menuIv, backword_bt, forward_bt, three_dot, start_stop,shareVideo,volume_decrease,volume_increase,volume_decrease_V,volume_increase_V;
    public LinearLayout touch;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Parallel arrays: the stream at index i of url is played with the type at index i of type.
     * The channel popup's first entry selects index 0 and the second index 1.
     */
    String[] url = new String[]{"https://stream.example/live/ch7-1.stream/playlist.m3u8",
            "https://stream.example/live/ch7-2.stream/playlist.m3u8"};
    String[] type = new String[]{"hls","hls"};
    /**
     * Copied into ArrayLists because setUpPlayer passes them with putStringArrayList, which takes
     * an ArrayList.
     */
    ArrayList video_url = new ArrayList<String>(Arrays.asList(url.clone()));
    ArrayList video_type = new ArrayList<String>(Arrays.asList(type.clone()));
    public static ImageView btn_share;
    LinearLayout back;
    public View navigationFragment;
    public DrawerLayout drawerLayout;
    public static ImageView btn_timer,btn_timer_video;
    private FrameLayout mContainer;
    private ProgressDialog progressDialog;
    public static Button btn_showHideMenu,btn_menuBar;
    public RelativeLayout bestlayout;
    public static RelativeLayout head_bar,menu_bar;
    public LinearLayout full_linear;
    private LinearLayout root;
    private SeekBar mProgress;
    private TextView tvCurrent;
    private TextView tvTotal;
    private ImageButton  ivRev ;
    private ImageButton ivForword;
    private ImageButton ivNext;
    private ImageButton ivPrev;
    private ImageButton ivPlayPause;
    public TextView song_title;
    private ImageButton ivSetting;
    private FrameLayout frameLayout;
    private ExVpListener exVpControls;
    /**
     * Mark whether the selection sits at the first station (isLeftEnd, HotFM) or the last
     * (isRightEnd, Hot 7). The swipe handlers read them to refuse moving past an end, and the
     * backward button's clickability is taken from isLeftEnd at the end of onCreate.
     */
    public boolean isRightEnd=false,isLeftEnd=false;
    private LinearLayout relativeLayout;
    private ProgressBar progressBar;
    /**
     * Set only by setLoading, alongside the comments progress bar's visibility.
     */
    boolean isLoading;
    private CountDownTimer sleepTimer;
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            relativeLayout.setVisibility(View.GONE);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homenew);

        context = HomeActivity.this;

        // All radio, channel and timer state lives in this one preference file. The editor is
        // shared by savePreferences and the token write below.
        sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);

        editor = sharedPreferences.edit();

       // On first run no token is stored, so the current Firebase instance token is saved locally
       // and written under DeviceInfo/<token> with the current time in milliseconds. If getToken()
       // returns null, nothing is saved and the next launch tries again. Once a token is stored,
       // MyThread runs on a new background thread instead.
       String deviceToken = sharedPreferences.getString("deviceId", "");
if (deviceToken.equalsIgnoreCase("")){
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("DeviceInfo/");
    deviceToken = FirebaseInstanceId.getInstance().getToken();
    if (deviceToken != null && databaseReference != null) {
        editor.putString("deviceId", deviceToken);
        editor.apply();

        DatabaseReference mDatabaseRef = databaseReference.child(deviceToken);

        if (mDatabaseRef != null) {

            mDatabaseRef.setValue(new DeviceInfoData(deviceToken, (new Date()).getTime()));

        }
    }
} else {
    new Thread(new MyThread(this, sharedPreferences, editor)).start();
}


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationFragment = findViewById(R.id.navigation_drawer);
        forward_bt = (ImageView) findViewById(R.id.forward_bt);
        backword_bt = (ImageView) findViewById(R.id.backward_bt);
        volume_decrease = (ImageView) findViewById(R.id.volume_decrease);
        volume_increase = (ImageView) findViewById(R.id.volume_increase);
        menuIv = (ImageView) findViewById(R.id.menuIv);
        videoIv = (ImageView) findViewById(R.id.video_iv);
        videoLinear=findViewById(R.id.videoLinear);
        radioLinear=findViewById(R.id.radioLinear);
        volume_decrease_V = (ImageView) findViewById(R.id.volume_decrease_V);
        volume_increase_V = (ImageView) findViewById(R.id.volume_increase_V);
        start_stop = findViewById(R.id.start_stop);
        touch =  findViewById(R.id.touch);
        shareVideo =  findViewById(R.id.share);
        btn_timer_video=  findViewById(R.id.timer);
        three_dot = findViewById(R.id.three_dot);
        back=  findViewById(R.id.back);
        fullscreen =  findViewById(R.id.fullscreen);
        bestlayout =  findViewById(R.id.bestlayout);
                relativeLayout = findViewById(R.id.changeLayout);
        full_linear =  findViewById(R.id.full_linear);

mWebViewComments =findViewById(R.id.commentsView);
        mContainer =  findViewById(R.id.webview_frame);

        progressBar =findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Reset on each creation, so the comments widget and the radio title start from these
        // values.
        postUrl ="https://stream.example/live/ch7-1.stream/playlist.m3u8";
        Header="HotFM 105.3";

               // Starts in radio mode; the video pane stays hidden until videoIv or the back path
               // switches it.
               videoLinear.setVisibility(View.GONE);
                radioLinear.setVisibility(View.VISIBLE);
three_dot.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        showChannelSelectionDialog();
    }
});
// Toggles the changeLayout block. Hiding it also stops the video, and showing it again resumes
// playback through the player listener.
fullscreen.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (relativeLayout.getVisibility()== View.VISIBLE)
        {
            relativeLayout.setVisibility(View.GONE);
            exVpControls.stop();



        }
        else if (relativeLayout.getVisibility()== View.GONE) {
            relativeLayout.setVisibility(View.VISIBLE);
            exVpControls.play();


        }
    }
});

        // Chooses the direction by which pane is visible. Leaving video stops the player, restores
        // the radio title, icon and purple header, and resumes the radio unless channel '3' is
        // selected, in which case only the play button is shown. Entering video builds a player,
        // starts it, and stops the radio and its service.
        videoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoLinear.getVisibility()== View.VISIBLE)
                {
                    exVpControls.stop();
                    back.setVisibility(View.VISIBLE);
                    menuIv.setVisibility(View.GONE);
                    full_linear.setBackgroundColor(getResources().getColor(R.color.purple_bg));
                    song_title.setText(Header);
                    videoIv.setImageDrawable(getResources().getDrawable(R.drawable.playsettingpink));
                    // Without a network the radio is left as it is and a one-button notice
                    // appears; the pane still switches to radio below.
                    if (isConnectingToInternet()) {
                        if(!sharedPreferences.getString("radio_channel", "").equals("3")){
                            startPlaying();
                        savePreferences("radio_play","play");
                     startService(new Intent(HomeActivity.this, BackgroundSoundService.class));}
                    else{
                            buttonStop.setVisibility(View.INVISIBLE);
                            buttonPlay.setVisibility(View.VISIBLE);
                        }

                    } else {

                        new android.app.AlertDialog.Builder(context)
                                .setMessage("Please check the internet first.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                    videoLinear.setVisibility(View.GONE);
                    radioLinear.setVisibility(View.VISIBLE);
                }
                else if (radioLinear.getVisibility()== View.VISIBLE) {
                    // A new fragment replaces the old one on each entry into video mode, so
                    // playback starts again from stream index 0.
                    setUpPlayer();
                    exVpControls.play();
                    back.setVisibility(View.GONE);
                    menuIv.setVisibility(View.VISIBLE);
                    full_linear.setBackgroundColor(getResources().getColor(R.color.transparent));
                    song_title.setText("HOT 7");
                    videoIv.setImageDrawable(getResources().getDrawable(R.drawable.volume_gray));
                    stopPlaying("");
                    savePreferences("radio_play","stop");

                    stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));


                    videoLinear.setVisibility(View.VISIBLE);
                    radioLinear.setVisibility(View.GONE);

                }
            }
        });

// Looks up the video controls and the video-pane volume bar mProgress, which setUpControls and the
// video volume buttons use later.
init();
// The icon is set to the opposite action: pause while the player runs, play while it is stopped.
start_stop.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (!exVpControls.isPlaying())
        { start_stop.setImageResource(R.drawable.pause_red);
    exVpControls.play();}
        else
        {start_stop.setImageResource(R.drawable.play_red);
    exVpControls.stop();}
    }
});
        // Leaves the video pane the same way videoIv does, and also hides the three-dot channel
        // menu.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exVpControls.stop();
                three_dot.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                menuIv.setVisibility(View.VISIBLE);
                full_linear.setBackgroundColor(getResources().getColor(R.color.purple_bg));
                song_title.setText(Header);
                videoIv.setImageDrawable(getResources().getDrawable(R.drawable.playsettingpink));

                if (isConnectingToInternet()) {
                    if(!sharedPreferences.getString("radio_channel", "").equals("3")){
                        startPlaying();
                    savePreferences("radio_play","play");
                    startService(new Intent(HomeActivity.this, BackgroundSoundService.class));}
                else{
                        buttonStop.setVisibility(View.INVISIBLE);
                        buttonPlay.setVisibility(View.VISIBLE);
                    }

                } else {

                    new android.app.AlertDialog.Builder(context)
                            .setMessage("Please check the internet first.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
                videoLinear.setVisibility(View.GONE);
                radioLinear.setVisibility(View.VISIBLE);
            }
        });


        // When launched with a 'start_alarm' extra, the radio service starts and the current hour
        // and minute (24-hour clock) are saved. After 7 seconds the device vibrates,
        // MyScheduledActivity opens and this activity finishes.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.getString("start_alarm") != null) {
            startService(new Intent(HomeActivity.this, BackgroundSoundService.class));
            Calendar cal = Calendar.getInstance(); // creates calendar
            int aHour = cal.get(Calendar.HOUR_OF_DAY); // returns current hour in 24 hour format
            int aMinute = cal.get(Calendar.MINUTE); // returns current minute in hour
            savePreferences("curhour", String.valueOf(aHour));
            savePreferences("curminute", String.valueOf(aMinute));
            // 7000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
            new CountDownTimer(7000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Durations in milliseconds alternate off and on, starting with off: wait 100,
                    // buzz 250, wait 100, buzz 500.
                    long[] pattern = {100, 250, 100, 500};
                    Vibrator v = (Vibrator) HomeActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(pattern, -1); // '-1' stands for play once.
                    Intent i = new Intent(getBaseContext(),
                            MyScheduledActivity.class);
                    startActivity(i);
                    finish();
                }
            }.start();
        }

        // The activity's own onClick handles taps on both images. Defaults show the stop button; a
        // stored 'play' or 'stop' then overrides them, and any other stored value keeps the
        // default.
        buttonPlay = (ImageView) findViewById(R.id.btn_play);
        buttonPlay.setOnClickListener(this);
        buttonPlay.setVisibility(View.INVISIBLE);
        buttonStop = (ImageView) findViewById(R.id.btn_stop);
        buttonStop.setOnClickListener(this);
        buttonStop.setVisibility(View.VISIBLE);
        if (sharedPreferences.getString("radio_play", "").equals("play")) {
            buttonStop.setVisibility(View.VISIBLE);
            buttonPlay.setVisibility(View.INVISIBLE);
        } else if (sharedPreferences.getString("radio_play", "").equals("stop")) {
            buttonStop.setVisibility(View.INVISIBLE);
            buttonPlay.setVisibility(View.VISIBLE);
        }
       song_title = (TextView) findViewById(R.id.song_title);
        song_title.setText("HotFM 105.3");
        // First run has no channel, so HotFM (channel '2' with forward_radio_channel '2') becomes
        // the starting station.
        if(sharedPreferences.getString("radio_channel","").equals("")) {
            savePreferences("radio_channel","2");
            savePreferences("forward_radio_channel","2");;
        }
        // Sets the logo and end flags for the restored station: channel '2' is treated as the
        // HotFM left end, and any other value as the middle station.
        final ImageView channel_logo = (ImageView) findViewById(R.id.channel_logo2);
        if (sharedPreferences.getString("radio_channel", "").equals("")) {
            isLeftEnd = true; isRightEnd = false;
            channel_logo.setImageResource(R.drawable.home1);
        } else if (sharedPreferences.getString("radio_channel", "").equals("2")) {
            savePreferences("forward_radio_channel","2");
            isLeftEnd = true; isRightEnd = false;

            channel_logo.setImageResource(R.drawable.home1);


        } else {

            channel_logo.setImageResource(R.drawable.home2);
            isLeftEnd = false; isRightEnd = false;


                }
        // Forward steps HotFM → KissFM → Hot 7, stored as '2'/forward '2' → '3' → '2'/forward ''.
        // Example: from HotFM one tap stores '3' and shows KissFM 105.5. A second tap stores '2'
        // with forward '' and shows Hot 7 with forward disabled. A stored '1' also moves to HotFM.
        forward_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getString("radio_channel", "").equals("1")) {
                    startPlaying();
                    isRightEnd = false; isLeftEnd = true;
                    savePreferences("radio_channel", "2");
                    channel_logo.setImageResource(R.drawable.home1);
                    song_title.setText("HotFM 105.3");
                    backword_bt.setClickable(false);
                    forward_bt.setClickable(true);

                    backword_bt.setImageResource(R.drawable.backwardgrey);
                    forward_bt.setImageResource(R.drawable.forward);
                } else if (sharedPreferences.getString("radio_channel", "").equals("2")) {
                    startPlaying();
                    isRightEnd = false; isLeftEnd = false;
                    savePreferences("radio_channel", "3");
                    channel_logo.setImageResource(R.drawable.home2);
                    song_title.setText("KissFM 105.5");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(true);
                    backword_bt.setImageResource(R.drawable.backward);
                    forward_bt.setImageResource(R.drawable.forward);
                } else if (sharedPreferences.getString("radio_channel", "").equals("3")) {
                    // Reaching Hot 7 switches the radio buttons to the stopped look; Hot 7 is the
                    // video entry that the play button opens in onClick.
                    stopPlaying("");


                    isRightEnd = true; isLeftEnd = false;
                    savePreferences("radio_channel", "2");
                    savePreferences("forward_radio_channel", "");
                    channel_logo.setImageResource(R.drawable.logo_new);
                    song_title.setText("Hot 7");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(false);
                    backword_bt.setImageResource(R.drawable.backward);
                    forward_bt.setImageResource(R.drawable.forwardgrey);
                }
                // The service is stopped first. It is restarted below only when 'radio_play' is
                // 'play', a network is connected and the new channel is not '2'.
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));

                if (sharedPreferences.getString("radio_play", "").equals("play")) {
                    if (isConnectingToInternet()) {

                        if(!sharedPreferences.getString("radio_channel", "").equals("2")){
                            startPlaying();
                        savePreferences("radio_play","play");
                        startService(new Intent(HomeActivity.this, BackgroundSoundService.class));

            }
        }

                    else {

                        new android.app.AlertDialog.Builder(context)
                                .setMessage("Please check the internet first.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        // Backward reverses forward: KissFM '3' goes to HotFM '2' with forward '2', and Hot 7
        // (also '2') goes to KissFM '3'. At HotFM the button is made unclickable, so its '2'
        // branch is not reached from there.
        backword_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getString("radio_channel", "").equals("3")) {
                    startPlaying();
                    isLeftEnd = true; isRightEnd = false;

                    savePreferences("radio_channel", "2");
                    savePreferences("forward_radio_channel", "2");;

                    channel_logo.setImageResource(R.drawable.home1);
                    song_title.setText("HotFM 105.3");
                    backword_bt.setClickable(false);
                    backword_bt.setImageResource(R.drawable.backwardgrey);
                    forward_bt.setImageResource(R.drawable.forward);
                } else if (sharedPreferences.getString("radio_channel", "").equals("2")) {
                    startPlaying();
                    isLeftEnd = false; isRightEnd = false;
                    savePreferences("radio_channel", "3");
                    channel_logo.setImageResource(R.drawable.home2);
                    song_title.setText("KissFM 105.5");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(true);
                    backword_bt.setImageResource(R.drawable.backward);
                    forward_bt.setImageResource(R.drawable.forward);

                }
                // Unlike forward, this restarts the radio after any move while 'radio_play' is
                // 'play' and a network is up, including on reaching HotFM.
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                if (sharedPreferences.getString("radio_play", "").equals("play")) {
                    if (isConnectingToInternet()) {
                        startPlaying();
                        savePreferences("radio_play","play");
                        startService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                    } else {

                        new android.app.AlertDialog.Builder(context)
                                .setMessage("Please check the internet first.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        // Setting the listener made the button clickable; at the left end it is not.
        backword_bt.setClickable(!isLeftEnd);
        // btn_timer was assigned in onContentChanged, so it is already set here even though
        // onCreate never looks it up.
        btn_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogTimer();
            }
        });
        btn_timer_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogTimer();
            }
        });

        LinearLayout channel_change = (LinearLayout) findViewById(R.id.view_channel);
        // Swipes on the channel area repeat the buttons: right acts like backward and left like
        // forward. Swipes ignore button clickability, so the end flags guard the '2' branches: a
        // right swipe does nothing at HotFM (isLeftEnd), and a left swipe does nothing at Hot 7
        // (isRightEnd).
        channel_change.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public void onSwipeRight() {

                if (sharedPreferences.getString("radio_channel", "").equals("3")) {
                    startPlaying();
                    isLeftEnd = true; isRightEnd = false;
                    savePreferences("radio_channel", "2");
                    savePreferences("forward_radio_channel", "2");
                    channel_logo.setImageResource(R.drawable.home1);
                    song_title.setText("HotFM 105.3");
                    backword_bt.setClickable(false);
                    backword_bt.setImageResource(R.drawable.backwardgrey);
                    forward_bt.setImageResource(R.drawable.forward);
                } else if (sharedPreferences.getString("radio_channel", "").equals("2") && !isLeftEnd) {
                    startPlaying();
                    isLeftEnd = false; isRightEnd = false;
                    savePreferences("radio_channel", "3");
                    channel_logo.setImageResource(R.drawable.home2);
                    song_title.setText("KissFM 105.5");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(true);
                    backword_bt.setImageResource(R.drawable.backward);
                    forward_bt.setImageResource(R.drawable.forward);
                }
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                if (sharedPreferences.getString("radio_play", "").equals("play")) {
                    if (isConnectingToInternet()) {
                        startPlaying();
                        savePreferences("radio_play","play");
                        startService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                    } else {

                        new android.app.AlertDialog.Builder(context)
                                .setMessage("Please check the internet first.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            public void onSwipeLeft() {
                if (sharedPreferences.getString("radio_channel", "").equals("1")) {

                    startPlaying();
                    isRightEnd = false;isLeftEnd = true;
                    savePreferences("radio_channel", "2");
                    channel_logo.setImageResource(R.drawable.home1);
                    song_title.setText("HotFM 105.3");
                    backword_bt.setClickable(false);
                    forward_bt.setClickable(true);
                    backword_bt.setImageResource(R.drawable.backwardgrey);
                    forward_bt.setImageResource(R.drawable.forward);

                } else if (sharedPreferences.getString("radio_channel", "").equals("2") && !isRightEnd) {
                    startPlaying();
                    isRightEnd = false;isLeftEnd = false;
                    savePreferences("radio_channel", "3");
                    channel_logo.setImageResource(R.drawable.home2);
                    song_title.setText("KissFM 105.5");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(true);
                    backword_bt.setImageResource(R.drawable.backward);

                    forward_bt.setImageResource(R.drawable.forward);

                } else if (sharedPreferences.getString("radio_channel", "").equals("3")) {
                    // Same move to Hot 7 as the forward button: stop look, forward cleared to '',
                    // forward disabled.
                    stopPlaying("");
                    isRightEnd = true;isLeftEnd = false;
                    savePreferences("radio_channel", "2");
                    savePreferences("forward_radio_channel", "");


                    channel_logo.setImageResource(R.drawable.logo_new);
                    song_title.setText("Hot 7");
                    backword_bt.setClickable(true);
                    forward_bt.setClickable(false);
                    backword_bt.setImageResource(R.drawable.backward);
                    forward_bt.setImageResource(R.drawable.forwardgrey);
                }
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));

                if (sharedPreferences.getString("radio_play", "").equals("play")) {
                    if (isConnectingToInternet()) {
                        if(!sharedPreferences.getString("radio_channel", "").equals("2")){
                            startPlaying();
                            savePreferences("radio_play","play");
                            startService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                        }
                    } else {

                        new android.app.AlertDialog.Builder(context)
                                .setMessage("Please check the internet first.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }
        });

        // Creation ends with the radio on, whatever state was restored above: the stop button
        // shows, 'radio_play' becomes 'play' and the service starts.
        startPlaying();
        savePreferences("radio_play", "play");
        startService(new Intent(HomeActivity.this, BackgroundSoundService.class));


        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        "I'm Watching HotFM App");
                startActivity(Intent.createChooser(share, "Share using..."));
            }
        });
        // channelName is picked from radio_channel alone: '2' gives HotFM 105.3 and any other
        // value gives KissFM 105.5.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                String channelName = sharedPreferences.getString("radio_channel", "").equals("2") ? "HotFM 105.3" : "KissFM 105.5";
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT,
                        "I'm Listening to " + channelName + "\n\nShared using HotFM App");
                startActivity(Intent.createChooser(share, "Share using..."));
            }
        });
        // Each tap steps the bar by one. SeekBar clamps progress to 0..max, and the bar's listener
        // from onContentChanged applies the new value to the music stream. Example: with max 15
        // and progress 15, increase leaves it at 15.
        volume_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBarVol != null) {

                    seekBarVol.setProgress(seekBarVol.getProgress()-1);
                }
            }
        });
        volume_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBarVol != null) {

                    seekBarVol.setProgress(seekBarVol.getProgress()+1);
                }
            }
        });
        // The same stepping for the video pane's bar mProgress, whose listener is set in init.
        volume_decrease_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProgress != null) {

                    mProgress.setProgress(mProgress.getProgress()-1);
                }
            }
        });
        volume_increase_V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProgress != null) {

                    mProgress.setProgress(mProgress.getProgress()+1);
                }
            }
        });
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);

            }
        });

        // Two seconds after creation the remote comments page loads with myWebClient, which keeps
        // clicked links inside this WebView. loadComments later swaps in UriWebViewClient and the
        // embedded widget.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner shown here is hidden again by myWebClient.onPageFinished.
                setLoading(true);

                mWebViewComments.setWebViewClient(new myWebClient());
                mWebViewComments.getSettings().setJavaScriptEnabled(true);

                mWebViewComments.setWebChromeClient(new UriChromeClient());
                mWebViewComments.getSettings().setAppCacheEnabled(true);

                mWebViewComments.getSettings().setDomStorageEnabled(true);
                mWebViewComments.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                mWebViewComments.getSettings().setSupportMultipleWindows(true);
                mWebViewComments.getSettings().setSupportZoom(false);
                mWebViewComments.getSettings().setBuiltInZoomControls(false);
                CookieManager.getInstance().setAcceptCookie(true);
                // Mixed-content mode and the third-party cookie switch exist only from Lollipop
                // (API 21), so older versions skip them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    mWebViewComments.getSettings()
                            .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(mWebViewComments, true);
                }
                mWebViewComments.loadUrl("https://comments.example/FBComments/index.php");
                mWebViewComments.setMinimumHeight(200);
            }
        }, 2000);


    }

    /**
     * Stores the flag, shows or hides the progress bar to match it, then asks for the options menu
     * to be rebuilt.
     */
    private void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);

        invalidateOptionsMenu();
    }


    /**
     * Reached after the comments popup closes (see UriWebViewClient.onPageFinished). It
     * reconfigures the same WebView with UriWebViewClient and loads the widget HTML in place of
     * the remote page.
     */
    private void loadComments() {
        mWebViewComments.setWebViewClient(new UriWebViewClient());
        mWebViewComments.setWebChromeClient(new UriChromeClient());
        mWebViewComments.getSettings().setJavaScriptEnabled(true);
        mWebViewComments.getSettings().setAppCacheEnabled(true);

        mWebViewComments.getSettings().setDomStorageEnabled(true);
        mWebViewComments.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewComments.getSettings().setSupportMultipleWindows(true);
        mWebViewComments.getSettings().setSupportZoom(false);
        mWebViewComments.getSettings().setBuiltInZoomControls(false);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mWebViewComments.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebViewComments, true);
        }

        String htmlData = createFacebookCommentWidget();
        // The base URL gives the page an http origin; the widget names its script source with
        // https, so the script is never fetched in clear text.
        mWebViewComments.loadDataWithBaseURL("http://www.nothing.com", htmlData, "text/html", "UTF-8", null);
        mWebViewComments.setMinimumHeight(200);
    }

    /**
     * Builds the page that hosts the comments widget. Its script inserts the SDK tag only when no
     * element with id 'facebook-jssdk' exists, so a second copy is not added. The fb-comments div
     * binds to the current postUrl and shows 5 posts, newest first.
     */
    private String createFacebookCommentWidget() {
        return "<!doctype html> <html lang=\"en\">" +
                "<head><meta property=\"fb:app_id\" content=\"123456\"/></head>" +
                "<body> <div id=\"fb-root\"></div>\n" +
                "<script>(function(d, s, id) {\n" +
                "  var js, fjs = d.getElementsByTagName(s)[0];\n" +
                "  if (d.getElementById(id)) return;\n" +
                "  js = d.createElement(s); js.id = id;\n" +
                "  js.src = \"https://connect.facebook.net/en_GB/sdk.js#xfbml=1&version=v2.8&appId=YOUR_FACEBOOK_APP_ID\";\n" +
                "  fjs.parentNode.insertBefore(js, fjs);\n" +
                "}(document, 'script', 'facebook-jssdk'));</script><div class=\"fb-comments\" data-href=\""
                + postUrl +
                "\" data-numposts=\"5\" data-order-by=\"reverse_time\"></div></body></html>";


    }

    /**
     * Applies the shared WebView settings and does nothing when the view or its settings are null;
     * unlike loadComments, it sets no mixed-content or cookie options.
     */
    private void configureWebSettings(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setSupportMultipleWindows(true);
                settings.setAppCacheEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }
    }

    /**
     * Runs when the content view is set, here from setContentView in onCreate, so these views and
     * audioManager exist before the rest of onCreate. The bar spans 0 to the music stream's
     * maximum and starts at the current level. Each change is written back with flags 0, so no
     * system volume panel appears.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        btn_timer = (ImageView) findViewById(R.id.btn_sleep);
        btn_share = (ImageView) findViewById(R.id.btn_share);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        seekBarVol = (SeekBar) findViewById(R.id.seekBar_vol);
        seekBarVol.setThumb(getResources().getDrawable(R.drawable.circle));
        seekBarVol.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        try {

            seekBarVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * On play, channel '2' with forward_radio_channel other than '2' means Hot 7: the radio stops
     * and VideoActivity opens. Otherwise the radio starts. Example: HotFM stores '2'/'2' and
     * starts the radio; after two forward taps the values are '2'/'' and play opens the video
     * screen. Offline, only a notice is shown.
     */
    @Override
    public void onClick(View v) {
        if (v == buttonPlay) {
            if (isConnectingToInternet()) {
            if (sharedPreferences.getString("radio_channel", "").equals("2")&& !sharedPreferences.getString("forward_radio_channel", ""). equals("2")){
                    stopPlaying("");
                    savePreferences("radio_play","stop");
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                    startActivity(new Intent(HomeActivity.this, VideoActivity.class));
                }
                else{
                    startPlaying();
                savePreferences("radio_play","play");
                startService(new Intent(HomeActivity.this, BackgroundSoundService.class));}
            }else {
                new android.app.AlertDialog.Builder(context)
                        .setMessage("Please check the internet first.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }

        } else if (v == buttonStop) {
            stopPlaying("");
            savePreferences("radio_play","stop");
            stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));
        }
    }




    /**
     * Only changes which image shows, to the playing look; the sound itself follows
     * BackgroundSoundService.
     */
    public static void startPlaying() {
        buttonStop.setVisibility(View.VISIBLE);
        buttonPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of startPlaying: it shows play and hides stop, changing only visibility.
     */
    public static void stopPlaying(String links) {
        buttonStop.setVisibility(View.INVISIBLE);
        buttonPlay.setVisibility(View.VISIBLE);
    }


    /**
     * Creates a new player for the given address and stores it in the static field, replacing any
     * earlier one. Errors from setDataSource are only printed, and the buffering listener logs the
     * percentage under the tag 'Buffering'. The player is neither prepared nor started here.
     */
    public void initializeMediaPlayer(String links) {
        player = new MediaPlayer();
        try {
            player.setDataSource(links);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.i("Buffering", "" + percent);
            }
        });
    }
    /**
     * commit saves synchronously before returning. Every state change in this activity goes
     * through here except the device token write, which uses apply.
     */
    public void savePreferences(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Shows a focusable popup under the three-dot button. The first entry shows the layout, stops
     * the player and selects stream 0. The second hides the layout, selects stream 1 and toasts
     * whether the player reports playing.
     */
    public void showChannelSelectionDialog() {
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

        final View popupView = layoutInflater.inflate(R.layout.dialog_channel, null);
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_white));
        popupWindow.showAsDropDown(three_dot);
        LinearLayout hotFirst = (LinearLayout) popupView.findViewById(R.id.hotfirst);
        LinearLayout hotSecond = (LinearLayout) popupView.findViewById(R.id.hotsecond);
        hotFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             frameLayout.requestFocus();
                relativeLayout.setVisibility(View.VISIBLE);
                exVpControls.stop();
                exVpControls.setCurrent(0);
                song_title.setText("Hot 7 TV 7.1");
                popupWindow.dismiss();
            }
        });
        hotSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                song_title.setText("Hot 7 TV 7.2");
                exVpControls.setCurrent(1);
                popupWindow.dismiss();
                if (exVpControls.isPlaying())
                    Toast.makeText(HomeActivity.this, "playing", Toast.LENGTH_SHORT).show();
                else Toast.makeText(HomeActivity.this, "not playing", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The radio group saves the chosen label to 'timer_sleep' as soon as the selection changes,
     * and Set reads it back, so a label saved earlier still counts if none is picked now. The
     * dialog cannot be dismissed by back or by an outside tap, only by its buttons.
     */
    private void showDialogTimer() {
        LayoutInflater inflater = (LayoutInflater) HomeActivity.this
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.timer_sleep,
                null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setView(layout).setPositiveButton("Set",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (sharedPreferences.getString("timer_sleep", "").equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select time to sleep", Toast.LENGTH_LONG).show();
                        } else {

                            // Maps the label to milliseconds; each line keeps the earlier result
                            // unless its own label matches. Example: '30 mins' gives 30 × 60 ×
                            // 1000 = 1800000. A label outside these five leaves 0, and the
                            // countdown then finishes at once.
                            String value = sharedPreferences.getString("timer_sleep", "");
                            int timeout = 0;
                            timeout = value.equals("10 mins") ? 600000 : 0;
                            timeout = value.equals("30 mins") ? 1800000 : timeout;
                            timeout = value.equals("1 hour") ? 3600000 : timeout;
                            timeout = value.equals("2 hours") ? 7200000 : timeout;
                            timeout = value.equals("3 hours") ? 10800000 : timeout;
                            myCounter(timeout);
                            Toast.makeText(getApplicationContext(), value, Toast.LENGTH_LONG).show();

                        }
                    }
                }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        RadioGroup radiogroup = (RadioGroup) layout.findViewById(R.id.radiogroup);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Finds the checked button by id. Its label text is what gets stored and later
                // matched in the Set handler.
                RadioButton rb = (RadioButton) group.getChildAt(group.indexOfChild(group.findViewById(checkedId)));
                String myString = (String) rb.getText();
                savePreferences("timer_sleep", myString);
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Each call replaces the running countdown, if any. On finish it stops radio, records "stop"
     * and clears the chosen sleep time.
     */
    private void myCounter(int timeout) {
        if (sleepTimer != null) sleepTimer.cancel();
        // Ticks every second, but only onFinish acts.
        sleepTimer = new CountDownTimer(timeout, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                stopPlaying("");
                savePreferences("radio_play","stop");
                stopService(new Intent(HomeActivity.this, BackgroundSoundService.class));
                savePreferences("timer_sleep", "");
            }
        }.start();

    }

    /**
     * Returns true as soon as any known network reports CONNECTED, and false when none does or no
     * ConnectivityManager is available. A connected network does not prove the internet can be
     * reached.
     */
    public static boolean isConnectingToInternet() {



        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
    /**
     * Points the video control buttons at the current exVpControls and gives it the control layout
     * and time labels. setUpPlayer calls this right after getting a new listener, so the buttons
     * target the newest fragment.
     */
    private void setUpControls() {
        ivForword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exVpControls.forward();
            }
        });
        ivRev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exVpControls.reverse();
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exVpControls.nextTrack();
            }
        });
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exVpControls.previousTrack();
            }
        });
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exVpControls.changeQuality(v);
            }
        });
        exVpControls.setControlLayout(root);
        exVpControls.setCurrentText(tvCurrent);
        exVpControls.setDurationText(tvTotal);
    }


    /**
     * This is the only place exVpControls is assigned, so every exVpControls call elsewhere relies
     * on this having run. Each call replaces the ExVpFragment in R.id.parent with a new one and
     * points exVpControls and the control buttons at it.
     */
    private void setUpPlayer() {
        // The listener is taken before the fragment is attached. commit is asynchronous, so the
        // fragment appears in R.id.parent on a later pass of the main thread.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ExVpFragment fragment = new ExVpFragment();
        exVpControls = fragment.getExVpListener();
        setUpControls();
        // Arguments are the two parallel lists and a starting index of 0.
        Bundle args = new Bundle();
        args.putStringArrayList("urls", video_url);
        args.putStringArrayList("type", video_type);
        args.putInt("currentIndex",0);

        fragment.setArguments(args);

        ft.replace(R.id.parent, fragment);
        ft.commit();
    }
    /**
     * Looks up the video control views and the video-pane volume bar. audioManager must already be
     * set, which onContentChanged ensures. The bar works like seekBarVol: range 0 to the music
     * maximum, starting at the current level, with each change written to the music stream.
     */
    private void init() {


        root = (LinearLayout) findViewById(R.id.root);
        ivRev = (ImageButton) findViewById(R.id.btn_rev);
        ivForword = (ImageButton) findViewById(R.id.btn_fwd);
        ivNext = (ImageButton) findViewById(R.id.btn_next);
        ivPrev = (ImageButton) findViewById(R.id.btn_prev);
        ivPlayPause = (ImageButton) findViewById(R.id.btn_pause);
        ivSetting = (ImageButton) findViewById(R.id.btn_settings);
        tvCurrent = (TextView) findViewById(R.id.txt_currentTime);
        tvTotal = (TextView) findViewById(R.id.txt_totalDuration);
        frameLayout = (FrameLayout) findViewById(R.id.parent);
        mProgress = (SeekBar) findViewById(R.id.seekBar_vol_V);
        mProgress.setThumb(getResources().getDrawable(R.drawable.circles));
        mProgress.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mProgress.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        try {

            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the fragment the title TextView through the showTitle interface.
     */
    @Override
    public TextView showmyData() {
        return song_title;
    }
    /**
     * Does nothing when no view has focus; otherwise it hides the keyboard from that view's
     * window.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows soft keyboard
     */
    public void showSoftKeyboard(View view) {
        // Focus is requested first because the input method serves the focused view.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * These activity-level SeekBar callbacks do nothing; both volume bars use their own anonymous
     * listeners.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Handles windows that page script opens, which the WebView settings allow, by placing each
     * one inside mContainer.
     */
    class UriChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // The popup gets its own UriWebViewClient and this same chrome client, so windows it
            // opens are handled here too. It is added to the frame at full size, on top of what is
            // already there.
            mWebviewPop = new WebView(getApplicationContext());
            mWebviewPop.setVerticalScrollBarEnabled(false);
            mWebviewPop.setHorizontalScrollBarEnabled(false);
            mWebviewPop.setWebViewClient(new UriWebViewClient());
            mWebviewPop.setWebChromeClient(this);
            mWebviewPop.getSettings().setJavaScriptEnabled(true);
            mWebviewPop.getSettings().setDomStorageEnabled(true);
            mWebviewPop.getSettings().setSupportZoom(false);
            mWebviewPop.getSettings().setBuiltInZoomControls(false);
            mWebviewPop.getSettings().setSupportMultipleWindows(true);
            mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mContainer.addView(mWebviewPop);
            // The new view goes back through the WebViewTransport in resultMsg, and sendToTarget
            // delivers it so the WebView routes the new window into it. Returning true confirms a
            // window was made.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebviewPop);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return true;
        }

    }

    /**
     * Client for the comments widget and its popups. It decides which addresses may load and
     * rebuilds the widget when a popup finishes.
     */
    private class UriWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only m.facebook.com addresses load inside the WebView, since false lets the load go
            // on. For any other host, including a null host, true stops the load and nothing else
            // opens it.
            String host = Uri.parse(url).getHost();

            if ("m.facebook.com".equals(host)) {
                return false;
            } else
                return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A page containing close_popup.php?reload marks the popup's end. 600 ms later the
            // popup view is removed and loadComments rebuilds the widget in the main view.
            setLoading(false);

            if (url.contains("/plugins/close_popup.php?reload")) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContainer.removeView(mWebviewPop);
                        loadComments();
                    }
                }, 600);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            setLoading(false);
        }
    }
    /**
     * Client for the first comments load: each navigation is loaded into the same view, and the
     * progress bar follows page start and finish.
     */
    public class myWebClient extends WebViewClient

    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            progressBar.setVisibility(View.VISIBLE);

            // Loading the URL here and returning true keeps navigation in this view rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url)
        {

            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);

        }

    }

}
