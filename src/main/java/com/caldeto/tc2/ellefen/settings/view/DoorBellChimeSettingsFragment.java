/*
 * Shows the chime-level radio list and writes the chosen level into the settings object inherited
 * from DoorBellSettingsFragment. initialChimeLevel is the baseline. It is taken from settings on
 * first creation, restored from the saved bundle after recreation, and reset whenever
 * onSettingsSaved runs. onDestroy compares the current level with that baseline and calls
 * saveSettings only when they differ, so taps that end on the starting level send nothing.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.list.SettingsAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

/**
 * Radio list of the doorbell's indoor chime levels: off ("0"), low ("1"), medium ("2") and high
 * ("3"). A changed level is saved when the screen is left, as the other doorbell settings screens
 * do.
 */
public class DoorBellChimeSettingsFragment extends DoorBellSettingsFragment implements View.OnClickListener {
    public Context attachedContext;
    public RecyclerView recyclerView;
    /**
     * Kept in the instance state under "initial_chime_level", so a change made before the screen
     * is recreated still counts as unsaved.
     */
    public String initialChimeLevel;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After recreation the saved baseline is used instead of settings, which could already
        // hold the unsaved edit.
        if (bundle != null) {
            this.initialChimeLevel = bundle.getString("initial_chime_level");
            return;
        }
        this.initialChimeLevel = this.settings.getChimeLevel();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skybell_device_info);
        // refreshView needs recyclerView, so it runs only after findViewById.
        refreshView();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String level = this.settings.getChimeLevel();
        // A null level never saves. Example: with baseline "1", the user picks High; "3" differs,
        // so the baseline becomes "3" and saveSettings runs.
        if (level != null && !level.equals(this.initialChimeLevel)) {
            // The baseline moves first, so this save runs once.
            this.initialChimeLevel = level;
            saveSettings();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("initial_chime_level", this.initialChimeLevel);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSettingsSaved() {
        super.onSettingsSaved();
        this.initialChimeLevel = this.settings.getChimeLevel();
    }

    @Override
    public final void refreshView() {
        String level = this.settings.getChimeLevel();
        ArrayList<SettingsItem> list = new ArrayList<>();
        list.add(new SettingsItem(1, R.string.indoor_chime));
        // Null or "0" checks Off, so a doorbell with no stored level shows Off; any other unknown
        // value, such as "5", checks no row.
        list.add(new SettingsItem(4, R.string.off, 0, level == null || "0".equals(level)));
        list.add(new SettingsItem(4, R.string.low, 0, "1".equals(level)));
        list.add(new SettingsItem(4, R.string.medium, 0, "2".equals(level)));
        list.add(new SettingsItem(4, R.string.high, 0, "3".equals(level)));
        this.recyclerView.setAdapter(new SettingsAdapter(getContext(), list, this));
    }

    @Override
    public final void onClick(View view) {
        // A radio row's tag is the string resource of its label, which is how a click maps back to
        // a level.
        if (view.getId() == R.id.radio_item || view.getId() == R.id.radio_selection) {
            if (view.getTag().equals(Integer.valueOf(R.string.off))) {
                this.settings.setChimeLevel("0");
            } else if (view.getTag().equals(Integer.valueOf(R.string.low))) {
                this.settings.setChimeLevel("1");
            } else if (view.getTag().equals(Integer.valueOf(R.string.medium))) {
                this.settings.setChimeLevel("2");
            } else if (view.getTag().equals(Integer.valueOf(R.string.high))) {
                this.settings.setChimeLevel("3");
            }
        }
        // Runs after every click, whether or not a level changed.
        pendingRequest.onProgress(1018);
    }
}
