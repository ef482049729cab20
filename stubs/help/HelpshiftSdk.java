/*
 * Stand-in for the help-desk SDK's entry point, which no package registry serves. It keeps whether
 * the SDK was installed (see helpdesk.HelpshiftBridge) and logs each FAQ request; it shows no
 * help content, so a help screen that asks for it simply returns.
 */
package help;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public final class HelpshiftSdk {

    private static final String TAG = "Helpshift";

    /** Guards the lazy creation of {@link #instance}. */
    public static final Object lock = new Object();

    public static HelpshiftSdk instance;

    private static volatile boolean installed;
    private static String domain;
    private static HelpshiftEventsListener eventsListener;

    /** Called by the install with the app's key and domain. */
    public static void setInstalled(String helpDomain) {
        domain = helpDomain;
        installed = true;
    }

    /** Whether the SDK was installed with an app id; the FAQ calls do nothing before. */
    public static boolean isInstalled() {
        return installed;
    }

    /** Keeps the app's listener of help-desk events; the last one set replaces the earlier. */
    public static void setHelpshiftEventsListener(HelpshiftEventsListener listener) {
        eventsListener = listener;
    }

    public static void showFAQs(Activity activity, Map<String, ?> config) {
        Log.d(TAG, "showFAQs on " + domain + " with config " + config);
    }

    public static void showFaqSection(Activity activity, String sectionId, Map<String, ?> config) {
        if (installed) {
            Log.d(TAG, "showFAQSection " + sectionId + " on " + domain + " with config " + config);
        }
    }

    public static void showSingleFAQ(Activity activity, String faqId, Map<String, ?> config) {
        Log.d(TAG, "showSingleFAQ " + faqId + " on " + domain + " with config " + config);
    }
}
