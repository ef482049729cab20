/*
 * Receives Firebase Cloud Messaging data messages, reads event fields from the payload map and
 * records delivery latency when a timestamp is present. It then broadcasts the message inside the
 * app or posts a system notification. The broadcast path needs the app in the foreground and an
 * ecid that maps to a known module name. The notification path needs the same module match but the
 * app in the background. A message whose ecid has no module name goes no further than latency
 * reporting. When the service reports deleted messages, it enqueues a request built by
 * TCGcmRegistrationWorker's factory.
 */
package com.caldeto.tc2.network.gcm;

import android.content.Intent;

import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.LatencyTracker;
import com.caldeto.tc2.core.utils.UIUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.notification.NotificationHelper;

import app.util.AppHelper;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.work.WorkManager;

import logging.AppLog;

public class TCGcmListenerService extends FirebaseMessagingService
{

    /**
     * Process Push Notification message payload
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Every payload field starts as null, and getOrDefault keeps it null when its key is
        // absent.
        String msg = null, mcid = null;
        String lid = null;
        String deid = null;
        String ecid = null;
        String sound = null;
        String etid = null;
        String did = null;
        String ctext = null;
        String etitle = null;
        String efid = null;
        // deliveryTypeId
        String dtId = "";
        // Fallback event type for the background notification when etid is missing or not a
        // number.
        int eventTypeId = 1;
        String timestamp = null;
        String txt = "";
        // The title is also the key into LatencyTracker's timestamp map, so plain and rich pushes
        // are tracked under separate keys.
        String title = "Push Notification";
        try
        {
            Map<String, String> data = message.getData();
            msg = data.getOrDefault("message", null);
            lid = data.getOrDefault("lid", null);
            deid = data.getOrDefault("deid", null);
            ecid = data.getOrDefault("ecid", null);
            mcid = data.getOrDefault("mcid", null);
            sound = data.getOrDefault("sound", null);
            etid = data.getOrDefault("etid", null);
            did = data.getOrDefault("did", null);
            ctext = data.getOrDefault("ctext", null);
            etitle = data.getOrDefault("etitle", null);
            efid = data.getOrDefault("efid", null);
            timestamp = data.getOrDefault("timestamp", null);
            JSONObject jSnapshot;
            // ctext holds a JSON string, and only its snapshotData.url is used, e.g.
            // {"snapshotData":{"url":"u"}} sets txt to "u". Malformed JSON throws JSONException,
            // which is caught below and ends handling of the message.
            if(ctext != null && !ctext.isEmpty()) {
                JSONObject json = new JSONObject(ctext);
                jSnapshot = json.optJSONObject("snapshotData");
                if(jSnapshot != null) {
                    txt = jSnapshot.optString("url");
                    jSnapshot.optString("token");
                }
            }
            // A non-empty snapshot url marks the message as rich, which later selects
            // showNotificationWithImage in the background path.
            if (txt != null && !txt.isEmpty()){
                title = "Rich Push Notification";
            }

            if (timestamp != null && !timestamp.isEmpty()){
                // The payload timestamp is multiplied by 1000 before it is stored under the
                // current title, e.g. "12" is stored as 12000.
                long time = Long.parseLong(timestamp);
                LatencyTracker.INSTANCE.getTimestamps().put(title, time * 1000);
                LatencyTracker.INSTANCE.reportLatency(getApplicationContext(), title);
            }

            // A missing dtid becomes an empty string, so both the broadcast extra and the
            // notification calls get a non-null value.
            dtId = data.getOrDefault("dtid", null);
            if (dtId == null) {
                dtId = "";
            }

            // Results are not used here.
            AppHelper.getModuleNames().get(DeviceUtils.toInt(ecid));
            UIUtils.isAppInForeground(getApplicationContext());
            if (AppHelper.getModuleNames().get(DeviceUtils.toInt(ecid)) != null) {
                if (UIUtils.isAppInForeground(getApplicationContext())) {
                    Intent secPushNotification = new Intent();
                    // Case 80007 fills the camera extras only when ecid is also 80000. Otherwise
                    // it has no break and falls through to default, which adds just the message
                    // text.
                    switch (DeviceUtils.toInt(etid)) {
                        case 81005:
                        case 81008:
                            secPushNotification.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", DeviceUtils.toLong(lid));
                            secPushNotification.putExtra("unicorn_camera_device_id", DeviceUtils.toLong(did));
                            secPushNotification.putExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE", msg);
                            break;
                        case 80007:
                            if (DeviceUtils.toInt(ecid) == 80000) {
                                secPushNotification.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", DeviceUtils.toLong(lid));
                                secPushNotification.putExtra("skybell_camera_device_id", DeviceUtils.toLong(did));
                                secPushNotification.putExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE", msg);
                                secPushNotification.putExtra("SkyBell_signal_strength", -1);
                                break;
                            }
                        default:
                            secPushNotification.putExtra("com.caldeto.tc2.INTENT_PUSH_NOTIFICATION_MESSAGE", msg);
                            break;
                    }

                    secPushNotification.putExtra("dtid", dtId);
                    // The receivers must filter on this action string, and setPackage limits
                    // delivery to receivers inside this app's own package.
                    secPushNotification.setAction("custom.action.PUSHNOTIFICATION_RECEIVED");
                    secPushNotification.setPackage(getApplicationContext().getPackageName());
                    getApplicationContext().sendBroadcast(secPushNotification);
                } else {
                    // Background Notification
                    try {
                        // A null or non-numeric etid throws here, and the empty catch leaves
                        // eventTypeId at 1.
                        eventTypeId = Integer.parseInt(etid);
                    } catch (Exception ex) { }
                    if (did == null) {
                        // A missing did becomes "0", so the device id handed to either
                        // notification helper is parsed from "0".
                        did = "0";
                    }
                    // Only rich messages pass the snapshot url, via showNotificationWithImage. The
                    // two helpers take their arguments in different orders, with efid near the end
                    // in one and fifth in the other, so any change must follow each signature.
                    if (!txt.isEmpty()){
                        NotificationHelper.getInstance().showNotificationWithImage(etitle, msg, lid, DeviceUtils.toLong(deid), DeviceUtils.toInt(ecid), DeviceUtils.toLong(did), sound, eventTypeId, getApplicationContext(), txt, mcid, DeviceUtils.toLong(efid), dtId);
                    } else {
                        NotificationHelper.getInstance().showNotification(etitle, msg, lid, DeviceUtils.toLong(deid), DeviceUtils.toLong(efid), DeviceUtils.toInt(ecid), DeviceUtils.toLong(did), sound, eventTypeId, mcid, getApplicationContext(), false, dtId);
                    }
                }
            }
        } catch (JSONException | NullPointerException ex)
        {
            // Only JSON and null-pointer failures are logged here, and the message is dropped
            // without any broadcast or notification.
            AppLog.e(TCGcmListenerService.class.getSimpleName(), "Failed to process push message", ex);
        }
    }

    /**
     * Process remote messages deleted
     */
    @Override
    public void onDeletedMessages()
    {
        WorkManager.getInstance(this).enqueue(
                Collections.singletonList(TCGcmRegistrationWorker.ConnectedWorkRequestFactory.INSTANCE.buildNetworkConstrainedRequest()));
    }
}
