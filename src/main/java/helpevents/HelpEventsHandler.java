package helpevents;

import android.app.Activity;

import com.caldeto.tc2.core.utils.LogUtils;

import java.util.Map;

import help.HelpshiftEventsListener;

/**
 * Listens to the help-desk events while the sign-in help is open and writes each to the app log,
 * with the screen it was raised on.
 */
public final class HelpEventsHandler implements HelpshiftEventsListener {

    public Activity activity;

    @Override
    public void onEventOccurred(String eventName, Map<String, Object> data) {
        String screen = activity == null ? "" : activity.getClass().getSimpleName();
        LogUtils.log("Helpshift event " + eventName + " on " + screen + ": " + data);
    }
}
