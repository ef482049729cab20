/*
 * Runs the fine-location flow: it checks the permission together with GPS state, requests the
 * permission when it is missing, interprets the grant result, and can show a dialog that opens the
 * system location settings. Each outcome leaves through one of Callback2's four methods. The 1000
 * request code put on the settings intent is the value onSettingsResult checks, which links the
 * dialog to the settings result.
 */
package com.caldeto.tc2.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import androidx.activity.result.ActivityResultLauncher;

import location.GeofenceSync;

public final class LocationDetectionHandler {

    public static final int DEFAULT_CODE = 0;
    public final Callback2 callback;
    public final Context context;

    public LocationDetectionHandler(Context context, Callback2 callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * True only when the fine-location permission is held and GeofenceSync reports GPS on; either
     * one missing gives false.
     */
    public final boolean hasLocationPermission() {
        return PermissionUtils.hasPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                && GeofenceSync.isGpsEnabled(context);
    }

    public final void onSettingsResult(final Integer result) {
        // Any code other than 1000 is ignored. If GPS is now on, nothing is called from here, so
        // onLocationReady never comes from this path.
        if (result == 1000) {
            if (!GeofenceSync.isGpsEnabled(context)) {
                callback.showLocationSettingsPrompt();
            }
        }
    }

    public final void requestLocationPermission(final BaseFragment baseFragment) {
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // 112 is the request code for the runtime permission dialog, and handlePermissionResult
        // takes the grant arrays that come back.
        if (!PermissionUtils.hasPermissions(context, PERMISSIONS))
            PermissionUtils.requestPermissions(baseFragment, PERMISSIONS, 112);
        else {
            // The permission is already held, so no request is made and the flow goes straight to
            // the GPS check.
            if (!GeofenceSync.isGpsEnabled(context))
                callback.showLocationSettingsPrompt();
            else callback.onLocationReady();
        }
    }

    public final void handlePermissionResult(String[] permissions, int[] grantResults, FragmentActivity activity) {
        // A full grant follows the same GPS branch as requestLocationPermission.
        if (PermissionUtils.allGranted(grantResults)) {
            if (!GeofenceSync.isGpsEnabled(context)) {
                callback.showLocationSettingsPrompt();
            } else {
                callback.onLocationReady();
            }
        } else {
            // The "pref_location_permission" flag records a denial already seen while canAsk was
            // false. The first such denial sets the flag and reports onPermissionDenied, and later
            // ones show the rationale instead. When canAsk is true, the call is a plain denial and
            // the flag is left unchanged.
            final boolean canAsk = PermissionUtils.hasNotificationPermission(activity, permissions);
            final boolean alreadyAsked = PreferenceHelper
                    .getBooleanPref(context, "pref_location_permission");

            if (!canAsk) {
                if (alreadyAsked) {
                    callback.showPermissionRationale();
                } else {
                    PreferenceHelper.putBooleanPref(
                            context,
                            "pref_location_permission",
                            true
                    );
                    callback.onPermissionDenied();
                }
            } else {
                callback.onPermissionDenied();
            }
        }
    }

    /**
     * The dialog has no title and is shown at once; it is returned so the caller can hold or
     * dismiss it.
     */
    public final ConfirmationDialogFragment createLocationDialog(final ActivityResultLauncher<Intent> launcher, FragmentActivity activity) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(
                null, context.getString(R.string.msg_turn_on_location),
                context.getString(R.string.cancel_caps),
                context.getString(R.string.settings),
                new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(@NonNull DialogInterface dialog) {
                        dialog.dismiss();
                        // The extra 1000 matches the code onSettingsResult checks.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                .putExtra("requestCode", 1000);
                        launcher.launch(intent);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(@NonNull DialogInterface dialog) {
                        dialog.dismiss();
                        // Choosing cancel is reported as a denial, not as a settings prompt.
                        callback.onPermissionDenied();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                }
        );
        // With setCancelable(false), back presses and outside touches don't close the dialog, so
        // one of the two buttons must be chosen.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "turn_on_gps_dialog");
        return dialog;
    }

    /**
     * Outcome hooks the host implements, one for each end state of the permission and GPS flow.
     */
    public interface Callback2 {

        void showPermissionRationale();

        void onPermissionDenied();

        void showLocationSettingsPrompt();

        void onLocationReady();
    }
}
