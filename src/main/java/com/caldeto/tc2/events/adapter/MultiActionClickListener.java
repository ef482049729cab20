/*
 * One click listener serves two unrelated lists, and kind decides how the four generic fields are
 * cast. With kind 0 they are an events adapter, an event view holder, a record and a row holder,
 * and the click opens the event popup menu. With any other kind they are a camera list adapter,
 * snooze data, a camera row holder and a camera. The click then shows the snoozed view when snooze
 * is on, and either turns snooze off or opens the snooze screen. Callers must pass objects of the
 * matching types, or the casts throw ClassCastException.
 */
package com.caldeto.tc2.events.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.actions.CameraListAdapter;
import app.camera2.CamerasManager;
import app.camera.state.SnoozeData;
import app.unicorn.util.CameraUtils;
import app.request6.TimedEntityRequest;

import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.video.camera.view.CameraRemovalCallback;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.camera.view.CameraToggleCallback;
import com.caldeto.tc2.video.model.camera.UnicornCamera;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornSnoozeActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    public final GenericListAdapter anObject;
    public final Object aObj;
    public final Object bObj;
    public final Object cObj;
    /**
     * 0 selects the events popup menu; any other value selects the camera snooze toggle.
     */
    public final int kind;

    public MultiActionClickListener(GenericListAdapter anObject,
                                    Object aObj,
                                    Object bObj,
                                    Object cObj,
                                    int kind
    ) {
        this.kind = kind;
        this.anObject = anObject;
        this.aObj = aObj;
        this.bObj = bObj;
        this.cObj = cObj;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
        ((EventsAdapter) anObject).showPopupMenu(view, ((EventsAdapter.EventViewHolder) aObj), ((EventRecord) bObj), ((RecyclerView.ViewHolder) cObj).g());
        break;

            default:
        CameraListAdapter adapter = (CameraListAdapter) anObject;
        SnoozeData snoozeData = (SnoozeData) aObj;
        CameraListAdapter.UnicornViewHolder holder = (CameraListAdapter.UnicornViewHolder) bObj;
        UnicornCamera camera = (UnicornCamera) cObj;

        // When snooze is on, the row switches to its snoozed view first, hiding the normal and
        // menu views, before snooze is turned off.
        if (snoozeData != null && snoozeData.snoozeEnabled) {
            holder.snoozedView.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            holder.menuView.setVisibility(View.GONE);
        }
        int position = holder.g();

            // The camera adapter's listener is assumed to be a CameraTabFragment; the snooze
            // requests and the snooze screen both go through it.
            CameraTabFragment fragment = (CameraTabFragment) adapter.listener;

            if (snoozeData != null && snoozeData.snoozeEnabled) {
                // Without a camera nothing is turned off, and the row keeps showing the snoozed
                // view set above.
                if (camera == null) {
                    return;
                }
                disableSnooze(fragment, camera, position);
            } else {
                showSnoozeActivity(fragment, camera, position);
            }
        break;
        }
    }

    private void disableSnooze(CameraTabFragment fragment, UnicornCamera camera, int currentPos) {
        // When notifications are enabled, snooze ends by sending a TimedEntityRequest with "off"
        // and the camera's device id through snoozeCameraOld. Otherwise disableSnoozeOld is
        // called. Both callbacks receive the fragment, the camera and the row position.
        if (CamerasManager.notificationsEnabled) {
            TimedEntityRequest cameraDesnoozeBody = new TimedEntityRequest("off", camera.getDeviceId(), 3, 0);
            CamerasManager.snoozeCameraOld(cameraDesnoozeBody, false, new CameraRemovalCallback(fragment, camera, currentPos));

        } else {
            CamerasManager.disableSnoozeOld(3, camera.getDeviceId(), new CameraToggleCallback(fragment, camera, currentPos));
        }
    }

    private void showSnoozeActivity(CameraTabFragment fragment, UnicornCamera camera, int currentPos) {
        int noIndex = CameraUtils.NO_INDEX;
        // The snooze screen is started for a result with request code 1028. It carries the camera
        // extras and the list position under "key_unicorn_list_position".
        Intent intent = new Intent(fragment.getContext(), UnicornSnoozeActivity.class);
        CameraUtils.CameraHelper.putCameraExtras(intent, camera);
        intent.putExtra("key_unicorn_list_position", currentPos);
        fragment.startActivityForResult(intent, 1028);
    }
}
