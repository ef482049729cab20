package app.adapter;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view state kept for list rows; weak keys let views that are gone drop out.
 */
public final class AppUtils {

    public static final WeakHashMap<View, AutomationDeviceUtils> viewStates = new WeakHashMap<>();

    private AppUtils() {
    }
}
