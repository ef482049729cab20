/*
 * Success screen for device setup. Its next action goes to LOCK_LIST when AutomationManager
 * already holds lock info and to PARTITION_LIST otherwise, while going back closes the setup
 * activity with RESULT_OK.
 */
package com.caldeto.tc2.ellefen.view

import android.app.Activity
import app.automation.AutomationManager
import app.camera.setup2.PostEnrollmentSetupFragment as CameraEnrollmentSuccessFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.diy.view.DIYBaseActivity

class SkybellSetupSuccessFragment2 :
    CameraEnrollmentSuccessFragment(
        R.drawable.ic_skybell_logo_vector,
        R.string.setup_successful,
        R.string.empty,
        R.string.done,
        R.string.empty,
        1026,
        0,
        R.string.empty
    ) {

    override fun onNext() {
        if (!AutomationManager.lockInfos.isEmpty()) {
            navigateTo("LOCK_LIST")
        } else {
            navigateTo("PARTITION_LIST")
        }
    }


    override fun goBack() {
        val activity = this.activity as DIYBaseActivity
        // The result is set before finishWithResult closes the activity.
        activity.setResult(Activity.RESULT_OK)
        activity.finishWithResult()
    }
}
