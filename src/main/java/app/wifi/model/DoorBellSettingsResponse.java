/*
 * Response model bundling settings with a list of automation lock records, so both arrive in one
 * result under fixed id 51.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;

import java.util.ArrayList;

public final class DoorBellSettingsResponse extends BaseResponseModel {
    public ArrayList<AutomationLockInfo> lockInfoList;
    public ElleFenSettings settings;

    public DoorBellSettingsResponse() {
        super(51);
    }
}
