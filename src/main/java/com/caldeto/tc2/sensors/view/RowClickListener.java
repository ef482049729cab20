/*
 * Click handler shared by two lists, with the branch chosen by type. Type 0 treats the row as a
 * sensor: it copies the row's text views and the ZoneAdditionalInfo item into a bundle and opens a
 * SensorDetailDialogFragment on the host activity. Any other type treats the row as an EdiMax
 * camera: it stores the flipped privacy flag in a view tag, reports it through the adapter, then
 * either toggles a known partner setting or sends a new request through the camera presenter, and
 * finally redraws the row. The adapter, holder and item must match the type or the casts throw
 * ClassCastException.
 */
package com.caldeto.tc2.sensors.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.actions.CameraListAdapter;
import app.sensor.detail.SensorDetailDialogFragment;

import camera.list.CameraListPresenter;

import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.home.data.model.response.ZoneAdditionalInfo;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import java.util.Iterator;
import java.util.Map;

public final class RowClickListener implements View.OnClickListener {
    public final int type;
    public final GenericListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Parcelable item;

    /**
     * The last argument becomes type, and the others fill adapter, holder and item in order.
     */
    public RowClickListener(GenericListAdapter adapter, RecyclerView.ViewHolder toggleView, Parcelable partnerCameraSettings, int row) {
        this.type = row;
        this.adapter = adapter;
        this.holder = toggleView;
        this.item = partnerCameraSettings;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 is handled separately; every other value takes the camera path.
        switch (this.type) {
            case 0:
                SensorListAdapter sensorListAdapter = (SensorListAdapter) adapter;
                SensorListAdapter.SensorViewHolder sensorViewHolder = (SensorListAdapter.SensorViewHolder) holder;
                // Device type, serial number, loop, response type, supervision, alarm report and
                // chime come from the item; title, partition, status and description come from the
                // text already shown in the row.
                ZoneAdditionalInfo partnerCameraSetting = (ZoneAdditionalInfo) item;
                String title = sensorViewHolder.sensorDescView.getText().toString();
                String partition = sensorViewHolder.partitionNameView.getText().toString();
                String status = sensorViewHolder.statusView.getText().toString();
                String deviceType = partnerCameraSetting.getDeviceTypeText();
                String serialNumber = partnerCameraSetting.getSensorSerialNumber();
                String loopNumber = partnerCameraSetting.getLoopNumber();
                // zone_desc1 is filled from the same sensorDescView text as title.
                String description = sensorViewHolder.sensorDescView.getText().toString();
                String responseType = partnerCameraSetting.getResponseTypeText();
                String supervision = partnerCameraSetting.getZoneSupervisionTypeText();
                String alarmReport = partnerCameraSetting.getAlarmReportStateText();
                String chime = partnerCameraSetting.getChimeStateText();
                // host must be a SensorListFragment, and it must be attached, because
                // requireActivity throws otherwise; its activity's fragment manager shows the
                // dialog.
                SensorListFragment sensorListFragment = (SensorListFragment) sensorListAdapter.host;

                SensorDetailDialogFragment sensorDetailDialogFragment = new SensorDetailDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("partition_name", partition);
                bundle.putString("status", status);
                bundle.putString("device_type", deviceType);
                bundle.putString("serial_number", serialNumber);
                bundle.putString("loopnumber", loopNumber);
                bundle.putString("zone_desc1", description);
                bundle.putString("response_type", responseType);
                bundle.putString("supervision", supervision);
                bundle.putString("alarm_report", alarmReport);
                bundle.putString("chime", chime);
                sensorDetailDialogFragment.setArguments(bundle);
                sensorDetailDialogFragment.show(sensorListFragment.requireActivity().getSupportFragmentManager(), "sensor_detail_dialog_fragment");
                return;
            default:
                CameraListAdapter cameraListAdapter = (CameraListAdapter) adapter;
                CameraListAdapter.EdiMaxViewHolder eViewHolder = (CameraListAdapter.EdiMaxViewHolder) holder;
                EdiMaxCamera ediMaxCamera = (EdiMaxCamera) item;
                // The tag holds the inverse of the camera's current privacy setting: with privacy
                // enabled the tag becomes false, and "0" is reported below.
                eViewHolder.getPrivacyStatusLayoutRoot().setTag(!ediMaxCamera.getCamera().getConfiguration().getPrivacyEnabled());
                if ((Boolean) eViewHolder.getPrivacyStatusLayoutRoot().getTag()) {
                    cameraListAdapter.notifyAlarmState(String.valueOf(1), String.valueOf(cameraListAdapter.getCalendar().get(11)));
                } else {
                    cameraListAdapter.notifyAlarmState(String.valueOf(0), String.valueOf(cameraListAdapter.getCalendar().get(11)));
                }
                // The camera is read again from the tab fragment's cameraList at this adapter
                // position rather than taken from item.
                int position = eViewHolder.getAdapterPosition();
                // actionListener must be a CameraTabFragment, whose presenter, settings map and
                // adapter are used below.
                CameraTabFragment cameraTabFragment = (CameraTabFragment) cameraListAdapter.actionListener;
                EdiMaxCamera camera = (EdiMaxCamera) cameraTabFragment.cameraList.get(position);

                CameraListPresenter cameraListPresenter = cameraTabFragment.cameraPresenter;
                // Scans the EdiMax settings map for a key equal to the camera's device id,
                // ignoring case. A match toggles the stored setting; a scan that ends without one
                // sends a new request and marks the camera as privacy-toggled. An empty map goes
                // straight to the request.
                Iterator<Map.Entry<String, PartnerCameraSetting>> iterator = cameraTabFragment.getEdimaxSettings().entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        // Passes the device id as a string, true, the camera and its position.
                        cameraListPresenter.sendEdimaxRequest(String.valueOf(camera.getCamera().getDevice().getDeviceId()), true, camera, position);
                        camera.setPrivacyToggled(true);
                        break;
                    } else {
                        Object peekFirst = iterator.next();
                        if (String.valueOf(camera.getCamera().getDevice().getDeviceId()).equalsIgnoreCase(((Map.Entry) peekFirst).getKey().toString())) {
                            Map<String, PartnerCameraSetting> cameraSettings = cameraTabFragment.getEdimaxSettings();
                            Camera cameraInfo = camera.getCamera();
                            cameraListPresenter.toggleEdimaxSetting(position, cameraSettings.get(String.valueOf(cameraInfo.getDevice().getDeviceId())), camera, String.valueOf(cameraInfo.getDevice().getDeviceId()));
                            break;
                        }
                    }
                }
                // Runs after either branch so the row redraws with the new state.
                cameraTabFragment.cameraAdapter.notifyItemChanged(position);
        }
    }
}
