/*
 * Robolectric tests of the alarm feature from list to ringing. ListAlarmActivity adds and deletes
 * up to five slots, which are kept both in the AlarmDbAdapter table and in the "MY_SHARED_PREF"
 * preferences. AlarmDetailActivity edits a slot and schedules it with AlarmManager,
 * MyScheduledReceiver decides whether a broadcast opens HomeActivity, and MyScheduledActivity
 * snoozes, stops or keeps the radio. Slot n keeps its settings under keys ending in n, such as
 * mHour1, mMin1, alarm_repeatStr1 and toggleButton_alarm1. Helpers reach the editor through the
 * list, set the time through the picker fragment and call the receiver by hand.
 */
package com.valnerel.hotfm;

import static com.valnerel.hotfm.HomeRadioTest.clickButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valnerel.hotfm.fragment.ListAlarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private Application app;
    /**
     * The same preferences file the screens read and write, so values put here change what they
     * show, and what they store can be checked here.
     */
    private SharedPreferences prefs;
    /**
     * Its Robolectric shadow records each alarm the app schedules; getNextScheduledAlarm takes the
     * records out one at a time.
     */
    private AlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row view at that position, so any row can be inspected without
     * a layout pass.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Opens a new database helper on each call and returns every stored alarm, so getCount is the
     * number of rows in the table.
     */
    private Cursor table() {
        return new AlarmDbAdapter(app).open().fetchAllAlarm();
    }

    @Test
    public void listAddsUpToFiveAlarmsAndDeletesOne() {
        ListAlarmActivity activity = Robolectric.buildActivity(ListAlarmActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.btn_add_alarm).performClick();
        }
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(5, table().getCount());
        View first = row(list, 0);
        // The time is shown as 12-hour h:mm, with AM or PM in a separate view.
        assertTrue(text(first, R.id.alarm_item_time).matches("\\d{1,2}:\\d\\d"));
        assertTrue(text(first, R.id.alarm_item_time_ampm).matches("AM|PM"));
        assertEquals("None repeat", text(first, R.id.alarm_repeat_info));
        // Alarm numbers start at 1 and follow the order in which the alarms were added.
        assertEquals("1", text(first, R.id.item_id_alarm));
        assertEquals("5", text(row(list, 4), R.id.item_id_alarm));

        // A sixth add is refused with a dialog and the table stays at five rows.
        activity.findViewById(R.id.btn_add_alarm).performClick();
        assertEquals("You have maximum alarm.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(5, table().getCount());

        // Slot 3 is given values first so that the deletion can be seen clearing them.
        prefs.edit().putString("mHour3", "7").putString("toggleButton_alarm3", "true").commit();
        // The long-click listener is called directly for position 2, which is the row of alarm 3.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this alarm.", shadowOf(confirm).getMessage().toString());
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(4, table().getCount());
        // Deleting blanks the hour and writes "false" to the toggle instead of removing the keys.
        assertEquals("", prefs.getString("mHour3", null));
        assertEquals("false", prefs.getString("toggleButton_alarm3", null));

        // The next add reuses the freed number 3, and its row comes last, at position 4.
        activity.findViewById(R.id.btn_add_alarm).performClick();
        assertEquals("3", text(row(list, 4), R.id.item_id_alarm));
    }

    @Test
    public void listShowsOnOffImagesAndOpensTheEditorOrHome() {
        ListAlarmActivity adder = Robolectric.buildActivity(ListAlarmActivity.class).setup().get();
        adder.findViewById(R.id.btn_add_alarm).performClick();
        adder.findViewById(R.id.btn_add_alarm).performClick();
        prefs.edit().putString("toggleButton_alarm1", "true").putString("toggleButton_alarm2", "false").commit();

        // A second list is built after the preferences are written, so its rows read the new
        // toggle values: "true" shows alarm_on and "false" shows alarm_off.
        ListAlarmActivity activity = Robolectric.buildActivity(ListAlarmActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(R.drawable.alarm_on, shadowOf(((ImageView) row(list, 0).findViewById(R.id.alarm_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.alarm_off, shadowOf(((ImageView) row(list, 1).findViewById(R.id.alarm_img)).getDrawable()).getCreatedFromResId());

        // Position 1 opens the editor with item_alarm "2", the alarm's number, and the list
        // finishes itself.
        list.performItemClick(row(list, 1), 1, 1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("2", editor.getStringExtra("item_alarm"));
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(ListAlarmActivity.class).setup().get();
        // The list's back button leads to HomeActivity.
        activity.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user adds an alarm to the list and taps it, which opens the editor on slot 1. */
    private AlarmDetailActivity openEditor() {
        ListAlarmActivity list = Robolectric.buildActivity(ListAlarmActivity.class).setup().get();
        list.findViewById(R.id.btn_add_alarm).performClick();
        ListView lv = list.findViewById(R.id.listview);
        lv.performItemClick(row(lv, 0), 0, 0);
        // The intent the list started is handed to a new editor, so the editor gets the same
        // item_alarm extra.
        return Robolectric.buildActivity(AlarmDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void setTime(AlarmDetailActivity editor, int hour, int minute) {
        // Tapping the time row shows the picker fragment under the tag "timePicker"; the looper is
        // idled so that the fragment transaction commits before the lookup.
        editor.findViewById(R.id.item_alarm1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerFragment picker = (TimePickerFragment) editor.getSupportFragmentManager().findFragmentByTag("timePicker");
        // The picker's callback is called directly, with null in place of the picker view.
        picker.onTimeSet(null, hour, minute);
    }

    @Test
    public void editorSetsTimeStationRepeatSnoozeAndVolume() {
        AlarmDetailActivity editor = openEditor();
        // A fresh slot shows a time, the second station, "Never" for repeat and "10 mins" for
        // snooze.
        assertTrue(text(editor.getWindow().getDecorView(), R.id.item_value1).matches("\\d{1,2}:\\d\\d (AM|PM)"));
        assertEquals("CaribbeanKissFM", text(editor.getWindow().getDecorView(), R.id.item_value2));
        assertEquals("Never", text(editor.getWindow().getDecorView(), R.id.item_value3));
        assertEquals("10 mins", text(editor.getWindow().getDecorView(), R.id.item_value4));

        // For 18:07 the screen shows "6:07 PM", while the preferences keep the 24-hour hour and
        // the minute unpadded ("18", "7"); setting a time also turns the alarm on.
        setTime(editor, 18, 7);
        assertEquals("6:07 PM", text(editor.getWindow().getDecorView(), R.id.item_value1));
        assertEquals("18", prefs.getString("mHour1", null));
        assertEquals("7", prefs.getString("mMin1", null));
        assertTrue(((ToggleButton) editor.findViewById(R.id.toggleButton1)).isChecked());

        String[] codes = {"1", "2", "3"};
        String[] names = {"CaribbeanHotFM", "CaribbeanKissFM", "Hot 7"};
        // The station dialog lists three stations; picking index i shows name i and stores code
        // i+1 in radio_channel_alarm1.
        for (int i = 0; i < 3; i++) {
            editor.findViewById(R.id.item_alarm2).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView stations = dialog.findViewById(R.id.stationlist);
            assertEquals(3, stations.getAdapter().getCount());
            stations.performItemClick(row(stations, i), i, i);
            assertEquals(names[i], text(editor.getWindow().getDecorView(), R.id.item_value2));
            assertEquals(codes[i], prefs.getString("radio_channel_alarm1", null));
        }

        editor.findViewById(R.id.item_alarm3).performClick();
        AlertDialog repeat = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        repeat.findViewById(R.id.checkbox_monday).performClick();
        repeat.findViewById(R.id.checkbox_wednesday).performClick();
        clickButton(repeat, DialogInterface.BUTTON_POSITIVE);
        // Chosen days are joined with commas and no spaces, and each day's button in the editor
        // shows selected_day or unselected_day to match.
        assertEquals("Mon,Wed", text(editor.getWindow().getDecorView(), R.id.item_value3));
        assertEquals(R.drawable.selected_day, shadowOf(((Button) editor.findViewById(R.id.mondaySecond)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selected_day, shadowOf(((Button) editor.findViewById(R.id.wedForth)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.unselected_day, shadowOf(((Button) editor.findViewById(R.id.tuesThird)).getBackground()).getCreatedFromResId());

        // The group options stand for their days.
        String[] groups = {"Mon,Tue,Wed,Thu,Fri", "Sat,Sun", "Never"};
        int[] boxes = {R.id.checkbox_weekdays, R.id.checkbox_weekends, R.id.checkbox_never};
        for (int i = 0; i < 3; i++) {
            editor.findViewById(R.id.item_alarm3).performClick();
            repeat = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Any group box left checked by the previous round is cleared first, so each round
            // picks exactly one group.
            for (int box : boxes) {
                if (((android.widget.CheckBox) repeat.findViewById(box)).isChecked()) repeat.findViewById(box).performClick();
            }
            repeat.findViewById(boxes[i]).performClick();
            clickButton(repeat, DialogInterface.BUTTON_POSITIVE);
            assertEquals(groups[i], text(editor.getWindow().getDecorView(), R.id.item_value3));
        }
        // After "Never", Saturday's button is back to unselected.
        assertEquals(R.drawable.unselected_day, shadowOf(((Button) editor.findViewById(R.id.satSeventh)).getBackground()).getCreatedFromResId());

        editor.findViewById(R.id.item_alarm4).performClick();
        RadioGroup snooze = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.snooze_radiogroup);
        ((RadioButton) snooze.getChildAt(1)).performClick();
        assertEquals("5 mins", text(editor.getWindow().getDecorView(), R.id.item_value4));
        assertEquals("5 mins", prefs.getString("alarm_snooze1", null));
        assertEquals(R.drawable.check, shadowOf(((ImageView) editor.findViewById(R.id.snooze_iv)).getDrawable()).getCreatedFromResId());

        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        // The editor is opened directly on slot 1 with the volume at 0.
        editor = Robolectric.buildActivity(AlarmDetailActivity.class, new Intent().putExtra("item_alarm", "1")).setup().get();
        editor.findViewById(R.id.volume_decrease).performClick();
        // A decrease at 0 leaves the volume at 0, and an increase raises it by one step.
        assertEquals(0, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        editor.findViewById(R.id.volume_increase).performClick();
        assertEquals(1, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    /** Today at hour:minute:00, or tomorrow when that has passed. */
    private static long nextTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The check uses <=, so a time equal to now also moves to the next day; for example, when
        // run at 14:00, 12:30 gives tomorrow at 12:30.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    @Test
    public void savingSchedulesADailyAlarmAndUpdatesTheTable() {
        AlarmDetailActivity editor = openEditor();
        int hour = 12, minute = 30;
        setTime(editor, hour, minute);
        // 12:30 is shown as PM.
        assertEquals("12:30 PM", text(editor.getWindow().getDecorView(), R.id.item_value1));
        editor.findViewById(R.id.item_alarm2).performClick();
        ListView stations = ShadowDialog.getLatestDialog().findViewById(R.id.stationlist);
        stations.performItemClick(row(stations, 0), 0, 0);
        // The repeat string holds "Mon" plus the "today" marker; the table stores only "Mon".
        prefs.edit().putString("alarm_repeatStr1", "Mon,today").commit();

        editor.findViewById(R.id.btn_alarm_save).performClick();
        // Saving schedules a daily RTC_WAKEUP alarm at the next 12:30. Its request code is the
        // slot number, and it is aimed at MyScheduledReceiver.
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(nextTime(hour, minute), alarm.triggerAtTime);
        assertEquals(1, shadowOf(alarm.operation).getRequestCode());
        assertEquals(MyScheduledReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("Alarm on", ShadowToast.getTextOfLatestToast());
        Cursor row = table();
        row.moveToFirst();
        // Table columns 1 to 4 hold the time, AM/PM, the station's display name ("Hot 105.3 FM"
        // for the first station) and the repeat days.
        assertEquals("12:30", row.getString(1));
        assertEquals("PM", row.getString(2));
        assertEquals("Hot 105.3 FM", row.getString(3));
        assertEquals("Mon", row.getString(4));
        // Saving returns to ListViewActivity with screen_name "alarm" and finishes the editor.
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(ListViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("alarm", back.getStringExtra("screen_name"));
        assertTrue(editor.isFinishing());
        // A freshly built list reads the saved time back from the table.
        ListView list = Robolectric.buildActivity(ListAlarmActivity.class).setup().get().findViewById(R.id.listview);
        assertEquals("12:30 PM", text(row(list, 0), R.id.alarm_item_time) + " " + text(row(list, 0), R.id.alarm_item_time_ampm));

        editor = Robolectric.buildActivity(AlarmDetailActivity.class, new Intent().putExtra("item_alarm", "1")).setup().get();
        editor.findViewById(R.id.toggleButton1).performClick();
        assertEquals("false", prefs.getString("toggleButton_alarm1", null));
        editor.findViewById(R.id.btn_alarm_save).performClick();
        // getNextScheduledAlarm already took out the first alarm, so an empty list shows that
        // saving a slot that is turned off schedules nothing new.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Turned on without picking a time, the alarm takes the time the screen shows.
        editor = Robolectric.buildActivity(AlarmDetailActivity.class, new Intent().putExtra("item_alarm", "2")).setup().get();
        // time_alarm2 holds the time text the editor shows for slot 2.
        String shown = prefs.getString("time_alarm2", null);
        editor.findViewById(R.id.toggleButton1).performClick();
        editor.findViewById(R.id.btn_alarm_save).performClick();
        alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(2, shadowOf(alarm.operation).getRequestCode());
        // Rebuilds the shown text from the stored parts; for example "9:15 AM" must give mHour2
        // "9", mMin2 "15" and the suffix " AM".
        assertEquals(shown, prefs.getString("mHour2", null) + ":" + prefs.getString("mMin2", null) + shown.substring(shown.indexOf(' ')));
    }

    /** The app reads the real clock: keep the steps that compare minutes inside one minute. */
    private static void awayFromTheMinuteEnd() throws InterruptedException {
        // Waits in 200 ms steps while the second is 55 or more, leaving at least five seconds
        // before the minute changes.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) {
            Thread.sleep(200);
        }
    }

    /**
     * Sets slot 1 to ring at the current hour and minute, with the given repeat string.
     */
    private void slotOneAtNow(String repeat) {
        Calendar now = Calendar.getInstance();
        prefs.edit().putString("mHour1", String.valueOf(now.get(Calendar.HOUR_OF_DAY)))
                .putString("mMin1", String.valueOf(now.get(Calendar.MINUTE)))
                .putString("alarm_repeatStr1", repeat).commit();
    }

    private Intent fire() {
        // Calls the receiver directly with an explicit intent and returns the activity it started,
        // or null if it started none.
        new MyScheduledReceiver().onReceive(app, new Intent(app, MyScheduledReceiver.class));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void receiverOpensHomeOnlyForAMatchingSlot() throws Exception {
        awayFromTheMinuteEnd();
        // The first three letters of today's day name in the default locale, such as "Mon" from
        // "Monday".
        String today = new SimpleDateFormat("EEEE").format(new Date()).substring(0, 3);
        // The slot matches because today's name is one of the comma-separated entries, even next
        // to an unknown entry and an empty trailing one.
        slotOneAtNow("Xyz," + today + ",");
        Intent home = fire();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("true", home.getStringExtra("start_alarm"));
        // The receiver starts the activity from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The "today" marker makes the slot match on any day; after the ring it is removed,
        // leaving "Xyz", and start_snooze is reset to "false".
        slotOneAtNow("Xyz,today");
        prefs.edit().putString("start_snooze", "true").commit();
        assertEquals(HomeActivity.class.getName(), fire().getComponent().getClassName());
        assertEquals("Xyz", prefs.getString("alarm_repeatStr1", null));
        assertEquals("false", prefs.getString("start_snooze", null));

        slotOneAtNow("Xyz");
        // Without today's name or the marker, the slot does not match and nothing opens.
        assertNull(fire());
        // A blank hour cannot match, but start_snooze "true" alone opens home.
        prefs.edit().putString("mHour1", "").putString("start_snooze", "true").commit();
        assertEquals(HomeActivity.class.getName(), fire().getComponent().getClassName());
        // The snooze has rung: later broadcasts that match no slot open nothing.
        assertEquals("false", prefs.getString("start_snooze", null));
        assertNull(fire());
    }

    @Test
    public void homeWithAnAlarmStartsTheRadioThenVibratesAndOpensTheAlarmScreen() {
        Intent intent = new Intent(app, HomeActivity.class).putExtra("start_alarm", "true");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The radio service starts at once, and curhour records the hour at which the alarm rang.
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.HOUR_OF_DAY)), prefs.getString("curhour", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Nothing has happened after 6 seconds; by 8 seconds the phone has vibrated, the alarm
        // screen has opened and home is finishing.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(java.util.Arrays.equals(new long[]{100, 250, 100, 500}, shadowOf(vibrator).getPattern()));
        assertEquals(MyScheduledActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** The alarm set in the editor goes off now: the home screen hands over to the alarm screen. */
    private MyScheduledActivity alarmGoesOff() throws Exception {
        awayFromTheMinuteEnd();
        AlarmDetailActivity editor = openEditor();
        Calendar now = Calendar.getInstance();
        setTime(editor, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        editor.findViewById(R.id.btn_alarm_save).performClick();
        // Takes the alarm saved here out of the shadow's records, so the next one read is the
        // snooze.
        shadowOf(alarms).getNextScheduledAlarm();
        // The receiver's intent goes to a new home screen, which starts the radio.
        Robolectric.buildActivity(HomeActivity.class, fire()).setup();
        // The flag is set to "stop" so the check that follows shows that the alarm screen itself
        // sets it back to "play".
        prefs.edit().putString("radio_play", "stop").commit();
        return Robolectric.buildActivity(MyScheduledActivity.class).setup().get();
    }

    @Test
    public void snoozeSetsAOneShotAlarmAfterTheSnoozeTime() throws Exception {
        MyScheduledActivity screen = alarmGoesOff();
        assertEquals("play", prefs.getString("radio_play", null));
        String repeat = prefs.getString("alarm_repeatStr1", null);

        // Snooze stops the radio and the service and schedules a one-shot alarm (interval 0).
        screen.findViewById(R.id.item_btn_snooze).performClick();
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        ScheduledAlarm snooze = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, snooze.type);
        assertEquals(0, snooze.interval);
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(prefs.getString("mHour1", "")));
        // The default snooze is 10 minutes, so a slot at 7:42 gives 7:52; the lenient Calendar
        // carries a minute past 59 into the next hour.
        expected.set(Calendar.MINUTE, Integer.parseInt(prefs.getString("mMin1", "")) + 10);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), snooze.triggerAtTime);
        assertEquals("true", prefs.getString("start_snooze", null));
        // The snooze marks the slot with ",today" so that the snooze ring matches whatever the day
        // is.
        assertEquals(repeat + ",today", prefs.getString("alarm_repeatStr1", null));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The snooze rings at a minute of no slot: the marker it set goes, so tomorrow's ring
        // follows the alarm's days again.
        String other = String.valueOf((Calendar.getInstance().get(Calendar.MINUTE) + 30) % 60);
        prefs.edit().putString("mMin1", other).putString("curminute", other).commit();
        assertEquals(HomeActivity.class.getName(), fire().getComponent().getClassName());
        assertEquals(repeat, prefs.getString("alarm_repeatStr1", null));

        // Snoozing the snooze again waits the default ten minutes from when it rang.
        prefs.edit().putString("curminute", "0").putString("mMin1", "1").commit();
        screen = Robolectric.buildActivity(MyScheduledActivity.class).setup().get();
        screen.findViewById(R.id.item_btn_snooze).performClick();
        expected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(prefs.getString("curhour", "")));
        expected.set(Calendar.MINUTE, 10);
        assertEquals(expected.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void offStopsTheRadioAndListenKeepsIt() throws Exception {
        MyScheduledActivity screen = alarmGoesOff();
        // Off stops the radio and the service and returns home.
        screen.findViewById(R.id.item_btn_off).performClick();
        assertEquals("stop", prefs.getString("radio_play", null));
        assertEquals(BackgroundSoundService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen = Robolectric.buildActivity(MyScheduledActivity.class).setup().get();
        // Listen keeps the radio playing, stops no service and returns home.
        screen.findViewById(R.id.item_btn_listen).performClick();
        assertEquals("play", prefs.getString("radio_play", null));
        assertNull(shadowOf(screen).getNextStoppedService());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
