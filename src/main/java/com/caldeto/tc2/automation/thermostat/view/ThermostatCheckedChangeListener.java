/*
 * Reacts to toggle switches on two screens, picked by the index given at construction. Index 0
 * expects a ThermostatDetailFragment and turns the thermostat's schedule on or off on the server.
 * Any other index expects a DataUsageFragment and sends the user's crash-log consent. The fragment
 * is cast on each change, so pairing an index with the wrong fragment type fails with a
 * ClassCastException.
 */
package com.caldeto.tc2.automation.thermostat.view;

import android.widget.CompoundButton;

import com.caldeto.tc2.automation.common.data.model.request.ThermostatScheduleStatusRequest;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.settings.view.DataUsageFragment;

import app.automation.RequestExecutor;
import app.automation2.ModePresenter;
import app.cache.CommonCache;
import app.adapter.AppConfig;
import app.helper.AppHelper;
import app.request7.UpdateAppStoreCrashLogsEnabledStatus;
import app.request7.UpdateDataConsentFlagsRequest;
import app.subscription.RequestManager;

import network.ApiRequestHandler;

import unnamed.SdkHelpers;
import utils.AutomationUtils;

public final class ThermostatCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final BaseFragment fragment;

    public ThermostatCheckedChangeListener(BaseFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (index) {
            case 0:
                ThermostatDetailFragment thermostatDetailFragment = (ThermostatDetailFragment) fragment;
                // Only turning the schedule on changes local state; turning it off still sends the
                // request below with status 0 but leaves the op mode as it was.
                if (isChecked) {
                    thermostatDetailFragment.thermostat.mCurrentOpMode = 4;
                    thermostatDetailFragment.currentOpMode = 4;
                    thermostatDetailFragment.updateScheduleHoldUi(thermostatDetailFragment.thermostat);
                }
                ModePresenter presenter = (ModePresenter) thermostatDetailFragment.thermostatPresenter;
                ThermostatScheduleStatusRequest statusRequest = new ThermostatScheduleStatusRequest(
                        thermostatDetailFragment.thermostat.mAutomationDeviceID, isChecked ? 1 : 0);
                // The response goes to the fragment held by the presenter rather than the field of
                // this listener, and the status sent is 1 for on and 0 for off.
                RequestManager.INSTANCE.makeRequest(statusRequest, RequestExecutor.getInstance(),
                        (ThermostatDetailFragment) presenter.presenter, true);
                // In the demo app variant the controls are enabled or disabled locally to match
                // the new schedule state.
                if (AppConfig.appVariant == AppConfig.MODE_DEMO) {
                    thermostatDetailFragment.setControlsEnabled(isChecked);
                }
                analytics.AppHelper.trackEvent(thermostatDetailFragment.getAttachedContext(), "Schedule Status Change",
                        SdkHelpers.buildMap("device type",
                                AutomationUtils.INSTANCE.getPanelTypeName(thermostatDetailFragment.thermostat.mDeviceType),
                                "Status", isChecked ? "On" : "Off"));
                break;

            default:
                DataUsageFragment dataUsageFragment = (DataUsageFragment) fragment;

                // When the feature is restricted nothing is sent and crashLogsStatus keeps its old
                // value.
                if (DeviceUtils.isFeatureRestricted()) {
                    dataUsageFragment.showFeatureUnavailable();
                    dataUsageFragment.updateToggles();
                } else {
                    dataUsageFragment.crashLogsStatus = isChecked ? 1 : 0;
                    // Without cached user info the new crashLogsStatus is kept only on the
                    // fragment, and no request is made.
                    if (CommonCache.getInstance().userInfo != null) {
                        long userId = CommonCache.getInstance().userInfo.getUserID();
                        int optionStatus = CommonCache.getInstance().userInfo.getMarketingOptionEnabledStatus();
                        int isLocalytics = CommonCache.getInstance().userInfo.getLocalyticsEnabledStatus();
                        // The other two consent flags and the marketing default are read again
                        // from the cached user info, so the request carries their current values
                        // next to the new crash-log flag.
                        UpdateDataConsentFlagsRequest payload =
                                new UpdateDataConsentFlagsRequest(isLocalytics, dataUsageFragment.crashLogsStatus, optionStatus, userId);

                        payload.resultCode = CommonCache.getInstance().userInfo.getIsMarketingDefaultValue();

                        UpdateAppStoreCrashLogsEnabledStatus request = new UpdateAppStoreCrashLogsEnabledStatus(payload, CommonCache.getInstance().userInfo.getUserID());
                        RequestManager.INSTANCE.makeRequest(request, ApiRequestHandler.getInstance(), dataUsageFragment);
                    }
                }
                break;
        }
    }
}
