package app.location;

/**
 * Told by ApiClientManager once its location client is connected.
 */
public interface ConnectionListener {
    void onConnected();
}
