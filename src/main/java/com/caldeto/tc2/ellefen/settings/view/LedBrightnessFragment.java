/*
 * Shows the front LED brightness as an on/off switch plus three levels, and saves on leaving the
 * screen if the value changed. Brightness is a numeric string in settings: the switch writes "0"
 * for off, and the radio rows write 25, 50 or 100. On first creation onCreate takes a baseline,
 * which the bundle carries across recreation along with the dialog flags. onDestroy saves when the
 * current value differs from the baseline, and onSettingsSaved moves the baseline forward. The
 * switch and radio handlers change settings and call refreshAdapter, which swaps a new item list
 * into the existing adapter, while refreshView builds a new adapter.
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
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;
import util.ViewFinder;

import java.util.ArrayList;

public class LedBrightnessFragment extends DoorBellSettingsFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context attachedContext;
    public SettingsAdapter ledAdapter;
    public RecyclerView recyclerView;
    public static final int defaultCode = 0;
    /**
     * Replaced on each refresh; onClick looks rows up in it by adapter position, so it must match
     * the adapter's current list.
     */
    public ArrayList<SettingsItem> settingsItems = null;
    /**
     * The empty start value is always replaced in onCreate, either by the settings value or by the
     * restored bundle string, which may be null.
     */
    public String initialLedBrightness = "";
    public boolean shouldDisplayUnsavedChangesDialog = true;
    public boolean displayUnsavedChangesDialog;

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
            this.initialLedBrightness = bundle.getString("initial_led_brightness");
            return;
        }
        this.initialLedBrightness = this.settings.getFrontLEDBrightness();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skybell_device_info);
        refreshView();
        this.recyclerView.setHasFixedSize(true);
        getContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Saves a changed brightness when leaving the screen
        if (this.shouldDisplayUnsavedChangesDialog) {
            String initialBrightness = this.initialLedBrightness;
            // A null baseline skips the save. Example: a start of "25", switched off to "0" and
            // back on, restores "25", which equals the baseline, so nothing is saved.
            if (initialBrightness != null && !initialBrightness.equals(this.settings.getFrontLEDBrightness())) {
                // Cleared before saving, so the save-on-exit runs at most once per instance.
                this.shouldDisplayUnsavedChangesDialog = false;
                saveSettings();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("display_unsaved_changes_dialog", this.displayUnsavedChangesDialog);
        bundle.putBoolean("should_display_unsaved_changes_dialog", this.shouldDisplayUnsavedChangesDialog);
        bundle.putString("initial_led_brightness", this.initialLedBrightness);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSettingsSaved() {
        super.onSettingsSaved();
        this.initialLedBrightness = this.settings.getFrontLEDBrightness();
    }

    @Override
    public final void refreshView() {
        String brightnessLabel;
        this.settings.getFrontLEDBrightness();
        this.settingsItems = null;
        Context context = this.attachedContext;
        ElleFenSettings elleFenSettings = this.settings;
        // A null brightness shows the off label without parsing.
        if (elleFenSettings.getFrontLEDBrightness() != null) {
            brightnessLabel = getBrightnessLabel(Integer.parseInt(this.settings.getFrontLEDBrightness()));
        } else {
            brightnessLabel = this.attachedContext.getString(R.string.off);
        }
        // ViewFinder builds the rows from the settings and this label; both listener roles of this
        // fragment go to the adapter, so switch toggles and row clicks come back here.
        this.settingsItems = ViewFinder.getLedBrightnessItems(context, elleFenSettings, brightnessLabel);
        SettingsAdapter settingsAdapter = new SettingsAdapter(getContext(), this.settingsItems, this, this);
        this.ledAdapter = settingsAdapter;
        this.recyclerView.setAdapter(settingsAdapter);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.switch_selection) {
            this.settings.getFrontLEDBrightness();
            // Turning the LED back on restores the initial brightness, or medium if it started off
            if (this.settings.getFrontLEDBrightness() == null || !this.settings.getFrontLEDBrightness().equalsIgnoreCase(String.valueOf(0))) {
                this.settings.setFrontLEDBrightness(String.valueOf(0));
            } else {
                // Example: initial "100" with current "0" restores "100", and initial "0" or null
                // gives "50". Any current value other than "0", null included, becomes "0".
                this.settings.setFrontLEDBrightness(this.initialLedBrightness == null || this.initialLedBrightness.equals(String.valueOf(0)) ? String.valueOf(50) : this.initialLedBrightness);
            }
            this.settings.getFrontLEDBrightness();
            // Only the item list is swapped, so the switch and radio rows are rebound from the new
            // value.
            refreshAdapter();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.radio_item || view.getId() == R.id.radio_selection) {
            if (view.getTag().equals(Integer.valueOf(R.string.low))) {
                this.settings.setFrontLEDBrightness(String.valueOf(25));
            } else if (view.getTag().equals(Integer.valueOf(R.string.medium))) {
                this.settings.setFrontLEDBrightness(String.valueOf(50));
            } else if (view.getTag().equals(Integer.valueOf(R.string.high))) {
                this.settings.setFrontLEDBrightness(String.valueOf(100));
            }
            // Radio clicks end here; any other row is looked up by its position below.
            refreshAdapter();
            return;
        }
        // Only the LED color row reports 1015, the same code LedColorFragment sends after saving;
        // other rows are ignored.
        if (this.settingsItems.get(this.recyclerView.getChildAdapterPosition(view)).getTitleId() == R.string.led_color) {
            pendingRequest.onProgress(1015);
        }
    }

    /**
     * Example: 1–25 gives low, 26–50 medium and 51–100 high. 0, negatives and values above 100 all
     * give the off label, so 30 reads as medium and 0 as off.
     */
    public final String getBrightnessLabel(int brightness) {
        if (brightness >= 1 && brightness <= 25) {
            return this.attachedContext.getString(R.string.low);
        }
        if (brightness >= 26 && brightness <= 50) {
            return this.attachedContext.getString(R.string.medium);
        }
        if (brightness >= 51 && brightness <= 100) {
            return this.attachedContext.getString(R.string.high);
        }
        return this.attachedContext.getString(R.string.off);
    }

    /**
     * Unlike refreshView this reuses ledAdapter, so it relies on refreshView having set that
     * adapter first.
     */
    public final void refreshAdapter() {
        String brightnessLabel;
        Context context = this.attachedContext;
        ElleFenSettings elleFenSettings = this.settings;
        if (elleFenSettings.getFrontLEDBrightness() != null) {
            brightnessLabel = getBrightnessLabel(Integer.parseInt(this.settings.getFrontLEDBrightness()));
        } else {
            brightnessLabel = this.attachedContext.getString(R.string.off);
        }
        ArrayList<SettingsItem> ledBrightnessItems = ViewFinder.getLedBrightnessItems(context, elleFenSettings, brightnessLabel);
        this.settingsItems = ledBrightnessItems;
        SettingsAdapter settingsAdapter = this.ledAdapter;
        settingsAdapter.setSettingsItems(ledBrightnessItems);
        settingsAdapter.notifyDataSetChanged();
    }
}
