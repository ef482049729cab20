/*
 * Carries the MfaSettings object that Gson reads from the MFA settings reply.
 */
package app.response2;

import com.google.gson.annotations.SerializedName;

import app.helper.BaseResponse;

/**
 * Reply of the MFA settings call.
 */
public class MfaSettingsResponse extends BaseResponse {
    /**
     * Stays null when the reply has no MfaSettings key.
     */
    @SerializedName("MfaSettings")
    private MfaSettingsData mfaSettings;

    public MfaSettingsData getMfaSettings() {
        return mfaSettings;
    }
}
