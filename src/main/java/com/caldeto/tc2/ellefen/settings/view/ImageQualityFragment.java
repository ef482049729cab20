/*
 * Lets the user pick one of four video profiles and saves the pick when the screen goes away. On
 * first creation onCreate takes the current profile as a baseline. onSaveInstanceState and
 * onCreate carry that baseline and the two dialog flags across recreation. refreshView builds four
 * radio rows and checks the row whose title matches ViewFinder's label for the stored code, and
 * onClick writes a code string into settings. onDestroy compares the current code with the
 * baseline; on a difference it logs an analytics label and calls saveSettings, while
 * onSettingsSaved moves the baseline forward.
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
import app.helper.AppHelper;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Radio list of four video profiles. A click writes the profile code to settings. onDestroy saves when
 * the code differs from the baseline taken on first creation.
 */
public class ImageQualityFragment extends DoorBellSettingsFragment implements View.OnClickListener {
    /**
     * Kept from onAttach because onDestroy still needs it for strings after the view is gone.
     */
    public Context attachedContext;
    public RecyclerView recyclerView;
    public boolean displayUnsavedChangesDialog;
    public String initialVideoProfile;
    /**
     * Starts true and turns false once onDestroy has started a save, so the save-on-exit runs at
     * most once per instance; the bundle restores it on recreation.
     */
    public boolean shouldDisplayUnsavedChangesDialog = true;
    public static final int defaultCode = 0;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the restored baseline is kept instead of rereading settings, so edits made
        // before a configuration change still count as unsaved.
        if (bundle != null) {
            this.shouldDisplayUnsavedChangesDialog = bundle.getBoolean("should_display_unsaved_changes_dialog", true);
            this.displayUnsavedChangesDialog = bundle.getBoolean("display_unsaved_changes_dialog", false);
            this.initialVideoProfile = bundle.getString("initial_video_profile");
            return;
        }
        this.initialVideoProfile = this.settings.getVideoProfile();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_device_info, viewGroup, false);
        Objects.toString(this.settings);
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
        // Saves a changed video profile when leaving the screen
        if (this.shouldDisplayUnsavedChangesDialog) {
            String initialProfile = this.initialVideoProfile;
            // A null baseline skips both the event and the save. Example: baseline "0" and current
            // "2" save, while baseline "1" and current "1" do nothing.
            if (initialProfile != null && !initialProfile.equals(this.settings.getVideoProfile())) {
                // Cleared before saving, so a second onDestroy call on this instance cannot save
                // again.
                this.shouldDisplayUnsavedChangesDialog = false;
                Context context = this.attachedContext;
                // Without an attached context only the analytics event is skipped; saveSettings
                // below still runs.
                if (context != null) {
                    String videoProfile = this.settings.getVideoProfile();
                    String profileLabel;
                    if (videoProfile == null) {
                        profileLabel = context.getString(R.string.msg_1080p_value);
                    } else {
                        // Analytics label from the code: 0 is 1080p, 1 is 720p better, 2 is 720p,
                        // and anything else is 480p. An empty profileLabel becomes -1, so it reports
                        // 480p. A null profile reports 1080p.
                        int profileCode = -1;
                        if (videoProfile.length() > 0) {
                            profileCode = Integer.parseInt(videoProfile);
                        }
                        // Example: "2" parses to 2 and reports the 720p string, and "3" falls
                        // through to the 480p string.
                        profileLabel = profileCode != 0 ? profileCode != 1 ? profileCode != 2 ? context.getString(R.string.msg_480p_value) : context.getString(R.string.msg_720p_value) : context.getString(R.string.msg_720p_better_value) : context.getString(R.string.msg_1080p_value);
                    }
                    AppHelper.trackEventWithCategory(context, "Skybell Image quality", "Value", profileLabel);
                }
                saveSettings();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("display_unsaved_changes_dialog", this.displayUnsavedChangesDialog);
        bundle.putBoolean("should_display_unsaved_changes_dialog", this.shouldDisplayUnsavedChangesDialog);
        // The baseline is persisted so the comparison in onDestroy still uses the value from when the
        // screen first opened.
        bundle.putString("initial_video_profile", this.initialVideoProfile);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onSettingsSaved() {
        super.onSettingsSaved();
        // Moves the baseline to the saved value, so a later onDestroy sees no change.
        this.initialVideoProfile = this.settings.getVideoProfile();
    }

    @Override
    public final void refreshView() {
        // The checked row is chosen by label rather than code: the stored code becomes a label,
        // and each row is checked when that label equals its own title text, ignoring case.
        String videoProfileLabel = ViewFinder.getVideoProfileLabel(this.attachedContext, this.settings.getVideoProfile());
        Context context = getContext();
        Context labelContext = this.attachedContext;
        ArrayList<SettingsItem> list = new ArrayList<>();
        list.add(new SettingsItem(4, R.string.msg_480p, R.string.msg_this_is_the, videoProfileLabel.equalsIgnoreCase(labelContext.getString(R.string.msg_480p))));
        list.add(new SettingsItem(4, R.string.msg_720p_good, R.string.msg_this_setting_is, videoProfileLabel.equalsIgnoreCase(labelContext.getString(R.string.msg_720p_good))));
        list.add(new SettingsItem(4, R.string.msg_720p_better, R.string.msg_this_setting_requires, videoProfileLabel.equalsIgnoreCase(labelContext.getString(R.string.msg_720p_better))));
        list.add(new SettingsItem(4, R.string.msg_1080p, R.string.msg_this_setting_has, videoProfileLabel.equalsIgnoreCase(labelContext.getString(R.string.msg_1080p))));
        // A new adapter is made on each refresh, with this fragment as the click listener, so row
        // and radio clicks come back to onClick.
        SettingsAdapter settingsAdapter = new SettingsAdapter(context, list, this);
        this.recyclerView.setAdapter(settingsAdapter);
    }

    @Override
    public final void onClick(View view) {
        // Each radio carries its title string resource as its tag, and the tag picks the code;
        // clicks on other views leave the profile as it is.
        if (view.getId() == R.id.radio_item || view.getId() == R.id.radio_selection) {
            if (view.getTag().equals(Integer.valueOf(R.string.msg_480p))) {
                // Codes run opposite to quality: 480p is 3 and 1080p is 0, matching the label
                // mapping in onDestroy.
                this.settings.setVideoProfile(String.valueOf(3));
            } else if (view.getTag().equals(Integer.valueOf(R.string.msg_720p_good))) {
                this.settings.setVideoProfile(String.valueOf(2));
            } else if (view.getTag().equals(Integer.valueOf(R.string.msg_720p_better))) {
                this.settings.setVideoProfile(String.valueOf(1));
            } else if (view.getTag().equals(Integer.valueOf(R.string.msg_1080p))) {
                this.settings.setVideoProfile(String.valueOf(0));
            }
        }
        // Reported for every click, whether or not a radio was hit; the list itself is not rebuilt
        // here.
        pendingRequest.onProgress(1017);
    }
}
