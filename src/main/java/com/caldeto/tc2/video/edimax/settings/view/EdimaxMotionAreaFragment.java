/*
 * Edits one motion-detection area, chosen by index, inside a camera settings object and shows it
 * as a settings list. The settings and index come from saved state when present, else from the
 * arguments, and onSaveInstanceState writes both back under the same keys so edits survive
 * recreation. The switch handler turns the area off by zeroing its fields or on by giving it a
 * half-size region, and radio clicks set its sensitivity. Each change is saved through the host
 * callbacks before refreshAdapter rebuilds the list from the area's zone.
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
import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import edimaxsettings.EdimaxSettingsCallbacks;
import settingsutil.ViewFinder;

import java.util.ArrayList;

public class EdimaxMotionAreaFragment extends BaseFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  public Context attachedContext;
  public PartnerCameraSetting settings;
  public RecyclerView recyclerView;
  public SettingsAdapter adapter;
  public ArrayList<SettingsItem> items;
  /**
   * Position of the edited area in settings.getMotionAreas(); the switch handler places areas 1 to
   * 3 by offset and leaves the offsets of any other index as they are.
   */
  public int areaIndex;
  public EdimaxSettingsCallbacks callback;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    callback = (EdimaxSettingsCallbacks) context;
    attachedContext = context;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over the arguments, so a recreated fragment keeps the edits made before
    // rather than the values it was first opened with.
    if (savedInstanceState != null) {
      settings =
          ((PartnerCameraSetting)
              savedInstanceState.getParcelable("edimax_settings"));
      areaIndex =
          savedInstanceState.getInt("edimax_motion_detection_area_tag");
    } else if (getArguments() != null) {
      settings =
          ((PartnerCameraSetting)
              getArguments().getParcelable("edimax_settings"));
      areaIndex =
          getArguments().getInt("edimax_motion_detection_area_tag");
    }
    ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone();
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_edimax_device_info, container, false);
    recyclerView = view.findViewById(R.id.rv_edimax_device_info);

    // Area 0 is built with -1 as the last argument instead of the 1 or 0 enabled flag that the
    // other areas get.
    if (areaIndex == 0) {
      items =
          ViewFinder.buildMotionItems(
              attachedContext, ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone(), -1);
    } else {
      items =
          ViewFinder.buildMotionItems(
              attachedContext,
              ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone(),
              (ViewFinder.isMotionEnabled(
                      ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone())
                      ? 1
                      : 0));
    }
    this.adapter =
        new SettingsAdapter(attachedContext, this.items, this,
            this);
    recyclerView.setAdapter(this.adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    return view;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("edimax_settings",
        this.settings);
    outState.putInt("edimax_motion_detection_area_tag", this.areaIndex);
    super.onSaveInstanceState(outState);
  }

  /**
   * Repeats the item building of onCreateView and swaps the new list into the existing adapter, so
   * onCreateView must have run first to create that adapter.
   */
  public final void refreshAdapter() {
    if (areaIndex == 0) {
      items =
          ViewFinder.buildMotionItems(
              attachedContext, ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone(), -1);
    } else {
      items =
          ViewFinder.buildMotionItems(
              attachedContext,
              ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone(),
              (ViewFinder.isMotionEnabled(
                      ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone())
                      ? 1
                      : 0));
    }
    this.adapter.setSettingsItems(this.items);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.switch_selection) {
      // The switch flips from the area's current zone state rather than from isChecked: an enabled
      // area is cleared to zero sensitivity, size and offset, and a disabled one is turned on.
      if (ViewFinder.isMotionEnabled(((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone())) {
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setSensitivity(0);
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setRegionY(0);
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setRegionX(0);
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetX(0);
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetY(0);
      } else {
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setSensitivity(33);
        final int[] dimens = ViewFinder.getZoneDimensions(this.settings);
        final int width = dimens[0];
        final int height = dimens[1];
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setRegionY(height / 2);
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setRegionX(width / 2);
        // Each area covers a half-size quadrant; the index picks which one.
        switch (areaIndex) {
          case 0:
            break;
          case 1:
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetX(width / 2);
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetY(0);
            break;
          case 2:
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetX(0);
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetY(height / 2);
            break;
          case 3:
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetX(width / 2);
            ((MotionArea) settings.getMotionAreas().get(areaIndex)).setOffsetY(height / 2);
            break;
        }
      }
      callback.saveSettings(this.settings);
      refreshAdapter();
    }
  }

  @Override
  public final void onClick(View v) {

    if (v.getId() == R.id.radio_item || v.getId() == R.id.radio_selection) {
      // Tags are boxed string resource ids compared with equals; low, medium and high map to 33,
      // 66 and 99, and a tag matching none still saves the unchanged area.
      if (v.getTag().equals(R.string.low)) {
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setSensitivity(33);
      } else if (v.getTag().equals(R.string.medium)) {
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setSensitivity(66);
      } else if (v.getTag().equals(R.string.high)) {
        ((MotionArea) settings.getMotionAreas().get(areaIndex)).setSensitivity(99);
      }
      ((MotionArea) settings.getMotionAreas().get(areaIndex)).getZone();
      callback.saveSettings(this.settings);
    }
    // Runs for every click, so the list is rebuilt even when the clicked view is not a radio row.
    refreshAdapter();
  }
}
