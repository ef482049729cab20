/*
 * Response model wrapping an AIOSettingsData payload; the settings field stays null until
 * something assigns it.
 */
package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

public final class AIOSettingsResponse extends BaseResponseModel {

    public AIOSettingsData settings;

    public AIOSettingsResponse() {
        super(89);
    }
}
