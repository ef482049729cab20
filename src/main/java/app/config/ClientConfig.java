package app.config;

/**
 * The id this app signs in with: the token and refresh requests send it as client_id, and the
 * interface schema and app keys are asked for under the same id.
 */
public final class ClientConfig {

    public static final String clientId = "61021020";

    private ClientConfig() {
    }
}
