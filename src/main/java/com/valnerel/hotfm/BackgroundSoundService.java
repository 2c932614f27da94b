/*
 * Streams a radio channel through one MediaPlayer, picking the stream from the preferences in
 * onCreate, preparing it on a start command and, once prepared, playing it as a foreground service
 * with a notification. An intent with play_pause true toggles between releasing the player and
 * rebuilding it through restart. The flags isLoading and isStopped are shared by onStartCommand
 * and the player callbacks, so toggles are ignored while a prepare is running, and an error marks
 * the player stopped so the next toggle rebuilds it. The "start_service" preference is written
 * true on create and on each successful prepare, and false on destroy.
 */
package com.valnerel.hotfm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;

public class BackgroundSoundService extends Service {

    private static final String TAG = null;
    private MediaPlayer player = null;
    Context context;
    /**
     * True once a toggle or an error has ended the player; the next toggle then rebuilds it
     * instead of stopping it.
     */
    private Boolean isStopped = false;
    /**
     * True from prepareAsync until onPrepared or onError clears it; while it is set, toggles do
     * nothing.
     */
    private Boolean isLoading = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;


    public IBinder onBind(Intent arg0) {

        context = this;
        return null;
    }

    public IBinder onUnBind(Intent arg0) {
        return null;
    }

    public void onCreate() {

        super.onCreate();
        context = this;
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        editor = prefs.edit();

        // An alarm start plays the stream that channels 1 and 2 use, and clears the flag so that
        // later ordinary starts follow the saved channel.
        if (prefs.getString("start_alarm", "").equals("true")) {

            initializeMediaPlayer("http://auds2.intacs.com/caribbeanhotfm");
            editor.putString("start_alarm", "false");
            editor.commit();

        } else {

            // Channels 1 and 2 share one stream; channel 3 has its own.
            if (prefs.getString("radio_channel", "").equals("2")) {

                initializeMediaPlayer("http://auds2.intacs.com/caribbeanhotfm");

            }

            if (prefs.getString("radio_channel", "").equals("1")) {

                initializeMediaPlayer("http://auds2.intacs.com/caribbeanhotfm");


            }

            if (prefs.getString("radio_channel", "").equals("3")) {

                initializeMediaPlayer("http://auds2.intacs.com/caribbeankissfm");


            }
        }

        // Marked as started here, before anything is playing.
        editor.putString("start_service", "true");
        editor.commit();

    }


    /**
     * An intent with play_pause true toggles between stopping and rebuilding the player. Any other
     * intent, including one without the extra or the null intent of a sticky restart, prepares
     * the player created in onCreate.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean play_pause = intent != null && intent.getBooleanExtra("play_pause", false);
        if (play_pause) {
            if (!isLoading) {
                if (isStopped) {
                    isStopped = false;
                    restart();
                } else {
                    try {
                        // A stopped, released player cannot be resumed, only replaced, which
                        // restart does on the next toggle.
                        player.stop();
                        player.release();
                        isStopped = true;
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            try {
                isLoading = true;
                // Playback and the move to the foreground happen later, in onPrepared.
                player.prepareAsync();
            } catch (Exception ex) {
                Log.e("tet", ex.toString());
            }
        }

        // START_STICKY makes the system recreate the service after it is killed and call this with
        // a null intent, which takes the prepare branch.
        return START_STICKY;
    }

    public void onStop() {

        player.stop();
        player.release();
        editor.putString("start_service", "false");
        editor.commit();

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);

        // Removing the app from recents stops the service, which then runs onDestroy.
        stopSelf();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the notification
        if (notificationManager != null) {
            notificationManager.cancel(123);
        }
    }

    @Override
    public void onDestroy() {
        // Leaving the foreground also removes the notification that startForeground posted.
        stopForeground(true);
        try{
            // stop throws if the player never reached a playable state; catching it keeps release
            // and the preference update running.
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
        editor.putString("start_service", "false");
        editor.commit();

    }

    @Override
    public void onLowMemory() {

    }

    private void initializeMediaPlayer(String url) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so no completion callback follows;
                // clearing isLoading lets the next toggle rebuild the player.
                isLoading = false;
                isStopped = true;
                return true;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Both flags are cleared before playing, so the next toggle stops playback.
                isLoading = isStopped = false;

                player.start();

                editor.putString("start_service", "true");
                editor.commit();
                // Foreground with notification id 111 keeps the service alive while audio plays.
                startForeground(111, createNotification());
            }
        });
        try {
            // A failure here is only printed, and the player is left without a data source.
            player.setDataSource(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Tears down the current player, builds a new one for the channel saved now, and starts
     * preparing it; onPrepared then resumes playback, so a resume picks up a changed channel.
     */
    private void restart() {
        try{
            player.stop();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        player.release();
        if (prefs.getString("radio_channel", "").equals("2")) {

            initializeMediaPlayer("http://auds2.intacs.com/caribbeanhotfm");

        }

        if (prefs.getString("radio_channel", "").equals("1")) {

            initializeMediaPlayer("http://auds2.intacs.com/caribbeanhotfm");

        }

        if (prefs.getString("radio_channel", "").equals("3")) {

            initializeMediaPlayer("http://auds2.intacs.com/caribbeankissfm");


        }
        isLoading = true;
        player.prepareAsync();


    }

    Notification createNotification() {

        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification brings HomeActivity to the front, reusing an existing instance
        // rather than stacking a new one.
        PendingIntent pendingContentIntent= PendingIntent.getActivity(this, 100,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent resumeIntent = new Intent(this, NotificationReceiver.class);
        resumeIntent.setAction("play");
        // The actions "play" and "stop" let NotificationReceiver tell the two buttons apart.
        PendingIntent pendingResumeIntent = PendingIntent.getBroadcast(this, 101, resumeIntent, 0);
        Intent stopIntent = new Intent(this, NotificationReceiver.class);

        stopIntent.setAction("stop");
        PendingIntent pendingStopIntent = PendingIntent.getBroadcast(this, 102, stopIntent, 0);
        // Channel "3" plays KissFM; "1" and "2" play the HotFM stream.
        String name = prefs.getString("radio_channel", "").equals("3") ? "KissFM 105.5" : "HotFM 105.3";


        // Ongoing and not auto-cancelled so it stays while playing, and setOnlyAlertOnce keeps
        // re-posts from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Playback")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("HotFM")
                .setContentText("Playing: " + name)
                .addAction(0, "Play/Pause",pendingResumeIntent)
                .addAction(0, "Stop",pendingStopIntent)
                .setContentIntent(pendingContentIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(false);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs its channel to exist; creating one that already
        // exists has no effect, so doing it on each call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("Playback", "Playback notification", NotificationManager.IMPORTANCE_HIGH));
        }

        return builder.build();


    }


}
