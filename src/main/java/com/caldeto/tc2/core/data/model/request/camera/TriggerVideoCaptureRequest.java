package com.caldeto.tc2.core.data.model.request.camera;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Starts a clip recording on the camera with the given MAC address (api key 113). The position is
 * the camera's place in the list it was picked from and comes back in the response.
 */
public class TriggerVideoCaptureRequest extends BaseRequestModel {
    private final String mac;
    private final int position;

    public TriggerVideoCaptureRequest(String mac) {
        this(mac, 0);
    }

    public TriggerVideoCaptureRequest(String mac, int position) {
        super(113);
        this.mac = mac;
        this.position = position;
    }

    public String getMac() {
        return mac;
    }

    public int getPosition() {
        return position;
    }
}
