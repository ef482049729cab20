/*
 * Response model with two lists of CameraStatusInfo, current and previous statuses, both null
 * until assigned.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo;

import java.util.ArrayList;

public final class CameraStatusListResponse extends BaseResponseModel {

    public ArrayList<CameraStatusInfo> previousStatuses;

    public ArrayList<CameraStatusInfo> statuses;

    public CameraStatusListResponse() {
        super(72);
    }
}
