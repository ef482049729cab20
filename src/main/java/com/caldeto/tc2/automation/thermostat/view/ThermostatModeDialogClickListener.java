/*
 * Both branches copy the shared mode list, mark the entry for the fragment's current mode as
 * checked, hand the copy to the shared adapter and show a dialog built by buildSelectionDialog.
 * Each new dialog replaces the fragment's earlier reference in the matching field.
 */
package com.caldeto.tc2.automation.thermostat.view;

import utils.AutomationUtils;
import android.view.View;

import spinner.SpinnerAdapter;
import app.automation2.ModePresenter;
import app.contracts.ThermostatContract;
import app.helper.AppHelper;
import app.ui.widgets.ListItem;

import com.caldeto.tc2.core.data.model.response.automation.ModeInfo;

import java.util.ArrayList;

/**
 * Opens a single-choice mode dialog. Index 0 is for fan mode and any other value for op mode. The
 * dialog is kept on the fragment as pickerDialog or optionsDialog.
 */
public final class ThermostatModeDialogClickListener implements View.OnClickListener {
    public final int index;
    public final ThermostatDetailFragment fragment;
    /**
     * Read at the position findModeIndex returns for the ModeInfo array, so it must follow that
     * array's order.
     */
    public final ArrayList modes;
    public final SpinnerAdapter adapter;
    public final String title;

    public ThermostatModeDialogClickListener(ThermostatDetailFragment fragment, ArrayList modes, SpinnerAdapter adapter, String title, int index) {
        this.index = index;
        this.fragment = fragment;
        this.modes = modes;
        this.adapter = adapter;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                ArrayList list = AutomationUtils.INSTANCE.copyModeList(modes);
                ThermostatContract presenter = fragment.thermostatPresenter;
                ModeInfo[] fanModes = fragment.thermostat.mFanModeList;
                // The index findModeIndex returns for the current fan mode within mFanModeList
                // picks which entry of the copy is shown checked.
                int fanMode = fragment.fanMode;
                ((ListItem) list.get(
                        ((ModePresenter) presenter).findModeIndex(fanModes, fanMode))).checked = true;
                adapter.items = list;   // To clear previous selections.
                adapter.notifyDataSetChanged();
                fragment.pickerDialog = fragment.buildSelectionDialog(title, adapter).create();
                fragment.pickerDialog.show();
                break;

            default:
                list = AutomationUtils.INSTANCE.copyModeList(modes);
                presenter = fragment.thermostatPresenter;
                ModeInfo[] modeList = fragment.thermostat.mThermostatSupportedOpModeList;
                // The op-mode dialog picks its checked entry by looking up currentOpMode in
                // mThermostatSupportedOpModeList.
                int modeId = fragment.currentOpMode;
                ((ListItem) list.get(
                        ((ModePresenter) presenter).findModeIndex(modeList, modeId))).checked = true;
                adapter.items = list;   // To clear previous selections.
                adapter.notifyDataSetChanged();
                fragment.optionsDialog = fragment.buildSelectionDialog(title, adapter).create();
                fragment.optionsDialog.show();
                break;
        }
    }
}
