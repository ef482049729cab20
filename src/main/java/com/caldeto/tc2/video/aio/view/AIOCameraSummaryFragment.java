/*
 * Shows an AIO camera's settings as a list and keeps them in step with the hosting activity, which
 * must implement AioSettingsView. The settings start from the activity's saved copy in onCreate.
 * onResume then does one of three things: it shows the loading progress while request 89 is still
 * subscribed, sends a TimestampRequest when the list is empty, or rebuilds the adapter from
 * aioSettings. RequestManager reports back through onSubscribed, onResponse, onError and onResult,
 * which act on request id 89 (load) and 90 (save). The disarm switch edits aioSettings in place,
 * and name or information row clicks are passed to the activity through callbacks.showError.
 */
package com.caldeto.tc2.video.aio.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

import java.util.ArrayList;

import app.helper.AppHelper;
import mvp.Presenter;
import app.settings.list.SettingsAdapter;
import app.camera.AioCameraProvider;
import app.camera.AioSettingsView;
import app.model.request.TimestampRequest;
import presenter.binding.ZonePresenterHolder;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import apierror.ApiFailedException;
import camera.response.AIOSettingsResponse;

public class AIOCameraSummaryFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AioCameraProvider {

    /**
     * Read from the "aio_device_id" argument and parsed as a long for requests; null is sent as
     * -1, and Long.parseLong throws if the text is not numeric.
     */
    public String deviceId;
    public String cameraTcId;
    public SettingsAdapter settingsAdapter;
    public TCRecyclerView recyclerView;
    public Context context;
    /**
     * Working copy shown in the list; a load response replaces it and the disarm switch edits it
     * in place.
     */
    public AIOSettingsData aioSettings;
    public ArrayList<SettingsItem> settingsItems;
    /**
     * Set in onAttach, so it is already non-null when onCreate reads the saved settings through
     * it.
     */
    public AioSettingsView callbacks;
    public AIOSettingsData originalAioSettings;
    public ZonePresenterHolder presenter;

    // Request 89 loads the AIO settings, request 90 saves them
    @Override
    public final void onSubscribed(int requestId) {
        // Clearing any earlier progress first keeps at most one progress view; ids other than 89
        // and 90 leave none shown.
        dismissProgressBar();
        if (requestId != 89) {
            if (requestId == 90) {
                showProgress(this.context.getString(R.string.msg_saving_camera_settings));
            }
        } else {
            showProgress(this.context.getString(R.string.loading_aio_settings));
        }
    }

    @Override
    public final boolean onError(int requestId, Exception exc) {
        // The base class gets the first chance; only errors it does not handle reach handleError,
        // and true is returned either way.
        if (!super.onError(requestId, exc)) {
            handleError(requestId);
        }
        return true;
    }

