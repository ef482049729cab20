package app.config;

/**
 * Fallback hub address, used when no hub URL has been stored from the interface schema
 * (SignalRManager.connect). The %s takes the selected location id; the access token follows "at=".
 */
public final class UrlConstants {

    public static final String SIGNAL_R_HUB_URL =
            "https://rs.service.example/TC2HubService/SignalRHub?entityId=%s&entityModuleId=1&at=";

    private UrlConstants() {
    }
}
