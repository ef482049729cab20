package logging;

import android.util.Log;

/**
 * Debug log of the help screens.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
