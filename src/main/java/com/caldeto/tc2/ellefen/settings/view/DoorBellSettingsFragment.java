/*
 * Edits one device's doorbell settings and saves them through a single request keyed 52, rolling
 * back to a backup when the save fails. onCreate fills the working settings, backup, device id,
 * lock list and partition from saved state and fragment arguments, and onSaveInstanceState writes
 * the same fields back out. saveSettings stamps the selected partition onto the settings and sends
 * them with this fragment as listener, and onSubscribed and onStart show an updating progress
 * while that request is pending. onResponse then dismisses progress and navigates back, while
 * onError and onResult replace the settings with a copy of the backup and refresh the view.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;

import android.util.Log;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;

import java.util.ArrayList;

import apierror.ApiFailedException;

import app.api.dispatch.RequestDispatcher;
import app.live.view.StreamListener;
import app.subscription.RequestManager;

import requests.SaveDoorbellSettingsRequest;

public class DoorBellSettingsFragment extends BaseFragment {
    /**
     * Also used as the log tag by the dialog listener built in showErrorDialog.
     */
    public static final String logTag = DoorBellSettingsFragment.class.getSimpleName();
    /**
     * Taken from settings.copy() when settings are first read from the arguments; a failed save
     * copies it back into settings, discarding the edits.
     */
    public ElleFenSettings backupSettings;
    public String deviceId;
    public StreamListener pendingRequest;
    public ArrayList<AutomationLockInfo> lockList;
    /**
     * Written into the settings just before each save; a stored value of 0 is never read back in
     * onCreate, so 0 acts as unset.
     */
    public int selectedPartition;
    public ElleFenSettings settings;

    @Override
    public void onResponse(BaseResponseModel baseResponseModel) {
        StringBuilder message = new StringBuilder("onCompleted response.getApiKey(): ");
        message.append(baseResponseModel.getApiKey());
        message.append(" isVisible: ");
        message.append(getIsVisible());
        Log.d(logTag, message.toString());
        // Only a key-52 response while the fragment is visible counts as a finished save; any
        // other response is just logged, and onPause still removes the progress.
        if (getIsVisible() && baseResponseModel.getApiKey() == 52) {
            dismissProgressBar();
            onSettingsSaved();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is read first. Any values present in the arguments then override it,
        // except settings and backup already restored after recreation.
        if (bundle != null) {
            if (bundle.getParcelable("doorbell_settings") != null) {
                this.settings = (ElleFenSettings) bundle.getParcelable("doorbell_settings");
            }
            if (bundle.getParcelable("doorbell_settings_backup") != null) {
                this.backupSettings = (ElleFenSettings) bundle.getParcelable("doorbell_settings_backup");
            }
            if (bundle.getString("deviceid") != null) {
                this.deviceId = bundle.getString("deviceid");
            }
            if (bundle.getParcelableArrayList("doorbell_lock_list") != null) {
                this.lockList = bundle.getParcelableArrayList("doorbell_lock_list");
            }
            // A saved partition of 0 is skipped; because the field already defaults to 0, the
            // result is the same.
            if (bundle.getInt("doorbell_selected_partition") != 0) {
                this.selectedPartition = bundle.getInt("doorbell_selected_partition");
            }
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments seed the settings only when nothing was restored, so edits survive
            // recreation; the backup is taken from copy() at the same moment.
            if (arguments.getParcelable("doorbell_settings") != null && this.settings == null) {
                ElleFenSettings elleFenSettings = (ElleFenSettings) getArguments().getParcelable("doorbell_settings");
                this.settings = elleFenSettings;
                this.backupSettings = elleFenSettings.copy();
            }
            // The device id uses a different key here than in saved state, and a non-null argument
            // replaces the restored value.
            if (getArguments().getString("doorbell_partner_id") != null) {
                this.deviceId = getArguments().getString("doorbell_partner_id");
            }
            // Example: saved partition 3 with argument 0 keeps 3, while argument 5 replaces it
            // with 5.
            if (getArguments().getInt("doorbell_selected_partition") != 0) {
                this.selectedPartition = getArguments().getInt("doorbell_selected_partition");
            }
            if (getArguments().getParcelableArrayList("doorbell_lock_list") != null) {
                this.lockList = getArguments().getParcelableArrayList("doorbell_lock_list");
            }
        }
    }

    @Override
    public void onPause() {
        // Progress is always removed when the screen pauses; onStart shows it again if this
        // fragment is still subscribed to key 52.
        dismissProgressBar();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If any subscription for key 52 exists, this instance subscribes to it again on every
        // resume, passing false.
        if (RequestManager.hasSubscribed(52)) {
            RequestManager.subscribe(52, this, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A save that is still running shows the progress again
        if (RequestManager.hasSubscribed(52, this)) {
            showProgress(getResources().getString(R.string.updating));
        }
    }

    @Override
    public void onSubscribed(int apiKey) {
        if (getIsVisible() && apiKey == 52) {
            showProgress(getString(R.string.updating));
        }
    }

    public void onSettingsSaved() {
        // refreshView only logs, so the visible effect is leaving the screen through the
        // back-pressed dispatcher.
        refreshView();
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
        Log.d(logTag, "Successfully updated");
    }

    @Override
    public boolean onError(int apiKey, Exception exception) {
        // Errors that arrive while the fragment is hidden change nothing, yet the method still
        // returns true.
        if (getIsVisible()) {
            dismissProgressBar();
            super.onError(apiKey, exception);
            if (apiKey == 52) {
                Log.e(logTag, exception.getMessage(), exception);
                // Replaces settings with a copy rather than the backup itself, so the backup can
                // serve again after a later failure.
                this.settings = this.backupSettings.copy();
                refreshView();
                Log.d(logTag, "failed to updated");
            }
        }
        return true;
    }

    @Override
    public void onResult(int apiKey, ApiFailedException errorResponse) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (apiKey == 52) {
                String message = errorResponse.getMessage();
                // A failure without a message skips the dialog but still rolls the settings back.
                if (message != null) {
                    showErrorDialog(message);
                }
                this.settings = this.backupSettings.copy();
                refreshView();
                Log.d(logTag, "failed to updated");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // These keys match the ones onCreate reads from saved state; the device id goes under
        // deviceid, not under the argument key.
        bundle.putString("deviceid", this.deviceId);
        bundle.putParcelable("doorbell_settings", this.settings);
        bundle.putParcelable("doorbell_settings_backup", this.backupSettings);
        bundle.putParcelableArrayList("doorbell_lock_list", this.lockList);
        bundle.putInt("doorbell_selected_partition", this.selectedPartition);
        super.onSaveInstanceState(bundle);
    }

    public void showErrorDialog(String message) {
        Log.d(logTag, "Enter showErrorDialog");
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // No cancel text is passed, and the OK button only dismisses the dialog.
        dialog.setDialogContent(getString(R.string.error), message, null, getString(android.R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialogInterface) {
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // The parcel methods write nothing; this one only logs.
                String tag = DoorBellSettingsFragment.logTag;
                Log.v(DoorBellSettingsFragment.logTag, "writeToParcel");
            }
        });
        dialog.show(requireActivity().getSupportFragmentManager(), "skybell_settings_dialog");
    }

    public void refreshView() {
        Log.d(logTag, "refreshView");
    }

    public void saveSettings() {
        // Nothing is sent without a device id, and settings must already be set by onCreate from
        // arguments or saved state.
        if (this.deviceId != null) {
            this.settings.setPartitionId(this.selectedPartition);
            // With the fragment as listener, the outcome comes back through the key-52 checks in
            // onResponse, onError and onResult.
            RequestManager.makeRequest(new SaveDoorbellSettingsRequest(String.valueOf(this.deviceId), this.settings), RequestDispatcher.getInstance(), this);
        }
    }
}
