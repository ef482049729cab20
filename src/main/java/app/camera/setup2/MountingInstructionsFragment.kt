/*
 * Fills the OutdoorCameraSetupFragment base's text slots with mounting-instruction strings and
 * supplies its two choices. One choice navigates to PAIR_BLUETOOTH. The other opens
 * BaseFlutterActivity with launch_screen set to vx5_installation. The primary button is restyled
 * as a white pill with bold text once the base binds it.
 */
package app.camera.setup2

import android.content.Intent
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatButton
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity
import compat.ResourceHelper
import app.unicorn.ui.OutdoorCameraSetupFragment

class MountingInstructionsFragment : OutdoorCameraSetupFragment() {

    override fun getRecommendedText(): String {
        return requireContext().getString(R.string.msg_first_follow_mounting_inst)
    }

    override fun getConfigureFirstText(): String {
        return requireContext().getString(R.string.msg_view_all_instruction)
    }

    override fun getInstallHardwareText(): String {
        return requireContext().getString(R.string.msg_skip_mounting_instructions_and)
    }

    override fun getHardwareFirstText(): String {
        return requireContext().getString(R.string.msg_skip_mounting_instructions)
    }

    override fun getSelectInstructionsText(): String {
        return requireContext().getString(R.string.msg_select_the_instruction_that)
    }

    override fun getHowDoYouText(): String {
        return requireContext().getString(R.string.msg_which_instruction_do)
    }

    override fun launchVx3Installation() {
        navigateTo("PAIR_BLUETOOTH")

    }

    override fun openPowerSupplyOptions() {
        val intent = Intent(activity, BaseFlutterActivity::class.java)
        intent.putExtra("launch_screen", "vx5_installation")
        // The launch goes through the activity with request code 777, so the result reaches the
        // activity's onActivityResult, not this fragment's. If the fragment has no activity,
        // nothing is started.
        activity?.startActivityForResult(intent,777)
    }

    override fun onPrimaryButtonBound(button: AppCompatButton?) {

        button?.setBackgroundResource(R.drawable.white_button_pill_shape_background)
        button?.setTextColor(
            ResourceHelper.ColorResolver.getColor(requireContext(), R.color.security_button_background))
        if (button != null) {
            // Keeps the button's current typeface family and only adds the bold style.
            button.setTypeface(button.getTypeface(), Typeface.BOLD)
        }
    }

}
