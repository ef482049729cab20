package com.caldeto.tc2.core.data.model.response.camera;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * A clip recording was started on the camera at the given list position (api key 113).
 */
public class TriggerVideoCaptureResponse extends BaseResponseModel {
    public final int position;

    public TriggerVideoCaptureResponse(int position) {
        super(113);
        this.position = position;
    }
}
