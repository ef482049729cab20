/*
 * Response model holding one mutable EdiMaxCamera reference, null until assigned after
 * construction.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class EdiMaxCameraResponse extends BaseResponseModel {

    public EdiMaxCamera camera;

    public EdiMaxCameraResponse() {
        super(73);
    }
}
