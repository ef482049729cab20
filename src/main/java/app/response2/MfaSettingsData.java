package app.response2;

import com.google.gson.annotations.SerializedName;

/**
 * The user's one-time-password setting: whether it is on (1) and the e-mail the codes go to.
 */
public class MfaSettingsData {
    @SerializedName("EmailAddress")
    private String emailAddress;

    @SerializedName("IsOTPEnabled")
    private int isOtpEnabled;

    public String getEmailAddress() {
        return emailAddress;
    }

    public int getIsOtpEnabled() {
        return isOtpEnabled;
    }
}
