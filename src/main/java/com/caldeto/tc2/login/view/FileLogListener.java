/*
 * Copies the file-log switch state straight into the LogcatRecorder singleton's debug flag, with
 * nothing stored in preferences.
 */
package com.caldeto.tc2.login.view;

import android.widget.CompoundButton;

import com.caldeto.tc2.core.utils.LogcatRecorder;

public final class FileLogListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int defaultValue = EnvironmentSwitcherActivity.defaultValue;
        LogcatRecorder.getInstance().debug = checked;
    }
}
