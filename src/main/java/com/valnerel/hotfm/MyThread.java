/*
 * Runnable that records this device's last-seen time in the Firebase Realtime Database, writing a
 * DeviceInfoData under "DeviceInfo/" keyed by the stored "deviceId".
 */
package com.valnerel.hotfm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;

public class MyThread implements Runnable{

    private Context activity;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public MyThread(Context _activity, SharedPreferences _prefs, SharedPreferences.Editor _editor){
        activity = _activity;
        prefs = _prefs;
        editor = _editor;
    }

    @Override
    public void run() {

        try{
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // update the device's timestamp on the server
            DatabaseReference myRef = database.getReference("DeviceInfo/");
            // The same id serves as the child key and as a field of the record; the timestamp is
            // milliseconds since the epoch, and any failure is only printed.
            myRef.child(prefs.getString("deviceId", "")).
                    setValue(new DeviceInfoData(prefs.getString("deviceId", ""), new Date().getTime()));
        }catch (Exception e){
            e.printStackTrace();
        }


        // Logged whether or not the update succeeded.
        Log.e("AB", "Started (Logs)");
    }


}
