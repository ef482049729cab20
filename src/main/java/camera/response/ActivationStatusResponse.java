/*
 * Gson sets activationStatus from the reply's ActivationStatus field, and it reads 0 when that
 * field is absent, the int default.
 */
package camera.response;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * GET .../serialnumber/{partnerCameraSerialNumber}/cameraActivationStatus: the partner camera's
 * activation status code.
 */
public class ActivationStatusResponse extends BaseResponse {

    @SerializedName("ActivationStatus")
    private int activationStatus;

    public int getActivationStatus() {
        return activationStatus;
    }
}
