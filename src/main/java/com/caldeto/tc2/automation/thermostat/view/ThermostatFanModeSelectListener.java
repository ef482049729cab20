/*
 * Applies a fan mode picked from a list dialog to one zone of a multi-zone view. The picked
 * position indexes the thermostat's mFanModeList. Nothing happens if the mode is unchanged or if
 * the fragment has no zone view for the thermostat's ID. Otherwise the zone view is updated and
 * the current zone state captured. A copy of the zone's thermostat with the new fan mode is then
 * queued in pendingZoneThermostats before saveZoneChanges runs.
 */
package com.caldeto.tc2.automation.thermostat.view;

import com.caldeto.tc2.automation.partnerdevices.carrier.view.CarrierDetailsZoneView;
import com.caldeto.tc2.core.data.model.response.automation.AutomationThermostat;
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo;

import app.automation2.ModePresenter;
import app.dialog.OnListItemSelectedListener;
import app.ui.widgets.ListItem;

import java.util.ArrayList;

public final class ThermostatFanModeSelectListener implements OnListItemSelectedListener {
    public final ThermostatDetailFragment fragment;
    public final AutomationThermostat thermostat;
    public final ArrayList modes;

    public ThermostatFanModeSelectListener(ThermostatDetailFragment fragment, AutomationThermostat thermostat, ArrayList modes) {
        this.fragment = fragment;
        this.thermostat = thermostat;
        this.modes = modes;
    }

    @Override
    public final void onItemSelected(int position) {
        fragment.dismissProgressBar();
        fragment.dismissDialogs();
        ModeInfo[] modeList = thermostat.mFanModeList;
        int modeID = modeList[position].mModeID;
        if (modeID != thermostat.mThermostatFanMode) {
            CarrierDetailsZoneView zone = fragment.zoneViews.get(thermostat.mThermostatID);
            if (zone != null) {
                // The index findModeIndex returns for modeID in modeList is used to read the label
                // from modes, so the two lists must keep the same order.
                int mode = ((ModePresenter) fragment.thermostatPresenter).findModeIndex(modeList, modeID);
                zone.setFanModeValue(((ListItem) modes.get(mode)).label);
                zone.setFanMode(modeID);
                fragment.zoneChangesCaptured = false;
                fragment.captureZoneChanges(-1);
                AutomationThermostat thermostatChanges = zone.automationThermostat.copy();
                thermostatChanges.mThermostatFanMode = modeID;
                fragment.pendingZoneThermostats.put(thermostatChanges.mAutomationDeviceID, thermostatChanges);
                fragment.saveZoneChanges();
            }
        }
    }
}
