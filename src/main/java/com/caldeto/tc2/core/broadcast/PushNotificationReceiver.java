/*
 * Handles push broadcasts through one shared receiver from getInstance, whose public suppressed
 * flag turns handling off. A camera push is one whose intent carries the notification id, camera
 * device id and signal strength extras. For it, the camera must be known to CamerasManager; the
 * device name comes from the Location that AppHelper returns for the notification id, and
 * VideoUtils then handles the push. Any other push shows its message extra as a long toast.
 */
package com.caldeto.tc2.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.widget.Toast;

import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.video.camera.VideoUtils;

import java.util.ArrayList;

import app.helper.AppHelper;

import app.camera2.CamerasManager;

public class PushNotificationReceiver extends BroadcastReceiver {

    // Static
    public static PushNotificationReceiver instance;
    /**
     * Reset on each camera push; holds the name matched for the latest one, or null when no device
     * matched.
     */
    public String deviceName;

    /**
     * When true, onReceive ignores every intent, camera or not.
     */
    public boolean suppressed;

    private PushNotificationReceiver() {
        // Empty contructor to avoid instantiantion from outside this class
    }

    /**
     * To get the singleton instace of this class
     *
     * @return the singleton instance of this class
     */
    public static PushNotificationReceiver getInstance() {
        // Created on the first call, then the same instance is returned to every caller.
        if (instance == null) {
            instance = new PushNotificationReceiver();
        }
        return instance;
    }

    @Override
    public final void onReceive(final Context context, final Intent intentReceivedOnReceivingPush) {
        Log.d("PushNotificationReceiver", "onReceive:");

        BaseBundle bundle = intentReceivedOnReceivingPush.getExtras();
        if (!suppressed) {
            // All three extras must be present; if any is missing the intent falls to the toast
            // branch.
            if (bundle != null && intentReceivedOnReceivingPush.hasExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID") &&
                    intentReceivedOnReceivingPush.hasExtra("skybell_camera_device_id")
                    && intentReceivedOnReceivingPush.hasExtra("SkyBell_signal_strength")) {

                long notificationId = bundle.getLong("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID");
                long deviceId = bundle.getLong("skybell_camera_device_id");
                int signalStrength = bundle.getInt("SkyBell_signal_strength");
                String dtid = bundle.getString("dtid");
                // A missing dtid gives false here, since equalsIgnoreCase on a null argument
                // returns false.
                boolean isDocusCamera = "home.dt.skybellgen5".equalsIgnoreCase(dtid);

                // Pushes for cameras CamerasManager does not know are dropped before any location
                // lookup or display.
                if (CamerasManager.instance.findCameraById(deviceId) == null) {
                    return;
                }

                // Cleared first so a name from an earlier push is not reused when this push finds
                // no match.
                deviceName = null;
                Location location = AppHelper.getLocationById(notificationId);
                if (location != null) {
                    ArrayList<Device> deviceList = location.getDeviceList();
                    if (deviceList != null) {
                        // The first device whose id equals the pushed id wins; the loop stops
                        // there.
                        for (int i = 0; i < deviceList.size(); i++) {
                            if (deviceList.get(i).getDeviceID() == deviceId) {
                                deviceName = deviceList.get(i).getDeviceName();
                                break;
                            }
                        }
                    }
                }

                // Both location and deviceName can be null here when no location or device
                // matched.
                VideoUtils.handleCameraPushNotification(context, location, deviceId, signalStrength, deviceName, isDocusCamera);


            } else {
                // Let's show the message
                String pushMessage = intentReceivedOnReceivingPush.getStringExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE");
                // The toast shows the message extra directly; it has no null check of its own.
                Toast.makeText(context, intentReceivedOnReceivingPush.getStringExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
