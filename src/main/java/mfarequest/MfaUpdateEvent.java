package mfarequest;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for fresh MFA data; without a key it asks for the e-mail list (1050).
 */
public class MfaUpdateEvent extends BaseRequestModel {
    public MfaUpdateEvent() {
        this(1050);
    }

    public MfaUpdateEvent(int apiKey) {
        super(apiKey);
    }
}
