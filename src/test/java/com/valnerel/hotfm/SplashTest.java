/*
 * Tests that the splash screen opens the home screen about two seconds after it appears and then
 * finishes, and that leaving it before then cancels the pending switch. The switch is posted from
 * a worker thread, so each test sleeps briefly in real time to let that thread post before it
 * advances the paused main looper.
 */
package com.valnerel.hotfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensHomeAfterTwoSecondsAndFinishes() throws Exception {
        ActivityController<HotFM> controller = Robolectric.buildActivity(HotFM.class).setup();
        HotFM splash = controller.get();
        // The hop is posted from a worker thread.
        Thread.sleep(200);
        // 1900 ms falls just short of two seconds, so nothing may have started yet. The later 200
        // ms step passes the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashDropsThePendingHopAndReturningHopsOnce() throws Exception {
        ActivityController<HotFM> controller = Robolectric.buildActivity(HotFM.class).setup();
        HotFM splash = controller.get();
        Thread.sleep(200);
        // Pausing and stopping before the delay ends must drop the posted switch, so three seconds
        // of idling start nothing.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Returning must post a new switch. After five seconds exactly one HomeActivity intent
        // must have started, since the second poll finds none.
        controller.restart().resume();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
