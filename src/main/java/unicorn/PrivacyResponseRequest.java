package unicorn;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks whether the camera privacy notice was already accepted (key 1074).
 */
public class PrivacyResponseRequest extends BaseRequestModel {

    public PrivacyResponseRequest() {
        super(1074);
    }
}
