/*
 * Response model holding one camera through the ICamera interface; the field is null until
 * assigned.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.ICamera;

public final class ICameraInfoResponse extends BaseResponseModel {

    public ICamera camera;

    public ICameraInfoResponse() {
        super(64);
    }
}
