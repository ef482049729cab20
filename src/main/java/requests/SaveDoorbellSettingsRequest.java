package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;

/**
 * Saves the edited settings of a partner doorbell, given by its partner device id (request 52).
 */
public class SaveDoorbellSettingsRequest extends BaseRequestModel {
    private final String partnerDeviceId;
    private final ElleFenSettings settings;

    public SaveDoorbellSettingsRequest(String partnerDeviceId, ElleFenSettings settings) {
        super(52);
        this.partnerDeviceId = partnerDeviceId;
        this.settings = settings;
    }

    public String getPartnerDeviceId() {
        return partnerDeviceId;
    }

    public ElleFenSettings getSettings() {
        return settings;
    }
}
