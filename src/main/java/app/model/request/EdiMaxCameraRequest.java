/*
 * Wraps one EdiMaxCamera object in a BaseRequestModel built with code 73, storing the given
 * reference directly.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class EdiMaxCameraRequest extends BaseRequestModel
{
    public final EdiMaxCamera ediMaxCamera;

    public EdiMaxCameraRequest(EdiMaxCamera ediMaxCamera)
    {
        super(73);
        this.ediMaxCamera = ediMaxCamera;
    }
}
