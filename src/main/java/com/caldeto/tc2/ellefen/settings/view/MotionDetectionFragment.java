/*
 * Edits motion detection: an on/off policy string, "call" or "disabled", and a sensitivity level,
 * saved on leaving the screen if either one changed. On first creation onCreate takes both values
 * as baselines, and after recreation the bundle restores them along with the dialog flags;
 * onSettingsSaved moves them forward. refreshView builds the list from the current policy and adds
 * the sensitivity header, three radio rows and a trailing item only for "call". The switch and
 * radio handlers write settings and report progress code 1019. onDestroy compares with the
 * baselines, logs a policy change and calls saveSettings once.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.list.SettingsAdapter;
import app.helper.AppHelper;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

public class MotionDetectionFragment extends DoorBellSettingsFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context attachedContext;
    public RecyclerView recyclerView;
    public static final int defaultCode = 0;
    public boolean displayUnsavedChangesDialog;
    public String initialMotionPolicy;
    public String initialMotionSensitivity;
    public ArrayList<SettingsItem> settingsItems;
    /**
     * Starts true and turns false once onDestroy has started a save, so the save-on-exit runs at
     * most once per instance.
     */
    public boolean shouldDisplayUnsavedChangesDialog = true;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.shouldDisplayUnsavedChangesDialog = bundle.getBoolean("should_display_unsaved_changes_dialog", true);
            this.displayUnsavedChangesDialog = bundle.getBoolean("display_unsaved_changes_dialog", false);
            this.initialMotionSensitivity = bundle.getString("initial_motion_sensitivity");
            this.initialMotionPolicy = bundle.getString("initial_motion_policy");
            return;
        }
        // Baselines come from live settings only on first creation; after recreation the bundle
        // values are kept, so earlier edits still count as unsaved.
        this.initialMotionSensitivity = this.settings.getMotionSensitivity();
        this.initialMotionPolicy = this.settings.getMotionPolicy();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        Objects.toString(this.settings);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skybell_device_info);
        refreshView();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // Saves changed motion settings when leaving the screen
        if (this.shouldDisplayUnsavedChangesDialog) {
            String initialSensitivity = this.initialMotionSensitivity;
            // Precedence groups this as (sensitivity changed) or (policy changed), and each side
            // is false when its baseline is null. Example: sensitivity "50" to "32" with the
            // policy unchanged still saves.
            if (initialSensitivity != null && !initialSensitivity.equals(this.settings.getMotionSensitivity()) || this.initialMotionPolicy != null && !this.initialMotionPolicy.equals(this.settings.getMotionPolicy())) {
                this.shouldDisplayUnsavedChangesDialog = false;
                // The save check above is case-sensitive but this one ignores case, so a policy
                // that differs only in case saves without an event. The event value is "true" when
                // the new policy is "call" and "false" otherwise.
                if (this.initialMotionPolicy != null && !this.initialMotionPolicy.equalsIgnoreCase(this.settings.getMotionPolicy())) {
                    AppHelper.trackEventWithCategory(this.attachedContext, "Skybell Motion detection", "State", String.valueOf("call".equalsIgnoreCase(this.settings.getMotionPolicy())));
                }
                saveSettings();
            }
        }
        // Here super.onDestroy runs after the save check, not before it.
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("display_unsaved_changes_dialog", this.displayUnsavedChangesDialog);
        bundle.putBoolean("should_display_unsaved_changes_dialog", this.shouldDisplayUnsavedChangesDialog);
        bundle.putString("initial_motion_sensitivity", this.initialMotionSensitivity);
        bundle.putString("initial_motion_policy", this.initialMotionPolicy);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSettingsSaved() {
        super.onSettingsSaved();
        this.initialMotionSensitivity = this.settings.getMotionSensitivity();
        // Moves both baselines to the saved values, so a later onDestroy sees no change.
        this.initialMotionPolicy = this.settings.getMotionPolicy();
    }

    @Override
    public final void refreshView() {
        // Sensitivity is matched by label: the stored number becomes a label, and each radio is
        // checked when its title text equals that label, ignoring case.
        String sensitivityLabel = ViewFinder.getMotionSensitivityLabel(this.attachedContext, this.settings.getMotionSensitivity());
        String motionPolicy = this.settings.getMotionPolicy();
        ArrayList<SettingsItem> arrayList = new ArrayList<>();
        // Sensitivity options are only listed while motion detection is on
        if (motionPolicy.equalsIgnoreCase("call")) {
            arrayList.add(new SettingsItem(5, R.string.motion_detection, R.string.msg_skybells_motion_detection, motionPolicy.equalsIgnoreCase("call")));
            arrayList.add(new SettingsItem(1, R.string.sensitivity));
            arrayList.add(new SettingsItem(4, R.string.low, R.string.msg_detect_a_person, sensitivityLabel.equalsIgnoreCase(this.attachedContext.getString(R.string.low))));
            arrayList.add(new SettingsItem(4, R.string.medium, R.string.msg_detect_a_person_walking, sensitivityLabel.equalsIgnoreCase(this.attachedContext.getString(R.string.medium))));
            arrayList.add(new SettingsItem(4, R.string.high, R.string.msg_detect_a_person_walking_parallel, sensitivityLabel.equalsIgnoreCase(this.attachedContext.getString(R.string.high))));
            arrayList.add(new SettingsItem());
        } else {
            arrayList.add(new SettingsItem(5, R.string.motion_detection, R.string.msg_skybells_motion_detection, motionPolicy.equalsIgnoreCase("call")));
        }
        this.settingsItems = arrayList;
        // Passing this fragment twice routes both row clicks and switch toggles back here.
        SettingsAdapter settingsAdapter = new SettingsAdapter(this.attachedContext, this.settingsItems, this, this);
        this.recyclerView.setAdapter(settingsAdapter);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.switch_selection) {
            // The stored policy decides the toggle and isChecked is ignored; any value other than
            // "call", "disabled" included, becomes "call".
            if (this.settings.getMotionPolicy().equalsIgnoreCase("call")) {
                this.settings.setMotionPolicy("disabled");
            } else {
                this.settings.setMotionPolicy("call");
            }
        }
        // Reported even when the toggle came from some other compound button; the list is not
        // rebuilt here.
        pendingRequest.onProgress(1019);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.radio_item || view.getId() == R.id.radio_selection) {
            if (view.getTag().equals(Integer.valueOf(R.string.low))) {
                // The stored numbers run opposite to the labels: low writes "100", medium "50" and
                // high "32".
                this.settings.setMotionSensitivity("100");
            } else if (view.getTag().equals(Integer.valueOf(R.string.medium))) {
                this.settings.setMotionSensitivity("50");
            } else if (view.getTag().equals(Integer.valueOf(R.string.high))) {
                this.settings.setMotionSensitivity("32");
            }
        }
        // Reported for every click, whether or not a radio was hit.
        pendingRequest.onProgress(1019);
    }
}
