/*
 * Wraps a camera id string in a BaseRequestModel built with the fixed code 91.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class CameraIdRequest extends BaseRequestModel
{
    public final String cameraId;

    public CameraIdRequest(String cameraId)
    {
        super(91);
        this.cameraId = cameraId;
    }
}
