package camera.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;

import java.util.ArrayList;

/**
 * The base model gets 91, a number no other response here uses.
 */
public final class SettingsListResponse extends BaseResponseModel {

    public ArrayList<SettingsItem> settings;

    public SettingsListResponse() {
        super(91);
    }
}
