/*
 * Handles the Boolean result of a migration as a Kotlin Function1. It always dismisses the
 * progress bar first. On true, it reloads the cameras through CamerasManager. On false, if
 * showFailure is set and the fragment is visible, it shows a dialog that cannot be cancelled,
 * whose positive button calls loadCameraData(true, retryEnabled). It returns null for every input.
 */
package com.caldeto.tc2.video.camera.view;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import app.camera2.CamerasManager;
import kotlin.jvm.functions.Function1;

public final class MigrationResultHandler implements Function1<Object, Object> {
    public final CameraTabFragment fragment;
    public final boolean showFailure;
    public final boolean retryEnabled;

    public MigrationResultHandler(CameraTabFragment fragment, boolean showFailure, boolean retryEnabled) {
        this.fragment = fragment;
        this.showFailure = showFailure;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public final Object invoke(final Object object) {
        // The argument must be a non-null Boolean, because unboxing it in the test below would
        // throw otherwise.
        final Boolean it = (Boolean) object;
        int debugEnabled = CameraTabFragment.DEBUG_ENABLED;
        final CameraTabFragment fragment = this.fragment;
        fragment.dismissProgressBar();

        if (it) {
            CamerasManager.instance.fetchCameras();
        } else if (this.showFailure) {
            final String title = fragment.requireContext().getString(R.string.migration_failed);
            final String msg = fragment.requireContext().getString(R.string.migration_failed_message);
            final String no = fragment.requireContext().getString(R.string.ok);
            final String yes = fragment.requireContext().getString(R.string.retry);
            // The flag is copied into a local so the anonymous listener can capture it and pass it
            // to loadCameraData when the button is clicked.
            final boolean linkingRetry = this.retryEnabled;
            final ConfirmationDialogFragment.ConfirmationDialogButtonListener onRetry = new ConfirmationDialogFragment.ConfirmationDialogButtonListener() {
                @Override
                public void onPositiveButtonClicked() {
                    fragment.loadCameraData(true, linkingRetry);
                }

                // The negative button only closes the dialog and triggers no reload.
                @Override
                public void onNegativeButtonClicked() {
                }
            };
            // When the fragment is not visible, the failure passes silently and no retry is
            // offered.
            if (fragment.getIsVisible()) {
                final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                dialog.setDialogContentWithTag("CameraTabFragment", title, msg, no, yes, onRetry);
                // With cancelling turned off, Back and taps outside the dialog do not dismiss it,
                // so one of its two buttons must be pressed.
                dialog.setCancelable(false);
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), "CameraTabFragment");
            }
        }
        return null;
    }
}
