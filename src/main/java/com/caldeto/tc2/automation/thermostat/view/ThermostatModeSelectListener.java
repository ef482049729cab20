/*
 * Applies a choice from a mode dialog to the thermostat detail fragment; index 0 handles fan mode
 * and any other index handles op mode. The picked position indexes the thermostat's ModeInfo array
 * for that kind, and only a mode ID that differs from the fragment's current one is applied. An
 * applied change updates the fragment field and the spinner text, removes any pending 9999 message
 * on callbackHandler, and runs sendThermostatUpdate.
 */
package com.caldeto.tc2.automation.thermostat.view;

import utils.AutomationUtils;
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo;

import app.automation2.ModePresenter;
import app.dialog.OnListItemSelectedListener;
import app.helper.AppHelper;
import app.ui.widgets.ListItem;

import unnamed.SdkHelpers;

import java.util.ArrayList;

public final class ThermostatModeSelectListener implements OnListItemSelectedListener {
    public final int index;
    public final ThermostatDetailFragment fragment;
    /**
     * Labels for the dialog entries. They are read by the findModeIndex result and, for the fan
     * analytics event, directly by the selected position.
     */
    public final ArrayList modes;

    public ThermostatModeSelectListener(ThermostatDetailFragment fragment, ArrayList modes, int index) {
        this.index = index;
        this.fragment = fragment;
        this.modes = modes;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (index) {
            case 0:
                // Only this path calls dismissDialogs; the op-mode path closes just the progress
                // bar.
                fragment.dismissProgressBar();
                fragment.dismissDialogs();
                ModeInfo[] fanModes = fragment.thermostat.mFanModeList;
                int modeId = fanModes[position].mModeID;
                if (modeId != fragment.fanMode) {
                    fragment.fanMode = modeId;
                    ThermostatDetailFragment.setSpinnerText(fragment.fanSpinner,
                            ((ListItem) modes.get(((ModePresenter) fragment.thermostatPresenter).findModeIndex(fanModes, modeId))).label);
                    // A bare "Thermostat" event is logged for each applied change, before the
                    // detailed "Fan Mode Change" event below.
                    analytics.AppHelper.trackEvent(fragment.getAttachedContext(), "Thermostat");
                    // Any queued 9999 message on callbackHandler is dropped before the update is
                    // sent.
                    fragment.callbackHandler.removeMessages(9999);
                    fragment.sendThermostatUpdate();
                    analytics.AppHelper.trackEvent(fragment.getAttachedContext(), "Fan Mode Change",
                            SdkHelpers.buildMap("device type",
                                    AutomationUtils.INSTANCE.getPanelTypeName(fragment.thermostat.mDeviceType),
                                    "New mode", ((ListItem)modes.get(position)).label));
                }
                break;

            default:
                fragment.dismissProgressBar();
                ModeInfo[] modeList = fragment.thermostat.mThermostatSupportedOpModeList;
                int modeID = modeList[position].mModeID;
                // Picking the current op mode again sends nothing and leaves the spinner as it is.
                if (modeID != fragment.currentOpMode) {
                    fragment.currentOpMode = modeID;
                    ThermostatDetailFragment.setSpinnerText(fragment.scheduleSpinner,
                            ((ListItem) modes.get(((ModePresenter) fragment.thermostatPresenter).findModeIndex(modeList, modeID))).label);
                    analytics.AppHelper.trackEvent(fragment.getAttachedContext(), "Thermostat");
                    fragment.callbackHandler.removeMessages(9999);
                    fragment.sendThermostatUpdate();
                }
                break;
        }
    }
}
