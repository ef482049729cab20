/*
 * Static permission helpers: checking grant results and held permissions, classifying notification
 * and Bluetooth permission state from grant status, the rationale flag and a remembered
 * preference, and starting permission requests from a fragment. Demo mode treats every permission
 * as held. Both request helpers set the activity's voiceInputPending flag and
 * BaseFragment.permissionRequestPending before asking.
 */
package com.caldeto.tc2.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.core.permission.view.ExplainLocationPermissionActivity;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.AppConfig;

public final class PermissionUtils {
    /**
     * Bluetooth scan and connect permissions; getBluetoothPermissionState only checks them from
     * level S on.
     */
    public static final String[] BLUETOOTH_PERMISSIONS ={
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * An empty array counts as not granted; 0 is PackageManager.PERMISSION_GRANTED, so [0, 0]
     * gives true and [0, -1] false.
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * In demo mode the loop skips every check and returns true; an empty array also returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            int environment = AppConfig.environment;
            if (environment == AppConfig.MODE_DEMO) {
                continue;
            } else {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // 0: granted, 1: not granted and not asked before, 2: rationale should be shown, 3: not granted after being asked
    public static int getNotificationPermissionState(FragmentActivity activity, String[] permissions) {
        if (activity != null) {
            String requestNotification = "request.post.notification";
            boolean permissionGranted = hasPermissions(activity, permissions);
            int state = 0;
            // Only permissions[0] is asked for a rationale, so the array must not be empty; seeing
            // a rationale once stores the preference, and nothing here clears it.
            boolean permissionShouldShow = activity.shouldShowRequestPermissionRationale(permissions[0]);
            if (permissionShouldShow) {
                PreferenceHelper.putBooleanPref(activity, requestNotification, true);
            }
            // Granted gives 0; not granted and never flagged gives 1; not granted with a rationale
            // showing gives 2, since the preference was just set; not granted, flagged earlier and
            // with no rationale now gives 3; a null activity gives -1.
            if (!permissionGranted && !PreferenceHelper.getBooleanPref(activity, requestNotification)) {
                state = 1;
            } else {
                if (!permissionGranted && permissionShouldShow) {
                    state = 2;
                } else {
                    if (!permissionGranted && PreferenceHelper.getBooleanPref(activity, requestNotification)) {
                        state = 3;
                    }
                }
            }
            return state;
        }

        return -1;
    }

    public static int getBluetoothPermissionState(FragmentActivity activity) {
        if (activity != null) {
            // Below level S, or with a null activity, the result is -1; otherwise the states
            // follow the notification method with a separate preference key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                String scanAndConnect = "scan_and_connect_permission";
                boolean permissionGranted = hasPermissions(activity, BLUETOOTH_PERMISSIONS);
                int state = 0;
                boolean permissionShouldShow = activity.shouldShowRequestPermissionRationale(BLUETOOTH_PERMISSIONS[0]);
                if (permissionShouldShow) {
                    PreferenceHelper.putBooleanPref(activity, scanAndConnect, true);
                }
                if (!permissionGranted && !PreferenceHelper.getBooleanPref(activity, scanAndConnect)) {
                    state = 1;
                } else {
                    if (!permissionGranted && permissionShouldShow) {
                        state = 2;
                    } else {
                        if (!permissionGranted && PreferenceHelper.getBooleanPref(activity, scanAndConnect)) {
                            state = 3;
                        }
                    }
                }
                return state;
            }
        }

        return -1;
    }

    /**
     * Returns false at the first permission that fails: POST_NOTIFICATIONS below level 33 always
     * fails, and otherwise the value is whether a rationale should be shown, from the same call on
     * every level; an empty array returns true.
     */
    public static boolean hasNotificationPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            boolean granted;
            int i = Build.VERSION.SDK_INT;
            if (i < 33 && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                granted = false;
            } else {
                if (i >= 32) {
                    granted = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                } else if (i == 31) {
                    granted = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                } else {
                    granted = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (!granted) return granted;
        }
        return true;
    }


    public static void requestLocationPermissionWithExplanation(Fragment fragment, String[] permissions, long notificationId, ActivityResultLauncher<Intent> launcher) {
        ((BaseActivity) fragment.requireActivity()).voiceInputPending = true;
        // The flags are set even when the fragment has no context and nothing is launched;
        // requireActivity throws if the fragment is detached, and the activity must be a
        // BaseActivity.
        BaseFragment.permissionRequestPending = true;
        Context mContext = fragment.getContext();
        if (mContext != null) {
            // The explanation screen receives the permission list, a notification id and fixed
            // result and request codes, and its outcome comes back through launcher.
            Intent explainIntent = new Intent(mContext, ExplainLocationPermissionActivity.class);
            explainIntent.putExtra("extra_permission_list", permissions);
            explainIntent.putExtra("extra_result_code", 112);
            explainIntent.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", notificationId);
            explainIntent.putExtra("requestCode", 201);
            launcher.launch(explainIntent);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        ((BaseActivity) fragment.requireActivity()).voiceInputPending = true;
        // Uses the fragment's own requestPermissions, so results arrive in that fragment's
        // onRequestPermissionsResult with requestCode.
        BaseFragment.permissionRequestPending = true;
        fragment.requestPermissions(permissions, requestCode);
    }
}
