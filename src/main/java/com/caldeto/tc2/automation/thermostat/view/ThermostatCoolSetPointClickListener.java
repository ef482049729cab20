/*
 * Handles set-point and hold clicks on the thermostat detail screen, chosen by the index given at
 * construction. Index 0 calls adjustCoolSetPoint on the current cool set point with true, and 1
 * calls adjustTempHoldTimer(false). Any other index puts the thermostat in op mode 2 and logs a
 * "Permanent Hold" event.
 */
package com.caldeto.tc2.automation.thermostat.view;

import utils.AutomationUtils;
import android.view.View;

import app.helper.AppHelper;

import unnamed.MiscUtils;

public final class ThermostatCoolSetPointClickListener implements View.OnClickListener {
    public final int index;
    public final ThermostatDetailFragment fragment;

    public ThermostatCoolSetPointClickListener(ThermostatDetailFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                // The flag true sets this apart from ThermostatHeatSetPointClickListener, which
                // calls the same method with false.
                fragment.adjustCoolSetPoint(fragment.temperatureModel.getCoolSetPoint(), true);
                break;

            case 1:
                fragment.adjustTempHoldTimer(false);
                break;

            // The order is: set the mode, send it, mark hasChanges, then redraw the hold UI.
            default:
                fragment.currentOpMode = 2;
                fragment.sendThermostatUpdate();
                fragment.hasChanges = true;
                fragment.updateScheduleHoldUi(fragment.thermostat);
                MiscUtils.trackEvent("device type", AutomationUtils.INSTANCE.getPanelTypeName(fragment.thermostat.mDeviceType),
                        fragment.getAttachedContext(), "Permanent Hold");
                break;
        }
    }
}
