/*
 * Gson data holder for a token reply: the SerializedName keys map snake_case and IsOTP-prefixed
 * JSON names onto private fields, and three getters read the tokens and their type back.
 */
package app.auth;

public class AuthTokenModel {

    @com.google.gson.annotations.SerializedName("access_token")
    private String accessToken;

    @com.google.gson.annotations.SerializedName("refresh_token")
    private String refreshToken;

    @com.google.gson.annotations.SerializedName("token_type")
    private String tokenType;

    /**
     * Typed as String, so callers get the text form of the lifetime and must parse it themselves.
     */
    @com.google.gson.annotations.SerializedName("expires_in")
    private String expiresIn;

    @com.google.gson.annotations.SerializedName("IsOTPSupported")
    private String isOtpSupported;

    @com.google.gson.annotations.SerializedName("IsOTPEnabled")
    private String isOtpEnabled;

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final String getTokenType() {
        return tokenType;
    }

    @Override
    public final String toString() {
        // Lists four of the fields; the two OTP flags are left out.
        return ("ClassPojo [expiresIn = "+ expiresIn +", tokenType = "+ tokenType
                +", refreshToken = "+ refreshToken +", accessToken = "+ accessToken +"]");
    }
}
