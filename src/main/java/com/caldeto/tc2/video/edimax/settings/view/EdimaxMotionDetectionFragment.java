/*
 * Shows a camera's audio detection switch and its sensitivity choices as a settings list and
 * writes changes back through the host. onAttach stores the host as both the callbacks and the
 * context, onCreate reads the settings from the arguments, and onCreateView and refreshAdapter
 * both build rows from the audio sensitivity and the detection flag. Each change is saved, then
 * reported with notifyMotionUpdated, and the list is rebuilt so the rows match the new values.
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

import app.settings.list.SettingsAdapter;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import edimaxsettings.EdimaxSettingsCallbacks;
import settingsutil.ViewFinder;

import java.util.ArrayList;

public class EdimaxMotionDetectionFragment extends BaseFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  public Context attachedContext;
  public PartnerCameraSetting settings;
  public RecyclerView recyclerView;
  public SettingsAdapter adapter;
  public ArrayList<SettingsItem> items;
  public EdimaxSettingsCallbacks callback;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement EdimaxSettingsCallbacks throws ClassCastException on this
    // cast.
    callback = (EdimaxSettingsCallbacks) context;
    attachedContext = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      settings =
          ((PartnerCameraSetting)
              getArguments().getParcelable("edimax_settings"));
    }
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edimax_device_info, container, false);
    recyclerView = view.findViewById(R.id.rv_edimax_device_info);

    items =
        ViewFinder.buildDetectionItems(
            ViewFinder.sensitivityOptions(settings.getAudioSensitivity()),
            settings.getAudioDetection());
    this.adapter =
        new SettingsAdapter(
            attachedContext, this.items, this, this);
    recyclerView.setAdapter(this.adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    return view;
  }

  /**
   * Reuses the adapter made in onCreateView, replacing its items and redrawing all rows.
   */
  public final void refreshAdapter() {
    items =
        ViewFinder.buildDetectionItems(
            ViewFinder.sensitivityOptions(settings.getAudioSensitivity()),
            settings.getAudioDetection());
    this.adapter.setSettingsItems(this.items);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    if (buttonView.getId() == R.id.switch_selection) {
      // Only 1 counts as on: 1 becomes 0, while 0 or any other value becomes 1.
      if (settings.getAudioDetection() == 1) {
        settings.setAudioDetection(0);
      } else {
        settings.setAudioDetection(1);
      }
      callback.saveSettings(this.settings);
      callback.notifyMotionUpdated();
      refreshAdapter();
    }
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.radio_item || v.getId() == R.id.radio_selection) {
      // Low, medium and high map to 33, 66 and 99, the same steps the motion area fragment uses; a
      // tag matching none still saves and notifies with the sensitivity unchanged.
      if (v.getTag().equals(R.string.low)) {
        settings.setAudioSensitivity(33);
      } else if (v.getTag().equals(R.string.medium)) {
        settings.setAudioSensitivity(66);
      } else if (v.getTag().equals(R.string.high)) {
        settings.setAudioSensitivity(99);
      }
      callback.saveSettings(this.settings);
      callback.notifyMotionUpdated();
    }
    // Runs for any click, inside or outside the radio rows.
    refreshAdapter();
  }
}
