/*
 * Runs partner device enrollment as a step flow chosen by the device type id in the launching
 * intent. Each of the three known types builds its own flow controller over a root model named
 * "MainFlow", and other types leave flowController as the base class holds it. A fresh start opens
 * the flow's first link step. Recreation resumes at the step name saved under
 * "DiyActivity.CurrentFlow". A Veldetro device whose cached location flag is true for the
 * session's device id starts at the locations step instead.
 */
package com.caldeto.tc2.automation.controller.partnerdevices.common;

import android.os.Bundle;
import android.util.LongSparseArray;

import com.caldeto.tc2.automation.controller.partnerdevices.veldetro.flow.VeldetroFlow;
import com.caldeto.tc2.automation.controller.partnerdevices.firstpartner.flow.FirstPartnerFlow;
import com.caldeto.tc2.automation.controller.partnerdevices.secondpartner.flow.SecondPartnerFlow;
import com.caldeto.tc2.automation.partner.PartnerDeviceManager;
import com.caldeto.tc2.automation.partner.PartnerDeviceType;
import com.caldeto.tc2.common.data.cache.DataCache;
import com.caldeto.tc2.common.utils.SessionUtils;
import com.caldeto.tc2.diy.flow.FlowController;
import com.caldeto.tc2.diy.flow.FlowLinkStep;
import com.caldeto.tc2.diy.flow.FlowStep;
import com.caldeto.tc2.diy.model.FlowModel;
import com.caldeto.tc2.diy.presentation.DIYBaseActivity;

import java.util.Objects;

public class PartnerDevicesEnrollmentActivity extends DIYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openFlow("Partner Devices Enrollment");
        // Missing extras throw NullPointerException; a missing key gives getInt's default of 0,
        // which then matches none of the branches in createFlow.
        int deviceType = Objects.requireNonNull(getIntent().getExtras()).
                getInt("PARTNER_DEVICE_TYPE_ID");
        // The type must be stored before navigation, because isVeldetroLocationRequired reads
        // it back from the manager.
        PartnerDeviceManager.getInstance().setPartnerDeviceType(deviceType);
        createFlow(deviceType);
        //check if state is restored; resume flow if so
        resumeFlow(savedInstanceState, deviceType);

    }

    /**
     * The saved step name must be non-null and non-empty to resume there; a saved "" or no bundle
     * starts the flow from the beginning.
     */
    private void resumeFlow(Bundle savedInstanceState, int deviceType) {
        if (savedInstanceState != null && savedInstanceState.getString("DiyActivity.CurrentFlow")
                != null
                && !Objects.requireNonNull(savedInstanceState.
                getString("DiyActivity.CurrentFlow")).isEmpty()) {
            navigateToStep(savedInstanceState.getString("DiyActivity.CurrentFlow"), null);
        } else {
            navigateToFlowStart(deviceType);
        }
    }

    /**
     * All three flows receive the same new root model and the support fragment manager; an unknown
     * type returns before flowController is assigned.
     */
    private void createFlow(int deviceType) {
        FlowModel mainFlow = new FlowModel(null, "MainFlow");
        FlowController flowStep;
        if (deviceType == PartnerDeviceType.FIRST_PARTNER) {
            flowStep = new FirstPartnerFlow(mainFlow, getSupportFragmentManager());
        } else if (deviceType == PartnerDeviceType.SECOND_PARTNER) {
            flowStep = new SecondPartnerFlow(mainFlow, getSupportFragmentManager());
        } else if (deviceType == PartnerDeviceType.VELDETRO) {
            flowStep = new VeldetroFlow(mainFlow, getSupportFragmentManager());
        } else {
            return;
        }
        flowController = flowStep;
    }

    private void navigateToFlowStart(int deviceType) {
        // For Veldetro with the cached per-device flag set, the flow skips straight to the
        // locations step.
        if (deviceType == PartnerDeviceType.VELDETRO && isVeldetroLocationRequired()) {
            navigateToStep("VELDETRO_LOCATIONS", null);
            return;
        }
        // A step is opened here only when the current step is a FlowLinkStep; for any other step
        // type nothing is opened.
        FlowStep currStep = flowController.getCurrentStep();
        if (currStep instanceof FlowLinkStep) {
            FlowLinkStep partnerDeviceWelcomeStep = (FlowLinkStep) currStep;
            openFlow(partnerDeviceWelcomeStep.getStepName());
        }
    }

    private boolean isVeldetroLocationRequired() {
        // The session's device id keys the cached array. get returns null for an absent id, and
        // Boolean.TRUE.equals treats that null as false.
        long deviceId = SessionUtils.getDeviceId();
        LongSparseArray<Boolean> mLocationPermissionArray = DataCache.getInstance().getLocationPermissionArray();
        // True only when the stored type is Veldetro and the cache holds a true flag for the
        // current device id.
        return PartnerDeviceManager.getInstance().getPartnerDeviceType() == PartnerDeviceType.VELDETRO
                && Boolean.TRUE.equals(mLocationPermissionArray.get(deviceId));
    }

    /**
     * Public entry that opens a step by name through the base class's openStep.
     */
    public void openFlow(String startStepId) {
        openStep(startStepId);
    }
}
