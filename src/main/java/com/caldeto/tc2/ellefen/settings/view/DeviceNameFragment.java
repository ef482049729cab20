/*
 * Edits the partner device name: onCreateView fills an EditText with the stored name, sets a
 * length cap and registers the fragment as its TextWatcher. Each edit runs afterTextChanged, which
 * trims invalid text and enables the save button only for text that ViewFinder.hasText and
 * DeviceUtils.isValidName both accept. A save click stores the trimmed text and calls
 * saveSettings. onSettingsSaved then disables the button and reports progress code 1021 to
 * pendingRequest.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.google.android.material.textfield.TextInputLayout;
import validation.ViewFinder;

import java.util.Objects;

public class DeviceNameFragment extends DoorBellSettingsFragment implements TextWatcher {
    public EditText nameEditText;
    public Button saveButton;
    /** Save stores the typed name as the partner device name and sends the settings. */
    public final View.OnClickListener saveClickListener = view -> {
        // Trimming means leading and trailing spaces are never stored, even though
        // afterTextChanged checks the untrimmed text.
        settings.setPartnerDeviceName(nameEditText.getText().toString().trim());
        saveSettings();
    };
    public static final int defaultCode = 0;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        int length = text.length();
        // Drops the last typed character when it makes the name invalid
        if (!TextUtils.isEmpty(text) && !DeviceUtils.isValidName(text)) {
            // This removes the final character of the whole text, wherever the cursor was.
            // Changing the Editable here runs afterTextChanged again with the shorter text, so an
            // invalid ending is cut one character at a time until the text is valid or empty.
            editable.delete(length - 1, length);
        }
        this.saveButton.setEnabled(ViewFinder.hasText(editable.toString()) && DeviceUtils.isValidName(editable.toString()));
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean saveEnabled = false;
        View inflate = layoutInflater.inflate(R.layout.fragment_device_name, viewGroup, false);
        this.nameEditText = (EditText) inflate.findViewById(R.id.device_name_text);
        ((TextInputLayout) inflate.findViewById(R.id.text_input_layout)).setHint(getString(R.string.skybell) + " " + getString(R.string.name));
        this.nameEditText.setText(settings.getPartnerDeviceName());
        // Example: a configured maximum of 20 and a stored 25-character name give a filter limit
        // of 25, while a 12-character name leaves the limit at 20.
        int length = settings.getPartnerDeviceName().length();
        int maxLength = getResources().getInteger(R.integer.camera_name_max_chars);
        // Never cut off an existing name that is longer than the configured maximum
        if (maxLength < length) {
            maxLength = length;
        }
        this.nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The watcher is added after setText, so loading the stored name does not run
        // afterTextChanged; the button state for that name is set below instead.
        this.nameEditText.addTextChangedListener(this);
        Button button = (Button) inflate.findViewById(R.id.skybell_save);
        this.saveButton = button;
        button.setOnClickListener(this.saveClickListener);
        Button saveBtn = this.saveButton;
        if (ViewFinder.hasText(settings.getPartnerDeviceName()) && DeviceUtils.isValidName(settings.getPartnerDeviceName())) {
            saveEnabled = true;
        }
        saveBtn.setEnabled(saveEnabled);
        Activity activity = requireActivity();
        Objects.requireNonNull(activity);
        activity.getWindow().setSoftInputMode(16);
        return inflate;
    }

    @Override
    public final void onSettingsSaved() {
        // Once disabled, the button is enabled again only by a later edit that passes
        // afterTextChanged.
        this.saveButton.setEnabled(false);
        pendingRequest.onProgress(1021);
    }
}
