/*
 * Lets the user pick one of three speaker volumes and stores the choice as a string in the
 * inherited settings object. initialSpeakerVolume holds the last saved value. It survives
 * recreation through the instance state and is re-read from settings each time onSettingsSaved
 * runs. In onDestroy, a value that differs from it is written with saveSettings, so a visit
 * triggers at most one save from there.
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
 * Radio list of the doorbell speaker volumes: low ("10"), medium ("40") and high ("100"). A
 * changed volume is saved when the screen is left, as the other doorbell settings screens do.
 */
public class SpeakerVolumeSettingsFragment extends DoorBellSettingsFragment implements View.OnClickListener {
    public Context attachedContext;
    public RecyclerView recyclerView;
    /**
     * Saved under "initial_speaker_volume", so the comparison in onDestroy still sees edits made
     * before recreation.
     */
    public String initialSpeakerVolume;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.initialSpeakerVolume = bundle.getString("initial_speaker_volume");
            return;
        }
        // On first creation the baseline comes from settings, which the superclass must already
        // have set.
        this.initialSpeakerVolume = this.settings.getSpeakerVolume();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skybell_device_info);
        refreshView();
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        String volume = this.settings.getSpeakerVolume();
        // Example: with baseline "10", the user picks High; "100" differs, so the baseline moves
        // to "100" and one save runs. A null volume saves nothing.
        if (volume != null && !volume.equals(this.initialSpeakerVolume)) {
            // The baseline moves first, so this save runs once.
            this.initialSpeakerVolume = volume;
            saveSettings();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("initial_speaker_volume", this.initialSpeakerVolume);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSettingsSaved() {
        super.onSettingsSaved();
        this.initialSpeakerVolume = this.settings.getSpeakerVolume();
    }

    @Override
    public final void refreshView() {
        String volume = this.settings.getSpeakerVolume();
        ArrayList<SettingsItem> list = new ArrayList<>();
        // Low is checked for any value other than "40" or "100", including null; e.g. a stored
        // "25" shows as Low.
        list.add(new SettingsItem(4, R.string.low, R.string.empty, !"40".equals(volume) && !"100".equals(volume)));
        list.add(new SettingsItem(4, R.string.medium, R.string.empty, "40".equals(volume)));
        list.add(new SettingsItem(4, R.string.high, R.string.empty, "100".equals(volume)));
        this.recyclerView.setAdapter(new SettingsAdapter(getContext(), list, this));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.radio_item || view.getId() == R.id.radio_selection) {
            // Low writes "10", while refreshView treats every value outside "40" and "100" as Low.
            if (view.getTag().equals(Integer.valueOf(R.string.low))) {
                this.settings.setSpeakerVolume("10");
            } else if (view.getTag().equals(Integer.valueOf(R.string.medium))) {
                this.settings.setSpeakerVolume("40");
            } else if (view.getTag().equals(Integer.valueOf(R.string.high))) {
                this.settings.setSpeakerVolume("100");
            }
        }
        // Runs on every click, including clicks whose tag matched no volume.
        pendingRequest.onProgress(1020);
    }
}
