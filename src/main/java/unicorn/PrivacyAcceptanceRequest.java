package unicorn;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Records that the user accepted the camera privacy notice (key 1075).
 */
public class PrivacyAcceptanceRequest extends BaseRequestModel {

    public PrivacyAcceptanceRequest() {
        super(1075);
    }
}