    @Override
    public final void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
        if (context2 instanceof AioSettingsView) {
            this.callbacks = (AioSettingsView) context2;
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        // Responses that arrive while the fragment is not visible are dropped, so a late load
        // leaves aioSettings and the list unchanged.
        if (getIsVisible()) {
            int apiKey = baseResponseModel.getApiKey();
            if (apiKey == 89) {
                AIOSettingsResponse aIOSettingsResponse = (AIOSettingsResponse) baseResponseModel;
                dismissProgressBar();
                AIOSettingsData aIOSettingsData = aIOSettingsResponse.settings;
                // The loaded settings replace the working copy and are pushed to the activity,
                // then the list and a new adapter are rebuilt from them.
                this.aioSettings = aIOSettingsData;
                this.callbacks.applySettings(aIOSettingsData);
                this.callbacks.updateSettings(this.aioSettings);
                this.callbacks.showProgress();
                this.settingsItems = AppHelper.buildSettingsItems(this.aioSettings);
                SettingsAdapter adapter = new SettingsAdapter(this.context, this.settingsItems, this, this);
                this.settingsAdapter = adapter;
                this.recyclerView.setAdapter(adapter);
            } else if (apiKey == 90) {
                dismissProgressBar();
                // After a save, the activity gets the working copy that was sent and then
                // resetSettings.
                this.callbacks.applySettings(this.aioSettings);
                this.callbacks.resetSettings();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are optional; without them deviceId stays null and requests use -1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.deviceId = arguments.getString("aio_device_id");
            this.cameraTcId = getArguments().getString("aio_device_tc_id");
        }
        // onAttach has already run, so callbacks is set here; the list is built early so onResume
        // can show it without a request when it is non-empty.
        this.aioSettings = this.callbacks.getSavedSettings();
        this.originalAioSettings = this.callbacks.getSettingsData();
        this.settingsItems = AppHelper.buildSettingsItems(this.aioSettings);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.aio_camera_info_fragment_layout, viewGroup, false);
        this.recyclerView = (TCRecyclerView) inflate.findViewById(R.id.aio_camera_info_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The presenter only links back to this fragment; request calls reach getCamera through
        // its view.
        ZonePresenterHolder zonePresenterHolder = new ZonePresenterHolder();
        zonePresenterHolder.view = this;
        this.presenter = zonePresenterHolder;
        return inflate;
    }

    @Override
    public final void onResume() {
        long numericDeviceId;
        super.onResume();
        dismissProgressBar();
        RequestManager requestManager = RequestManager.INSTANCE;
        // A load still in flight shows its progress again instead of sending a second request.
        if (requestManager.hasSubscribed(89, this)) {
            showProgress(this.context.getString(R.string.loading_aio_settings));
        } else if (this.settingsItems == null || this.settingsItems.size() == 0) {
            ZonePresenterHolder zonePresenterHolder = this.presenter;
            String deviceIdText = this.deviceId;
            if (deviceIdText != null) {
                numericDeviceId = Long.parseLong(deviceIdText);
            } else {
                numericDeviceId = -1;
            }
            requestManager.makeRequest(new TimestampRequest(numericDeviceId), CameraRequestHandler.getInstance(), zonePresenterHolder.view.getCamera(), true);
        } else {
            // Otherwise the list is rebuilt from aioSettings, so it reflects the current working
            // copy.
            this.settingsItems = AppHelper.buildSettingsItems(this.aioSettings);
            SettingsAdapter adapter = new SettingsAdapter(this.context, this.settingsItems, this, this);
            this.settingsAdapter = adapter;
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public final SubscriptionCallback getCamera() {
        // The fragment itself receives the request callbacks; presenter.view.getCamera() resolves
        // here.
        return this;
    }

    @Override
    public final Presenter getPresenter() {
        return this.presenter;
    }

    /**
     * The dialog cannot be cancelled; of its two buttons only onPositiveButtonClicked acts, and
     * only for request 89, so a failed save offers no resend.
     */
    public final void showErrorDialog(final int requestId, String title, String message) {
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setCancelable(false);
        confirmationDialogFragment.setDialogContent(title, message, this.context.getString(R.string.okay_caps), this.context.getString(R.string.retry), new ConfirmationDialogFragment.ConfirmationDialogButtonListener() {

            @Override
            public void onNegativeButtonClicked() {
            }

            @Override
            public void onPositiveButtonClicked() {
                // Load the settings again when loading them failed
                if (requestId == 89) {
                    AIOCameraSummaryFragment aIOCameraSummaryFragment = AIOCameraSummaryFragment.this;
                    String deviceIdText = aIOCameraSummaryFragment.deviceId;
                    RequestManager.INSTANCE.makeRequest(new TimestampRequest(deviceIdText != null ? Long.parseLong(deviceIdText) : -1), CameraRequestHandler.getInstance(), aIOCameraSummaryFragment.presenter.view.getCamera(), true);
                }
            }
        });
        confirmationDialogFragment.show(getFragmentManager(), "aio_error_tag");
    }

    /**
     * Maps request ids to error dialogs: 89 gets a load error with a retry and 90 a save failure,
     * while other ids only clear the progress.
     */
    public final void handleError(int requestId) {
        dismissProgressBar();
        if (requestId != 89) {
            if (requestId == 90) {
                showErrorDialog(90, getString(R.string.aio_setting_failure), getString(R.string.msg_unable_to_save_camera_settings));
            }
        } else {
            showErrorDialog(89, this.context.getString(R.string.error), this.context.getString(R.string.msg_unable_to_get_camera));
        }
    }

    @Override
    public final void onResult(int requestId, ApiFailedException apiFailedException) {
        handleError(requestId);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each row view carries its title string resource as an Integer tag; only the row tagged
        // msg_pictures_captured_upon changes settings, writing disarm:1 when checked and disarm:0
        // otherwise.
        if (R.string.msg_pictures_captured_upon == ((Integer) compoundButton.getTag()).intValue()) {
            if (isChecked) {
                this.aioSettings.setEventProgram("event_program=disarm:1;");
            } else {
                this.aioSettings.setEventProgram("event_program=disarm:0;");
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked row's adapter position indexes a fresh list built from aioSettings, which
        // relies on it having the same order as the adapter's list.
        int childAdapterPosition = this.recyclerView.getChildAdapterPosition(view);
        int titleId = AppHelper.buildSettingsItems(this.aioSettings).get(childAdapterPosition).getTitleId();
        // Name and information rows pass the activity codes 9999 and 10000; other rows do nothing.
        if (titleId == R.string.name) {
            this.callbacks.showError(9999);
        } else if (titleId == R.string.information) {
            this.callbacks.showError(10000);
        }
    }
}
