/*
 * Robolectric tests of HomeActivity: station stepping by buttons and swipes, play and stop with
 * and without a network, device registration, volume controls, the sleep timer and sharing. The
 * current station is kept in the "MY_SHARED_PREF" preferences under radio_channel together with
 * forward_radio_channel, and playback state under radio_play. The static helpers (clickButton,
 * pick, goOffline and others) are shared; AlarmTest imports clickButton.
 */
package com.valnerel.hotfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeRadioTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
    }

    static HomeActivity openHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The resource id that the view's drawable was created from.
     */
    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Each call takes the next recorded service start and returns null when none is left.
     */
    static String startedService(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
    }

    @Test
    public void firstLaunchPlaysHotFm() {
        HomeActivity home = openHome();

        // The first launch sets both keys to "2", which selects HotFM 105.3.
        assertEquals("2", prefs.getString("radio_channel", null));
        assertEquals("2", prefs.getString("forward_radio_channel", null));
        assertEquals("HotFM 105.3", ((TextView) home.findViewById(R.id.song_title)).getText().toString());
        assertEquals(R.drawable.home1, drawableOf((ImageView) home.findViewById(R.id.channel_logo2)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_stop).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_play).getVisibility());
        assertEquals("play", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), startedService(home));
    }

    @Test
    public void forwardStepsToKissFmThenToHot7AndPlayOpensTv() {
        HomeActivity home = openHome();
        // Drops the service start made at launch, so the checks below see only new ones.
        shadowOf(home).clearStartedServices();

        // Forward moves to channel "3", stopping the service and starting it again for the new
        // station.
        click(home, R.id.forward_bt);
        assertEquals("3", prefs.getString("radio_channel", null));
        assertEquals("KissFM 105.5", ((TextView) home.findViewById(R.id.song_title)).getText().toString());
        assertEquals(R.drawable.home2, drawableOf((ImageView) home.findViewById(R.id.channel_logo2)));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(BackgroundSoundService.class.getName(), startedService(home));

        click(home, R.id.forward_bt);
        // Channel "2" with forward_radio_channel "" selects Hot 7, the last station. Its forward
        // button turns grey, the radio does not start and the play button shows.
        assertEquals("2", prefs.getString("radio_channel", null));
        assertEquals("", prefs.getString("forward_radio_channel", null));
        assertEquals("Hot 7", ((TextView) home.findViewById(R.id.song_title)).getText().toString());
        assertEquals(R.drawable.logo_new, drawableOf((ImageView) home.findViewById(R.id.channel_logo2)));
        assertEquals(R.drawable.forwardgrey, drawableOf((ImageView) home.findViewById(R.id.forward_bt)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_play).getVisibility());
        assertNull(startedService(home));

        // Play on Hot 7 opens VideoActivity and marks the radio as stopped.
        click(home, R.id.btn_play);
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals(VideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backwardAndSwipesStepTheSameWay() {
        HomeActivity home = openHome();
        View channel = home.findViewById(R.id.view_channel);
        // At the left end a tap on the grey backward button does nothing.
        assertFalse(home.findViewById(R.id.backward_bt).isClickable());

        // A move from x 300 to 100 is 200 to the left, more than the 50 needed, and steps forward
        // like the forward button.
        swipe(channel, 300, 100); // left: one station forward
        assertEquals("3", prefs.getString("radio_channel", null));
        swipe(channel, 300, 100);
        assertEquals("Hot 7", ((TextView) home.findViewById(R.id.song_title)).getText().toString());
        // A 10-pixel move is under the threshold; forward_radio_channel stays "", so the station
        // is still Hot 7.
        swipe(channel, 300, 290); // too short: nothing
        assertEquals("", prefs.getString("forward_radio_channel", null));

        click(home, R.id.backward_bt);
        assertEquals("3", prefs.getString("radio_channel", null));
        assertEquals("KissFM 105.5", ((TextView) home.findViewById(R.id.song_title)).getText().toString());

        // A right swipe from KissFM returns to HotFM, where the backward button turns grey.
        swipe(channel, 100, 300); // right: one station back
        assertEquals("2", prefs.getString("radio_channel", null));
        assertEquals("2", prefs.getString("forward_radio_channel", null));
        assertEquals(R.drawable.home1, drawableOf((ImageView) home.findViewById(R.id.channel_logo2)));
        assertEquals(R.drawable.backwardgrey, drawableOf((ImageView) home.findViewById(R.id.backward_bt)));
    }

    /** A finger moving across the channel area, wherever its children lie. */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // The listener is fetched from the view and called directly, so where the children lie
        // does not matter.
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        // The y coordinates move only 10 pixels, so the horizontal distance dominates.
        listener.onTouch(view, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 60, 0));
    }

    @Test
    public void stopAndPlayFollowTheNetwork() {
        HomeActivity home = openHome();
        shadowOf(home).clearStartedServices();

        click(home, R.id.btn_stop);
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_play).getVisibility());

        click(home, R.id.btn_play);
        assertEquals("play", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), startedService(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_stop).getVisibility());

        click(home, R.id.btn_stop);
        // After going offline, play shows an alert, starts no service and leaves radio_play at
        // "stop".
        goOffline(home);
        click(home, R.id.btn_play);
        assertEquals("Please check the internet first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(startedService(home));
        assertEquals("stop", prefs.getString("radio_play", null));
    }

    static void goOffline(Context context) {
        // Marks every network the connectivity service reports as disconnected.
        for (NetworkInfo info : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void registersTheDeviceOnceAndRefreshesItLater() throws Exception {
        openHome();
        // The Firebase token is stored as deviceId, and the DeviceInfo entry keyed by it is
        // written with the token and a timestamp.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs.getString("deviceId", null));
        assertEquals(1, writesTo("DeviceInfo/" + token + " {deviceId=" + token + ", timeStamp="));

        openHome();
        assertEquals(token, prefs.getString("deviceId", null));
        // Waits up to about one second (50 × 20 ms) for the background thread to log under the tag
        // "AB".
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("AB").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The second launch only refreshes the timestamp, through MyThread.
        assertEquals(1, ShadowLog.getLogsForTag("AB").size());
        // Two launches give two writes in all: the first registers the device and the second
        // refreshes the timestamp.
        assertEquals(2, writesTo("DeviceInfo/" + token + " {deviceId=" + token + ", timeStamp="));
    }

    private static long writesTo(String prefix) {
        // Counts the log lines under the tag "FirebaseDatabase" that begin with the given path and
        // field text.
        return ShadowLog.getLogsForTag("FirebaseDatabase").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    @Test
    public void volumeBarsAndButtonsSetTheMusicVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(10);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        HomeActivity home = openHome();
        SeekBar bar = home.findViewById(R.id.seekBar_vol);
        SeekBar tvBar = home.findViewById(R.id.seekBar_vol_V);
        // Both bars take their maximum from the stream's maximum volume, and the main bar starts
        // at the current volume.
        assertEquals(10, bar.getMax());
        assertEquals(1, bar.getProgress());
        assertEquals(10, tvBar.getMax());

        // A change of progress, even one made from code, sets the music volume.
        bar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(home, R.id.volume_increase);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tvBar.setProgress(0);
        // With the volume at 0, decrease leaves it at 0.
        click(home, R.id.volume_decrease_V);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(home, R.id.volume_increase_V);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void sleepTimerStopsTheRadioWhenItEnds() {
        HomeActivity home = openHome();
        click(home, R.id.btn_sleep);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming without a choice only shows a toast.
        assertEquals("Please select time to sleep", ShadowToast.getTextOfLatestToast());

        click(home, R.id.timer);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, "10 mins");
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("10 mins", ShadowToast.getTextOfLatestToast());
        // A later choice replaces the running timer.
        click(home, R.id.timer);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, "30 mins");
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);

        // If the first 10-minute timer were still running it would already have stopped the radio;
        // at 29 minutes it still plays, and by 31 minutes the 30-minute timer has stopped it and
        // cleared timer_sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertEquals("play", prefs.getString("radio_play", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals("", prefs.getString("timer_sleep", null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_play).getVisibility());
    }

    static void clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the handlers the click posts, so their effects can be checked right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(AlertDialog dialog, String label) {
        RadioGroup group = dialog.findViewById(R.id.radiogroup);
        // Finds the option by its label and throws AssertionError when no option has it.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void shareSendsWhatIsPlaying() {
        HomeActivity home = openHome();
        click(home, R.id.btn_share);
        // The shared text names the station that is playing and changes after forward.
        assertEquals("I'm Listening to HotFM 105.3\n\nShared using HotFM App", sharedText(shadowOf(home).getNextStartedActivity()));
        click(home, R.id.forward_bt);
        click(home, R.id.btn_share);
        assertEquals("I'm Listening to KissFM 105.5\n\nShared using HotFM App", sharedText(shadowOf(home).getNextStartedActivity()));

        click(home, R.id.share);
        // The share button on the TV area sends a different fixed text.
        assertEquals("I'm Watching HotFM App", sharedText(shadowOf(home).getNextStartedActivity()));
    }

    static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
