package models;

/**
 * The authorization a partner-doorbell call carries: the pending enrollment's access token, sent as
 * a bearer token.
 */
public final class AuthHeaders {
    public final String accessToken;

    public AuthHeaders(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The value of the Authorization header. */
    public String getAuthorization() {
        return "Bearer " + accessToken;
    }
}
