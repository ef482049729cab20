/*
 * Response model holding one Camera fixed at construction; the reference is stored as given, not
 * copied.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.Camera;

public final class CameraResponse extends BaseResponseModel {

    public final Camera camera;

    public CameraResponse(Camera camera) {
        super(62);
        this.camera = camera;
    }
}
