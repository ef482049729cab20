package com.caldeto.tc2.login.view;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Listener for the FTUE data-sharing switch. Records the switch and its state
 * and requests a data-consent update whenever the switch is toggled.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final NewUserWalkThroughFragment fragment;
    public final int mode;

    public SwitchCheckListener(final NewUserWalkThroughFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Both modes run identical code, so mode has no effect on behaviour.
        switch (mode) {
            case 0:
                fragment.welcomeSwitch = (SwitchCompat) buttonView;
                // 1 means checked and 0 unchecked; the value is set before the consent update is
                // requested.
                fragment.diagnosticsStatus = isChecked ? 1 : 0;
                fragment.requestDataConsentUpdate();
                break;
            default:
                fragment.welcomeSwitch = (SwitchCompat) buttonView;
                fragment.diagnosticsStatus = isChecked ? 1 : 0;
                fragment.requestDataConsentUpdate();
                break;
        }
    }
}
