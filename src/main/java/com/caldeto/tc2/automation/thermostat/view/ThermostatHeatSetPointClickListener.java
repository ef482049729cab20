/*
 * Handles clicks on the thermostat detail screen by the index given at construction. Index 0 calls
 * adjustCoolSetPoint on the current cool set point with false. Any other index sets op mode 1,
 * sends the update, marks changes, redraws the schedule-hold UI and logs a "Temporary Hold" event.
 */
package com.caldeto.tc2.automation.thermostat.view;

import utils.AutomationUtils;
import android.view.View;

import app.helper.AppHelper;

import unnamed.MiscUtils;

public final class ThermostatHeatSetPointClickListener implements View.OnClickListener {
    public final int index;
    public final ThermostatDetailFragment fragment;

    public ThermostatHeatSetPointClickListener(ThermostatDetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                fragment.adjustCoolSetPoint(fragment.temperatureModel.getCoolSetPoint(), false);
                break;

            default:
                // Same steps in the same order as the permanent-hold path in
                // ThermostatCoolSetPointClickListener; only the mode value and the event name
                // differ.
                fragment.currentOpMode = 1;
                fragment.sendThermostatUpdate();
                fragment.hasChanges = true;
                fragment.updateScheduleHoldUi(fragment.thermostat);
                MiscUtils.trackEvent("device type", AutomationUtils.INSTANCE.getPanelTypeName(fragment.thermostat.mDeviceType),
                        fragment.getAttachedContext(), "Temporary Hold");
                break;
        }
    }
}
