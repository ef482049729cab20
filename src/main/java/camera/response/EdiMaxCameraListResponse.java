/*
 * Response model with both a single EdiMaxCamera and a list of them; both fields start null and
 * are set independently.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import java.util.ArrayList;

public final class EdiMaxCameraListResponse extends BaseResponseModel {

    public EdiMaxCamera camera;

    public ArrayList<EdiMaxCamera> cameras;

    public EdiMaxCameraListResponse() {
        super(87);
    }
}
