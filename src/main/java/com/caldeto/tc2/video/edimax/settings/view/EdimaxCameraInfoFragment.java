/*
 * Shows a list of status items for one camera and refreshes its signal strength from a camera
 * status list request. The MAC id, signal and serial number come from the fragment arguments, and
 * the camera setting comes from the host callbacks; saved state replaces both when the fragment is
 * recreated. Each resume sends the status request and then either builds the adapter once or
 * refreshes it. A matching response updates the signal strength, rebuilds the items and passes
 * every status on to the host, and onStop cancels the request.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import apierror.ApiFailedException;
import app.model.request.ListRequest;
import app.settings.list.SettingsAdapter;
import app.streaming.callback.CameraRequestHandler;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.caldeto.tc2.ellefen.settings.view.DoorBellSettingsFragment;

import camera.response.CameraStatusListResponse;
import edimaxsettings.EdimaxSettingsCallbacks;
import settingsutil.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The Edimax camera status display.
 */
public class EdimaxCameraInfoFragment extends DoorBellSettingsFragment implements View.OnClickListener {
    public Context context;
    public TCRecyclerView recyclerView;
    public EdimaxSettingsCallbacks callback;
    public SettingsAdapter adapter;
    public PartnerCameraSetting cameraSetting;
    public String macId;
    /**
     * The signal value shown in the list; it becomes 0 once a status response reports the camera
     * as not online.
     */
    public int signalStrength;
    public String serialNo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callbacks; any other context fails here, because onCreate
        // reads the setting from it.
        if (context instanceof EdimaxSettingsCallbacks) {
            this.callback = (EdimaxSettingsCallbacks)context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        this.context = context;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        // Only answers with API key 72 are handled, and only while the fragment is visible.
        if (getIsVisible() && response.getApiKey() == 72) {
            dismissProgressBar();
            CameraStatusListResponse statusResponse = (CameraStatusListResponse) response;
            for (CameraStatusInfo info : statusResponse.statuses) {
                // The serial number is matched ignoring case. A status with online status 1
                // supplies its signal strength, and any other online status sets the strength to
                // 0.
                if (info.getCameraSerialNumber().equalsIgnoreCase(serialNo)) {
                    if (1 == info.getOnlineStatus()) {
                        signalStrength = info.getSignalStrength();
                    } else {
                        signalStrength = 0;
                    }
                    this.updateAdapterItems();
                }
            }
            // Every received status is forwarded to the host, whether or not one of them matched
            // this camera.
            this.callback.onStatusesReceived(statusResponse.statuses);
        }
    }

    @Override
    public void onSubscribed(int requestType) { }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_edimax_camera_info, container, false);
        recyclerView = (TCRecyclerView) rootView.findViewById(R.id.rv_edimax_camera_info);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already run at this point, so callback is set.
        this.cameraSetting = this.callback.getCameraSetting();
        Bundle source;
        if ((source = this.getArguments()) != null) {
            this.macId = source.getString("edimax_mac_id");
            this.signalStrength = source.getInt("edimax_camera_signal_strength");
            this.serialNo = source.getString("edimax_device_serial_no");
        }
        // Saved state is read after the arguments, so on recreation its values replace theirs, the
        // setting included.
        if (savedInstanceState != null) {
            this.macId = savedInstanceState.getString("edimax_mac_id");
            this.signalStrength = savedInstanceState.getInt("edimax_camera_signal_strength");
            this.cameraSetting = savedInstanceState.getParcelable("edimax_settings");
            this.serialNo = savedInstanceState.getString("edimax_device_serial_no");
        }

        // Check for empty camera configuration: the loading closes with the host's setting
        // (showDetailFragment) or with this page's own status answer, whichever comes first.
        if (this.cameraSetting == null) {
            showProgress(Objects.requireNonNull(this.getContext()).getString(R.string.loading));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match those read in onCreate, so the values survive recreation.
        outState.putString("edimax_mac_id", this.macId);
        outState.putInt("edimax_camera_signal_strength", this.signalStrength);
        outState.putParcelable("edimax_settings", this.cameraSetting);
        outState.putString("edimax_device_serial_no", this.serialNo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        int orientation = getResources().getConfiguration().orientation;
        // Cancels the list request that onResume sends each time.
        cancelRequest(new ListRequest());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A signal value of 39 or below shows a long toast on every resume; the default 0, used
        // when no value was passed, also triggers it.
        if (this.signalStrength <= 39) {
            Toast.makeText(this.context, this.getString(R.string.msg_use_of_a), Toast.LENGTH_LONG).show();
        }

        // Kick off the request
        sendRequest(new ListRequest(), CameraRequestHandler.getInstance());
        // The adapter is built only on the first resume, and later resumes rebuild its items in
        // place.
        if (adapter == null) {
            ArrayList<SettingsItem> cameraSettingItems;
            // Build the settings items from the camera setting when available
            if (this.cameraSetting != null) {
                // Build camera settings items
                cameraSettingItems = ViewFinder.buildCameraSettingItems(cameraSetting, macId, signalStrength, context);
            } else {
                // No camera settings, build default items
                cameraSettingItems = ViewFinder.buildDefaultSettingItems(signalStrength, context, macId);
            }
            createAdapter(cameraSettingItems);
        } else {
            // Just refresh the adapter
            this.updateAdapterItems();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing to do
    }

    /**
     * Called when a request fails.
     *
     * @param method        The request's API key
     *
     * @param failureReason Reason for the failure if available
     */
    @Override
    public void onResult(int method, ApiFailedException failureReason) {
        // Failures are shown only for API key 72 while the fragment is visible, with the failure's
        // result data as the toast text.
        if (getIsVisible() && method == 72) {
            dismissProgressBar();
            Toast.makeText(this.context, failureReason.resultData, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds all items from the current setting, MAC id and signal strength. It uses the adapter
     * that onResume creates, so it must not run before the first onResume.
     */
    public final void updateAdapterItems() {
        // Build camera setting items
        if (cameraSetting != null) {
            this.adapter.setSettingsItems(ViewFinder.buildCameraSettingItems(cameraSetting, macId,
                    signalStrength, context));
        } else {
            // In the absence of camera settings, build default items
            this.adapter.setSettingsItems(ViewFinder.buildDefaultSettingItems(signalStrength,
                    this.context, macId));
        }
        adapter.notifyDataSetChanged();
    }

    public final void createAdapter(ArrayList<SettingsItem> items) {
        // Create the adapter with valid items
        adapter = new SettingsAdapter(context, items, this);
        // The list gets a vertical linear layout, and setHasFixedSize tells the RecyclerView that
        // item changes do not alter its own size.
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
