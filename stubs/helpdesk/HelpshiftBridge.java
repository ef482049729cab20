/*
 * Stand-in for the help-desk SDK's install call, which no package registry serves: it checks the
 * app id and domain and marks the SDK installed (see help.HelpshiftSdk).
 */
package helpdesk;

import android.app.Application;

import java.util.Map;

import help.HelpshiftSdk;

public final class HelpshiftBridge {

    private HelpshiftBridge() {
    }

    public static void install(Application application, String appId, String domain, Map<String, ?> config)
            throws HelpshiftInitException {
        if (appId == null || appId.isEmpty() || domain == null || domain.isEmpty()) {
            throw new HelpshiftInitException("app id and domain are required");
        }
        HelpshiftSdk.setInstalled(domain);
    }
}
