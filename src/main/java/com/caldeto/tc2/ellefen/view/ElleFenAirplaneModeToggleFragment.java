package com.caldeto.tc2.ellefen.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;

import app.ui.BaseDiyFragment;

/**
 * Wi-Fi doorbell set-up step that asks for a phone setting before the flow goes on: airplane mode
 * on ("turn_on_airplane_mode"), Wi-Fi on ("turn_on_wifi") or airplane mode off
 * ("turn_off_airplane_mode"). The step's title, which is its key in the flow, tells which; the
 * button opens the matching system settings, and Next goes on.
 */
public class ElleFenAirplaneModeToggleFragment extends BaseDiyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_airplane_mode_toggle, container, false);
        TCTextView instruction = view.findViewById(R.id.toggle_instruction);
        Button settingsButton = view.findViewById(R.id.open_settings_button);
        boolean wifiStep = "turn_on_wifi".equals(title);
        if (wifiStep) {
            instruction.setText(R.string.turn_on_wifi);
        } else if ("turn_off_airplane_mode".equals(title)) {
            instruction.setText(R.string.turn_off_airplane_mode);
        } else {
            instruction.setText(R.string.turn_on_airplane_mode);
        }
        String action = wifiStep ? Settings.ACTION_WIFI_SETTINGS : Settings.ACTION_AIRPLANE_MODE_SETTINGS;
        settingsButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent(action));
            } catch (ActivityNotFoundException e) {
                // Without a settings screen for it, the user changes the setting by hand.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        return view;
    }
}
