/*
 * Wraps one Camera in a BaseRequestModel created with the fixed code 62, storing the given
 * reference directly.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.Camera;

public final class CameraRequest extends BaseRequestModel
{
    public final Camera camera;

    public CameraRequest(Camera camera)
    {
        super(62);
        this.camera = camera;
    }
}
