/*
 * Decides, each time the broadcast arrives, whether an alarm should ring now and, if so, opens
 * HomeActivity with a start flag. It reads up to five alarm slots from the shared "MY_SHARED_PREF"
 * store, each made of an hour, a minute and a repeat string. It picks the repeat string of the
 * slot whose stored time equals the current hour and minute. The alarm fires when that string
 * holds today's short day name or a one-off "today" marker, or when a snooze is pending; one-off
 * markers and the snooze flag are cleared before the activity starts.
 */
package com.valnerel.hotfm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyScheduledReceiver extends BroadcastReceiver {

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onReceive(Context context, Intent intent) {

        // Takes the first three letters of the full weekday name in the default locale, e.g.
        // "Wednesday" gives "Wed"; repeat strings are matched against this short form.
        String dayOfWeek = new SimpleDateFormat("EEEE").format(new Date()).substring(0, 3);
        SharedPreferences prefs = context.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // Stays empty when no slot matches the current time, so the day and "today" checks below
        // find nothing and only a pending snooze can fire the alarm.
        String repeatStr = "";

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Stored hours and minutes are compared as unpadded decimal text, e.g. 7:05 matches only
        // "7" and "5"; when several slots share the current time, the last matching slot's repeat
        // string wins.
        if(String.valueOf(hour).equals(prefs.getString("mHour1", ""))
                && String.valueOf(minute).equals(prefs.getString("mMin1", "")))
            repeatStr = prefs.getString("alarm_repeatStr1", "");
        if(String.valueOf(hour).equals(prefs.getString("mHour2", ""))
                && String.valueOf(minute).equals(prefs.getString("mMin2", "")))
            repeatStr = prefs.getString("alarm_repeatStr2", "");
        if(String.valueOf(hour).equals(prefs.getString("mHour3", ""))
                && String.valueOf(minute).equals(prefs.getString("mMin3", "")))
            repeatStr = prefs.getString("alarm_repeatStr3", "");
        if(String.valueOf(hour).equals(prefs.getString("mHour4", ""))
                && String.valueOf(minute).equals(prefs.getString("mMin4", "")))
            repeatStr = prefs.getString("alarm_repeatStr4", "");
        if(String.valueOf(hour).equals(prefs.getString("mHour5", ""))
                && String.valueOf(minute).equals(prefs.getString("mMin5", "")))
            repeatStr = prefs.getString("alarm_repeatStr5", "");

        // indexOf is a substring search, so the day name may sit anywhere in a comma-separated
        // list such as "Mon,Wed,Fri".
        if(repeatStr.indexOf(dayOfWeek) != -1 || repeatStr.indexOf("today") != -1
                || prefs.getString("start_snooze", "").equals("true")){

            if(repeatStr.indexOf("today") != -1){
                // The marker is expected with a leading comma, e.g. "Tue,today" becomes "Tue", so
                // the one-off alarm is not ringing again on a later pass.
                repeatStr = repeatStr.replace(",today", "");
                SharedPreferences.Editor prefsEditor = prefs.edit();

                // Every slot set to the current time gets this same cleaned string written back,
                // not only the one chosen above, and each write is committed at once.
                if(String.valueOf(hour).equals(prefs.getString("mHour1", ""))
                        && String.valueOf(minute).equals(prefs.getString("mMin1", ""))){
                    prefsEditor.putString("alarm_repeatStr1", repeatStr);
                    prefsEditor.commit();
                }
                if(String.valueOf(hour).equals(prefs.getString("mHour2", ""))
                        && String.valueOf(minute).equals(prefs.getString("mMin2", ""))){
                    prefsEditor.putString("alarm_repeatStr2", repeatStr);
                    prefsEditor.commit();
                }
                if(String.valueOf(hour).equals(prefs.getString("mHour3", ""))
                        && String.valueOf(minute).equals(prefs.getString("mMin3", ""))){
                    prefsEditor.putString("alarm_repeatStr3", repeatStr);
                    prefsEditor.commit();
                }
                if(String.valueOf(hour).equals(prefs.getString("mHour4", ""))
                        && String.valueOf(minute).equals(prefs.getString("mMin4", ""))){
                    prefsEditor.putString("alarm_repeatStr4", repeatStr);
                    prefsEditor.commit();
                }
                if(String.valueOf(hour).equals(prefs.getString("mHour5", ""))
                        && String.valueOf(minute).equals(prefs.getString("mMin5", ""))){
                    prefsEditor.putString("alarm_repeatStr5", repeatStr);
                    prefsEditor.commit();
                }
            }

            // A snooze ends here: its flag is reset, and the marker the snooze put on the slot
            // that rang at "curhour":"curminute" is removed, as no slot matches the snooze's time.
            if(prefs.getString("start_snooze", "").equals("true")){
                SharedPreferences.Editor prefsEditor = prefs.edit();
                for(int i = 1; i <= 5; i++){
                    if(prefs.getString("curhour", "").equals(prefs.getString("mHour" + i, ""))
                            && prefs.getString("curminute", "").equals(prefs.getString("mMin" + i, "")))
                        prefsEditor.putString("alarm_repeatStr" + i, prefs.getString("alarm_repeatStr" + i, "").replace(",today", ""));
                }
                prefsEditor.putString("start_snooze", "false");
                prefsEditor.commit();
            }

            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity;
            // the "start_alarm" extra tells HomeActivity the launch comes from an alarm.
            Intent activityIntent = new Intent(context,HomeActivity.class);
            activityIntent.putExtra("start_alarm", "true");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);

        }

        // These logs run on every broadcast, whether or not the alarm fired.
        Log.e("Current day of week", dayOfWeek);
        Log.e("repeatStr", repeatStr);
        Log.e("index of dayOfWeek", String.valueOf(repeatStr.indexOf(dayOfWeek)));

    }
}
