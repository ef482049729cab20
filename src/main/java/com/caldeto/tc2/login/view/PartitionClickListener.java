/*
 * Handles two walkthrough taps by mode. Mode 0 records on the current location that the
 * camera-partition intro was shown, then opens the display-on-panel screen. Any other mode either
 * opens geofencing directly or queues a geofence dialog, depending on the fragment's push status.
 */
package com.caldeto.tc2.login.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.helper.AppHelper;

import com.caldeto.tc2.core.data.model.DialogDetail;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.DialogQueue;

/**
 * Click listener for camera-partition and geo-fencing FTUE items.
 */
public final class PartitionClickListener implements View.OnClickListener {

    public final NewUserWalkThroughFragment fragment;
    public final int mode;

    public PartitionClickListener(final NewUserWalkThroughFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0:
                Location location = AppHelper.getCurrentLocation();
                // With no current location the flag is skipped, but the screen still opens.
                if (location != null) {
                    location.getLocationModuleFlags().setCameraPartitionFtueShown(true);
                }
                Context context = fragment.context;
                context.startActivity(new Intent(context, EdiMaxDisplayOnPanelActivity.class));
                break;
            default:
                // Only a push status of exactly 2 goes straight to geofencing. Any other value,
                // including 0, queues the dialog with the fragment attached.
                if (fragment.pushStatus != 2) {
                    DialogDetail dialogDetail = new DialogDetail(4, "geofence_dialog", fragment);
                    DialogQueue.getInstance().enqueue(dialogDetail);
                } else {
                    UIUtils.openGeoFencingActivity(fragment.context);
                }
                break;
        }
    }
}
