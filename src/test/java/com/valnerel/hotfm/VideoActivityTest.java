/*
 * Robolectric tests for the live video screen. They cover the channel choice stored as
 * "VIDEO_CHANNEL" in the preferences, the start/stop button, error reporting, volume controls tied
 * to the music stream, auto-hiding controls, orientation switches and the comments WebView. The
 * VideoView is driven through ShadowVideoView, and the listeners it recorded are invoked by hand
 * to simulate preparation and errors. The paused main looper is advanced to run delayed work.
 * drawableOf, sharedText and openHome come from HomeRadioTest.
 */
package com.valnerel.hotfm;

import static com.valnerel.hotfm.HomeRadioTest.drawableOf;
import static com.valnerel.hotfm.HomeRadioTest.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Stored channel index 0 must play CH1 and index 1 must play CH2.
     */
    private static final String CH1 = "https://media.example/livetv/ch7-1.stream/playlist.m3u8";
    private static final String CH2 = "https://media.example/livetv/ch7-2.stream/playlist.m3u8";

    private SharedPreferences prefs;
    private AudioManager audio;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // Both come from the same application the activities use. The audio shadow lets a test set
        // the maximum volume.
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    private static ShadowVideoView video(VideoActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    private static void prepared(VideoActivity activity) {
        // Calls the listener the activity registered on the VideoView, as happens on a device once
        // the stream is ready. No MediaPlayer is passed.
        video(activity).getOnPreparedListener().onPrepared(null);
    }

    private static int startStopIcon(VideoActivity activity) {
        // Gives the resource id of the start/stop button's drawable, which tests compare with
        // R.drawable.play and R.drawable.pause.
        return drawableOf((ImageView) activity.findViewById(R.id.start_stop));
    }

    @Test
    public void playsTheStoredChannelAndSwitchesFromTheMenu() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // With no channel stored, the screen must play CH1 and show the subtitle "7.1".
        assertEquals(CH1, video(activity).getVideoURIString());
        assertEquals("Hot7 TV", activity.getSupportActionBar().getTitle().toString());
        assertEquals("7.1", activity.getSupportActionBar().getSubtitle().toString());
        View progress = activity.findViewById(R.id.progress_video);
        // The progress view must stay visible until the video is prepared and then be gone.
        assertEquals(View.VISIBLE, progress.getVisibility());
        prepared(activity);
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());
        assertEquals(View.GONE, progress.getVisibility());

        // The share item must start an intent whose text names the current channel.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("I'm watching HotFM Hot7 TV 7.1", sharedText(shadowOf(activity).getNextStartedActivity()));

        // Choosing channel 2 must store index 1, switch the URI and the subtitle, and make the
        // comments WebView INVISIBLE.
        shadowOf(activity).clickMenuItem(R.id.action_channel_2);
        assertEquals(1, prefs.getInt("VIDEO_CHANNEL", 0));
        assertEquals(CH2, video(activity).getVideoURIString());
        assertEquals("7.2", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.webview_comments).getVisibility());
        prepared(activity);

        // Choosing the channel that is already playing must leave the progress view gone.
        shadowOf(activity).clickMenuItem(R.id.action_channel_2);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("I'm watching HotFM Hot7 TV 7.2", sharedText(shadowOf(activity).getNextStartedActivity()));

        // The home item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startStopPausesResumesAndWaitsWhileLoading() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        View startStop = activity.findViewById(R.id.start_stop);
        // A click before preparation must only show a toast.
        startStop.performClick();
        assertEquals("Loading... please wait", ShadowToast.getTextOfLatestToast());

        prepared(activity);
        // After preparation, the first click must pause and show the play icon, and the second
        // must resume and show the pause icon.
        startStop.performClick();
        assertEquals(R.drawable.play, startStopIcon(activity));
        assertEquals(ShadowVideoView.PAUSE, video(activity).getCurrentVideoState());
        startStop.performClick();
        assertEquals(R.drawable.pause, startStopIcon(activity));
        assertEquals(ShadowVideoView.RESUME, video(activity).getCurrentVideoState());
    }

    @Test
    public void aPlayerErrorShowsWhyAndStops() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // onError must return true. Idling runs the posted UI update, which must show the play
        // icon, hide the progress view and put both error codes in the snackbar text.
        assertTrue(video(activity).getOnErrorListener().onError(null, 1, -1004));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.play, startStopIcon(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_video).getVisibility());
        TextView snackbar = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Failed to play video (1, -1004)", snackbar.getText().toString());
    }

    @Test
    public void volumeControlsAndMediaKeysFollowTheMusicVolume() {
        // The maximum and current volume are set before the activity is created, so the seek bar
        // reads them at creation; its maximum must be 10.
        shadowOf(audio).setStreamMaxVolume(10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.seekBar_vol_V);
        assertEquals(10, bar.getMax());

        // Decreasing at 0 must keep the volume at 0, and increasing must raise it by one.
        activity.findViewById(R.id.volume_decrease_V).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.volume_increase_V).performClick();
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Moving the seek bar must set the music stream volume to the bar's progress.
        bar.setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The stream volume is set before each key. After each key the bar must show the volume as
        // the test set it: 9 after up and 2 after down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        // MediaButton_Receiver is an inner class, so it is created from the activity instance.
        VideoActivity.MediaButton_Receiver receiver = activity.new MediaButton_Receiver();
        receiver.onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(9, bar.getProgress());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        receiver.onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void controlsHideAfterFiveSecondsAndComeBackOnATouch() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        View controls = activity.findViewById(R.id.frame_controls);
        // Controls must still show after 4 s and be gone after 6 s, so the hide delay lies between
        // those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, controls.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down touch on the video view must show the controls again.
        activity.findViewById(R.id.video_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    /**
     * Returns the view's on-screen bounds, built from getLocationOnScreen plus its laid-out width
     * and height.
     */
    private static Rect onScreen(VideoActivity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Runs on a 360 by 640 dp portrait screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void portraitShowsTheCommentsUnderThePlayerAndAWideVolumeBar() {
        HomeActivity home = HomeRadioTest.openHome();
        // These three clicks on the home screen must start the video screen, and its intent is
        // used to build the VideoActivity.
        home.findViewById(R.id.forward_bt).performClick();
        home.findViewById(R.id.forward_bt).performClick();
        home.findViewById(R.id.btn_play).performClick();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's WebView takes no frame of its own: its measured height is what a device lays out.
        View comments = activity.findViewById(R.id.webview_comments);
        // The comments must have the same height as frame_web, that height must be above zero, and
        // the frame must start below the controls. The volume bar must span at least a third of
        // the controls' width.
        Rect frame = onScreen(activity, R.id.frame_web), controls = onScreen(activity, R.id.frame_controls);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertTrue(frame.toShortString(), comments.getMeasuredHeight() == frame.height() && frame.height() > 0 && frame.top >= controls.bottom);
        assertTrue(onScreen(activity, R.id.seekBar_vol_V).width() * 3 >= controls.width());
    }

    @Test
    public void fullscreenTurnsToLandscapeAndKeepsAStoppedVideoStopped() {
        // Index 1 is stored before creation, so the recreated screens must still show "7.2".
        prefs.edit().putInt("VIDEO_CHANNEL", 1).commit();
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        VideoActivity activity = controller.get();
        prepared(activity);
        // This click comes after preparation, so it stops the video before the switch to
        // fullscreen.
        activity.findViewById(R.id.start_stop).performClick();
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Changing the qualifiers and recreating the activity simulates a rotation. The landscape
        // layout must have no toolbar and no comments, and onCreateOptionsMenu must return false.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        VideoActivity land = controller.get();
        assertNull(land.findViewById(R.id.toolbar));
        assertNull(land.findViewById(R.id.webview_comments));
        assertFalse(land.onCreateOptionsMenu(null));
        // The play icon must survive recreation, so a stopped video stays stopped.
        assertEquals(R.drawable.play, startStopIcon(land));

        land.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, land.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
        VideoActivity back = controller.get();
        // After rotating back to portrait, the video must still be stopped, with no progress view
        // and channel index 1 still shown.
        assertEquals(R.drawable.play, startStopIcon(back));
        assertEquals(View.GONE, back.findViewById(R.id.progress_video).getVisibility());
        assertEquals("7.2", back.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void commentsLoadAndPopupsCloseThemselves() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        WebView comments = activity.findViewById(R.id.webview_comments);
        View spinner = activity.findViewById(R.id.progress_web);
        // The comments page must load on creation, and its spinner must stay visible until
        // onPageFinished.
        assertEquals("https://www.facebook.com/example.page/posts/162779487935848", shadowOf(comments).getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(comments).getWebViewClient().onPageFinished(comments, shadowOf(comments).getLastLoadedUrl());
        assertEquals(View.GONE, spinner.getVisibility());

        // The transport goes in the message's obj, the form WebView uses for a popup request.
        // onCreateWindow must attach a new WebView as the only child of the comments WebView.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = comments.new WebViewTransport();
        shadowOf(comments).getWebChromeClient().onCreateWindow(comments, false, true, message);
        // WebView extends ViewGroup, so the popup is found among the comments view's children.
        ViewGroup frame = comments;
        assertEquals(1, frame.getChildCount());
        WebView popup = (WebView) frame.getChildAt(0);
        // Once the popup finishes loading its close page, it must be removed within 700 ms of
        // looper time.
        shadowOf(popup).getWebViewClient().onPageFinished(popup, "https://m.facebook.com/plugins/close_popup.php?reload=1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0, frame.getChildCount());
    }
}
