/*
 * Handles user taps on the biometric sign-in switch of SecuritySettingsFragment. It acts only
 * while the switch is pressed, so calls to setChecked made while the switch is not pressed change
 * no preference. Turning the switch off, or on when biometrics are already ready, writes
 * "UseBiometric" straight away. Turning it on in any other case launches BiometricSetupActivity
 * through the fragment's launcher, and the fragment's onActivityResult settles the final state.
 */
package com.caldeto.tc2.settings.view;

import android.content.Intent;
import android.widget.CompoundButton;

import com.caldeto.tc2.core.biometric.view.BiometricSetupActivity;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import biometric.BiometricHelper;

public final class BiometricToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SecuritySettingsFragment settingsFragment;

    public BiometricToggleListener(SecuritySettingsFragment securitySettingsFragment) {
        this.settingsFragment = securitySettingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intent intent;
        int initialValue = SecuritySettingsFragment.INITIAL_VALUE;
        SecuritySettingsFragment securitySettingsFragment = this.settingsFragment;
        if (compoundButton.isPressed()) {
            // Stored before any setup starts, so the fragment can save the requested state and use
            // it to set the switch back if setup returns no recognised result.
            securitySettingsFragment.biometricEnabled = isChecked;
            if (!isChecked || BiometricHelper.isBiometricReady(securitySettingsFragment.fragmentContext)) {
                PreferenceHelper.putBooleanPref(securitySettingsFragment.getActivity(), "UseBiometric", isChecked);
                return;
            }
            intent = new Intent(securitySettingsFragment.getActivity(), BiometricSetupActivity.class);
            // SecuritySettingsFragment.onActivityResult only acts on returned data that carries
            // requestCode 200.
            intent.putExtra("requestCode", 200);
            securitySettingsFragment.biometricLauncher.launch(intent);
        }
    }
}
