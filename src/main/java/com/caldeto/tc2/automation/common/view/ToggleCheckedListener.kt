/*
 * Handles a switch change for one of four screens picked by kind, casting target to that screen's
 * type. The screens are a device control switch, the data-usage consent toggle, and two partition
 * pickers. Kinds 0 to 2 are matched exactly, and every other value is treated as the partition
 * list screen.
 */
package com.caldeto.tc2.automation.common.view

import android.widget.CompoundButton
import app.ui.base.BaseView
import app.cache.CommonCache
import com.caldeto.tc2.core.utils.DeviceUtils
import app.request7.UpdateDataConsentFlagsRequest
import app.request7.UpdateLocalyticsEnabledStatus
import app.subscription.RequestManager
import network.ApiRequestHandler

/**
 * Handles switch changes; [kind] tells which screen [target] is.
 */
class ToggleCheckedListener(private val target: BaseView, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(kind==0){
            target as AutomationDeviceBaseView
            // Only a pressed switch triggers control, since a programmatic change normally leaves
            // isPressed false. performControl runs animationDuration milliseconds later through
            // animationHandler.
            if (target.customSwitch.isPressed()) {
                target.animationHandler.postDelayed({ target.performControl() }, target.animationDuration.toLong())
            }



        }else if(kind==1){
            target as com.caldeto.tc2.settings.view.DataUsageFragment
            // In test drive nothing is sent; the unavailable message is shown and then
            // updateToggles is called.
            if (DeviceUtils.isTestDrive()) {
                target.showFeatureUnavailable()
                target.updateToggles()
            } else {
                // The status is stored even when no user info is cached, in which case no request
                // is made.
                target.dataUsageStatus = if (isChecked) 1 else 0
                if (CommonCache.getInstance().userInfo != null) {
                    val userId: Long = CommonCache.getInstance().userInfo!!.userID
                    val appStoreCrashLogsEnabled: Int =CommonCache.getInstance().userInfo!!.appStoreCrashLogsEnabledStatus
                    val marketingOptionEnabled: Int =
                        CommonCache.getInstance().userInfo!!.marketingOptionEnabledStatus
                    // The other two consent flags and the user id come from the cached user info,
                    // so only the data usage flag changes. The response is delivered back to
                    // target.
                    val updateDataConsentFlagsRequest =
                        UpdateDataConsentFlagsRequest(
                            target.dataUsageStatus,
                            appStoreCrashLogsEnabled,
                            marketingOptionEnabled,
                            userId
                        )
                    updateDataConsentFlagsRequest.resultCode =
                        CommonCache.getInstance().userInfo!!.isMarketingDefaultValue
                    val updateLocalyticsEnabledStatus =
                        UpdateLocalyticsEnabledStatus(updateDataConsentFlagsRequest, userId)
                    RequestManager.makeRequest(
                        updateLocalyticsEnabledStatus,
                        ApiRequestHandler.getInstance(),
                        target
                    )
                }
            }


        }else if(kind==2){
            target as com.caldeto.tc2.video.edimax.enrollment.view.PartitionSelectFragment
            // Checked selects partition 0; unchecked clears it with -1.
            target.mSelectedPartitionId = if (isChecked) 0 else -1

        }else{
            target as com.caldeto.tc2.video.edimax.settings.view.EdiMaxPartitionListFragment
            // Same 0/-1 mapping, and the save button is enabled on any change, checked or not.
            target.selectedPartitionId= if(isChecked) 0 else -1
            target.saveButton!!.setEnabled(true)

        }

    }

}
