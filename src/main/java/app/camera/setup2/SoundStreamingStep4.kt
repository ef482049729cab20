/*
 * Post-enrollment sound-streaming step. Next goes to LOCK_SETTINGS when any lock info exists, or
 * otherwise to PARTITION_SETTINGS if partitions are supported. The view click goes to MOTION_ZONE.
 */
package app.camera.setup2

import android.view.View
import app.automation.AutomationManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils

class SoundStreamingStep4 constructor() : PostEnrollmentSetupFragment(
    R.drawable.ic_personalize_sound_vx3,
    R.string.sound_stream_recording,
    R.string.msg_default_camera_microphone_off,
    R.string.sound_streaming,
    R.string.btn_skip_sound_streaming,
    17
){
    /**
     * Lock settings take priority over partitions. When neither applies, Next stays on this step.
     */
    override fun onNext() {
        if(AutomationManager.lockInfos.isNotEmpty()){
            navigateTo("LOCK_SETTINGS")
        }
        else if(DeviceUtils.isPartitionSupported()) {
            navigateTo("PARTITION_SETTINGS")
        }
    }

    override fun onClick(view: View) {
        navigateTo("MOTION_ZONE")
    }

    override fun goBack() {
        navigateTo(" MICRO_PHONE_SETTINGS")
    }


}
