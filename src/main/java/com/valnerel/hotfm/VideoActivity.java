/*
 * Plays one of two live HLS streams in a VideoView, with an overlay of volume, play/stop and
 * fullscreen controls that hide themselves after a delay. The loaded layout decides the mode: if
 * it has no R.id.portrait view the activity runs fullscreen; otherwise it also shows a toolbar, a
 * channel menu and a WebView comments page. The chosen channel is stored in shared preferences
 * under "VIDEO_CHANNEL". onResume, selectChannel and the play button read it and pass it to
 * playVideo. The lifecycle methods pause, release or resume the player through the isPaused and
 * isVideoStopped flags. A single Handler runs delayed tasks that hide the controls and the system
 * bars.
 */
package com.valnerel.hotfm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parallel arrays indexed by channel id (0 or 1); the stream URL and its subtitle must stay at
     * the same index.
     */
    private static final String[] VIDEO_URLS = {"https://media.example/livetv/ch7-1.stream/playlist.m3u8", "https://media.example/livetv/ch7-2.stream/playlist.m3u8"};
    private static final String[] CHANNEL_TITLES = {"7.1", "7.2"};

    /**
     * Created when the activity is constructed on the main thread, so the runnables posted here
     * run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * isVideoStopped means the user or an error stopped playback and it must not auto-restart;
     * isPaused means the VideoView can resume instead of reloading; isLoading is true from
     * playVideo until the prepared or error callback; isFirstDraw lets only the first onResume
     * show the controls.
     */
    private boolean isFullscreen = false, isVideoStopped = false, isPaused = false, isLoading = false, isFirstDraw = true;
    private SharedPreferences prefs;
    private Editor editor;
    private ViewGroup container, frameControls, frameWeb;
    VideoView videoView;
    private View progressVideo, progressWeb, volUp, volDown, fullscreen;
    private SeekBar seekVolume;
    private ImageView startStop;
    private WebView webComments;
    private AudioManager audioManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.video_activity);
        
        // Only one editor is created here and reused by selectChannel for every channel write.
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        editor = prefs.edit();
        
        // Makes the hardware volume keys adjust the music stream, the same stream the seek bar
        // controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        View v = findViewById(R.id.portrait); // returns null if no such id in the layout
        if(v == null) {
            isFullscreen = true;
        }
        else {
            isFullscreen = false;
        }
        
        // Restores the stopped state across recreation, for example after the fullscreen button
        // changes orientation, so a stopped video stays stopped in the new layout.
        if(savedInstanceState != null) {
            isVideoStopped = savedInstanceState.getBoolean("isVideoStopped", false);
        }
        
        // setupViews must run before updateStartStop and the comments calls, because those use
        // views it looks up.
        setupViews();
        updateStartStop();
        
        if(!isFullscreen) {
            // playVideo replaces this subtitle; a stopped video keeps it, as playVideo maps the id.
            getSupportActionBar().setSubtitle(CHANNEL_TITLES[prefs.getInt("VIDEO_CHANNEL", 0) == 1 ? 1 : 0]);
            updateCommentsVisibility(prefs.getInt("VIDEO_CHANNEL", 0));
            loadComments();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the stopped flag is saved; the channel is already persisted in preferences.
        outState.putBoolean("isVideoStopped", isVideoStopped);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Drops pending hide and fullscreen tasks so they do not run against a destroyed activity.
        handler.removeCallbacks(runHideControls);
        handler.removeCallbacks(runGoFullscreen);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        // releasePlayer also clears isPaused, so the next onResume reloads the stream instead of
        // resuming a released player.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // A playing video is only paused so onResume can continue it; anything else, such as a
        // stream still loading, is released.
        if(videoView.isPlaying()) {
            videoView.pause();
            isPaused = true;
        }
        else {
            releasePlayer();
        }
        
        ComponentName componetName = new ComponentName(getPackageName(), MediaButton_Receiver.class.getName());
        audioManager.unregisterMediaButtonEventReceiver(componetName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // When nothing is paused, the stream is reloaded from the saved channel, unless the user
        // stopped it: a stopped video stays stopped when the activity returns.
        if(isPaused) {
            videoView.resume();
            isPaused = false;
        }
        else if(!isVideoStopped) {
            // Stops any leftover playback before playVideo sets a new URI.
            videoView.stopPlayback();
            playVideo(prefs.getInt("VIDEO_CHANNEL", 0));
        }
        
        // Shows the controls only on the first resume, then starts the 5 second countdown that
        // hides them.
        if(isFirstDraw) {
            isFirstDraw = false;
            showControls();
            resetHideControls();
        }
        
        ComponentName componetName = new ComponentName(getPackageName(), MediaButton_Receiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(componetName);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        if(!isFullscreen) {
            // Toolbar setup runs only in the portrait layout; the fullscreen layout is assumed to
            // have no toolbar.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Hot7 TV");
        }

        container = (ViewGroup) findViewById(R.id.container);
        
        videoView = (VideoView) container.findViewById(R.id.video_view);
        // A null media controller disables the built-in controller; the custom frame_controls
        // overlay is used instead.
        videoView.setMediaController(null);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Clears the loading state so the play/stop button works again, then starts
                // playback as soon as the stream is ready.
                isLoading = false;
                progressVideo.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Marks the video as stopped so onResume does not retry the failed stream, and
                // resets the button icon to play. Returning true tells MediaPlayer the error was
                // handled here.
                isVideoStopped = true;
                isLoading = isPaused = false;
                updateStartStop();
                progressVideo.setVisibility(View.GONE);
                Snackbar.make(container, "Failed to play video ("+what+", "+extra+")", Snackbar.LENGTH_LONG).show();
                return true;
            }
        });
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles, so one tap toggles once. In fullscreen the bars are
                // hidden again 200 ms later, because the flags used by hideSystemUI let a touch
                // bring them back.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControls();
                    
                    if(isFullscreen) {
                        handler.removeCallbacks(runGoFullscreen);
                        handler.postDelayed(runGoFullscreen, 200);
                    }
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });

        progressVideo = container.findViewById(R.id.progress_video);

        frameControls = (ViewGroup) container.findViewById(R.id.frame_controls);
        
        volUp = frameControls.findViewById(R.id.volume_increase_V);
        volUp.setOnClickListener(this);
        volDown = frameControls.findViewById(R.id.volume_decrease_V);
        volDown.setOnClickListener(this);
        
        startStop = (ImageView)frameControls.findViewById(R.id.start_stop);
        startStop.setOnClickListener(this);

        fullscreen = frameControls.findViewById(R.id.fullscreen);
        fullscreen.setOnClickListener(this);

        seekVolume = (SeekBar) frameControls.findViewById(R.id.seekBar_vol_V);
        seekVolume.setThumb(getResources().getDrawable(R.drawable.circles));
        // The bar's range is the music stream's volume steps, so progress maps one to one to a
        // volume index.
        seekVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                resetHideControls();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                resetHideControls();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls from the buttons and the
                // receiver. Each change writes the volume with no flags, so no system volume UI is
                // shown, and restarts the hide timer.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                resetHideControls();
            }
        });
        
        // The comments views exist only in the portrait layout; in fullscreen webComments and
        // progressWeb stay null.
        if(!isFullscreen) {
            frameWeb = (ViewGroup) container.findViewById(R.id.frame_web);
    
            webComments = (WebView) frameWeb.findViewById(R.id.webview_comments);
            
            progressWeb = frameWeb.findViewById(R.id.progress_web);
        }
    }

    private void playVideo(int id) {
        // Out-of-range ids fall back to channel 0; for example a stored value of 5 plays
        // VIDEO_URLS[0] and shows subtitle "7.1".
        if(id < 0 || id >= VIDEO_URLS.length) {
            id = 0;
        }
        
        try {
            // Loading is flagged before the URI is set; the prepared or error listener clears it.
            // Until then the play/stop button only shows a toast.
            isLoading = true;
            isVideoStopped = false;
            updateStartStop();
            progressVideo.setVisibility(View.VISIBLE);
            
            Uri uri = Uri.parse(VIDEO_URLS[id]);
            videoView.setVideoURI(uri);
            
            videoView.requestFocus();
        } catch(Exception e) {
            progressVideo.setVisibility(View.GONE);
            Snackbar.make(container, "Failed to load video", Snackbar.LENGTH_LONG).show();
            // If setting the stream throws, the activity closes after showing the snackbar.
            finish();
        }
        
        if(!isFullscreen) {
            // Uses the clamped id, so the subtitle always matches the stream that was requested.
            getSupportActionBar().setSubtitle(CHANNEL_TITLES[id]);
        }
  
    }

    private void selectChannel(int channel) {
        // Picking the channel already stored does nothing, so the current stream is not reloaded.
        if(channel == prefs.getInt("VIDEO_CHANNEL", 0)) {
            return;
        }
        
        if(!isFullscreen) {
            updateCommentsVisibility(channel);
        }
        
        editor.putInt("VIDEO_CHANNEL", channel);
        // commit writes synchronously, so the following playVideo and any later reads see the new
        // channel.
        editor.commit();
        
        videoView.stopPlayback();
        playVideo(channel);
    }
    
    private void releasePlayer() {
        try {
            // Exceptions from stopping the player are ignored here, whatever state it is in.
            videoView.stopPlayback();
        } catch(Exception e) {}
        isPaused = false;
    }

    private void updateCommentsVisibility(int channelID) {
        // Comments are shown only for channel 0. INVISIBLE keeps the WebView's space in the
        // layout.
        if(channelID == 0) {
            webComments.setVisibility(View.VISIBLE);
        }
        else {
            webComments.setVisibility(View.INVISIBLE);
        }
    }

    private void updateStartStop() {
        if(isVideoStopped) {
            // The icon shows the action a tap will take: play when stopped, pause otherwise.
            startStop.setImageResource(R.drawable.play);
        }
        else {
            startStop.setImageResource(R.drawable.pause);
        }
    }

    private void toggleControls() { // shows or hides depending on current state
        
        if(frameControls.getVisibility() == View.VISIBLE) { // if visible, make invisible
            hideControls();
        }
        else { // if invisible, make visible
            showControls();
            resetHideControls(); // start a count and hide when it's finished
        }
    }
    
    private void showControls() {
        AnimationSet animSet = new AnimationSet(true);
        Animation animFade = new AlphaAnimation(0.0f, 1.0f);
        animFade.setDuration(250);
        animSet.addAnimation(animFade);
        // Slides the controls up from one full height below their position while fading in, over
        // 250 ms.
        Animation animTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animTranslate.setDuration(250);
        animSet.addAnimation(animTranslate);
        frameControls.setVisibility(View.VISIBLE);
        frameControls.startAnimation(animSet);
    }
    
    private void hideControls() {
        AnimationSet animSet = new AnimationSet(true);
        Animation animFade = new AlphaAnimation(1.0f, 0.0f);
        animFade.setDuration(250);
        animSet.addAnimation(animFade);
        Animation animTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animTranslate.setDuration(250);
        animSet.addAnimation(animTranslate);
        // The animation starts before the view is set to GONE.
        frameControls.startAnimation(animSet);
        frameControls.setVisibility(View.GONE);
    }
    
    private Runnable runHideControls = new Runnable() {
        @Override
        public void run() {
            hideControls();
            
            // Also removes any other queued copy of this runnable.
            handler.removeCallbacks(runHideControls);
        }
    };
    
    private void resetHideControls() {
        // Each interaction restarts the 5 second countdown, so the controls hide 5 s after the
        // last touch.
        handler.removeCallbacks(runHideControls);
        handler.postDelayed(runHideControls, 5000);
    }

    /**
     * Updates the seek bar from the current music volume when a volume up or down key event
     * arrives. Setting progress triggers onProgressChanged, which writes back the same volume and
     * restarts the hide timer.
     */
    public class MediaButton_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            
            if(keyEvent != null) {
                if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                    seekVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    seekVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
                else if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    seekVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    seekVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        }
    }
    
    private void loadComments() {
        
        initWebViewSettings(webComments);
        
        webComments.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress indicator is shown from page start to page finish.
                progressWeb.setVisibility(View.VISIBLE);
            }
    
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside the comments WebView instead of opening another app.
                view.loadUrl(url);
                return true;
            }
    
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressWeb.setVisibility(View.GONE);
            }
        });
    
        // Works with setSupportMultipleWindows(true) in initWebViewSettings: windows the page
        // opens arrive here and get a child WebView stacked inside webComments.
        webComments.setWebChromeClient(new WebChromeClient() {
        
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            
                // create the new WebView
                final WebView newWebview = new WebView(VideoActivity.this);
            
                initWebViewSettings(newWebview);
            
                // add it to the layout
                webComments.addView(newWebview);
                
                // Handle the popUp window from the current tab
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                // The transport hands the new WebView back to the page that asked for the window;
                // sending the message completes that hand-off.
                transport.setWebView(newWebview);
                resultMsg.sendToTarget();
            
                newWebview.setWebViewClient(new WebViewClient() {
                
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri uri = Uri.parse(url);
                        
                        // The popup may only navigate to this one host; every other URL is blocked
                        // and nothing opens.
                        if("m.facebook.com".equals(uri.getHost())) {
                            return false; // let web view handle
                        }
                        
                        return true; // block any other url
                    }
                    
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        
                        // When the popup reaches its close URL it is removed from webComments 600
                        // ms later, which ends the popup and shows the comments page again.
                        if(url.contains("/plugins/close_popup.php?reload")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // close the popup web view
                                            webComments.removeView(view);
                                        }
                                    });
                                }
                            }, 600);
                        }
                    }
                });
            
                return true;
            }
        });
        
        String url = "https://www.facebook.com/example.page/posts/162779487935848";
        webComments.loadUrl(url);
        // Keeps the comments view at least 100 pixels tall.
        webComments.setMinimumHeight(100);
    }
    
    private void initWebViewSettings(WebView destWeb) {
        WebSettings webSettings = destWeb.getSettings();
        
        // JavaScript and DOM storage are enabled for the comments page scripts.
        webSettings.setJavaScriptEnabled(true);
        
        // enable HTML5 app cache
        webSettings.setAppCacheEnabled(true);
        
        // enable HTML5 DOM storage
        webSettings.setDomStorageEnabled(true);
    
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Without multiple-window support, window.open requests would not reach onCreateWindow.
        webSettings.setSupportMultipleWindows(true);
        
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
    
        // CookieManager is app-wide, so accepting cookies here affects every WebView in the
        // process.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Mixed-content mode and per-WebView third-party cookies use methods available only from
        // Lollipop.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            cookieManager.setAcceptThirdPartyCookies(destWeb, true);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only in the portrait layout; returning false in fullscreen means no menu
        // is shown.
        if(!isFullscreen) {
            getMenuInflater().inflate(R.menu.video, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(!isFullscreen) {
            int currentChannelID = prefs.getInt("VIDEO_CHANNEL", 0);

            // Items at positions 1 and 2 are taken to be the two channel entries; their checks
            // follow the stored channel, read each time the menu opens.
            menu.getItem(1).setCheckable(true);
            menu.getItem(1).setChecked((currentChannelID == 0));

            menu.getItem(2).setCheckable(true);
            menu.getItem(2).setChecked((currentChannelID == 1));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_channel_1) {
            selectChannel(0);
            return true;
        }
        if(id == R.id.action_channel_2) {
            selectChannel(1);
            return true;
        }

        if(id == R.id.action_share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The share text follows the stored channel; any value other than 1 shares the 7.1
            // text.
            if(prefs.getInt("VIDEO_CHANNEL", 0) == 1) {
                intent.putExtra(Intent.EXTRA_TEXT, "I'm watching HotFM Hot7 TV 7.2");
            }
            else {
                intent.putExtra(Intent.EXTRA_TEXT, "I'm watching HotFM Hot7 TV 7.1");
            }
            startActivity(Intent.createChooser(intent, "Share using..."));
            return true;
        }
        
        if(id == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // Cancels any pending fullscreen task first, so focus changes never leave more than one
        // queued.
        handler.removeCallbacks(runGoFullscreen);
        
        if(hasFocus) {
            if(isFullscreen) {
                // Waits 200 ms after regaining focus, for example after a dialog closes, before
                // hiding the bars again.
                handler.postDelayed(runGoFullscreen, 200);
            }
        }
    }
    
    // Hides the system bars, status and navigation bar
    private void hideSystemUI() {
        // The two LAYOUT flags keep the content laid out as if the bars were hidden, so the video
        // does not jump when they appear or disappear.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private Runnable runGoFullscreen = new Runnable() {
        @Override
        public void run() {
            hideSystemUI();
            
            handler.removeCallbacks(runGoFullscreen);
        }
    };
    
    @Override
    public void onClick(View v) {
        if(v.equals(volDown)) {
            if(seekVolume.getProgress() > 0) { // this check is actually not required, progress is not permitted to go below 0
                // Changing progress triggers onProgressChanged, which applies the new volume; with
                // a maximum of 15 and progress at 15, volume up changes nothing.
                seekVolume.setProgress(seekVolume.getProgress() - 1);
            }
            resetHideControls();
        }
        else if(v.equals(volUp)) {
            if(seekVolume.getProgress() < seekVolume.getMax()) { // this check is actually not required, progress is not permitted to go above max
                seekVolume.setProgress(seekVolume.getProgress() + 1);
            }
            resetHideControls();
        }
        else if(v.equals(startStop)) { // stop or start video
            // Taps during loading are refused, so a second playVideo cannot start on top of a
            // pending one.
            if(!isLoading) {
                if(isVideoStopped) { // stopped, go play
                    isVideoStopped = false;
                    updateStartStop();
    
                    // A pause from this button can be resumed. If onStop has released the player
                    // since, isPaused is false and the stream reloads from the stored channel.
                    if(isPaused) { // was paused, go resume
                        videoView.resume();
                        isPaused = false;
                    }
                    else {
                        videoView.stopPlayback();
                        playVideo(prefs.getInt("VIDEO_CHANNEL", 0));
                    }
                }
                else {
                    // Stopping here pauses without releasing, and isPaused allows the next tap to
                    // resume.
                    isVideoStopped = true;
                    isPaused = true;
                    videoView.pause();
                    updateStartStop();
                }
            }
            else {
                Toast.makeText(this, "Loading... please wait", Toast.LENGTH_SHORT).show();
            }
            
            resetHideControls();
        }
        else if(v.equals(fullscreen)) {
            // Changing orientation recreates the activity with the other layout, which sets
            // isFullscreen again in onCreate.
            if(isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

}
