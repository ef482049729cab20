/*
 * Shows a camera's night mode as a list of radio choices and writes the chosen mode back through
 * the host. onAttach takes the host context as the callbacks, onCreate reads the settings object
 * from the arguments, and onCreateView builds the list from its night mode, so settings must be
 * set before the view is made. A radio click sets the mode, saves it, notifies the host, then
 * rebuilds the list from the new value.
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

public class EdimaxModeFragment extends BaseFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  public PartnerCameraSetting settings;
  public RecyclerView recyclerView;
  public SettingsAdapter adapter;
  public ArrayList<SettingsItem> items;
  public EdimaxSettingsCallbacks callback;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement EdimaxSettingsCallbacks; any other host throws ClassCastException on
    // this cast.
    callback = (EdimaxSettingsCallbacks) context;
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
    items = ViewFinder.buildModeItems(settings.getNightMode());
    this.adapter = new SettingsAdapter(getContext(), this.items, this);
    recyclerView.setAdapter(this.adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    return view;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.radio_item || v.getId() == R.id.radio_selection) {
      // Tags are compared with Integer.equals, so a row's tag must be the boxed string resource
      // id; auto maps to 2, off to 0 and on to 1, and a tag matching none leaves the mode
      // unchanged but still saves and notifies.
      if (v.getTag().equals(R.string.auto)) {
        settings.setNightMode(2);
      } else if (v.getTag().equals(R.string.off)) {
        settings.setNightMode(0);
      } else if (v.getTag().equals(R.string.on)) {
        settings.setNightMode(1);
      }
      callback.saveSettings(this.settings);
      callback.notifySettingsUpdated();
      items = ViewFinder.buildModeItems(settings.getNightMode());
      this.adapter.setSettingsItems(this.items);
      this.adapter.notifyDataSetChanged();
    }
  }
}
