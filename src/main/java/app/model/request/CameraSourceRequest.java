/*
 * Wraps any ICamera implementation in a BaseRequestModel created with code 64, so callers may pass
 * any concrete camera type.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.ICamera;

public final class CameraSourceRequest extends BaseRequestModel
{
    public final ICamera camera;

    public CameraSourceRequest(ICamera camera)
    {
        super(64);
        this.camera = camera;
    }
}
