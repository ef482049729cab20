package com.caldeto.tc2.core.data.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The security device's flags, parsed from the DeviceFlags string of the session details
 * ("Key=Value" pairs separated by commas, booleans as 1/0 or true/false).
 */
public class DeviceFlags implements Serializable {

    private final Map<String, String> values;

    public DeviceFlags(String flags) {
        this.values = parse(flags);
    }

    static Map<String, String> parse(String flags) {
        Map<String, String> values = new HashMap<>();
        if (flags != null) {
            for (String pair : flags.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return values;
    }

    static boolean isOn(Map<String, String> values, String key) {
        String value = values.get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    static int intValue(Map<String, String> values, String key, int fallback) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Z-Wave thermostats of this panel have no schedule to edit (key ZWaveThermostatScheduleDisabled). */
    public boolean isZwaveThermostatScheduleDisabled() {
        return isOn(values, "ZWaveThermostatScheduleDisabled");
    }

    public boolean isCompetitorClearBypass() {
        return isOn(values, "CompetitorClearBypass");
    }

    /** The panel's built-in camera has settings the camera list offers (key BuiltInCameraSettingsSupported). */
    public boolean isBuiltInCameraSettingsSupported() {
        return isOn(values, "BuiltInCameraSettingsSupported");
    }

    public boolean isCanArmNightStay() {
        return isOn(values, "CanArmNightStay");
    }

    public boolean isNotReadySecurityStateSupported() {
        return isOn(values, "NotReadySecurityStateSupported");
    }

    /** The panel reports no arm status for an arm without exit delay; its command timer waits longer. */
    public boolean isArmStatusWithoutExitDelayNotSupported() {
        return isOn(values, "ArmStatusWithoutExitDelayNotSupported");
    }

    /** Whether the panel's Wi-Fi can be set up over Bluetooth. */
    public boolean isEnableBLEMode() {
        return isOn(values, "EnableBLEMode");
    }

    public boolean isPromptForInstallerCode() {
        return isOn(values, "PromptForInstallerCode");
    }

    /** Whether the user must enter the panel user code for each security command. */
    public boolean isPromptForUserCode() {
        return isOn(values, "PromptForUserCode");
    }

    /** Set from the settings web page when the user changes the prompt (not sent to the server). */
    public void setPromptForUserCode(boolean prompt) {
        values.put("PromptForUserCode", prompt ? "1" : "0");
    }

    /** A disarm on this panel also needs the sensors cleared (a second disarm). */
    public boolean isDoubleDisarmEnabled() {
        return isOn(values, "DoubleDisarm");
    }

    public boolean isArmNightInSceneSupported() {
        return isOn(values, "ArmNightInSceneSupported");
    }

    public boolean isPanelCalCapable() {
        return isOn(values, "PanelCalCapable");
    }

    /** The number of digits of the panel's user codes; 4 when the flags don't say. */
    public int getUserCodeLength() {
        return intValue(values, "UserCodeLength", 4);
    }

    public int getPartitionCount() {
        return intValue(values, "PartitionCount", 1);
    }

    public boolean isCanSupportMultiPartition() {
        return isOn(values, "CanSupportMultiPartition");
    }

    public void setCanSupportMultiPartition(boolean supported) {
        values.put("CanSupportMultiPartition", supported ? "1" : "0");
    }

    public int getOnBoardingSupport() {
        return intValue(values, "OnBoardingSupport", 0);
    }

    public void setOnBoardingSupport(int support) {
        values.put("OnBoardingSupport", String.valueOf(support));
    }

    public boolean canSupportMultiPartition() {
        return isCanSupportMultiPartition();
    }

    /** The panel type number; -1 when the flags don't name one. */
    public int getPanelType() {
        return intValue(values, "PanelType", -1);
    }

    /** The panel's user code length was changed, so the users must be told their codes changed. */
    public boolean isUserCodeLengthChanged() {
        return isOn(values, "UserCodeLengthChanged");
    }

    /** The state of the panel's duplicate-user sync (0 when pending); -1 when the flags don't say. */
    public int getDuplicateUserSyncStatus() {
        return intValue(values, "DuplicateUserSyncStatus", -1);
    }
}
