/*
 * Handles the cancel-hold style clicks on the thermostat detail screen by writing straight into
 * the shared ThermostatDetailFragment state. The index given at construction picks the action: 0
 * calls adjustTempHoldTimer(true), and any other value cancels the hold. Cancelling rewrites the
 * fragment's op mode and, for one device type, its set points, then sends the update and logs an
 * analytics event.
 */
package com.caldeto.tc2.automation.thermostat.view;

import utils.AutomationUtils;
import android.view.View;

import app.helper.AppHelper;

import unnamed.MiscUtils;

public final class ThermostatCancelHoldClickListener implements View.OnClickListener {
    public final int index;
    public final ThermostatDetailFragment fragment;

    public ThermostatCancelHoldClickListener(ThermostatDetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                fragment.adjustTempHoldTimer(true);
                break;

            default:
                // Device type 2 drops the hold by copying the scheduled heat and cool set points
                // from mTCCThermostatData into both the thermostat and the fragment's own fields,
                // so the redrawn set-point views show schedule values. Other types only switch to
                // op mode 4 and redraw the schedule-hold UI.
                if (fragment.thermostat.mDeviceType == 2) {
                    fragment.currentOpMode = 0;
                    fragment.thermostat.mHeatSetPoint = fragment.thermostat.mTCCThermostatData.getmScheduleHeatSetPoint();
                    fragment.thermostat.mCoolSetPoint = fragment.thermostat.mTCCThermostatData.getmScheduleCoolSetPoint();
                    fragment.heatTempSetPoint = fragment.thermostat.mHeatSetPoint;
                    fragment.coolTempSetPoint = fragment.thermostat.mCoolSetPoint;
                    fragment.updateSetPointViews(fragment.thermostatMode,
                            fragment.heatTempSetPoint, fragment.coolTempSetPoint, fragment.temperatureUnits);
                    fragment.updateTempHoldUi();
                } else {
                    fragment.currentOpMode = 4;
                    fragment.updateScheduleHoldUi(fragment.thermostat);
                }
                // Both paths then send the update and mark hasChanges.
                fragment.sendThermostatUpdate();
                fragment.hasChanges = true;
                MiscUtils.trackEvent("device type",
                        AutomationUtils.INSTANCE.getPanelTypeName(fragment.thermostat.mDeviceType),
                        fragment.getAttachedContext(), "Cancel Hold");
                break;
        }
    }
}
