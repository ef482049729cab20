/*
 * Response model pairing an EdiMaxCamera with an index; camera starts null and index starts at 0
 * until assigned.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class EdiMaxCameraIndexResponse extends BaseResponseModel {

    public EdiMaxCamera camera;

    public int index;

    public EdiMaxCameraIndexResponse() {
        super(79);
    }
}
