package app.auth;

/**
 * Fields are filled from the JSON keys named in their annotations.
 */
public class AuthTokenModel {

    @oo.c_2("access_token")
    private String accessToken;

    @oo.c_2("refresh_token")
    private String refreshToken;

    @oo.c_2("token_type")
    private String tokenType;

    @oo.c_2("expires_in")
    private String expiresIn;

    @oo.c_2("IsOTPSupported")
    private String isOtpSupported;

    @oo.c_2("IsOTPEnabled")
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

    /**
     * expiresIn stays a String; toString leaves out both OTP fields.
     */
    @Override
    public final String toString() {
        return ("ClassPojo [expiresIn = "+ expiresIn +", tokenType = "+ tokenType
                +", refreshToken = "+ refreshToken +", accessToken = "+ accessToken +"]");
    }
}
