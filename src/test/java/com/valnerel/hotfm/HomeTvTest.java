/*
 * Robolectric tests drive the home screen's TV panel, its comments web view and the popup windows
 * that web view opens. The first test follows one session from opening the TV panel through pause,
 * fullscreen, rotation and a channel switch, then back to the radio. Shared preferences
 * "MY_SHARED_PREF" are how the tests see whether the radio was left playing or stopped. Each click
 * helper idles the main looper, so work the click posts has already run when the asserts look at
 * views, services or toasts.
 */
package com.valnerel.hotfm;

import static com.valnerel.hotfm.HomeRadioTest.drawableOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.veer.exvidplayer.VideoPlayer.ExVpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTvTest {

    /**
     * Read by the tests to check the radio_play value stored after each click.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Clicks the view with this id, then runs everything queued on the main looper. Without the
     * idle, work posted by the click would still be pending when the next assert runs.
     */
    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.song_title)).getText().toString();
    }

    /**
     * Takes the last child of R.id.parent as the player's VideoView, so a later view added after
     * it would break this lookup. The shadow exposes the loaded URI and the start or pause state.
     */
    private static ShadowVideoView video(HomeActivity home) {
        ViewGroup parent = home.findViewById(R.id.parent);
        return shadowOf((VideoView) parent.getChildAt(parent.getChildCount() - 1));
    }

    @Test
    public void tvPanelPlaysBothChannelsAndReturnsToRadio() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Clears services recorded during setup, so the check at the end of this test sees only
        // the service started by the back button.
        shadowOf(home).clearStartedServices();

        click(home, R.id.video_iv);
        // The TV player fragment lives in R.id.parent and is given one URL per channel, two in
        // all.
        ExVpFragment player = (ExVpFragment) home.getSupportFragmentManager().findFragmentById(R.id.parent);
        assertEquals(2, player.getArguments().getStringArrayList("urls").size());
        assertEquals("https://stream.example/live/ch7-1.stream/playlist.m3u8", video(home).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(home).getCurrentVideoState());
        assertEquals(View.VISIBLE, home.findViewById(R.id.videoLinear).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.radioLinear).getVisibility());
        assertEquals("HOT 7", title(home));
        assertEquals("stop", prefs.getString("radio_play", null));
        // Opening the TV panel stores radio_play as stop and stops BackgroundSoundService.
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());

        // start_stop toggles. The first click pauses the video and shows play_red, and the second
        // resumes it and shows pause_red again.
        click(home, R.id.start_stop);
        assertEquals(R.drawable.play_red, drawableOf((ImageView) home.findViewById(R.id.start_stop)));
        assertEquals(ShadowVideoView.PAUSE, video(home).getCurrentVideoState());
        click(home, R.id.start_stop);
        assertEquals(R.drawable.pause_red, drawableOf((ImageView) home.findViewById(R.id.start_stop)));
        assertEquals(ShadowVideoView.START, video(home).getCurrentVideoState());

        // Fullscreen hides the changeLayout controls and pauses the video. A second click shows
        // them and starts playback again.
        click(home, R.id.fullscreen);
        assertEquals(View.GONE, home.findViewById(R.id.changeLayout).getVisibility());
        assertEquals(ShadowVideoView.PAUSE, video(home).getCurrentVideoState());
        click(home, R.id.fullscreen);
        assertEquals(View.VISIBLE, home.findViewById(R.id.changeLayout).getVisibility());
        assertEquals(ShadowVideoView.START, video(home).getCurrentVideoState());

        // A landscape configuration change hides the controls as well. The qualifiers are set back
        // to portrait before the popup steps.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, home.findViewById(R.id.changeLayout).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();

        click(home, R.id.three_dot);
        // The channel menu is the latest PopupWindow the application shows; its content view holds
        // the hotfirst and hotsecond rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.hotsecond).performClick();
        assertEquals("Hot 7 TV 7.2", title(home));
        assertEquals("https://stream.example/live/ch7-2.stream/playlist.m3u8", video(home).getVideoURIString());
        // The first switch to the second channel shows the toast "playing".
        assertEquals("playing", ShadowToast.getTextOfLatestToast());
        // The second stream hides the controls; fullscreen still toggles them.
        click(home, R.id.fullscreen);
        assertEquals(View.VISIBLE, home.findViewById(R.id.changeLayout).getVisibility());

        click(home, R.id.three_dot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hotfirst).performClick();
        assertEquals("Hot 7 TV 7.1", title(home));
        assertEquals("https://stream.example/live/ch7-1.stream/playlist.m3u8", video(home).getVideoURIString());
        // Going to the first channel and back to the second shows "not playing" this time, so the
        // toast depends on the earlier switches.
        click(home, R.id.three_dot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.hotsecond).performClick();
        assertEquals("not playing", ShadowToast.getTextOfLatestToast());

        // Back leaves the TV panel, puts back the radio title, stores radio_play as play and
        // starts BackgroundSoundService again.
        click(home, R.id.back);
        assertEquals(View.VISIBLE, home.findViewById(R.id.radioLinear).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.videoLinear).getVisibility());
        assertEquals("HotFM 105.3", title(home));
        assertEquals("play", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    /**
     * forward_bt moves the radio to its next channel before the TV panel opens, and the second
     * video_iv click leaves it.
     */
    @Test
    public void leavingTvOnKissFmDoesNotRestartTheRadio() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.forward_bt);
        click(home, R.id.video_iv);
        // Cleared after the TV panel opens, so the null at the next check means leaving the panel
        // started no service.
        shadowOf(home).clearStartedServices();

        click(home, R.id.video_iv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.radioLinear).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_play).getVisibility());
        assertEquals(null, shadowOf(home).getNextStartedService());

        // Coming back to the TV keeps one player.
        click(home, R.id.video_iv);
        // Opening the panel again must not stack a second ExVpFragment in the fragment manager;
        // exactly one is expected.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ExVpFragment).count());
    }

    /**
     * Until the looper advances two seconds, the comments web view has loaded nothing.
     */
    @Test
    public void commentsLoadAfterTwoSecondsAndPopupsCloseThemselves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView comments = home.findViewById(R.id.commentsView);
        View spinner = home.findViewById(R.id.progressBar);
        assertEquals(null, shadowOf(comments).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("https://comments.example/FBComments/index.php", shadowOf(comments).getLastLoadedUrl());
        assertTrue(comments.getSettings().getJavaScriptEnabled());
        // The spinner stays visible until the web view client reports that the page has finished.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(comments).getWebViewClient().onPageFinished(comments, "https://comments.example/FBComments/index.php");
        assertEquals(View.GONE, spinner.getVisibility());
        // The client takes over the loading of about:blank itself, returning true.
        assertTrue(shadowOf(comments).getWebViewClient().shouldOverrideUrlLoading(comments, "about:blank"));

        FrameLayout frame = home.findViewById(R.id.webview_frame);
        int children = frame.getChildCount();
        // onCreateWindow expects a Message whose obj is a WebViewTransport. Returning true and
        // adding one WebView to webview_frame shows that the popup was accepted.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = comments.new WebViewTransport();
        assertTrue(shadowOf(comments).getWebChromeClient().onCreateWindow(comments, false, true, message));
        assertEquals(children + 1, frame.getChildCount());
        WebView popup = (WebView) frame.getChildAt(children);

        // When the popup finishes its close URL, it is removed on a delay. It is still there after
        // 500 ms and gone by 700 ms.
        shadowOf(popup).getWebViewClient().onPageFinished(popup, "https://m.facebook.com/plugins/close_popup.php?reload=1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(children + 1, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(children, frame.getChildCount());
        // After the popup closes, the comments view is reloaded from HTML that contains postUrl
        // and the script loader.
        assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains(HomeActivity.postUrl));
        assertTrue(shadowOf(comments).getLastLoadDataWithBaseURL().data.contains("js.src = \"https://connect.facebook.net/"));
    }
}
