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
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;
import java.util.TimeZone;

import pickerutils.CalendarUtils;

public final class DialogUtils
{

    /**
     * Only year, month and day are read from `calendar`, so its time of day plays no part, and the
     * caller's calendar is never modified.
     */
    public static DatePickerDialog createDatePicker(
        Calendar calendar, Calendar calendarCurrent,
        Calendar calendarEnd, DatePickerDialog.OnDateSetListener listener,
            DialogInterface.OnCancelListener onCancelListener, String title) {
        Calendar calendarToUse = calendar;
        int year = calendarToUse.get(Calendar.YEAR);
        int monthOfYear = calendarToUse.get(Calendar.MONTH);
        int dayOfMonth = calendarToUse.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog();
        Calendar instance = Calendar.getInstance(datePicker.Q7());
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.MONTH, monthOfYear);
        instance.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        datePicker.A0 = listener;
        // The picker keeps a normalized clone rather than `instance` itself.
        Calendar selectedDate = (Calendar) instance.clone();
        CalendarUtils.normalize(selectedDate);
        datePicker.z0 = selectedDate;
        datePicker.d1 = null;
        TimeZone timeZone = selectedDate.getTimeZone();
        datePicker.e1 = timeZone;
        datePicker.z0.setTimeZone(timeZone);
        // These three calendars are static and shared by every DatePickerDialog, so setting their
        // zone here also affects any other picker.
        DatePickerDialog.o1.setTimeZone(timeZone);
        DatePickerDialog.p1.setTimeZone(timeZone);
        DatePickerDialog.q1.setTimeZone(timeZone);
        datePicker.c1 = DatePickerDialog.Version.VERSION_2;
        datePicker.S7(calendarEnd);
        datePicker.N0 = title;
        datePicker.T7(calendarCurrent);
        datePicker.C0 = onCancelListener;
        return datePicker;
    }

    /**
     * Only hour and minute are read from `calendar`, and seconds always start at 0. The 12- or
     * 24-hour mode comes from DateUtils2.is24HourClock().
     */
    public static TimePickerDialog createTimePicker(String title, Calendar calendar, Calendar calendarCurrent, Calendar calendarEnd, TimePickerDialog.OnTimeSetListener listener, DialogInterface.OnCancelListener onCancelListener) {
        Calendar calendarToUse = calendar;
        int hour = calendarToUse.get(Calendar.HOUR_OF_DAY);
        int minute = calendarToUse.get(Calendar.MINUTE);
        boolean is24HourClock = DateUtils2.is24HourClock();
        TimePickerDialog tpd = new TimePickerDialog();
        tpd.z0 = listener;
        tpd.T0 = new Timepoint(hour, minute, 0);
        tpd.U0 = is24HourClock;
        tpd.q1 = false;
        tpd.V0 = "";
        tpd.W0 = false;
        tpd.X0 = false;
        tpd.Y0 = true;
        tpd.a1 = false;
        tpd.b1 = false;
        tpd.c1 = true;
        tpd.d1 = R.string.mdtp_ok;
        tpd.g1 = R.string.mdtp_cancel;
        tpd.j1 = TimePickerDialog.Version.VERSION_2;
        tpd.N0 = null;
        tpd.V0 = title;
        // Only the time-of-day fields of calendarCurrent and calendarEnd are passed on, so their
        // dates are dropped.
        tpd.a8(calendarCurrent.get(Calendar.HOUR_OF_DAY), calendarCurrent.get(Calendar.MINUTE), calendarCurrent.get(Calendar.SECOND));
        tpd.Z7(calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE), calendarEnd.get(Calendar.SECOND));
        tpd.A0 = onCancelListener;
        return tpd;
    }

    public static AlertDialog createProgressDialog(FragmentActivity mContext, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater mInflater = mContext.getLayoutInflater();
        // With a null parent, layout params on the root of progress_layout are not applied.
        View dialogView = mInflater.inflate(R.layout.progress_layout, null);
        builder.setView(dialogView);
        builder.a.k = false;
        TCTextView textView = dialogView.findViewById(R.id.progress_text);
        // The message goes into progress_text. No other text is set on the dialog.
        textView.setValidText(message);
        return builder.create();
    }
}
