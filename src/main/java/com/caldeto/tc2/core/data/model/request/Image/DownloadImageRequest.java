package com.caldeto.tc2.core.data.model.request.Image;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request 41: the picture of a device, read from imageUrl when it is a web address, else from the
 * file of that name in the app's assets.
 */
public class DownloadImageRequest extends BaseRequestModel {

    private final long deviceId;
    private final String imageUrl;

    public DownloadImageRequest(long deviceId, String imageUrl) {
        super(41);
        this.deviceId = deviceId;
        this.imageUrl = imageUrl;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
