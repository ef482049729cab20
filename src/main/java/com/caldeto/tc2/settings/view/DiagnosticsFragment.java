/*
 * Settings screen with two switches, one for crash logs and one for data usage. updateToggles sets
 * both switches from the enrollment repository's UserInfo. The listener fields respond to user
 * taps, and each holds a reference to this fragment. Request callbacks are matched by code: 1035
 * is the data-usage request, paired with localyticsStatus, and 1036 is the crash-logs request,
 * paired with crashLogsStatus. A start shows progress; a response saves the pending status to
 * UserPreferences; an error restores the switches and shows a consent-error dialog.
 */
package com.caldeto.tc2.settings.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import logging.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.SwitchCheckedListener;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import errors.ErrorResponse;

import preferences.UserPreferences;

import repository.EnrollmentRepository;

public class DiagnosticsFragment extends BaseFragment {
    /**
     * For AppLog Tag usage
     */
    public static final String TAG = DiagnosticsFragment.class.getSimpleName();

    public static final String CANONICAL_NAME= DiagnosticsFragment.class.getCanonicalName();


    /**
     * Both switches are null until onViewCreated binds them, so updateToggles must not run before
     * then.
     */
    public SwitchCompat crashLogsToggle;
    public SwitchCompat dataUsageToggle;
    //holds the status if the user is trying to turn ON or OFF
    public int localyticsStatus = -1;
    /**
     * Pending crash-logs value; on a 1036 response it is written to UserPreferences as it stands,
     * and -1 is the starting value.
     */
    public int crashLogsStatus = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_data_usage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        crashLogsToggle = view.findViewById(R.id.toggle_crash_logs);
        dataUsageToggle = view.findViewById(R.id.toggle_data_usage);

        updateToggles();
    }

    /**
     * A switch is on only when its status equals 1; any other value, or a null UserInfo, leaves it
     * off. Listeners are attached again at the end so that later user taps are handled.
     */
    public final void updateToggles() {
        //don't listen for toggle changes while non-user initiated settings are coming in
        crashLogsToggle.setOnCheckedChangeListener(null);
        dataUsageToggle.setOnCheckedChangeListener(null);
        UserInfo userInfo = EnrollmentRepository.getInstance().userInfo;

        crashLogsToggle.setChecked(userInfo != null
                && userInfo.getAppStoreCrashLogsEnabledStatus() == 1);
        dataUsageToggle.setChecked(userInfo != null
                && userInfo.getLocalyticsEnabledStatus() == 1);

        crashLogsToggle.setOnCheckedChangeListener(crashLogsListener);
        dataUsageToggle.setOnCheckedChangeListener(dataUsageListener);
    }

    /**
     * Both listeners are built when the fragment is constructed, before any view exists, and are
     * attached only by updateToggles.
     */
    public CompoundButton.OnCheckedChangeListener crashLogsListener = new SwitchCheckedListener(this, 4);

    public CompoundButton.OnCheckedChangeListener dataUsageListener = new DataUsageCheckedListener(this);

    @Override
    public void onResponse(BaseResponseModel baseModel) {
        hideProgressDialog();

        // The saved value is the fragment's own pending field, not data from the response. For
        // example, with UserInfo present and localyticsStatus 1, a 1035 response stores 1. With no
        // UserInfo, nothing is stored, but the progress dialog is still hidden.
        if(1035 == baseModel.getApiKey()) {
            UserInfo userInfo = EnrollmentRepository.getInstance().userInfo;
            if(null != userInfo) {
                UserPreferences.setLocalyticsEnabledStatus(localyticsStatus);
                AppLog.r(TAG, "Localytics enabled status " + localyticsStatus);
            }
        }
        if(1036 == baseModel.getApiKey()) {
            UserInfo userInfo = EnrollmentRepository.getInstance().userInfo;
            if(null != userInfo) {
                UserPreferences.setCrashLogsEnabledStatus(crashLogsStatus);
                AppLog.r(TAG, "Crash logs enabled status " + crashLogsStatus);
            }
        }
    }

    /**
     * Switches are reset from UserInfo, so a failed change shows the stored state again. Returns
     * true in every case.
     */
    @Override
    public boolean onError(int requestName, Exception ex) {
        hideProgressDialog();
        updateToggles();
        showConsentError();
        return true;
    }


    /**
     * Same recovery as onError, but with no return value.
     */
    @Override
    public void onErrorRetry(int requestCode, ErrorResponse errorResponse) {
        hideProgressDialog();
        updateToggles();
        showConsentError();
    }

    /**
     * Request codes other than 1035 and 1036 show no progress dialog, although responses and
     * errors still call hideProgressDialog.
     */
    @Override
    public void onRequestStarted(int requestCode) {

        if (requestCode == 1035) {
            showProgressDialog(getString(R.string.msg_updating_data_usage));
        }
        if (requestCode == 1036) {
            showProgressDialog(getString(R.string.msg_updating_diagnostics_settings));
        }
    }

    /**
     * The null check returns early, before getString or the fragment manager are used on a
     * detached fragment.
     */
    public final void showConsentError() {
        if (getActivity() == null) {
            AppLog.d(DiagnosticsFragment.TAG, "GetActivity is null");
            return;
        }
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(null, getString(R.string.msg_unable_to_set_data_consent), null,
                getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onOk(DialogInterface dialog) {
                        // OK resets only localyticsStatus to -1; crashLogsStatus keeps its value,
                        // and Cancel changes nothing.
                        localyticsStatus = -1;
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }

                    // The listener is Parcelable but writes no state into the parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });

        dialog.showDialog(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Uses the same detached-fragment guard as showConsentError. The dialog has only an OK button
     * and no listener.
     */
    public final void showFeatureUnavailable() {
        if (getActivity() != null) {
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            dialog.setDialogContent(null, getString(R.string.msg_this_feature_is),
                    null,
                    getString(R.string.ok),
                    null);
            dialog.showDialog(getActivity().getSupportFragmentManager(), TAG);
        } else {
            AppLog.d(DiagnosticsFragment.TAG, "GetActivity is null");
        }

    }
}
