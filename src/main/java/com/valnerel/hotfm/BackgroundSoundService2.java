/*
 * Streams one of two channels through a MediaPlayer held in a static field, so a single player is
 * shared by every instance of the service and by the static helpers. onCreate builds the player
 * for the alarm or for the saved channel, and each start command prepares it and starts playback
 * once it is ready. Any playback error schedules a rebuild and a new prepare five seconds later on
 * the main looper through retryHandler. Stopping or destroying releases the player and at once
 * builds an unprepared one for the saved channel, so a later start has a player to prepare. Here
 * channels 1 and 2 map to different streams.
 */
package com.valnerel.hotfm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

public class BackgroundSoundService2 extends Service {

    private static final String TAG = null;
    /**
     * Static so the static rebuild code can reach it; it outlives any single service instance.
     */
    static MediaPlayer player;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    // Runs the delayed rebuilds after a playback error.
    private static Handler retryHandler;

    private Context mContext;

    public IBinder onBind(Intent arg0) {

        return null;
    }

    public IBinder onUnBind(Intent arg0) {
        return null;
    }

    public void onCreate() {

        mContext = this;

        super.onCreate();

        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        editor = prefs.edit();
        // Posting to the main looper runs each retry on the thread that created the player.
        retryHandler = new Handler(Looper.getMainLooper());
        // The player that an earlier instance left behind is released before it is replaced.
        if (player != null) player.release();

        // An alarm start uses the channel 2 stream and clears the flag so later starts follow the
        // saved channel.
        if (prefs.getString("start_alarm", "").equals("true")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeanhotfm");
            editor.putString("start_alarm", "false");
            editor.commit();

        } else {

            // Only channels 1 and 2 are handled here.
            if (prefs.getString("radio_channel", "").equals("2")) {

                initializeMediaPlayer("http://auds1.intacs.com/caribbeanhotfm");


            }

            if (prefs.getString("radio_channel", "").equals("1")) {

                initializeMediaPlayer("http://auds1.intacs.com/caribbeankissfm");


            }
        }

        editor.putString("start_service", "true");
        editor.commit();

    }


    public int onStartCommand(Intent intent, int flags, int startId) {


        // Attaching the listener after prepareAsync still works. The callback is posted to the
        // looper of the thread that created the player, so it runs after this method returns. A
        // second start while the player is preparing or playing leaves it as it is.
        try {
            player.prepareAsync();
        } catch (IllegalStateException ex) {
            Log.e("tet", ex.toString());
        }

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                BackgroundSoundService2.player.start();
                editor.putString("start_service", "true");
                editor.commit();
            }
        });

        return START_STICKY;
    }


    public void onStart(Intent intent, int startid) {

        // Prepares the player and starts it when ready, the same steps as onStartCommand.
        player.prepareAsync();

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                BackgroundSoundService2.player.start();

                editor.putString("start_service", "true");
                editor.commit();
            }
        });
    }

    public void onStop() {

        // Releases the current player and puts a new, unprepared one for the saved channel in its
        // place.
        player.stop();
        player.release();

        if (prefs.getString("radio_channel", "").equals("2")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeanhotfm");


        }

        if (prefs.getString("radio_channel", "").equals("1")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeankissfm");

        }

        editor.putString("start_service", "false");
        editor.commit();

    }

    public void onPause() {

        // Checking isPlaying first means pause is called only on a started player.
        if (player.isPlaying())
            player.pause();
    }

    @Override
    public void onDestroy() {
        // Drops any pending retry so it cannot rebuild and replay a player after the service is
        // gone.
        retryHandler.removeCallbacksAndMessages(null);
        player.stop();
        player.release();
        if (prefs.getString("radio_channel", "").equals("2")) {


            initializeMediaPlayer("http://auds1.intacs.com/caribbeanhotfm");


        }

        if (prefs.getString("radio_channel", "").equals("1")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeankissfm");
        }
        editor.putString("start_service", "false");
        editor.commit();

    }

    @Override
    public void onLowMemory() {

    }

    public static void initializeMediaPlayer(String url) {
        player = new MediaPlayer();

        try {
            // If this fails the error is only printed, and the player is left without a source.
            player.setDataSource(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);


        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Logs how much of the stream is buffered, as a percentage from 0 to 100.
                Log.i("Buffering", "" + percent);
            }
        });


        // Every playback error tears down the player, rebuilds it for the current channel and
        // prepares it again, five seconds later, so an unreachable stream is not retried in a
        // tight loop.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mp, int what, int extra) {

                retryHandler.postDelayed(new Runnable() {
                    public void run() {
                        restart();
                    }
                }, 5000);
                return true;
            }
        });

    }

    /**
     * Repeats the teardown and rebuild of onStop and then prepares the new player; the listener
     * attached afterwards starts playback once it is ready.
     */
    private static void restart() {
        player.stop();
        player.release();
        if (prefs.getString("radio_channel", "").equals("2")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeanhotfm");

        }

        if (prefs.getString("radio_channel", "").equals("1")) {

            initializeMediaPlayer("http://auds1.intacs.com/caribbeankissfm");

        }
        player.prepareAsync();

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                BackgroundSoundService2.player.start();

                editor.putString("start_service", "true");
                editor.commit();
            }
        });

    }

    public boolean isConnectingToInternet() {
        // True as soon as any network of any type reports CONNECTED; false when the manager or its
        // list is missing, or when no network is connected.
        ConnectivityManager connectivity = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Reads the connectivity change extras; the values are not used yet
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

            NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
        }
    };


}
