/*
 * Robolectric tests for the app's secondary screens: the home drawer's navigation, the web pages
 * shown by ContactUsActivity, the lineup list, the settings list and the navigation screen. Each
 * test builds an activity with Robolectric's controller and drives it with clicks, key events or
 * direct calls on the shadowed WebViewClient. It then checks the intents the activity started,
 * which it reads from the activity shadow. The web page screen picks its header and URL from the
 * "screen_name" extra, so openPage and the drawer table both use that key. pressBack and clickRow
 * are static helpers with package access.
 */
package com.valnerel.hotfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnerel.hotfm.fragment.AboutUsActivity;
import com.valnerel.hotfm.fragment.ContactUsActivity;
import com.valnerel.hotfm.fragment.LineupActivity;
import com.valnerel.hotfm.fragment.ListAlarmActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    @Test
    public void drawerItemsCloseTheDrawerAndOpenTheirScreens() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // drawer and its menu button exist before the loop runs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Each row holds the view id to click, the activity class the started intent must name,
        // and the "screen_name" extra it must carry. A null extra means the intent has no such
        // key, since getStringExtra returns null for a missing key. Four rows open
        // ContactUsActivity and differ only in that extra.
        Object[][] items = {
                {R.id.news_linear, ContactUsActivity.class, "news"},
                {R.id.event_linear, ContactUsActivity.class, "event"},
                {R.id.galary_linear, ContactUsActivity.class, "gallery"},
                {R.id.website_linear, ContactUsActivity.class, "website"},
                {R.id.lineup_linear, LineupActivity.class, null},
                {R.id.btn_setting, SettingActivity.class, null},
                {R.id.alarm_linear, ListAlarmActivity.class, "alarm"}};
        for (Object[] item : items) {
            // The drawer is reopened on every pass because each item click is expected to close
            // it.
            home.findViewById(R.id.menuIv).performClick();
            // Advancing the paused main looper by one second lets the drawer's open animation run.
            // computeScroll then settles the drawer so isDrawerVisible reports its final state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            assertTrue(drawer.isDrawerVisible(GravityCompat.START));

            home.findViewById((Integer) item[0]).performClick();
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            assertEquals(item[2], started.getStringExtra("screen_name"));
        }
        // Once every drawer item has been clicked, the home activity must be finishing.
        assertTrue(home.isFinishing());
    }

    /**
     * Builds a fully set-up ContactUsActivity whose launching intent carries the given screen
     * name, in the same form the drawer sends it.
     */
    private static ContactUsActivity openPage(String screen) {
        return Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("screen_name", screen)).setup().get();
    }

    @Test
    public void eachPageLoadsItsUrlAndHeader() {
        // Each row holds a screen name, its expected header text and its expected URL. Headers are
        // compared exactly, spelling included.
        String[][] pages = {
                {"news", "News", "http://www.radio-station.example/index.php?option=com_content&view=category&layout=blog&id=37&Itemid=396"},
                {"event", "Events", "http://festival.example/"},
                {"gallery", "Gallary", "http://www.radio-station.example/index.php?option=com_joomgallery&view=gallery&Itemid=200"},
                {"website", "Website", "http://www.radio-station.example/"},
                {"contact", "Contact Us", "http://www.radio-station.example/index.php?option=com_contact&view=contact&id=1&Itemid=397"}};
        for (String[] page : pages) {
            ContactUsActivity activity = openPage(page[0]);
            assertEquals(page[1], ((TextView) activity.findViewById(R.id.header)).getText().toString());
            // The WebView shadow records the last URL passed to loadUrl, so the check needs no
            // network.
            assertEquals(page[2], shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void pageSpinnerAndBackFollowTheHistory() {
        ContactUsActivity activity = openPage("website");
        WebView web = activity.findViewById(R.id.webview);
        View spinner = activity.findViewById(R.id.progressBar1);
        // Calling the activity's own WebViewClient by hand simulates the end of a page load, which
        // must hide the spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.radio-station.example/");
        assertEquals(View.GONE, spinner.getVisibility());

        // Returning true means the client handles the link itself: it must show the spinner again
        // and load the link into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.radio-station.example/news"));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals("http://www.radio-station.example/news", shadowOf(web).getLastLoadedUrl());
        // The page history is the host's.
        shadowOf(web).pushEntryToHistory("http://www.radio-station.example/");
        // With two entries pushed, the shadow reports that the WebView can go back.
        shadowOf(web).pushEntryToHistory("http://www.radio-station.example/news");

        // The first back press must step back within the page history. The second, with no earlier
        // entry left, must finish the activity.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());

        // A fresh page has an empty history, and its on-screen back button must still finish it.
        ContactUsActivity other = openPage("news");
        other.findViewById(R.id.back).performClick();
        assertTrue(other.isFinishing());
    }

    /**
     * Sends a down event and then an up event, as a real key press does. The framework's Activity
     * calls onBackPressed on the up event of a back key it has been tracking, so the down event
     * alone would not be enough.
     */
    static void pressBack(android.app.Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void lineupListsTheEightShowsInOrder() {
        LineupActivity activity = Robolectric.buildActivity(LineupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lineuprecyclerview);
        // The adapter must hold exactly eight shows.
        assertEquals(8, list.getAdapter().getItemCount());
        // RecyclerView binds rows only during layout, so the list is measured and laid out at 480
        // by 2000 pixels. findViewHolderForAdapterPosition returns null for any row that is not
        // bound, so row 7 must fit within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String[][] rows = {{"Government Notebook", "Mon-Fri", "7:30am", "8am"}, {"Caribbean Classics", "Sun", "1pm", "3pm"}};
        // Pairs each expected row with its adapter index: the first and the last of the eight
        // shows.
        int[] positions = {0, 7};
        for (int i = 0; i < rows.length; i++) {
            View row = list.findViewHolderForAdapterPosition(positions[i]).itemView;
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.lineupName)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.fromToTv)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.fromTime)).getText().toString());
            assertEquals(rows[i][3], ((TextView) row.findViewById(R.id.toTIme)).getText().toString());
        }
    }

    /**
     * getView builds a fresh row view for the position. performItemClick passes that view with the
     * position used as both position and id, which fires the list's OnItemClickListener.
     */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void settingsOpenAboutAndContact() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.listview);
        // The settings list must have three rows, with "Rate App" as the title of the first.
        assertEquals(3, list.getAdapter().getCount());
        View rate = list.getAdapter().getView(0, null, list);
        assertEquals("Rate App", ((TextView) rate.findViewById(R.id.setting_item_title)).getText().toString());

        // Clicking the first row must start no activity.
        clickRow(list, 0);
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        clickRow(list, 1);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        clickRow(list, 2);
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("contact", contact.getStringExtra("screen_name"));

        // The About screen is built from the exact intent the settings screen started.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(((TextView) aboutUs.findViewById(R.id.header)).getText().toString().contains("The Supreme Sound of Saint Lucia."));

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void navigationActivityOpens() {
        // Only checks that this screen does not finish itself during creation.
        assertFalse(Robolectric.buildActivity(NavigationActivity.class).setup().get().isFinishing());
    }
}
