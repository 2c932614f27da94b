/*
 * Shows a time picker that opens at the current time. When a time is set, it writes that time into
 * AlarmDetailActivity's static label, toggle and preferences for the alarm slot named by
 * "item_alarm".
 */
package com.valnerel.hotfm;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(),this,hour,minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Converts to a 12-hour clock: 13 becomes 1, 12 stays 12, and 0 becomes 12 below; AM or PM
        // comes from the original hour, so 12:30 reads PM.
        int tempHour = hourOfDay;
        if(hourOfDay > 12){
            tempHour = hourOfDay - 12;
        }
        // midnight is shown as 12 AM
        if(hourOfDay == 0){
            tempHour = 12;
        }
        // Minutes are zero-padded for display, e.g. 5 gives "05".
        String strMin = "";
        if(minute > 9)
            strMin = String.valueOf(minute);
        else
            strMin = "0" + String.valueOf(minute);
        String AMPM = "";
        if(hourOfDay >= 12)
            AMPM = "PM";
        else
            AMPM = "AM";
        AlarmDetailActivity.time_alarm.setText(tempHour + ":" + strMin + " " + AMPM);

        //save to preference - time_alarm, toggleButton_alarm, hour, minute
        AlarmDetailActivity.savePreferences("time_alarm" + AlarmDetailActivity.prefs.getString("item_alarm", ""), String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + " " + AMPM);
        AlarmDetailActivity.toggleButton_alarm.setChecked(true);
        AlarmDetailActivity.savePreferences("toggleButton_alarm" + AlarmDetailActivity.prefs.getString("item_alarm", ""), "true");
        // Hour and minute are stored unpadded in 24-hour form, e.g. "19" and "5", the form
        // MyScheduledReceiver compares against the current time.
        AlarmDetailActivity.savePreferences("mHour" + AlarmDetailActivity.prefs.getString("item_alarm", ""), String.valueOf(hourOfDay));
        AlarmDetailActivity.savePreferences("mMin" + AlarmDetailActivity.prefs.getString("item_alarm", ""), String.valueOf(minute));
    }
}
