/*
 * Writes the scenes switch state straight into the static AppHelper.defaultFlag, which the
 * switcher screen reads to preset the switch.
 */
package com.caldeto.tc2.login.view;

import android.widget.CompoundButton;

import app.util.AppHelper;

public final class SceneSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int defaultValue = EnvironmentSwitcherActivity.defaultValue;
        AppHelper.defaultFlag = checked;
    }
}
