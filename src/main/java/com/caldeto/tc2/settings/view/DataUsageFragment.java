/*
 * Shows two consent switches, one for data usage and one for crash logs, and sends each change to
 * the server. A switch change goes through its listener to a toggle handler, which stores the new
 * 0 or 1 in a field and makes a request built from the cached user info. A success response copies
 * that field into the cached user info. A failure redraws both switches from the cache and shows
 * an error dialog. updateToggles uses the switches directly, so it can only run after
 * onViewCreated has found them.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.caldeto.tc2.R;
import android.widget.CompoundButton;

import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.OnYesNoClickListener;

import app.cache.CommonCache;
import app.request7.UpdateAppStoreCrashLogsEnabledStatus;
import app.request7.UpdateDataConsentFlagsRequest;
import app.request7.UpdateLocalyticsEnabledStatus;
import app.subscription.RequestManager;
import network.ApiRequestHandler;
import apierror.ApiFailedException;

public class DataUsageFragment extends BaseFragment {
	/**
	 * Marks a status that no toggle has set yet; each status field holds -1 until its handler
	 * stores 0 or 1.
	 */
	private static final int NO_FLAG = -1;
	public SwitchCompat crashLogsToggle;
	public SwitchCompat dataUsageToggle;

	public int dataUsageStatus = NO_FLAG;
	public int crashLogsStatus = NO_FLAG;

	public final CompoundButton.OnCheckedChangeListener dataUsageListener =
			(buttonView, isChecked) -> onDataUsageToggled(isChecked);
	public final CompoundButton.OnCheckedChangeListener crashLogsListener =
			(buttonView, isChecked) -> onCrashLogsToggled(isChecked);

	/**
	 * In the test drive the new checked state is neither stored nor sent. With no
	 * cached userInfo, the status is kept only on the fragment and no request is made.
	 */
	public void onDataUsageToggled(boolean isChecked) {
		if (DeviceUtils.isTestDrive()) {
			showFeatureUnavailable();
			updateToggles();
			return;
		}
		dataUsageStatus = isChecked ? 1 : 0;
		UserInfo userInfo = CommonCache.getInstance().userInfo;
		if (userInfo != null) {
			long userId = userInfo.getUserID();
			// Only the data usage flag comes from the switch. The crash log and marketing flags
			// are copied from the cached user info, so they are sent unchanged.
			UpdateDataConsentFlagsRequest payload = new UpdateDataConsentFlagsRequest(dataUsageStatus,
					userInfo.getAppStoreCrashLogsEnabledStatus(), userInfo.getMarketingOptionEnabledStatus(), userId);
			payload.resultCode = userInfo.getIsMarketingDefaultValue();
			// The cache is not changed here; onResponse updates it only once the server answers.
			RequestManager.INSTANCE.makeRequest(new UpdateLocalyticsEnabledStatus(payload, userId),
					ApiRequestHandler.getInstance(), this);
		}
	}

	/**
	 * In the test drive nothing is sent. crashLogsStatus is stored even when no user
	 * info is cached, and in that case no request is made. The other consent flags are copied from
	 * the cached user info, so only the crash log flag changes.
	 */
	public void onCrashLogsToggled(boolean isChecked) {
		if (DeviceUtils.isTestDrive()) {
			showFeatureUnavailable();
			updateToggles();
			return;
		}
		crashLogsStatus = isChecked ? 1 : 0;
		UserInfo userInfo = CommonCache.getInstance().userInfo;
		if (userInfo != null) {
			long userId = userInfo.getUserID();
			UpdateDataConsentFlagsRequest payload = new UpdateDataConsentFlagsRequest(
					userInfo.getLocalyticsEnabledStatus(), crashLogsStatus, userInfo.getMarketingOptionEnabledStatus(), userId);
			payload.resultCode = userInfo.getIsMarketingDefaultValue();
			RequestManager.INSTANCE.makeRequest(new UpdateAppStoreCrashLogsEnabledStatus(payload, userId),
					ApiRequestHandler.getInstance(), this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_settings_data_usage, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		crashLogsToggle = view.findViewById(R.id.toggle_crash_logs);
		dataUsageToggle = view.findViewById(R.id.toggle_data_usage);

		// Sets the switches from the cache before the user can touch them; updateToggles also
		// attaches the listeners.
		updateToggles();
	}

	@Override
	public void onResponse(BaseResponseModel responseModel) {
		dismissProgressBar();
		// Key 1034 is the key for which onSubscribed shows the data usage message. The cached flag
		// takes dataUsageStatus, which the toggle handler set before the request.
		if (1034 == responseModel.getApiKey() && CommonCache.getInstance().userInfo != null) {
			CommonCache.getInstance().userInfo.setLocalyticsEnabledStatus(this.dataUsageStatus);
		}
		if (1035 == responseModel.getApiKey() && CommonCache.getInstance().userInfo != null) {
			CommonCache.getInstance().userInfo.setAppStoreCrashLogsEnabledStatus(this.crashLogsStatus);
		}
	}

	public void updateToggles() {
		// The listeners are removed before setChecked so that redrawing the switches does not call
		// a toggle handler and send another request. They are put back afterwards.
		crashLogsToggle.setOnCheckedChangeListener(null);
		dataUsageToggle.setOnCheckedChangeListener(null);

		UserInfo userInfo = CommonCache.getInstance().userInfo;
		// Only a cached value of exactly 1 shows a switch as on; 0, -1 or a missing user info
		// shows it off.
		crashLogsToggle.setChecked(userInfo != null && userInfo.getAppStoreCrashLogsEnabledStatus() == 1);
		dataUsageToggle.setChecked(userInfo != null && userInfo.getLocalyticsEnabledStatus() == 1);

		crashLogsToggle.setOnCheckedChangeListener(crashLogsListener);
		dataUsageToggle.setOnCheckedChangeListener(dataUsageListener);
	}

	public void showConsentError() {
		ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
		dialog.setDialogContent(null,
				getString(R.string.msg_unable_to_set_data_consent),
				null, getString(R.string.ok), new OnYesNoClickListener() {
			@Override
			public void onLeftButtonClick(DialogFragment fragment) {
				fragment.dismiss();
			}

			@Override
			public void onRightButtonClick(DialogFragment fragment) {
			}
		});

		dialog.show(getActivity().getSupportFragmentManager(), "f");
	}

	@Override
	public boolean onError(int apiKey, Exception exception) {
		dismissProgressBar();
		// The cache was not updated for the failed request, so redrawing from it undoes the user's
		// change.
		updateToggles();
		showConsentError();
		return true;
	}

	@Override
	public void onSubscribed(int tokenId) {
		// Key 1034 gets the data usage message and 1035 the diagnostics message, the same keys
		// onResponse checks; other keys show nothing.
		if (tokenId == 1034) {
			showProgress(getString(R.string.msg_updating_data_usage));
		}
		if (tokenId == 1035) {
			showProgress(getString(R.string.msg_updating_diagnostics_settings));
		}
	}

	public void showFeatureUnavailable() {
		// Returns early when the fragment is not attached, because the dialog needs the activity's
		// fragment manager.
		if (getActivity() == null) return;
		ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
		dialog.setDialogContent(null,
				getString(R.string.msg_this_feature_is), null, getString(R.string.ok), null);

		dialog.show(getActivity().getSupportFragmentManager(), "f");
	}

	@Override
	public void onResult(int apiKey, ApiFailedException exception) {
		// Handled like onError: the progress bar is hidden, the switches revert to the cache and
		// the consent error is shown.
		dismissProgressBar();
		updateToggles();
		showConsentError();
	}
}
