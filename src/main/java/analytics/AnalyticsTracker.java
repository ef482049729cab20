package analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the analytics service's event logger: no analytics service is reached; each event
 * and its attributes are written to the Android log under the tag "Analytics", as AnalyticsHelper
 * does.
 */
public final class AnalyticsTracker {

    private static final String TAG = "Analytics";
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    /** The context may be null: the log needs none. */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(String event, JSONObject attributes) {
        Log.i(TAG, attributes != null ? event + " " + attributes : event);
    }
}
