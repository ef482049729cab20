/*
 * Holds one shared instance with StreamCallback sets keyed by int and a session counter;
 * isSupported returns true in demo mode, otherwise only when a SignalRManager instance exists and
 * reports itself connected.
 */
package app.events8;

import android.util.SparseArray;

import app.adapter.AppConfig;
import app.callback5.StreamCallback;
import app.signalr.SignalRManager;

import java.util.HashSet;

/**
 * Singleton holding sets of listeners keyed by an int.
 */
public final class ListenerRegistry {

    public final SparseArray<HashSet<StreamCallback>>
            listeners = new SparseArray<>();
    public int sessionCount;

    public static final ListenerRegistry instance = new ListenerRegistry();

    public static boolean isSupported() {
        if (AppConfig.mode == AppConfig.MODE_DEMO)
            return true;
        SignalRManager sig = SignalRManager.instance;
        return sig != null && sig.isConnected();
    }
}
