package mfarequest;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the user's MFA settings.
 */
public class MfaSettingsRequest extends BaseRequestModel {
    public MfaSettingsRequest(int apiKey) {
        super(apiKey);
    }
}
