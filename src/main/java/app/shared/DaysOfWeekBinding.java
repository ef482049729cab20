package app.shared;

import android.widget.LinearLayout;

/**
 * Holder for the included row of day-of-week titles above the calendar: its root holds one title
 * view per day.
 */
public final class DaysOfWeekBinding {

    public final LinearLayout root;

    public DaysOfWeekBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
