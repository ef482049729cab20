/*
 * Lets the user choose an Edimax camera's video quality from radio rows built from the current
 * setting. A tap on a radio row maps its tag to a value, stores it in the PartnerCameraSetting and
 * hands the setting to the activity. It then calls onVideoQualityChanged and rebuilds the rows so
 * the new choice shows as selected. The setting is read only from the fragment arguments, so they
 * must carry it before the view is created.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;

import edimaxsettings.EdimaxSettingsCallbacks;
import app.settings.list.SettingsAdapter;
import settingsutil.ViewFinder;

public class VideoQualityFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public RecyclerView recyclerView;
    public SettingsAdapter adapter;
    public ArrayList<SettingsItem> settingsItems;
    public PartnerCameraSetting cameraSetting;
    public EdimaxSettingsCallbacks callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host activity does not implement EdimaxSettingsCallbacks.
        callbacks=(EdimaxSettingsCallbacks)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cameraSetting=(PartnerCameraSetting)bundle.getParcelable("edimax_settings");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_edimax_device_info, container, false);
        recyclerView = (RecyclerView) view.findViewById(com.caldeto.tc2.R.id.rv_edimax_device_info);
        settingsItems = ViewFinder.buildVideoQualityItems(cameraSetting.getVideoQuality());
        // This fragment is the adapter's click listener, so radio taps arrive in onClick.
        adapter = new SettingsAdapter(getContext(), settingsItems, VideoQualityFragment.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.caldeto.tc2.R.id.radio_item || v.getId() == com.caldeto.tc2.R.id.radio_selection) {
            // Tags are compared with string resource ids: auto gives 0, low gives 1 and high gives
            // 2. For example, tapping the Low row stores 1. A tag matching none of these leaves
            // the quality unchanged, but the activity is still notified and the rows are rebuilt.
            if (v.getTag().equals(com.caldeto.tc2.R.string.auto)) {
               cameraSetting.setVideoQuality(0);
            } else if (v.getTag().equals(com.caldeto.tc2.R.string.low)) {
                cameraSetting.setVideoQuality(1);

            } else if (v.getTag().equals(com.caldeto.tc2.R.string.high)) {
                cameraSetting.setVideoQuality(2);
            }
            callbacks.setPartnerCameraSetting(cameraSetting);
            callbacks.onVideoQualityChanged();

            // Rows are rebuilt from the stored value and swapped into the existing adapter.
            settingsItems = ViewFinder.buildVideoQualityItems(cameraSetting.getVideoQuality());
            adapter.setSettingsItems(settingsItems);
            adapter.notifyDataSetChanged();
        }
    }
}
