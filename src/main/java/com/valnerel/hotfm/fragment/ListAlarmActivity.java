/*
 * Lists the saved alarms and lets the user add, open or delete them, keeping per-alarm settings in
 * shared preferences. onCreate reads every alarm row from AlarmDbAdapter and formats each into a
 * map for a SimpleAdapter. It then wires click, long-click and add handlers that update the
 * database, the in-memory fillMaps list and the preferences together. Each alarm is identified by
 * a slot number stored in cursor column 5, which also suffixes every preference key for that
 * alarm.
 */
package com.valnerel.hotfm.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valnerel.hotfm.AlarmDbAdapter;
import com.valnerel.hotfm.HomeActivity;
import com.valnerel.hotfm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ListAlarmActivity extends Activity implements  View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private ListView lv = null;
    private SimpleAdapter adapter = null;
    /**
     * Backing data for the SimpleAdapter; rows are added and removed here directly and then
     * announced with notifyDataSetChanged, so its order must match the list view positions.
     */
    private List<HashMap<String, String>> fillMaps;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    String[] from = null;
    int[] to = null;
    /**
     * Static, so the helper opened by the latest onCreate is shared by every instance of this
     * activity; the listeners below use it after onCreate returns.
     */
    private static AlarmDbAdapter mDbHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmlist);
        prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        editor = this.prefs.edit();
        lv = (ListView)findViewById(R.id.listview);
        fillMaps = new ArrayList<HashMap<String, String>>();

        mDbHelper = new AlarmDbAdapter(this);
        mDbHelper.open();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts HomeActivity explicitly rather than just finishing, since the drawer
                // finishes the home screen when it opens this list.
                Intent i = new Intent(ListAlarmActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Installed as the list's touch listener; it returns false on touch-down so item clicks
        // and long clicks still reach the list.
        SwipeDetector swipeDetector = new SwipeDetector();
        lv.setOnTouchListener(swipeDetector);
        Cursor cursor = mDbHelper.fetchAllAlarm();

        // Column layout read below: 1 is the time as hour:minute, 2 the AM/PM text, 3 the channel,
        // 4 the repeat text and 5 the alarm's slot id.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for(int i = 0; i < cursor.getCount(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
				/* alarm time information(HH:mm) */
                String[] cut_s = cursor.getString(1).split(":");
                int alarm_original_hour = Integer.parseInt(cut_s[0]);
                int alarm_original_minute = Integer.parseInt(cut_s[1]);
                int alarm_hour = alarm_original_hour;
                int alarm_minute = alarm_original_minute;
                String alarm_minute_string = "";
                // Hours above 12 lose 12, hour 0 shows as 12, and minutes under 10 get a leading
                // zero, e.g. "14:5" shows as "2:05".
                if (alarm_original_hour > 12) alarm_hour = alarm_hour - 12;
                if (alarm_original_hour == 0) alarm_hour = 12;
                // alarm_minute
                if (alarm_minute > 9) alarm_minute_string = String.valueOf(alarm_minute);
                else alarm_minute_string = "0" + String.valueOf(alarm_minute);
                map.put("alarm_item_time", "" + String.valueOf(alarm_hour) + ":" + alarm_minute_string);// time(HH:mm)
                map.put("alarm_item_time_ampm", cursor.getString(2));// time(am, pm)
                map.put("alarm_channel_info", cursor.getString(3));// radio channel
                map.put("alarm_repeat_info", cursor.getString(4));// repeat setting
                map.put("item_id_alarm",String.valueOf(cursor.getInt(5)));// item_id

                /* Set alarm on/off flag */
                if (prefs.getString("toggleButton_alarm"+cursor.getInt(5), "").equals("true")) {
                    map.put("alarm_img", "android.resource://com.android.info.hotfm/" + R.drawable.alarm_on);
                }else if (prefs.getString("toggleButton_alarm"+cursor.getInt(5), "").equals("false")) {
                    map.put("alarm_img", "android.resource://com.android.info.hotfm/" + R.drawable.alarm_off);
                }

                fillMaps.add(map);
                cursor.moveToNext();
            }
        }
        cursor.close();
        from = new String[] { "alarm_item_time", "alarm_item_time_ampm", "alarm_channel_info", "alarm_repeat_info", "item_id_alarm", "alarm_img"};
        to = new int[] { R.id.alarm_item_time, R.id.alarm_item_time_ampm, R.id.alarm_channel_info, R.id.alarm_repeat_info, R.id.item_id_alarm, R.id.alarm_img};
        adapter = new SimpleAdapter(this, fillMaps, R.layout.listview_item_alarm, from, to);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The slot id is read from the row's item_id_alarm view, not from position, so it
                // matches the database row even after other rows were removed.
                TextView alarm_id = (TextView)v.findViewById(R.id.item_id_alarm);
                Intent i = new Intent(getBaseContext(), com.valnerel.hotfm.AlarmDetailActivity.class);
                i.putExtra("item_alarm", alarm_id.getText().toString());
                startActivity(i);
                // This screen finishes on opening the detail, so the list is rebuilt by a new
                // onCreate if it is shown again.
                finish();
            }
        });

        /* Long click menu(Delete) */
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final TextView alarm_id = (TextView)view.findViewById(R.id.item_id_alarm);
                AlertDialog confirmdialog = new AlertDialog.Builder(ListAlarmActivity.this).setMessage("Delete this alarm.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The slot id from the row's text view is both the database key
                                // and the preference suffix.
                                mDbHelper.deleteAlarm(Long.parseLong(alarm_id.getText().toString()));
                                // list view
                                fillMaps.remove(position);
                                adapter.notifyDataSetChanged();
                                int get_alarm_id = Integer.parseInt(alarm_id.getText().toString());
                                // Clears every stored preference of this slot, so a later alarm
                                // created in the same slot starts with blank time, repeat and
                                // snooze values, the toggle off and no weekday checked.
                                savePreferences("mHour"+get_alarm_id, "");
                                savePreferences("mMin"+get_alarm_id, "");
                                savePreferences("alarm_repeatStr"+get_alarm_id, "");
                                savePreferences("alarm_snooze"+get_alarm_id, "");
                                savePreferences("toggleButton_alarm"+get_alarm_id, "false");
                                savePreferences("checkbox_monday"+get_alarm_id, "false");
                                savePreferences("checkbox_tuesday"+get_alarm_id, "false");
                                savePreferences("checkbox_wednesday"+get_alarm_id, "false");
                                savePreferences("checkbox_thursday"+get_alarm_id, "false");
                                savePreferences("checkbox_friday"+get_alarm_id, "false");
                                savePreferences("checkbox_saturday" + get_alarm_id, "false");
                                savePreferences("checkbox_sunday"+get_alarm_id, "false");
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });

        /* Add new alarm */
        ImageView add = (ImageView)findViewById(R.id.btn_add_alarm);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cursor all = mDbHelper.fetchAllAlarm();
                int count = all.getCount();
                all.close();
                // At most five alarms; at five or more the else branch shows a dialog instead.
                if(count<5){
                    Calendar mCalendar = Calendar.getInstance();
                    int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    int mMin = mCalendar.get(Calendar.MINUTE);
                    String alarm_hour_string = "";
                    String alarm_minute_string = "";
                    // Converts to 12-hour form: 13–23 becomes 1–11, 0 becomes 12 and 12 stays. For
                    // example, 21:07 gives "9:07" and "PM".
                    if (mHour > 12) mHour = mHour - 12;
                    if (mHour == 0) mHour = 12;
                    if (mHour > 9) alarm_hour_string = String.valueOf(mHour);
                    else alarm_hour_string = ""+String.valueOf(mHour);
                    if (mMin > 9) alarm_minute_string = String.valueOf(mMin);
                    else alarm_minute_string = "0"+String.valueOf(mMin);

                    // AM/PM comes from the unconverted 24-hour value, so 12:xx is PM and 0:xx is
                    // AM.
                    String alarm_time_ampm_string = mCalendar.get(Calendar.HOUR_OF_DAY) > 11 ? "PM" : "AM";
                    // Default label; the radio_channel preference "1" or "2" replaces it with one
                    // of two other labels.
                    String alarm_chennel = "Hot 7 FM";
                    if (prefs.getString("radio_channel", "").equals("1")) alarm_chennel = "Hot 105.3 FM";
                    else if (prefs.getString("radio_channel", "").equals("2")) alarm_chennel = "Kiss 105.5 FM";

                    // first free alarm slot, 0 when all are taken
                    int i = 0;
                    // Slots are probed in order 1..5 with checkExist, so a freed slot is reused
                    // before higher ones, e.g. with slots 1, 2 and 4 taken the new alarm gets 3.
                    for(int slot = 1; slot<=5; slot++){
                        if(!mDbHelper.checkExist(slot)){
                            i = slot;
                            break;
                        }
                    }

                    // The new map has no alarm_img key, so no on/off icon entry is bound for it
                    // until the list is rebuilt.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("alarm_item_time", ""+alarm_hour_string+":"+alarm_minute_string);
                    map.put("alarm_item_time_ampm", alarm_time_ampm_string);
                    map.put("alarm_channel_info", alarm_chennel);
                    map.put("alarm_repeat_info", "None repeat");
                    map.put("item_id_alarm",String.valueOf(i));
                    fillMaps.add(map);
                    adapter.notifyDataSetChanged();

                    // The stored time is the already converted 12-hour text, and the slot i is
                    // passed as the alarm's slot id.
                    mDbHelper.createAlarm(0L, alarm_hour_string+":"+alarm_minute_string, alarm_time_ampm_string,alarm_chennel, "None repeat", i);

                }else {
                    AlertDialog confirmdialog = new AlertDialog.Builder(ListAlarmActivity.this).setMessage("You have maximum alarm.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).show();
                }
            }
        });

    }
    /**
     * Writes one string and commits synchronously; the delete handler calls this twelve times,
     * each with its own commit.
     */
    public void savePreferences(String key, String value){
        this.editor.putString(key, value);
        this.editor.commit();
    }



    /**
     * Touch listener that classifies a drag on the list as a left, right, up or down swipe by
     * comparing the current point with the touch-down point.
     */
    static class SwipeDetector implements View.OnTouchListener {

        public static enum Action {
            LR, // Left to Right
            RL, // Right to Left
            TB, // Top to bottom
            BT, // Bottom to Top
            None // when no action was detected
        }

        /**
         * Thresholds in pixels: horizontal moves need more than 30, vertical more than 80, before
         * a swipe is recorded.
         */
        private static final int HORIZONTAL_MIN_DISTANCE = 30;
        private static final int VERTICAL_MIN_DISTANCE = 80;
        private float downX, downY, upX, upY;
        /**
         * Last detected swipe; reset to None on every touch-down, so it describes only the current
         * gesture.
         */
        private Action mSwipeDetected = Action.None;

        public boolean swipeDetected() {
            return mSwipeDetected != Action.None;
        }

        public Action getAction() {
            return mSwipeDetected;
        }

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    mSwipeDetected = Action.None;
                    return false; // allow other events like Click to be processed
                }
                // On each move, delta is start minus current point, so a positive deltaX means the
                // finger went left; e.g. down at x=100 and now at x=140 gives deltaX=-40, beyond
                // 30, so LR.
                case MotionEvent.ACTION_MOVE: {
                    upX = event.getX();
                    upY = event.getY();

                    // Horizontal is tested first, and the vertical test runs only when |deltaX| is
                    // 30 or less; e.g. a delta of (-40, -100) counts as LR.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // horizontal swipe detection
                    if (Math.abs(deltaX) > HORIZONTAL_MIN_DISTANCE) {
                        // left or right
                        if (deltaX < 0) {
                            // Horizontal swipes return true, consuming the move so the list does
                            // not also act on it, while vertical swipes return false so the list
                            // still scrolls.
                            mSwipeDetected = Action.LR;
                            return true;
                        }
                        if (deltaX > 0) {
                            mSwipeDetected = Action.RL;
                            return true;
                        }
                    } else
                    // vertical swipe detection
                    if (Math.abs(deltaY) > VERTICAL_MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            mSwipeDetected = Action.TB;
                            return false;
                        }
                        if (deltaY > 0) {
                            mSwipeDetected = Action.BT;
                            return false;
                        }
                    }
                    // Moves under both thresholds also return true, so small drags are consumed
                    // without a swipe being recorded.
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ListAlarmActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Left empty; the list's handlers are the anonymous listeners set in onCreate, not this
     * activity.
     */
    @Override
    public void onClick(View view) {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        return false;
    }
}
