/*
 * Builds, without showing, a date picker and a time picker from the material date-time picker
 * library, each seeded from one Calendar and bounded by two others, plus a progress dialog that
 * shows a message and can't be cancelled. The caller shows each returned dialog and dismisses the
 * progress dialog when its work ends.
 */
package com.caldeto.tc2.core.utils;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;


public final class DialogUtils
{

    public static DatePickerDialog createDatePicker(
        Calendar calendar, Calendar calendarCurrent,
        Calendar calendarEnd, DatePickerDialog.OnDateSetListener listener,
            DialogInterface.OnCancelListener onCancelListener, String title) {
        // The initial selection comes from calendar, while calendarCurrent is the earliest and
        // calendarEnd the latest selectable date; Calendar.MONTH is zero-based, so a March date
        // passes 2 as monthOfYear.
        Calendar calendarToUse = calendar;
        int year = calendarToUse.get(Calendar.YEAR);
        int monthOfYear = calendarToUse.get(Calendar.MONTH);
        int dayOfMonth = calendarToUse.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = DatePickerDialog.newInstance(listener, year, monthOfYear, dayOfMonth);
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.setMaxDate(calendarEnd);
        datePicker.setTitle(title);
        datePicker.setMinDate(calendarCurrent);
        datePicker.setOnCancelListener(onCancelListener);
        return datePicker;
    }

    public static TimePickerDialog createTimePicker(String title, Calendar calendar, Calendar calendarCurrent, Calendar calendarEnd, TimePickerDialog.OnTimeSetListener listener, DialogInterface.OnCancelListener onCancelListener) {
        Calendar calendarToUse = calendar;
        int hour = calendarToUse.get(Calendar.HOUR_OF_DAY);
        int minute = calendarToUse.get(Calendar.MINUTE);
        boolean is24HourClock = DateUtils2.is24HourClock();
        // Seconds start at 0 and the 12/24-hour mode follows DateUtils2; the limits below take
        // only hour, minute and second from calendarCurrent and calendarEnd, so their dates are
        // ignored.
        TimePickerDialog tpd = TimePickerDialog.newInstance(listener, hour, minute, 0, is24HourClock);
        tpd.setVersion(TimePickerDialog.Version.VERSION_2);
        tpd.setTitle(title);
        tpd.setMinTime(calendarCurrent.get(Calendar.HOUR_OF_DAY), calendarCurrent.get(Calendar.MINUTE), calendarCurrent.get(Calendar.SECOND));
        tpd.setMaxTime(calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE), calendarEnd.get(Calendar.SECOND));
        tpd.setOnCancelListener(onCancelListener);
        return tpd;
    }

    public static AlertDialog createProgressDialog(FragmentActivity mContext, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater mInflater = mContext.getLayoutInflater();
        // Inflated with a null root because the dialog builder hosts the view;
        // setCancelable(false) keeps back presses and outside taps from closing it.
        View dialogView = mInflater.inflate(R.layout.progress_layout, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TCTextView textView = dialogView.findViewById(R.id.progress_text);
        textView.setValidText(message);
        return builder.create();
    }
}
