/*
 * Shows the screen used when no locations are available for the partner type in
 * PartnerDevicesEnrollmentState. onCreateView picks one of three presentations. VELDETRO gets a
 * hub title and message. LYRIC hides the text and image and shows a confirmation dialog with only
 * an OK button. Every other type gets a generic title and message. Each path then clears
 * PartnerDevicesEnrollmentDataState. Back navigation resets cached flags for the current location
 * and finishes the host with RESULT_CANCELED.
 */
package com.caldeto.tc2.automation.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;

import java.util.Objects;

import app.cache.CommonCache;
import constants.DeviceTypeConstants;
import helper.LocationHelper;
import partner.PartnerBaseFragment;

/**
 * Displays the no location present message.
 */
public class PartnerNoLocationFragment extends PartnerBaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        clearRequestCallbacks();
        final View view = inflater.inflate(R.layout.fragment_no_locations, container, false);
        ImageView homeImage = view.findViewById(R.id.home_img);
        final TextView noLocationText = view.findViewById(R.id.no_location_text);

        // The type is read from the singleton at each check, so this chain reads it up to twice.
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.VELDETRO) {
            ((PartnerDevicesEnrollmentActivity) getActivity()).setToolbarTitle(getString(R.string.select_location_hub));
            noLocationText.setText(getString(R.string.msg_no_veldetro_hubs));
        } else if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.LYRIC) {
            noLocationText.setVisibility(View.GONE);
            homeImage.setVisibility(View.GONE);
            // Passing null as the third text leaves the dialog with only the OK button.
            // NoLocationDialogListener receives this fragment to handle the response.
            final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
            fragment.setDialogContent(getString(R.string.no_location),
                    getString(R.string.msg_no_location_with),
                    null,
                    getString(R.string.ok),
                    new NoLocationDialogListener(this));
            FragmentActivity activity = getActivity();
            // Fails with NullPointerException here, when the fragment has no activity, rather than
            // inside show.
            Objects.requireNonNull(activity);
            fragment.show(activity.getSupportFragmentManager(), "no_location_dialog");
        } else {
            ((PartnerDevicesEnrollmentActivity) getActivity()).setToolbarTitle(getString(R.string.select_location));
            noLocationText.setText(getString(R.string.msg_there_are_no));
        }
        // Runs on every branch, including after the LYRIC dialog has been shown.
        PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        return view;
    }

    /**
     * Handles the back button pressed.
     */
    @Override
    public void onBackNavigation() {
        Location currentLocation = LocationHelper.getCurrentLocation();

        // Without a current location the cache is left alone, but the activity still finishes
        // below.
        if (currentLocation != null) {
            CommonCache.getInstance().setPresent(currentLocation.getLocationID(), false);
            CommonCache.getInstance().setArmed(currentLocation.getLocationID(), false);
            CommonCache.getInstance().setAlarmState(currentLocation.getLocationID(), false);
        }

        // The result carries the launching intent's "requestCode" extra, or -1 when that extra is
        // absent.
        requireActivity().setResult(Activity.RESULT_CANCELED, DeviceUtils.createResultIntent(requireActivity()
                .getIntent().getIntExtra("requestCode", -1)));
        getActivity().finish();
    }

    @Override
    public int getNavigationType() {
        return 8;
    }
}
