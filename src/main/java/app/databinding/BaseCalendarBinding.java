/*
 * Holds the views of a month calendar screen for data binding: the calendar widget, the weekday
 * label row, the month title and two arrow images. A subclass finds these views in the inflated
 * layout and passes them to the constructor, which stores them in final fields that callers read
 * directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kizitonwose.calendar.view.CalendarView;

import app.shared.DaysOfWeekBinding;

public abstract class BaseCalendarBinding extends androidx.databinding.ViewDataBinding {

    public final CalendarView calendarView;
    public final DaysOfWeekBinding daysOfWeekContainer;

    // views with id
    public final ImageView nextArrow;
    public final ImageView previousArrow;
    public final TextView monthTitleView;

    public BaseCalendarBinding(
            Object _bindingComponent,
            View _root,
            CalendarView calendarView,
            ImageView nextArrow,
            ImageView previousArrow,
            DaysOfWeekBinding daysOfWeekBinding, 
            TextView monthTitleView) {
        // Zero tells ViewDataBinding that no observable fields are watched, so no field change
        // ever reaches this binding.
        super(_bindingComponent,
                _root,
                0);
        this.calendarView = calendarView;
        this.previousArrow = nextArrow;
        this.nextArrow = previousArrow;
        this.daysOfWeekContainer = daysOfWeekBinding;
        this.monthTitleView = monthTitleView;

    }
}
