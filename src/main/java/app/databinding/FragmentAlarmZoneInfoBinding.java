/*
 * Gives the zone-info dialog typed access to its root, its confirmation text and the list of
 * tripped sensors. There is no inflate or bind: the constructor only stores the three views it is
 * given, and getRoot returns the container.
 */
package app.databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;

/**
 * View binding of fragment_alarm_zone_info: acvZoneInfoOkayTextView, sensorTrippedRecyclerView.
 * ZoneInfoDialogFragment looks the views up itself and builds it from them.
 */
public final class FragmentAlarmZoneInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TCTextView acvZoneInfoOkayTextView;
    @NonNull
    public final TCRecyclerView sensorTrippedRecyclerView;

    /**
     * Takes the views as already found; nothing here looks them up or checks them.
     */
    public FragmentAlarmZoneInfoBinding(@NonNull LinearLayout rootView, @NonNull TCTextView acvZoneInfoOkayTextView, @NonNull TCRecyclerView sensorTrippedRecyclerView) {
        this.rootView = rootView;
        this.acvZoneInfoOkayTextView = acvZoneInfoOkayTextView;
        this.sensorTrippedRecyclerView = sensorTrippedRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
