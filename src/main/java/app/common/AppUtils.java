package app.common;

import java.util.HashMap;

import analytics.AnalyticsHelper;
import com.caldeto.tc2.core.utils.AppContextHolder;

/**
 * Analytics helpers of the home cards.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Tracks that a card was added to Home, with its category (Camera, Automation, Events,
     * Weather) and the device type within it.
     */
    public static void trackHomeCardAdd(String category, String deviceType) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Category", category);
        attributes.put("Type", deviceType);
        AnalyticsHelper.trackEvent(AppContextHolder.INSTANCE.getContext(), "Home Card Added", attributes);
    }
}
