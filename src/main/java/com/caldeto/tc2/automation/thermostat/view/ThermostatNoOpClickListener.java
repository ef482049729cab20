/*
 * Click listener whose onClick ignores every click and changes nothing.
 */
package com.caldeto.tc2.automation.thermostat.view;

import android.view.View;

public final class ThermostatNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) { }
}
