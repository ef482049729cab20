/*
 * Activity-result callback that chooses the setup fragment type by kind and, for any result,
 * passes a fixed code to that fragment's location handler. Kind 0 treats the fragment as
 * FenixCameraSetup, and any other value treats it as UnicornCameraSetup.
 */
package app.unicorn.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup
import com.caldeto.tc2.video.unicorn.view.UnicornBaseEnrollmentFragment
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup

class EnrollmentResultCallback(val fragment: UnicornBaseEnrollmentFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {

        when (kind) {
            // The cast throws ClassCastException if a fragment passed with kind 0 is not a
            // FenixCameraSetup; the same holds for UnicornCameraSetup with other kinds.
            0 ->
            (fragment as FenixCameraSetup).run {
            val it = result as ActivityResult
            it.data?.getIntExtra("requestCode", -1)
            // When locationHandler is null, nothing is forwarded.
            locationHandler?.onSettingsResult(1000)
        }
        else -> {
                (fragment as UnicornCameraSetup).run {
                    val it = result as ActivityResult
                    it.data?.getIntExtra("requestCode", -1)
                    locationHandler?.onSettingsResult(1000)
                }
            }
        }
    }
}
