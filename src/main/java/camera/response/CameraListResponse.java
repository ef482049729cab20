/*
 * Response model carrying a list of ICamera entries; the list stays null until assigned, so check
 * it before iterating.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.ICamera;

import java.util.ArrayList;

public final class CameraListResponse extends BaseResponseModel {

    public ArrayList<ICamera> cameras;

    public CameraListResponse() {
        super(61);
    }
}
