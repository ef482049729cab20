/*
 * Gson fills the nested CameraStatus and its two lists from the reply. The getters return the
 * stored lists themselves rather than copies, so a caller that changes a list changes the
 * response.
 */
package camera.response;

import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * GET api/v1/locations/{locationId}/cameraStatus: the current and the previous status of each
 * camera of the location.
 */
public class CameraStatusWrapper extends BaseResponse {

    @SerializedName("CameraStatus")
    private CameraStatus cameraStatus;

    /**
     * Null when the reply had no CameraStatus; check it before reading either list.
     */
    public CameraStatus getCameraStatus() {
        return cameraStatus;
    }

    public static class CameraStatus {
        @SerializedName("Statuses")
        private ArrayList<CameraStatusInfo> statuses;

        @SerializedName("PreviousStatuses")
        private ArrayList<CameraStatusInfo> previousStatuses;

        /**
         * No default is set, so this stays null when the reply has no Statuses.
         */
        public ArrayList<CameraStatusInfo> getStatuses() {
            return statuses;
        }

        public ArrayList<CameraStatusInfo> getPreviousStatuses() {
            return previousStatuses;
        }
    }
}
