/*
 * Reads and writes string preferences in the private MY_SHARED_PREF file that the playback
 * services also read. Both calls go through this Activity's context, so the Activity must be
 * attached.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.content.SharedPreferences;

public class CommonUtilities extends Activity {

    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;

    public void savePreferences(String key, String value) {
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getPreferences(String key) {
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        // A missing key reads as an empty string, which is never null.
        return prefs.getString(key, "");
    }

}
