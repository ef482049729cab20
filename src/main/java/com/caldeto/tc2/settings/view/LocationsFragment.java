/*
 * Locations menu with two rows, one for managing locations and one for location settings. Each tap
 * is reported through the listener's onError, code 1000 for managing and 1001 for settings. The
 * settings row is hidden when DeviceUtils says so, and when exactly one location exists the manage
 * row is hidden and code 1001 is sent at once. On refresh pause it clears pending request
 * callbacks and logs the page view duration to analytics.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;

import analytics.AnalyticsHelper;
import app.helper.AppHelper;
import app.live.view.StreamListener;
import mvp.Presenter;
import presenters.AboutPresenter;

public class LocationsFragment extends BaseFragment implements View.OnClickListener {
    public static final int ZERO = 0;
    public AboutPresenter presenter;
    public StreamListener listener;

    public LocationsFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.presenter = new AboutPresenter();
        this.presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locations, container, false);
        if (DeviceUtils.isLocationSettingsHidden()) {
            view.findViewById(R.id.location_settings_item_layout).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LongSparseArray<Location> list = AppHelper.getLocations();
        // A null collection counts as zero locations; with 0 or 2 locations the manage row shows,
        // and only a count of exactly 1 hides it.
        int cnt = 0;
        if (list != null) {
            cnt = list.size();
        }

        RelativeLayout manage_locations_item_layout = view.findViewById(R.id.manage_locations_item_layout);
        RelativeLayout location_settings_item_layout = view.findViewById(R.id.location_settings_item_layout);
        manage_locations_item_layout.setOnClickListener(this);
        // Both rows get this fragment as click listener, even when the settings row was hidden in
        // onCreateView.
        location_settings_item_layout.setOnClickListener(this);
        // With a single location, hide location management and go to its settings
        if (cnt == 1) {
            manage_locations_item_layout.setVisibility(View.GONE);
            // Same code as tapping the settings row; listener must already be set before
            // onViewCreated for this path.
            listener.onError(1001);
        } else {
            manage_locations_item_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onRefreshPause() {
        // Callbacks are cleared first; the tracked duration is DeviceUtils.getElapsedDuration
        // applied to the stored page view time.
        clearRequestCallbacks();
        AnalyticsHelper.trackEventWithCategory(getContext(), "Settings - Locations - View", "Duration", DeviceUtils.getElapsedDuration(this.getPageViewTime()));
    }

    @Override
    public final void onClick(View v) {
        // Taps are told apart by view id; any other id does nothing.
        if (v.getId() == R.id.manage_locations_item_layout)
        {
            listener.onError(1000);
        }
        else if (v.getId() == R.id.location_settings_item_layout)
        {
            listener.onError(1001);
        }
    }
}
