package com.caldeto.tc2.core.utils;

import analytics.AnalyticsHelper;

/**
 * Reports the screens the user opens to analytics.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void trackScreenView(String screenName) {
        AnalyticsHelper.trackScreen(AppContextHolder.INSTANCE.getContext(), screenName);
    }
}
