/*
 * Reads the partner device type id from the launching intent, stores it in the shared
 * PartnerDevicesEnrollmentState, and picks the navigation flow for that type. It then shows a
 * first screen. After recreation this is the saved flow name. For an already enrolled Veldetro,
 * TCC or August device it is that partner's locations screen. Otherwise it is the flow's first
 * leaf. Back always ends the activity with RESULT_OK and the caller's request code.
 */
package com.caldeto.tc2.automation.common.view;

import android.os.Bundle;

import altetec.AlteTecFlow;
import app.veldetro.VeldetroTabAdapter;
import app.enrollment.EnrollmentFlowList;
import app.framework.NavArgs;
import app.framework.NavItem;
import app.framework.ScreenItem;
import lyric.LyricEnrollmentFlow;
import panel.PanelPagerAdapter;
import constants.DeviceTypeConstants;
import viewfinder.ViewFinder;

import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.diy.view.DIYBaseActivity;

import java.util.Objects;

/**
 * This activity holds the flow for enrolling partner devices.
 *
 */

public class PartnerDevicesEnrollmentActivity extends DIYBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Partner Devices Enrollment");

        // requireNonNull throws when the intent has no extras, and getInt yields 0 when the key is
        // absent.
        int mPartnerDeviceId = Objects.requireNonNull(getIntent().getExtras()).getInt("PARTNER_DEVICE_TYPE_ID");
        // Stored before any screen is built, because PartnerDevicesLoginFragment reads the type
        // from this shared state in onCreateView.
        PartnerDevicesEnrollmentState.getInstance().setmPartnerDeviceTypeId(mPartnerDeviceId);
        NavArgs flowConfig = new NavArgs(null, "MainFlow");

        // TCC and Carrier both use EnrollmentFlowList, told apart by the extra argument 1 or 0;
        // August uses the two-argument form.
        if (mPartnerDeviceId == DeviceTypeConstants.AUGUST) {
            flow = new EnrollmentFlowList(flowConfig, getSupportFragmentManager());
        } else if (mPartnerDeviceId == DeviceTypeConstants.LYRIC) {
            flow = new LyricEnrollmentFlow(flowConfig, getSupportFragmentManager());
        } else if (mPartnerDeviceId == DeviceTypeConstants.TCC) {
            flow = new EnrollmentFlowList(flowConfig, getSupportFragmentManager(), 1);
        } else if (mPartnerDeviceId == DeviceTypeConstants.VELDETRO) {
            flow = new VeldetroTabAdapter(flowConfig, getSupportFragmentManager());
        } else if (mPartnerDeviceId == DeviceTypeConstants.CARRIER) {
            flow = new EnrollmentFlowList(flowConfig, getSupportFragmentManager(), 0);
        } else if (mPartnerDeviceId == DeviceTypeConstants.PANEL) {
            flow = new PanelPagerAdapter(flowConfig, getSupportFragmentManager(), 0);
        }

        // Restore flow
        if (savedInstanceState != null && savedInstanceState.getString("DiyActivity.CurrentFlow") != null &&
                !Objects.requireNonNull(savedInstanceState.getString("DiyActivity.CurrentFlow")).isEmpty()) {
            // A non-empty saved flow name takes priority over the enrollment checks, so recreation
            // resumes where the user was.
            navigateTo(savedInstanceState.getString("DiyActivity.CurrentFlow"), null);
        } else if (mPartnerDeviceId == DeviceTypeConstants.VELDETRO && ViewFinder.isEnrolled(DeviceTypeConstants.VELDETRO)) {
            navigateTo("VELDETRO_LOCATIONS", null);
        } else if (mPartnerDeviceId == DeviceTypeConstants.TCC && ViewFinder.isEnrolled(DeviceTypeConstants.TCC)) {
            navigateTo("TCC_LOCATIONS", null);
            // Only the TCC branch clears the enrollment data state after navigating.
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
        } else if (mPartnerDeviceId == DeviceTypeConstants.AUGUST && ViewFinder.isEnrolled(DeviceTypeConstants.AUGUST)) {
            navigateTo(AlteTecFlow.AUGUST_LOCK_LOCATION_FLOW.getValue(), null);
        } else {
            // A fresh start for a device that is not enrolled takes the flow's next leaf; only a
            // ScreenItem is shown, and any other NavItem leaves no step displayed.
            NavItem navItem = flow.nextLeaf();
            if (navItem instanceof ScreenItem) {
                final ScreenItem screenItem = (ScreenItem) navItem;
                showStep(screenItem.createScreen());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not step back within the flow; it always finishes the activity.
        this.setResult(RESULT_OK, DeviceUtils.createResultIntent(this.getIntent().getIntExtra("requestCode", -1)));
        this.finish();
    }
}
