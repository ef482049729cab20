package appstate;

import android.graphics.Bitmap;

/**
 * State of the app outside a session: the sign-in screen's decoded background and card logo, and
 * whether the user has signed out.
 */
public final class AppState {

    private static AppState instance;

    public Bitmap loginBackground;
    public Bitmap cardLogo;
    public boolean isLoggedOut;

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /** Drops the decoded images; they are decoded again for the next sign-in screen. */
    public synchronized void reset() {
        loginBackground = null;
        cardLogo = null;
    }
}
