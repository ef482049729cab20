/*
 * Turns a calendar_day_layout view tree into typed fields for the day label and its dot. Either
 * inflate overload ends in bind, which finds both children under the root and throws if one is
 * absent, so a finished binding holds no null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.caldeto.tc2.R;

/**
 * View binding of calendar_day_layout: calendarDayText, dotView.
 */
public final class CalendarDayLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView calendarDayText;
    @NonNull
    public final View dotView;

    private CalendarDayLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarDayText, @NonNull View dotView) {
        this.rootView = rootView;
        this.calendarDayText = calendarDayText;
        this.dotView = dotView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to apply to, so the
        // caller sets layout parameters when it adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the call returns the layout's own root rather than
        // parent, which bind needs for its cast. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
        TextView calendarDayText = rootView.findViewById(R.id.calendar_day_text);
        if (calendarDayText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.calendar_day_text));
        }
        View dotView = rootView.findViewById(R.id.dot_view);
        if (dotView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dot_view));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new CalendarDayLayoutBinding((LinearLayout) rootView, calendarDayText, dotView);
    }
}
