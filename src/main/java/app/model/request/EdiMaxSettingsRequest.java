/*
 * Carries settings for one device id under base code 78; the id is final, while the enable flag,
 * camera and level stay mutable.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class EdiMaxSettingsRequest extends BaseRequestModel
{
    public final String deviceId;
    public boolean isEnabled;
    public EdiMaxCamera ediMaxCamera;
    public int level;

    /**
     * Leaves isEnabled false, ediMaxCamera null and level 0, the Java defaults, until a caller
     * assigns them.
     */
    public EdiMaxSettingsRequest(String deviceId)
    {
        super(78);
        this.deviceId = deviceId;
    }

    public EdiMaxSettingsRequest(String deviceId, boolean isEnabled, EdiMaxCamera ediMaxCamera, int level)
    {
        super(78);
        this.deviceId = deviceId;
        this.isEnabled = isEnabled;
        this.ediMaxCamera = ediMaxCamera;
        this.level = level;
    }
}
