package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the app's usage analytics: no analytics service is reached; each tracked event is
 * written to the Android log under the tag "Analytics".
 */
public final class AnalyticsHelper {

    private static final String TAG = "Analytics";

    private AnalyticsHelper() {
    }

    public static void trackEventWithCategory(Context context, String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> attributes) {
        Log.i(TAG, event + " " + attributes);
    }

    public static void trackScreen(Context context, String screen) {
        Log.i(TAG, "screen " + screen);
    }

    public static void tagSingleAttribute(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void trackWifiListed(Context context, String result, Object deviceId) {
        Log.i(TAG, "Wi-Fi listed | " + result + " | " + deviceId);
    }

    public static void trackPanelConnected(Context context, String sdkInfo, String panelType) {
        Log.i(TAG, "Panel connected | " + sdkInfo + " | " + panelType);
    }
}
