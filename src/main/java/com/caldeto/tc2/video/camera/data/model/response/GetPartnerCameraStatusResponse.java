package com.caldeto.tc2.video.camera.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the partner camera status request (api key 72): the status of each partner Wi-Fi
 * camera and of each motion-viewer camera of the location.
 */
public class GetPartnerCameraStatusResponse extends BaseResponseModel {

    @SerializedName("CameraStatusInfoList")
    public ArrayList<CameraStatusInfo> cameraStatusInfoArrayList;

    @SerializedName("MotionViewerCameraList")
    public ArrayList<CameraStatusInfo> motionViewerCameraArrayList;

    public GetPartnerCameraStatusResponse() {
        super(72);
    }
}
