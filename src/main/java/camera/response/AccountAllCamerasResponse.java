package camera.response;

import com.caldeto.tc2.video.camera.data.model.response.EdiMaxCamera;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * GET api/v1/locations/{locationId}/GetLocationAllCameraListEx: every camera of the location,
 * grouped by kind. A missing list stays null.
 */
public class AccountAllCamerasResponse extends BaseResponse {

    @SerializedName("AccountAllCameraList")
    private AllCameraList accountAllCameraList;

    public AllCameraList getAccountAllCameraList() {
        return accountAllCameraList;
    }

    public static class AllCameraList {
        @SerializedName("CameraList")
        private CameraList cameraList;

        public CameraList getCameraList() {
            return cameraList;
        }
    }

    public static class CameraList {
        @SerializedName("EdiMaxCameras")
        private ArrayList<EdiMaxCamera> ediMaxCameras = new ArrayList<>();

        /** Never null: an absent list reads as empty. */
        public ArrayList<EdiMaxCamera> getEdiMaxCameras() {
            return ediMaxCameras != null ? ediMaxCameras : new ArrayList<>();
        }
    }
}
