/*
 * Turns a camera-details reply into a list of display settings for a ResponseCallback listener.
 * onSuccess splits the details string into key:value pieces and keeps only eight known keys, each
 * mapped to a string resource label. The kept items are delivered in a SettingsListResponse, in
 * the order they appear in the details. Messages and API failures carry the camera-id request's
 * api key to the listener.
 */
package app.api.handlers;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;

import apierror.ApiFailedException;
import app.model.request.CameraIdRequest;
import app.streaming.callback.ResponseCallback;
import app.network.RetryCallback;
import camera.response.CameraDetailsResponse;
import camera.response.SettingsListResponse;

import java.util.ArrayList;
import java.util.Objects;

public final class CameraSettingsParseCallback extends RetryCallback
{
    public final ResponseCallback listener;
    public final CameraIdRequest source;

    public CameraSettingsParseCallback(int maxRetries, int[] retryCodes, ResponseCallback responseCallback, CameraIdRequest cameraIdRequest) {
        super(maxRetries, retryCodes);
        this.listener = responseCallback;
        this.source = cameraIdRequest;
    }

    @Override
    public final void onMessage(String message) {
        this.listener.onFailure(this.source.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        CameraDetailsResponse cameraDetailsResponse = (CameraDetailsResponse) response;
        cameraDetailsResponse.getResultData();
        cameraDetailsResponse.toString();
        SettingsListResponse settingListResponse = new SettingsListResponse();
        // Details arrive as "key:value" pairs separated by '&'
        String details = cameraDetailsResponse.getDetails().replaceAll("&&", "&");
        ArrayList<SettingsItem> settingList = new ArrayList<>();
        for (String pair : details.split("&")) {
            // Pieces without a colon are dropped without any report.
            if (pair.contains(":")) {
                // The -1 limit keeps trailing empty fields, so "DHCP:" gives ["DHCP", ""] and
                // split[1] always exists. A value that itself holds colons is cut at its next
                // colon: "Gateway:a:b" yields "a".
                String[] split = pair.split(":", -1);
                String key = split[0].trim();
                // Every recognised key gets the same flag arguments. Unmatched keys, such as
                // "MAC", are ignored. A key repeated in the details appears twice in the list.
                if (key.equalsIgnoreCase("Camera Type")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.model_type, false, true));
                } else if (key.equalsIgnoreCase("DHCP")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.dhcp, false, true));
                } else if (key.equalsIgnoreCase("DNS Server 1")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.dns_server_1, false, true));
                } else if (key.equalsIgnoreCase("DNS Server 2")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.dns_server_2, false, true));
                } else if (key.equalsIgnoreCase("Firmware Version")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.firmware_version, false, true));
                } else if (key.equalsIgnoreCase("Gateway")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.gateway, false, true));
                } else if (key.equalsIgnoreCase("IP Address")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.ip_address, false, true));
                } else if (key.equalsIgnoreCase("Network Mask")) {
                    settingList.add(new SettingsItem(split[1], 0, R.string.network_mask, false, true));
                }
            }
        }
        settingListResponse.settings = settingList;
        // An empty or unmatched details string still succeeds, with an empty settings list.
        this.listener.onSuccess(settingListResponse);
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.listener.onError(this.source.getApiKey(), apiFailedException);
    }
}
