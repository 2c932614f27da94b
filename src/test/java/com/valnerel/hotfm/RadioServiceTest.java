/*
 * Robolectric tests for background radio playback: the two sound services, the notification
 * receiver that drives them and the alarm service that starts the radio. The station choice and
 * the run state pass through the "MY_SHARED_PREF" preferences under keys such as "radio_channel",
 * "start_service", "start_alarm" and "radio_play". Tests write those keys before starting a
 * service and read them afterwards. Playback is observed through Robolectric's ShadowMediaPlayer,
 * which plays only the data sources registered in registerStreams. Players prepare on the paused
 * main looper, so every start and every toggle is followed by idling that looper.
 */
package com.valnerel.hotfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.app.Service;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {

    /**
     * These URLs are compared with the players' data sources. HOT and KISS belong to
     * BackgroundSoundService and HOT2 to BackgroundSoundService2.
     */
    static final String HOT = "http://auds2.intacs.com/caribbeanhotfm";
    static final String KISS = "http://auds2.intacs.com/caribbeankissfm";
    static final String HOT2 = "http://auds1.intacs.com/caribbeanhotfm";

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives every test a fresh application, so these preferences start empty in
        // each test.
        prefs = app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        registerStreams();
    }

    /** The host's player: Robolectric's MediaPlayer plays what is registered with it. */
    static void registerStreams() {
        // Each stream is registered with a duration of 60000 ms and no preparation delay, so
        // preparation completes on the next idle of the looper.
        for (String url : new String[]{HOT, KISS, HOT2, "http://auds1.intacs.com/caribbeankissfm"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(60000, 0));
        }
    }

    /**
     * Writes the channel first so the service sees it on its first start command. It then creates
     * the service and sends that command with start id 1.
     */
    private ServiceController<BackgroundSoundService> start(String channel) {
        prefs.edit().putString("radio_channel", channel).commit();
        ServiceController<BackgroundSoundService> controller =
                Robolectric.buildService(BackgroundSoundService.class, new Intent()).create().startCommand(0, 1);
        // Idling runs the pending preparation callback, so the player reaches STARTED before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads the service's private "player" field by reflection. A toggle can replace that object,
     * so callers read it again after each one.
     */
    private static MediaPlayer player(Object service) {
        return ReflectionHelpers.getField(service, "player");
    }

    private static void toggle(ServiceController<BackgroundSoundService> controller) {
        // A start command carrying "play_pause" true acts as the toggle. Start id 2 only sets it
        // apart from the first start.
        controller.withIntent(new Intent().putExtra("play_pause", true)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheChosenStationInTheForeground() {
        // Channel "2" must play HOT and channel "3" must play KISS, as the two halves of this test
        // show.
        BackgroundSoundService service = start("2").get();
        assertEquals(DataSource.toDataSource(HOT), shadowOf(player(service)).getDataSource());
        assertEquals(State.STARTED, shadowOf(player(service)).getState());
        assertEquals("true", prefs.getString("start_service", null));
        // The service must run in the foreground under notification id 111, with Play/Pause as the
        // first action and Stop as the second. notificationActionsPlayAndStopTheService relies on
        // that same order.
        assertEquals(111, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Playing: HotFM 105.3", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Play/Pause", notification.actions[0].title.toString());
        assertEquals("Stop", notification.actions[1].title.toString());

        BackgroundSoundService kiss = start("3").get();
        assertEquals(DataSource.toDataSource(KISS), shadowOf(player(kiss)).getDataSource());
        assertEquals("Playing: KissFM 105.5", shadowOf(kiss).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aPendingAlarmStartComesFirstAndIsCleared() {
        // With "start_alarm" set to "true", the service must play HOT even though channel "3" was
        // chosen. It must then reset the flag to "false".
        prefs.edit().putString("start_alarm", "true").commit();
        BackgroundSoundService service = start("3").get();
        assertEquals(DataSource.toDataSource(HOT), shadowOf(player(service)).getDataSource());
        assertEquals("false", prefs.getString("start_alarm", null));
    }

    @Test
    public void playPauseStopsThenRebuildsAndAnErrorLeavesItStopped() {
        ServiceController<BackgroundSoundService> controller = start("2");
        MediaPlayer first = player(controller.get());

        // The first toggle must release the player, leaving it in END, rather than pause it.
        toggle(controller);
        assertEquals(State.END, shadowOf(first).getState());

        // The second toggle must create a new player object and start it.
        toggle(controller);
        MediaPlayer second = player(controller.get());
        assertNotSame(first, second);
        assertEquals(State.STARTED, shadowOf(second).getState());

        // After an error, the next toggle must still create a fresh player and play it.
        shadowOf(second).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        toggle(controller);
        MediaPlayer third = player(controller.get());
        assertNotSame(second, third);
        assertEquals(State.STARTED, shadowOf(third).getState());
    }

    @Test
    public void aStickyRestartWithoutAnIntentPlaysAgain() {
        prefs.edit().putString("radio_channel", "3").commit();
        // No start command is sent here. onStartCommand is called directly with a null intent and
        // START_FLAG_RETRY, the way the system restarts a sticky service, and it must return
        // START_STICKY and play the stored channel.
        BackgroundSoundService service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(KISS), shadowOf(player(service)).getDataSource());
        assertEquals(State.STARTED, shadowOf(player(service)).getState());
    }

    @Test
    public void removingTheTaskStopsItAndDestroyReleases() {
        ServiceController<BackgroundSoundService> controller = start("2");
        MediaPlayer player = player(controller.get());
        // onTaskRemoved must make the service stop itself. Destroying it must then release the
        // player and set "start_service" to "false".
        controller.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        controller.destroy();
        assertEquals(State.END, shadowOf(player).getState());
        assertEquals("false", prefs.getString("start_service", null));
    }

    @Test
    public void notificationActionsPlayAndStopTheService() {
        BackgroundSoundService service = start("2").get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // getSavedIntent returns the intent each PendingIntent wraps, so the receiver can be fed
        // that intent directly.
        Intent play = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Intent stop = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        // Clears the services started while the service was being built, so getNextStartedService
        // returns only the one the receiver starts.
        shadowOf(app).clearStartedServices();

        // The play action must make the receiver start BackgroundSoundService with "play_pause"
        // set to true.
        new NotificationReceiver().onReceive(app, play);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundSoundService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("play_pause", false));

        new NotificationReceiver().onReceive(app, stop);
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With "start_service" set to "false", the stop action must stop no service.
        prefs.edit().putString("start_service", "false").commit();
        new NotificationReceiver().onReceive(app, stop);
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void alarmServiceStartsTheRadio() {
        // Starting the alarm service must start BackgroundSoundService and set "radio_play" to
        // "play".
        Robolectric.buildService(MyAlarmService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("play", prefs.getString("radio_play", null));
    }

    @Test
    public void secondServicePlaysThroughItsStaticPlayerAndRecoversFromErrors() {
        // Channel "2" here must play HOT2. This service keeps its player in a static field, which
        // the test reads directly.
        prefs.edit().putString("radio_channel", "2").commit();
        ServiceController<BackgroundSoundService2> controller =
                Robolectric.buildService(BackgroundSoundService2.class, new Intent()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer first = BackgroundSoundService2.player;
        assertEquals(DataSource.toDataSource(HOT2), shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals("true", prefs.getString("start_service", null));

        // A second start while it plays leaves the player as it is.
        shadowOf(first).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // The shadow has been set to emulate a device's reaction to calls made in the wrong state,
        // so a second start must leave the same player object in STARTED.
        controller.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, BackgroundSoundService2.player);
        assertEquals(State.STARTED, shadowOf(first).getState());

        // An error rebuilds the player five seconds later, not at once.
        shadowOf(first).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Idling without moving the clock runs only messages that are already due, so the delayed
        // rebuild has not happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, BackgroundSoundService2.player);
        // Advancing the clock by five seconds reaches the rebuild, which must create a new player
        // and start it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotSame(first, BackgroundSoundService2.player);
        assertEquals(State.STARTED, shadowOf(BackgroundSoundService2.player).getState());

        // Destroying the service must set "start_service" to "false".
        controller.destroy();
        assertEquals("false", prefs.getString("start_service", null));
    }
}
