/*
 * Lets the user switch the geofence of one location on or off and reach its edit screen. The
 * location id comes from the arguments or saved state, and the switch's first state comes from the
 * location's module flags. Turning the switch off sends a GeofenceRequest tracked under key 42.
 * Turning it on, like tapping the edit row, sends navigation code 1009 with the location id. A key
 * 42 response flips geofenceEnabled and writes status 2 or 3 into the cached location, while a key
 * 42 failure puts the switch and edit controls back to geofenceEnabled.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.view.BaseFragment;

import app.cardbrand.HelpLauncher;
import app.helper.AppHelper;
import app.maps.GeofenceRequest;
import app.home.events.RequestDispatcher;
import app.subscription.RequestManager;
import apierror.ApiFailedException;
import mvp.Presenter;
import location.GeofenceSync;
import presenters.AboutPresenter;
import app.live.view.StreamListener;

public class GeofenceSettingFragment extends BaseFragment {

    public StreamListener navigationListener;
    public AboutPresenter locationPresenter;
    /**
     * The state the switch is reset to after a failed request. It changes only at load, restore or
     * a key 42 response, never when the switch itself moves.
     */
    public boolean geofenceEnabled;
    public SwitchCompat armingReminderToggle;
    public View editGeofenceLayout;
    public View editGeofenceText;
    public View rightArrow;
    public long locationId;
    public Context attachedContext;

    public final CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (!isChecked) {
                // Toggle turned off: request the geofence to be disabled (mode 3)
                Location location = AppHelper.getLocationById(locationId);
                if (location != null) {
                    GeofenceRequest request = new GeofenceRequest(locationId, location.getGeoFenceInfo());
                    request.mode = 3;
                    RequestManager.INSTANCE.makeRequest(request, RequestDispatcher.getInstance(), GeofenceSettingFragment.this);
                }
            } else {
                // Switching on leaves geofenceEnabled unchanged and opens the edit screen for this
                // location.
                navigationListener.onResult(1009, locationId);
            }
            // The edit controls follow the switch at once, before any response, and a later
            // failure resets them. When no location is found, no request is sent but the controls
            // are still disabled.
            editGeofenceLayout.setClickable(isChecked);
            editGeofenceText.setEnabled(isChecked);
            rightArrow.setEnabled(isChecked);
        }
    };

    public final View.OnClickListener bestPracticesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            GeofenceSync.isEmeaLocation();
            HelpLauncher.launchHelp(activity, "182");
        }
    };

    public final View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationListener.onResult(1009, locationId);
        }
    };

    @Override
    public void onPendingResume() {
        // If a key 42 request for this fragment is still pending on resume, the progress that
        // onPause dismissed is shown again.
        boolean isDisabling = RequestManager.INSTANCE.hasSubscribed(42, this);
        if (isDisabling) {
            showProgress(getResources().getString(R.string.disabling_geofence));
        }
    }

    @Override
    public void onSubscribed(int type) {
        if (type == 42) {
            showProgress(attachedContext.getString(R.string.disabling_geofence));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public boolean onError(int mode, Exception e) {
        if (!getIsVisible()) {
            return true;
        }
        super.onError(mode, e);
        if (mode == 42) {
            // The listener is removed while the switch is reset, so the reset neither sends a
            // request nor navigates; it is attached again right after.
            armingReminderToggle.setOnCheckedChangeListener(null);
            armingReminderToggle.setChecked(geofenceEnabled);
            armingReminderToggle.setOnCheckedChangeListener(toggleListener);
            editGeofenceLayout.setClickable(geofenceEnabled);
            editGeofenceText.setEnabled(geofenceEnabled);
            rightArrow.setEnabled(geofenceEnabled);
        }
        dismissProgressBar();
        return true;
    }

    @Override
    public void onResponse(BaseResponseModel responseModel) {
        if (!getIsVisible()) {
            return;
        }
        if (responseModel.getApiKey() == 42) {
            // Example: a location loaded as enabled is switched off and gets a key 42 response, so
            // geofenceEnabled becomes false and status 3 is written to the cached location.
            geofenceEnabled = !geofenceEnabled;
            // Geofence status 2 is enabled, 3 is disabled
            int status = geofenceEnabled ? 2 : 3;
            LongSparseArray locations = AppHelper.getLocations();
            // Locations are looked up by id in the sparse array. A missing array, location or
            // module flags leaves the cache unchanged.
            if (locations != null) {
                Location location = (Location) locations.get(locationId);
                if (location != null && location.getLocationModuleFlags() != null) {
                    location.getLocationModuleFlags().setGeofenceStatusForLocation(status);
                }
            }
        }
        dismissProgressBar();
    }

    @Override
    public void onResult(int requestId, ApiFailedException exception) {
        if (!getIsVisible()) {
            return;
        }
        // Performs the same rollback as onError, for a key 42 failure.
        if (requestId == 42) {
            armingReminderToggle.setOnCheckedChangeListener(null);
            armingReminderToggle.setChecked(geofenceEnabled);
            armingReminderToggle.setOnCheckedChangeListener(toggleListener);
            editGeofenceLayout.setClickable(geofenceEnabled);
            editGeofenceText.setEnabled(geofenceEnabled);
            rightArrow.setEnabled(geofenceEnabled);
        }
        dismissProgressBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            locationId = getArguments().getLong("locationid");
        }

        // Saved state takes priority over the arguments for both the id and the last known
        // geofence state.
        if (savedInstanceState != null) {
            geofenceEnabled = savedInstanceState.getBoolean("is_geofence_enabled_previously");
            locationId = savedInstanceState.getLong("locationid");
        }

        locationPresenter = new AboutPresenter();
        locationPresenter.view = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geofence_setting, container, false);
        armingReminderToggle = view.findViewById(R.id.toggle_arming_reminder);
        editGeofenceLayout = view.findViewById(R.id.edit_geofence_layout);
        editGeofenceText = view.findViewById(R.id.edit_geofence_text);
        rightArrow = view.findViewById(R.id.right_arrow);
        TextView bestPracticesText = view.findViewById(R.id.check_best_practices_text);
        Location location = AppHelper.getLocationById(locationId);
        if (location != null && location.getLocationModuleFlags() != null) {
            // Status 2 means enabled, matching onResponse. If no location or module flags are
            // found, the restored or default false value is kept.
            geofenceEnabled = location.getLocationModuleFlags().getGeofenceStatusForLocation() == 2;
        }
        editGeofenceLayout.setOnClickListener(editClickListener);
        editGeofenceLayout.setClickable(geofenceEnabled);
        editGeofenceText.setEnabled(geofenceEnabled);
        rightArrow.setEnabled(geofenceEnabled);
        // setChecked runs before the listener is attached, so setting the initial state does not
        // send a request or navigate.
        armingReminderToggle.setChecked(geofenceEnabled);
        armingReminderToggle.setOnCheckedChangeListener(toggleListener);
        bestPracticesText.setOnClickListener(bestPracticesListener);
        return view;
    }

    @Override
    public void onPause() {
        // The progress bar is hidden on pause; onPendingResume shows it again if the request is
        // still pending.
        dismissProgressBar();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Both values are read back in onCreate.
        savedInstanceState.putBoolean("is_geofence_enabled_previously", geofenceEnabled);
        savedInstanceState.putLong("locationid", locationId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public Presenter getPresenter() {
        return locationPresenter;
    }
}
