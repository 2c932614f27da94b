/*
 * Turns notification button broadcasts into BackgroundSoundService commands. "play" starts the
 * service with a "play_pause" extra set to true. "stop" stops it only when the stored
 * "start_service" flag is "true", and any other action does nothing.
 */
package com.valnerel.hotfm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

@SuppressLint("CommitPrefEdits")
public class NotificationReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        prefs.edit();

        String action = intent.getAction();
        // Comparing from the literal side means a null action matches nothing instead of throwing.
        if ("play".equals(action)) {
            Log.v("radio", "Pressed play");
            Intent radioIntent = new Intent(context, BackgroundSoundService.class);
            radioIntent.putExtra("play_pause", true);
            context.startService(radioIntent);

        } else if ("stop".equals(action)) {
            Log.v("radio", "Pressed stop");
            if (prefs.getString("start_service", "").equals("true")) {
                Intent radioIntent = new Intent(context, BackgroundSoundService.class);
                context.stopService(radioIntent);
            }
        }

    }
}
