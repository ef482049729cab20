/*
 * Stand-in for the help-desk SDK's events listener type, which no package registry serves: the app
 * registers one through HelpshiftSdk.setHelpshiftEventsListener. The stand-in SDK shows no help
 * content, so it raises no events.
 */
package help;

import java.util.Map;

public interface HelpshiftEventsListener {

    void onEventOccurred(String eventName, Map<String, Object> data);
}
