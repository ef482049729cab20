/*
 * Bundles an index, a name, a PartnerCameraSetting and an EdiMaxCamera under base code 79; none of
 * them can change after construction.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

public final class PartnerSettingRequest extends BaseRequestModel
{
    public final int index;
    public final String name;
    public final PartnerCameraSetting setting;
    public final EdiMaxCamera ediMaxCamera;

    /**
     * The parameter order differs from the field order: the name comes last, after the camera.
     */
    public PartnerSettingRequest(int index, PartnerCameraSetting setting, EdiMaxCamera ediMaxCamera, String name)
    {
        super(79);
        this.name = name;
        this.setting = setting;
        this.ediMaxCamera = ediMaxCamera;
        this.index = index;
    }
}
