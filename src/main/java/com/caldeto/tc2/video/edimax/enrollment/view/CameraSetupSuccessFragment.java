/*
 * Shows the last enrollment screen after a camera is set up. It marks the launching intent with a
 * success flag and reports the install duration measured from the activity's startTimeMillis. It
 * also shows a message with the camera name and current location next to a model-specific image.
 * goBack returns that intent as an OK result and closes the activity. Next and the add-another
 * link restart the timer and go to the camera type list to set up another camera.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import analytics.AppHelper;
import app.ui.BaseDiyFragment;
import session.SessionManager;
import app.settings2.AppSettings;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

public class CameraSetupSuccessFragment extends BaseDiyFragment {
    public static final int DEFAULT_CODE = 0;
    public Intent resultIntent;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, and with it resultIntent, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ImageView imageView;
        View inflate = layoutInflater.inflate(R.layout.fragment_edimax_success_setup, viewGroup, false);
        ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(requireContext().getString(R.string.camera_setup));
        ((DIYBaseActivity) requireActivity()).setNextButtonText(getString(R.string.done_caps));
        Intent intent = requireActivity().getIntent();
        this.resultIntent = intent;
        // The activity's own intent is reused as the result; goBack later passes it to setResult.
        intent.putExtra("enrollement_sucess", true);
        DeviceUtils.getElapsedTime(((CameraEnrollmentActivity) requireActivity()).startTimeMillis);
        // Reports the time elapsed since the activity's startTimeMillis under the install camera
        // duration event.
        AppHelper.trackEventWithCategory(getContext(), "install camera duration", "Video", DeviceUtils.getElapsedTime(((CameraEnrollmentActivity) requireActivity()).startTimeMillis));
        TCTextView successMessage = (TCTextView) inflate.findViewById(R.id.success_msg_id);
        String locationName = SessionManager.getCurrentLocation() != null ? SessionManager.getCurrentLocation().getLocationName() : "";
        // The format string takes the camera name from AppSettings appVersion. The location name
        // follows after one space, or an empty string when there is no current location, which
        // leaves a trailing space.
        successMessage.setText(String.format(getString(R.string.msg_you_have_successfully), AppSettings.getInstance().appVersion) + " " + locationName);
        ImageView cameraImage = (ImageView) inflate.findViewById(R.id.camera_image_view_id);
        String panelCode = AppSettings.getInstance().getPanelCode();
        // C0 and CA share one image and C2 has its own. Any other code, for example C1, gets the
        // C1 image.
        switch (panelCode) {
            case "C0":
            case "CA":
                imageView = cameraImage;
                imageView.setImageResource(R.drawable.camera_c0_setup_success);
                break;
            case "C2":
                cameraImage.setImageResource(R.drawable.camera_c2_plug_in);
                break;
            default:
                imageView = cameraImage;
                imageView.setImageResource(R.drawable.camera_c1_plug_in);
                break;
        }
        Bundle arguments = getArguments();
        // When the screen is opened with the is_from_vav argument set, an extra message is shown
        // and the toolbar title changes.
        if (arguments != null && arguments.getBoolean("is_from_vav")) {
            ((TCTextView) inflate.findViewById(R.id.extended_success_msg_id)).setValidText(getString(R.string.msg_please_make_sure));
            if (requireActivity() != null && (requireActivity() instanceof DIYBaseActivity)) {
                ((CameraEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.vav_setup));
            }
        }
        ((TCTextView) inflate.findViewById(R.id.add_another_camera_textview)).setOnClickListener(v -> onNext());
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean isNavigationVisible() {
        return false;
    }

    @Override
    public final void onNext() {
        CameraEnrollmentActivity cameraEnrollmentActivity = (CameraEnrollmentActivity) requireActivity();
        // Resetting the start time here makes the next camera's install duration count from this
        // moment rather than from the first camera.
        cameraEnrollmentActivity.startTimeMillis = System.currentTimeMillis();
        navigateTo("CAMERA_TYPE_LIST");
    }

    @Override
    public final void goBack() {
        if (requireActivity() != null) {
            // -1 is Activity.RESULT_OK, so the caller receives resultIntent carrying the
            // enrollement_sucess flag.
            requireActivity().setResult(-1, this.resultIntent);
            requireActivity().finish();
        }
    }
}
