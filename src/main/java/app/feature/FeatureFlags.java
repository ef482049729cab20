package app.feature;

import android.content.Context;

import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.utils.PreferenceHelper;

import app.cache.CommonCache;
import app.helper.AppHelper;
import biometric.BiometricHelper;

/**
 * Shows a feature prompt until the user has seen it. "Seen" is stored as a boolean preference
 * keyed by the feature name.
 */
public final class FeatureFlags {

    /** Ordered list of feature names checked in {@link #shouldShowFeature}. */
    public static final String[] featureNames = {
            "rapid_alarm_view",
            "biometric_feature",
            "alexa_new",
            "google_home",
            "GeofenceStatus",
            "data_consent",
            "Monitoring"
    };

    /**
     * Walks {@link #featureNames} in order and returns as soon as one entry
     * decides whether a feature prompt should be shown. Reaching
     * "data_consent", "Monitoring" or a pending "rapid_alarm_view" always
     * ends the walk with that entry's result.
     *
     * @param currentVersionCode  the currently installed app version code
     * @param context             Android context for preference and config access
     */
    public static boolean shouldShowFeature(int currentVersionCode, final Context context) {
        boolean shouldShow = false;
        String[] featureFlagNames = featureNames;
        int length = featureFlagNames.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            String featureName = featureFlagNames[index];
            // Version codes up to and including 40100 show this prompt. Higher codes move on to
            // the next entry.
            if ("GeofenceStatus".equals(featureName)) {
                if (currentVersionCode <= 40100) {
                    shouldShow = true;
                    break;
                }
            } else if ("data_consent".equals(featureName)) {
                UserInfo userInfo = CommonCache.getInstance().userInfo;
                if (userInfo != null && (userInfo.getLocalyticsEnabledStatus() == -1 || userInfo.getAppStoreCrashLogsEnabledStatus() == -1)) {
                    shouldShow = true;
                }
                break;
            } else if ("biometric_feature".equals(featureName)) {
                // Needs a remembered login, biometric capability and an unseen flag. If any is
                // missing, the walk continues.
                if (PreferenceHelper.getBooleanPref(context, "isRemember") && BiometricHelper.canAuthenticate2(context) && isFeaturePending(context, "biometric_feature")) {
                    shouldShow = true;
                    break;
                }
            } else if ("Monitoring".equals(featureName)) {
                UserInfo userInfo = CommonCache.getInstance().userInfo;
                if (AppHelper.hasFeatureOnAnyLocation("Monitoring")) {
                    if (userInfo != null && -1 == userInfo.getIsMonitoringDefaultValue()) {
                        shouldShow = true;
                    }
                }
                break;
            } else if (!"rapid_alarm_view".equals(featureName) || !isFeaturePending(context, "rapid_alarm_view")) {
                if (isFeaturePending(context, featureName)) {
                    shouldShow = true;
                    break;
                }
            } else {
                shouldShow = true;
                if (!AppHelper.hasFeatureOnAnyLocation("rapid_alarm_view")) {
                    shouldShow = false;
                }
                break;
            }
            index++;
        }
        return shouldShow;
    }

    /**
     * Record that the user has seen the prompt for {@code featureName}.
     *
     * @param context      Android context for preference access
     * @param featureName  one of the {@code featureNames} array entries
     */
    public static void markFeatureSeen(final Context context, final String featureName) {
        // With a null context nothing is recorded, so the prompt stays pending.
        if (context != null) {
            PreferenceHelper.putBooleanPref(context, featureName, true);
        }
    }

    /**
     * Returns {@code true} if {@code featureName} is enabled according to
     * AppHelper and has not yet been marked as seen.
     */
    public static boolean isFeaturePending(final Context context, final String featureName) {
        // Pending needs both AppHelper enablement and a false preference under the feature name.
        return AppHelper.isFeatureEnabled(featureName) && !PreferenceHelper.getBooleanPref(context, featureName);
    }

}
