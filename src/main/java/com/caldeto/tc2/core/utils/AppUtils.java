package com.caldeto.tc2.core.utils;

import android.content.Intent;

/**
 * Device and platform checks of the screens; the same checks as {@link DeviceUtils}.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isTiramisuOrAbove() {
        return DeviceUtils.isAtLeastTiramisu();
    }

    public static boolean requiresBluetoothEnableIntent() {
        return DeviceUtils.requiresBluetoothEnableRequest();
    }

    public static boolean isBluetoothEnableRequestNeeded() {
        return DeviceUtils.requiresBluetoothEnableRequest();
    }

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean isPhone() {
        return !DeviceUtils.isTablet();
    }

    public static String getElapsedTime(long startMillis) {
        return DeviceUtils.getElapsedTime(startMillis);
    }

    public static String elapsedSince(long startMillis) {
        return DeviceUtils.getElapsedTime(startMillis);
    }

    /** The automation list offers no add/remove-devices menu where the location can't manage devices. */
    public static boolean shouldHideDeviceMenu() {
        return !app.helper.AppHelper.isFeatureEnabled("IsManageDevicesSupported");
    }

    public static boolean isValidCameraName(String name) {
        return DeviceUtils.isValidCameraName(name);
    }

    public static int toIntValue(String value) {
        return DeviceUtils.toInt(value);
    }

    /** The text with its first letter in upper case. */
    public static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static Intent createResultIntent(int requestCode) {
        return DeviceUtils.createResultIntent(requestCode);
    }

    public static Intent buildResultIntent(Integer requestCode) {
        return DeviceUtils.buildResultIntent(requestCode);
    }

    /** The panel type of the selected location's security device (class 1); -1 without one. */
    public static int getPanelType() {
        com.caldeto.tc2.core.data.model.Location location = session.SessionHelper.getSelectedLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        return device != null && device.getDeviceFlags() != null ? device.getDeviceFlags().getPanelType() : -1;
    }

    /** Every panel type but 12 (IOTA) takes keypad entry from the app. */
    public static boolean isKeypadSupported() {
        return getPanelType() != app.status.ViewFinder.PANEL_TYPE_IOTA;
    }

    /** True when the user has master authority (level 1) on a partition of the selected location's panel. */
    public static boolean isMasterUser() {
        com.caldeto.tc2.core.data.model.Location location = session.SessionHelper.getSelectedLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        if (device == null || device.getPartitionAuthorityList() == null) {
            return false;
        }
        for (com.caldeto.tc2.core.data.model.PartitionAuthority authority : device.getPartitionAuthorityList()) {
            if (authority.getAuthorityLevel() == 1) {
                return true;
            }
        }
        return false;
    }

    /** True when the user has standard authority (level 2, full rights short of master) on a partition of the selected location's panel. */
    public static boolean isAdminUser() {
        com.caldeto.tc2.core.data.model.Location location = session.SessionHelper.getSelectedLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        if (device == null || device.getPartitionAuthorityList() == null) {
            return false;
        }
        for (com.caldeto.tc2.core.data.model.PartitionAuthority authority : device.getPartitionAuthorityList()) {
            if (authority.getAuthorityLevel() == 2) {
                return true;
            }
        }
        return false;
    }

    /** True when the user can only view the selected location's panel: read-only (level 4) on every partition. */
    public static boolean isGuestUser() {
        com.caldeto.tc2.core.data.model.Location location = session.SessionHelper.getSelectedLocation();
        com.caldeto.tc2.core.data.model.Device device = location != null ? location.getDeviceFromDeviceClass(1) : null;
        if (device == null || device.getPartitionAuthorityList() == null || device.getPartitionAuthorityList().isEmpty()) {
            return false;
        }
        for (com.caldeto.tc2.core.data.model.PartitionAuthority authority : device.getPartitionAuthorityList()) {
            if (authority.getAuthorityLevel() != 4) {
                return false;
            }
        }
        return true;
    }

    /** Whether the selected location has the video service. */
    public static boolean isVideoEnabled() {
        return app.helper.AppHelper.isFeatureEnabled("Video");
    }

    /** The admin-log menu of the events list is offered only to master users. */
    public static boolean isFilterMenuDisabled() {
        return !isMasterUser();
    }

    /** The test drive shows fixed sample data, so pulling to refresh is switched off there. */
    public static boolean isSwipeRefreshDisabled() {
        return app.adapter.AppConfig.sessionMode == app.adapter.AppConfig.MODE_DEMO;
    }

    /** Makes sure the public Downloads folder and its PlayerImages folder exist. */
    public static void prepareMediaDirectory(android.content.Context context) {
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS);
        new java.io.File(downloads, "PlayerImages").mkdirs();
    }
}
