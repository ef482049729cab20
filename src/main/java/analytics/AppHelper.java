package analytics;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics calls: events with or without attributes, category/action/label events and
 * thermostat set points, all handed to {@link AnalyticsHelper}.
 */
public final class AppHelper {

    private AppHelper() {
    }

    public static void trackEvent(Context context, String event) {
        AnalyticsHelper.tagSingleAttribute(context, event);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> attributes) {
        AnalyticsHelper.trackEvent(context, event, attributes);
    }

    /** An event with one attribute, name and value. */
    public static void trackEventAttribute(Context context, String event, String attribute, String value) {
        AnalyticsHelper.trackEvent(context, event, Collections.singletonMap(attribute, value));
    }

    public static void trackEventWithCategory(Context context, String category, String action, String label) {
        AnalyticsHelper.trackEventWithCategory(context, category, action, label);
    }

    /** A failed Wi-Fi set-up: why it failed and how long the screen had been open. */
    public static void trackWifiFailure(Context context, String reason, String duration) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Reason", reason);
        attributes.put("Duration", duration);
        AnalyticsHelper.trackEvent(context, "Wifi Connection Failure", attributes);
    }

    /** A thermostat set point change: the panel type and the mode (heat, cool) it was set in. */
    public static void trackSetPoint(Context context, String panelType, String mode) {
        AnalyticsHelper.trackEvent(context, "Thermostat Set Point", Collections.singletonMap(panelType, mode));
    }
}
