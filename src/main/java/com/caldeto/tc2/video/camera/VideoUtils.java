package com.caldeto.tc2.video.camera;

import app.video.layout.CameraType;
import app.video.layout.CoSensorType;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.cache.CommonCache;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.WifiUtils;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.video.model.camera.CameraModel;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveFragment;

import java.util.ArrayList;

/**
 * VideoUtils is an utility class to perform few basic operations on Videos Cameras
 */
public final class VideoUtils {
    /**
     * Not used by any method shown here.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Utility function to find the index of Panel Camera in current list of cameras
     *
     * @return -1 if the panel camera is not found in current cameras list
     */
    public static int findPanelCameraIndex(ArrayList<ICamera> cameras) {
        // Returns the first matching position in iteration order, so with duplicates the earliest
        // wins. An empty list returns -1.
        int count = 0;
        for (ICamera camera : cameras) {
            if (camera.getConnectionState() == CameraType.panelCamera) {
                return count;
            }
            count++;
        }

        return -1;
    }

    /**
     * Maps a camera model name to its {@link CameraModel}; unknown names fall back to CO2.
     *
     * @param model the camera model name
     */
    public static com.caldeto.tc2.video.model.camera.CameraModel modelFromName(String model) {
        // Matching ignores case, so "ipcam-wic1" maps like "IPCAM-WIC1". A null name compares
        // false against each constant and falls through to CO2, like any unknown name.
        if ("IPCAM-WOC1".equalsIgnoreCase(model)) {
            return new com.caldeto.tc2.video.model.camera.CameraModel(null, null, CoSensorType.CO, null);
        } else if ("IPCAM-WIC1".equalsIgnoreCase(model)) {
            return new com.caldeto.tc2.video.model.camera.CameraModel(null, null, CoSensorType.C1, null);
        } else if ("IPCAM-WIC2".equalsIgnoreCase(model)) {
            return new com.caldeto.tc2.video.model.camera.CameraModel(null, null, CoSensorType.C2, null);
        } else {
            return new com.caldeto.tc2.video.model.camera.CameraModel(null, null, CoSensorType.CO2, null);
        }
    }

    /**
     * check whether the device class id is a primary camera device
     */
    public static boolean isPrimaryDeviceId(long deviceId) {
        // Exact matches on a fixed set of class ids. No id here is also in isSecondaryDeviceId, so
        // an id is at most one of primary or secondary. Any other id, including 0, is neither.
        return deviceId == 20505L
                || deviceId == 20506L
                || deviceId == 20527L
                || deviceId == 20515L
                || deviceId == 20516L;
    }

    /**
     * check whether the device class id is a secondary camera device
     */
    public static boolean isSecondaryDeviceId(long deviceId) {
        return deviceId == 20504L
                || deviceId == 20503L
                || deviceId == 20514L
                || deviceId == 20513L;
    }

    /**
     * Shows a non-cancellable dialog warning that the installation is incomplete;
     * cancelling leaves the setup and closes the activity.
     */
    public static void showDiyExitDialog(final FragmentActivity activity, final FragmentManager fragmentManager) {
        // Without an activity there are no strings to load and nothing to finish, so no dialog is
        // shown.
        if (activity == null)
            return;
        final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // Back and outside touches do not dismiss it, so the user leaves only through one of the
        // two buttons.
        dialog.setCancelable(false);
        String content = activity.getString(R.string.msg_your_skybell_installation);
        dialog.setDialogContent(activity.getString(R.string.installation_incomplete), content,
                activity.getString(R.string.cancel), activity.getString(R.string.continue_small),
                new ConfirmationDialogFragment.OkCancelListener() {
                    // The continue button adds no action of its own here.
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                    }

                    // The listener must be Parcelable but has no state of its own, so nothing is
                    // written and describeContents reports no special objects.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {
                        if (activity != null) {
                            // Debug mode is cleared and the saved Wi-Fi network is requested,
                            // using the activity as context, before finish() closes the activity.
                            CommonCache.debugEnabled = false;
                            WifiUtils.connectToSavedNetwork(activity);
                            activity.finish();
                        }
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        String tag = "DIY_Exit_Dialog_Tag";
        dialog.show(fragmentManager, tag);
    }

    /**
     * Shows a non-cancellable dialog telling the user that the device model is not
     * supported; OK closes the activity.
     *
     * @param activity        instance of the Activity
     * @param fragmentManager instance of the FragmentManager
     */
    public static void showInvalidModelDialog(final FragmentActivity activity,
                                              final FragmentManager fragmentManager) {
        if (activity == null) {
            return;
        }
        final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        // set the dialog not cancellable
        dialog.setCancelable(false);
        // set the message for the user
        String message = activity.getString(R.string.msg_this_model_of_skybell);
        // The cancel label is null. Only OK has an action, and it dismisses the dialog before
        // finishing the activity.
        dialog.setDialogContent(activity.getString(R.string.msg_invalid_skybell_model), message, null,
                activity.getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        dialog.dismiss();
                        activity.finish();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialog) {

                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
        // fragment tag
        final String tag = "Invalid_skybell_model";
        // show the dialog
        dialog.show(fragmentManager, tag);
    }

    /**
     * Shows the watch live dialog; confirming opens the dashboard in watch live mode
     * for the given camera.
     */
    public static void handleCameraPushNotification(final Context context, final Location location, final Long panelCameraDeviceID,
                                            final int signalStrength, final String cameraName, final boolean isGen5) {

        // A null context, or one that is not a FragmentActivity, ends silently. A support fragment
        // manager is needed both to look for an existing fragment and to show the dialog.
        if (context == null)
            return;

        if (!(context instanceof FragmentActivity))
            return;

        //check if watch live is already showing
        final FragmentActivity activity = (FragmentActivity)context;
        // If a WatchLiveFragment is already registered under this tag, no second prompt is shown.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("watch_live_fragment_id");
        if (fragment != null && fragment instanceof WatchLiveFragment) {
            return;
        }

        final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();

        final String content = context.getString(R.string.msg_you_have_a);
        final String ignore = context.getString(R.string.ignore);
        final String watchLive = context.getString(R.string.watch_live);
        // The camera name is the dialog title. Ignore only dismisses. Watch live starts the
        // dashboard for this camera.
        dialog.setDialogContent(cameraName, content, ignore, watchLive, new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                final Intent dashboard = new Intent(context, DashboardActivity.class);
                dashboard.putExtra("extra_is_watch_live", true);
                // Without a location the extra is -1L, so the receiver always gets a long.
                dashboard.putExtra("extra_location_id", (location != null) ? location.getLocationID() : -1L);
                dashboard.putExtra("extra_device_id", panelCameraDeviceID);
                dashboard.putExtra("extra_signal_strength", signalStrength);
                dashboard.putExtra("IS_GEN5",isGen5);
                dashboard.setFlags(872415232);
                context.startActivity(dashboard);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void onCancel2(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
            }
        });


        // Not cancellable, so it closes only through Ignore or Watch live.
        dialog.setCancelable(false);
        // Shown under the same tag that the check above looks up.
        dialog.show(activity.getSupportFragmentManager(), "watch_live_fragment_id");

    }
}
