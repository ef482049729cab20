/*
 * Maps a screen name taken from navigation arguments to the fragment for that step of camera setup
 * or settings. createScreen first asks the optional fragment manager for a fragment already tagged
 * with that name and reuses it. Otherwise it builds a new one from a fixed table of names, some
 * through CameraUtils.CameraHelper.createEnrollmentStep, and sets its title to the name. The class
 * is open, so subclasses can override createScreen to handle extra names before falling back to
 * this table.
 */
package app.camera.setup

import app.framework.NavArgs
import androidx.fragment.app.FragmentManager
import com.caldeto.tc2.R
import com.caldeto.tc2.video.edimax.enrollment.view.SelectCameraListFragment
import com.caldeto.tc2.video.unicorn.view.DetectionAreaSettingsFragment
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment
import app.ui.BaseDiyFragment
import app.framework.ScreenItem
import app.unicorn.ui.CameraNameSelectionFragment
import app.unicorn.ui.CameraNotDetectedFragment
import app.unicorn.ui.EnrollmentWifiPasswordFragment
import app.unicorn.ui.MotionZoneSummaryFragment
import app.unicorn.ui.NightVisionSummaryFragment
import app.unicorn.ui.QrCodeFragment
import app.unicorn.ui.UnicornHomeFragment
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment
import app.unicorn.ui.WifiNetworkFragment
import app.unicorn.util.CameraUtils
import app.camera.setup2.CameraNameFragment
import app.camera.setup2.DoorbellLightFragment
import steps.MicrophoneSettingsFragment
import app.camera.setup2.OutdoorSetupSuccessFragment
import app.camera.setup2.SoundStreamingStep
import app.camera.setup2.StatusLightFragment
import app.camera.setup2.WifiNetworkSetupFragment

open class UnicornFragmentFactory(
    item: NavArgs,
    val fragmentManager: FragmentManager?
) : ScreenItem(item) {

    override fun createScreen(): BaseDiyFragment {
        val item = args.name as String?
        var fragment: BaseDiyFragment? = null
        // With a null fragment manager no lookup happens and a fresh fragment is built on every
        // call.
        if (fragmentManager != null) {
            // A tagged fragment that is not a BaseDiyFragment makes this cast throw
            // ClassCastException.
            fragment =
                fragmentManager.findFragmentByTag(item) as BaseDiyFragment?
        }
        // Lookup comes before construction, so a name with a live tagged fragment returns that
        // same instance with its title left unchanged.
        if (fragment == null) {
            fragment = when (item) {
                "HOME" -> {
                    UnicornHomeFragment()
                }

                "QR_CODE_INSTRUCTION" -> {
                    UnicornQRCodeGenerationFragment(
                        R.drawable.ic_scan,
                        R.string.msg_the_doorbell_will_make
                    )
                }

                "QR_CODE_VERIFICATION" -> {
                    QrCodeFragment()
                }

                "CAMERA_SETUP" -> {
                    UnicornCameraSetup()
                }

                "CAMERA_NAME" -> {
                    CameraNameFragment()
                }

                "SELECT_UNICORN_CAMERA_NAME_SCREEN" -> {
                    CameraNameSelectionFragment()
                }

                "CAMERA_TYPE_LIST" -> {
                    SelectCameraListFragment()
                }

                "CAMERA_NOT_FOUND" -> {
                    CameraNotDetectedFragment()
                }

                "WIFI_ADD_NETWORK" -> {
                    WifiNetworkFragment()
                }

                "WIFI_PASSWORD" -> {
                    EnrollmentWifiPasswordFragment()
                }

                "SELECT_WIFI_NETWORK" -> {
                    WifiNetworkSetupFragment()
                }

                "MOTION_ZONE" -> {
                    // Enrollment-step names pass the same string to createEnrollmentStep, so a
                    // table key and the helper's argument must be changed together.
                    CameraUtils.CameraHelper.createEnrollmentStep(
                        "MOTION_ZONE"
                    )
                }

                "STATUS_LIGHT" -> {
                    StatusLightFragment()
                }

                "CAMERA_LIGHT" -> {
                    DoorbellLightFragment()
                }

                "ENABLE_WIRED_CHIME" -> {
                    CameraUtils.CameraHelper.createEnrollmentStep("ENABLE_WIRED_CHIME")
                }

                "SOUND_STREAMING_RECORDING" -> {
                    SoundStreamingStep()
                }

                "NIGHT_VISION" -> {
                    CameraUtils.CameraHelper.createEnrollmentStep("NIGHT_VISION")
                }

                " MICRO_PHONE_SETTINGS" -> {
                    MicrophoneSettingsFragment()
                }

                " DETECTION_AREA_SETTINGS" -> {
                    DetectionAreaSettingsFragment()
                }

                " NIGHT_VISION_SETTINGS" -> {
                    NightVisionSummaryFragment()
                }

                "LOCK_SETTINGS" -> {
                    MotionZoneSummaryFragment()
                }

                "PARTITION_SETTINGS" -> {
                    UnicornSummaryFragment()
                }

                "SETUP_SUCCESS_CAMERA_PREVIEW" -> {
                    CameraUtils.CameraHelper.createEnrollmentStep("SETUP_SUCCESS_CAMERA_PREVIEW")
                }

                "DOES_THE_DOORBELL_RING" -> {
                    CameraUtils.CameraHelper.createEnrollmentStep("DOES_THE_DOORBELL_RING")
                }

                "SETUP_SUCCESS" -> {
                    OutdoorSetupSuccessFragment()
                }

                else -> {
                    null
                }
            }
            // The title is set only on newly built fragments, using the raw screen name.
            fragment?.title = item
        }
        // An unknown name, or a null one, leaves fragment null when no tagged fragment was found,
        // and this assertion then throws NullPointerException.
        return fragment!!
    }
}
