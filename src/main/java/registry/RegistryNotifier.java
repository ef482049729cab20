package registry;

import app.events8.ListenerRegistry;

/**
 * Told when a screen registers for an api key that had no listeners yet; counts the keys
 * registered in this session in {@link ListenerRegistry#sessionCount} (reset with the session).
 */
public final class RegistryNotifier {

    public static final RegistryNotifier instance = new RegistryNotifier();

    private RegistryNotifier() {
    }

    public void onKeyAdded() {
        ListenerRegistry.instance.sessionCount++;
    }
}
