/*
 * Carries a numeric id and an AIOSettingsData payload as a BaseRequestModel whose constructor
 * always passes the base class the fixed code 90.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

public final class AioSettingsRequest extends BaseRequestModel
{
    public final long id;

    public final AIOSettingsData settings;

    public AioSettingsRequest(long id, AIOSettingsData settings)
    {
        super(90);
        this.id = id;
        this.settings = settings;
    }
}
