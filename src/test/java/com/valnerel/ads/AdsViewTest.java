/*
 * Robolectric tests of AdsView against a local HTTP server that serves files from stubs/adserver.
 * JVM proxy properties send the view's HTTP requests to that server, and each test advances the
 * main looper by hand so the background loads are delivered and the ad rotation timers fire.
 */
package com.valnerel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdsViewTest {

    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address for
        // the proxy setting.
        server = AdServer.start(0, new File("stubs/adserver"));
        // The code names ads.example; the JVM's proxy setting points it at the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that the proxy does not leak into later tests running in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Lets the background loads finish and the main looper deliver them, until the ad shows. */
    private static void settle(AdsView view, int width) throws InterruptedException {
        // Up to 100 rounds, each advancing 250 ms of looper time and then sleeping 20 ms of real
        // time for the worker threads. It returns quietly even if the ad never appears, leaving
        // the caller's assertEquals to report it.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable shown = view.getDrawable();
            // The two ad images differ in width (120 and 80 pixels), so the width tells which one
            // is showing.
            if (shown != null && shown.getIntrinsicWidth() == width) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void loadsTheListAndRotatesTheAdsUntilStopped() throws Exception {
        AdsView view = new AdsView(activity, null);
        settle(view, 120);
        // The downloaded ad list is cached in the default shared preferences under "ads_list".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("ads_list", "").contains("ad2.png"));
        assertEquals(120, view.getDrawable().getIntrinsicWidth());

        // A tap on the shown ad opens its link as an ACTION_VIEW intent.
        view.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://ads.example/go/1", open.getDataString());

        // Six seconds of looper time are enough for the rotation to move on to the next ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle(view, 80);
        assertEquals(80, view.getDrawable().getIntrinsicWidth());

        view.stopAds();
        // The real sleep lets any load already under way finish, so the final check shows that
        // stopAds left the 80-wide ad in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(80, view.getDrawable().getIntrinsicWidth());

        // After a restart the rotation moves on again, back to the 120-wide image.
        view.startAds();
        settle(view, 120);
        assertEquals(120, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void staysBlankWithoutTheServer() throws Exception {
        // The server is stopped before the view is built, so every load fails.
        server.stop(0);
        AdsView view = new AdsView(activity, null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(view.getDrawable());
        view.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
