package app.adapter;

import com.caldeto.tc2.core.data.model.RESTApiBaseErrorModel;
import com.google.gson.Gson;

import retrofit2.Response;

import android.content.Context;

/**
 * How the app runs: {@link #MODE_LIVE} against the servers, or {@link #MODE_DEMO}, the test drive
 * that answers from bundled mock data. The callers read the one mode under several field names;
 * {@link #applyAppType} sets them all together, so they never disagree.
 */
public class AppConfig {

    public static final int MODE_LIVE = 2001;
    public static final int MODE_DEMO = 2002;

    public static int mode = MODE_LIVE;
    public static int appType = MODE_LIVE;
    public static int environment = MODE_LIVE;
    public static int environmentId = MODE_LIVE;
    public static int environmentType = MODE_LIVE;
    public static int appVariant = MODE_LIVE;
    public static int appMode = MODE_LIVE;
    public static int appFlavor = MODE_LIVE;
    public static int flavorType = MODE_LIVE;
    public static int sessionMode = MODE_LIVE;
    public static int panelType = MODE_LIVE;
    public static int planCode = MODE_LIVE;
    public static int minVersion = MODE_LIVE;
    public static int deviceType = MODE_LIVE;
    public static int streamType = MODE_LIVE;
    public static int logLevel = MODE_LIVE;
    public static int errorCode = MODE_LIVE;

    protected AppConfig() {
    }

    /** Switches the app to the given mode. */
    public static void applyAppType(int newMode, Context context) {
        mode = appType = environment = environmentId = environmentType = newMode;
        appVariant = appMode = appFlavor = flavorType = sessionMode = newMode;
        panelType = planCode = minVersion = deviceType = streamType = logLevel = errorCode = newMode;
    }

    /** Switches the app to the given mode when the user confirms the sign-in form. */
    public static void handleAction(int newMode, Context context) {
        applyAppType(newMode, context);
    }

    /** Switches the app to the given mode after the server environment has been changed. */
    public static void onEnvironmentChanged(int newMode, Context context) {
        applyAppType(newMode, context);
    }

    /**
     * Whether a hand-entered Wi-Fi network can be sent: it needs a name, and a password unless the
     * security type is the first one (open).
     */
    public static boolean isValidInput(CharSequence password, int securityType, String networkName, String userName) {
        if (networkName == null || networkName.trim().isEmpty()) {
            return false;
        }
        return securityType == 0 || (password != null && password.length() > 0);
    }

    /**
     * Reads an auth server error body ({"error", "error_description"}); an unreadable body gives a
     * model whose error is the HTTP status code.
     */
    public static RESTApiBaseErrorModel parseError(Response<?> response) {
        try {
            RESTApiBaseErrorModel model = new Gson().fromJson(response.errorBody().charStream(), RESTApiBaseErrorModel.class);
            if (model != null && model.getError() != null) {
                return model;
            }
        } catch (RuntimeException e) {
            e.getMessage();
        }
        return new RESTApiBaseErrorModel(String.valueOf(response.code()), response.message());
    }
}
