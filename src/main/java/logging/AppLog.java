/*
 * Static helpers over android.util.Log that give each level several names. log, debug and d write
 * at debug level, verbose and trace at verbose, info and r at info, and logError, error and e at
 * error. Each message passes through String.valueOf, so a null message is logged as the text
 * "null".
 */
package logging;

import android.util.Log;

/**
 * The app's log: each level goes to the Android log under the caller's tag.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void trace(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** Records a setting the user chose (consent and similar), at info level. */
    public static void r(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * The three-argument forms pass the throwable to Log.e, which appends its stack trace to the
     * entry.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
