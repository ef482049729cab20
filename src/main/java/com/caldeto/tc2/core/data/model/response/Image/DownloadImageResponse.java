/*
 * Carries the result of request 41. The device id ties the picture back to the
 * DownloadImageRequest's device. Both fields start at 0 and null and are filled through the
 * setters by whoever handles the request.
 */
package com.caldeto.tc2.core.data.model.response.Image;

import android.graphics.Bitmap;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Reply of request 41: the downloaded picture and the device it belongs to.
 */
public class DownloadImageResponse extends BaseResponseModel {

    private long deviceId;
    private Bitmap image;

    public DownloadImageResponse() {
        super(41);
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
