/*
 * Groups the views of the recent-events home card so code reaches them as fields. Unlike the
 * ViewBinding classes here, it implements no interface and carries no null annotations. The
 * constructor stores each reference once, and the final fields never change.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.customviews.TCTextView;

/**
 * The views of the recent-events home card (layout home_card_events_card).
 */
public final class HomeCardEventsBinding {

    public final LinearLayout root;
    public final RecyclerView eventsRecyclerView;
    public final HeaderHolder header;
    public final LinearLayout progressLayout;
    public final TCTextView recentEventsText;

    public HomeCardEventsBinding(LinearLayout root, RecyclerView eventsRecyclerView, HeaderHolder header,
                                 LinearLayout progressLayout, TCTextView recentEventsText) {
        this.root = root;
        this.eventsRecyclerView = eventsRecyclerView;
        this.header = header;
        this.progressLayout = progressLayout;
        this.recentEventsText = recentEventsText;
    }
}
