/*
 * Robolectric tests cover the older screens: MainActivity, the web screen NewsEventActivity and
 * the list screen ListViewActivity. Before each test, the home screen is built and radio_play is
 * stored as stop. playerBarWorks holds the checks that every screen's player bar shares and is run
 * on all three, while each test adds its own checks for titles, loaded URLs, list rows and started
 * activities. The radio_channel preference, written before an activity is built, chooses the
 * station name shown. Dialog, sharing and offline helpers come from HomeRadioTest, and clickRow
 * from PageScreensTest.
 */
package com.valnerel.hotfm;

import static com.valnerel.hotfm.HomeRadioTest.clickButton;
import static com.valnerel.hotfm.HomeRadioTest.goOffline;
import static com.valnerel.hotfm.HomeRadioTest.pick;
import static com.valnerel.hotfm.HomeRadioTest.sharedText;
import static com.valnerel.hotfm.PageScreensTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnerel.hotfm.fragment.ListAlarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The same preferences file the screens write radio_play to and read radio_channel from.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // The older screens are reached from the home screen, which the launcher opens first.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Written after the home screen's setup, so each test starts with radio_play as stop
        // whatever that setup stored. commit writes it at once.
        prefs.edit().putString("radio_play", "stop").commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the button and returns the next activity intent recorded by the shadow, or null if
     * the click started none.
     */
    private static Intent started(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Play, Stop, volume, sleep timer and share, the same on every older screen. */
    private void playerBarWorks(Activity activity) {
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("play", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_stop).getVisibility());
        activity.findViewById(R.id.btn_stop).performClick();
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());

        ((SeekBar) activity.findViewById(R.id.seekBar_vol)).setProgress(3);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Starts playback again so the sleep timer has something to stop.
        activity.findViewById(R.id.btn_play).performClick();
        activity.findViewById(R.id.btn_sleep).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, "10 mins");
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.btn_sleep).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, "30 mins");
        clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("30 mins", ShadowToast.getTextOfLatestToast());
        // The later choice replaced the first timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertEquals("play", prefs.getString("radio_play", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals("", prefs.getString("timer_sleep", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());

        // The share intent's text is built from the current song title, the fixed prefix and a
        // suffix.
        String shared = sharedText(started(activity, R.id.btn_share));
        assertEquals("I'm Listening to " + text(activity, R.id.song_title) + "\n\nShared using HotFM App", shared);

        // When offline, play shows an alert and starts no service. Earlier started services are
        // cleared so the null check covers only this click.
        goOffline(activity);
        shadowOf(activity).clearStartedServices();
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Please check the internet first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void mainScreenPlaysAndOpensTheOtherScreens() {
        // Channel "3" gives the KissFM title and info. The ad layout stays hidden.
        prefs.edit().putString("radio_channel", "3").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("KissFM 105.5", text(main, R.id.song_title));
        assertEquals("CaribbeanKissFM", text(main, R.id.song_info));
        assertEquals(View.GONE, main.findViewById(R.id.layAd).getVisibility());

        // Each row is a button id, the activity it opens and the screen_name extra it passes.
        Object[][] buttons = {
                {R.id.btn_news, NewsEventActivity.class, "news"}, {R.id.btn_event, NewsEventActivity.class, "event"},
                {R.id.btn_gallery, NewsEventActivity.class, "gallery"}, {R.id.btn_website, NewsEventActivity.class, "website"},
                {R.id.btn_setting, ListViewActivity.class, "setting"}, {R.id.btn_lineup, ListViewActivity.class, "lineup"},
                {R.id.btn_alarm, ListViewActivity.class, "alarm"}};
        for (Object[] button : buttons) {
            Intent intent = started(main, (Integer) button[0]);
            assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
            assertEquals(button[2], intent.getStringExtra("screen_name"));
        }
        playerBarWorks(main);

        MultiDirectionSlidingDrawer drawer = main.findViewById(R.id.drawer);
        drawer.open();
        assertTrue(drawer.isOpened());
        // Pausing the screen and waiting two seconds closes the open drawer, and resume brings the
        // screen back for the home check.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(drawer.isOpened());
        controller.resume();

        main.findViewById(R.id.btn_home).performClick();
        // The home button on the main screen finishes it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenNamesHotFmOnChannelTwo() {
        prefs.edit().putString("radio_channel", "2").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HotFM 105.3", text(main, R.id.song_title));
        assertEquals("CaribbeanHotFM", text(main, R.id.song_info));
    }

    /**
     * Builds the web screen with the screen_name extra that selects its page.
     */
    private static NewsEventActivity openWeb(String screen) {
        return Robolectric.buildActivity(NewsEventActivity.class, new Intent().putExtra("screen_name", screen)).setup().get();
    }

    @Test
    public void webScreenLoadsEachPageAndHasThePlayerBar() {
        // Each row is a screen_name, the title it shows and the URL its web view loads.
        String[][] pages = {
                {"news", "NEWS", "http://www.radio-station.example/index.php?option=com_content&view=category&layout=blog&id=37&Itemid=396"},
                {"event", "EVENTS", "http://festival.example/"},
                {"gallery", "GALLERY", "http://www.radio-station.example/index.php?option=com_joomgallery&view=gallery&Itemid=200"},
                {"website", "WEBSITE", "http://www.radio-station.example/"},
                {"contact", "CONTACT US", "http://www.radio-station.example/index.php?option=com_contact&view=contact&id=1&Itemid=397"}};
        for (String[] page : pages) {
            NewsEventActivity web = openWeb(page[0]);
            assertEquals(page[1], text(web, R.id.newsevents_title));
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.newsevent_webview)).getLastLoadedUrl());
        }

        NewsEventActivity web = openWeb("news");
        Intent setting = started(web, R.id.btn_setting);
        assertEquals(ListViewActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("setting", setting.getStringExtra("screen_name"));
        playerBarWorks(web);

        // Home on the web screen starts HomeActivity and finishes this screen. Back only finishes
        // it.
        assertEquals(HomeActivity.class.getName(), started(web, R.id.btn_home).getComponent().getClassName());
        assertTrue(web.isFinishing());
        NewsEventActivity back = openWeb("event");
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());
    }

    private static ListViewActivity openList(String screen) {
        return Robolectric.buildActivity(ListViewActivity.class, new Intent().putExtra("screen_name", screen)).setup().get();
    }

    /**
     * Builds a row view straight from the adapter with no recycled view, so rows can be checked
     * without laying out the list.
     */
    private static View row(ListViewActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listScreenShowsSettingsLineupAboutAndAlarm() {
        ListViewActivity settings = openList("setting");
        assertEquals("SETTINGS", text(settings, R.id.listview_title));
        // The three settings rows show these icons in this order.
        int[] icons = {R.drawable.rate_app, R.drawable.about_us, R.drawable.contact_us};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = row(settings, i).findViewById(R.id.setting_item_img);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ListView list = settings.findViewById(R.id.listview);
        // Row 1 opens the about list. Row 2 opens the web screen on its contact page.
        clickRow(list, 1);
        assertEquals("about", shadowOf(settings).getNextStartedActivity().getStringExtra("screen_name"));
        clickRow(list, 2);
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals(NewsEventActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("contact", contact.getStringExtra("screen_name"));

        ListViewActivity lineup = openList("lineup");
        // The lineup has eight shows; the first row's title and the last row's time are checked.
        assertEquals(8, ((ListView) lineup.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("Government Notebook", ((TextView) row(lineup, 0).findViewById(R.id.lineup_item_title)).getText().toString());
        assertEquals("Sun 1pm - 3pm", ((TextView) row(lineup, 7).findViewById(R.id.lineup_item_info)).getText().toString());

        ListViewActivity about = openList("about");
        assertTrue(((TextView) row(about, 0).findViewById(R.id.about_item_info)).getText().toString().startsWith("The Supreme Sound"));

        ListViewActivity alarm = openList("alarm");
        // The alarm list at once starts ListAlarmActivity and stays open.
        assertEquals(ListAlarmActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        assertFalse(alarm.isFinishing());
    }

    @Test
    public void listScreenPlayPostsANotificationThatStopCancels() {
        // With channel "2", play posts notification 123 naming HotFM 105.3. Its second action
        // carries a "stop" intent, and the stop button cancels the notification.
        prefs.edit().putString("radio_channel", "2").commit();
        ListViewActivity list = openList("lineup");
        NotificationManager manager = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        list.findViewById(R.id.btn_play).performClick();
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals("Playing: HotFM 105.3", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Play", notification.actions[0].title.toString());
        assertEquals("stop", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getAction());
        list.findViewById(R.id.btn_stop).performClick();
        assertNull(shadowOf(manager).getNotification(123));

        playerBarWorks(list);
        // As on the web screen, home starts HomeActivity and finishes this screen, and back only
        // finishes it.
        assertEquals(HomeActivity.class.getName(), started(list, R.id.btn_home).getComponent().getClassName());
        assertTrue(list.isFinishing());
        ListViewActivity back = openList("about");
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());
    }
}
