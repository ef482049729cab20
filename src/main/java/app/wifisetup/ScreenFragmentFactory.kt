/*
 * Maps a screen name from the navigation arguments to a setup fragment in one of three flows,
 * picked by the integer passed as type. On each call createScreen first asks the optional
 * FragmentManager for a fragment already tagged with that name and reuses it; only when none is
 * found does it build a new one from that flow's name table. The screen name is also written to
 * the fragment's title, so tag, name and title match.
 */
package app.wifisetup

import androidx.fragment.app.FragmentManager
import app.framework.NavArgs
import app.framework.ScreenItem
import app.ui.BaseDiyFragment
import com.caldeto.tc2.automation.common.view.PartnerNoLocationFragment
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentFragment
import com.caldeto.tc2.automation.common.view.PartnerDevicesLoginFragment
import com.caldeto.tc2.automation.common.view.PartnerDevicesSelectLocationsFragment
import com.caldeto.tc2.automation.common.view.PartnerSelectDeviceFragment
import app.camera.setup2.CameraNameFragment
import com.caldeto.tc2.video.edimax.enrollment.view.CameraNameSelectionFragment
import com.caldeto.tc2.video.edimax.enrollment.view.CameraSetupSuccessFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxAddNetworkFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraListFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraSetupFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraVerificationFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxQRCodeFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EnrolledCameraFragment
import com.caldeto.tc2.video.edimax.enrollment.view.PartitionSelectFragment
import com.caldeto.tc2.video.edimax.enrollment.view.SecurityTypeFragment
import com.caldeto.tc2.video.edimax.enrollment.view.SelectCameraListFragment
import com.caldeto.tc2.video.edimax.enrollment.view.SetupMotionFragment
import com.caldeto.tc2.video.edimax.enrollment.view.SetupNotificationFragment
import com.caldeto.tc2.video.edimax.enrollment.view.VavLandingPageFragment
import com.caldeto.tc2.video.edimax.enrollment.view.VavSensorListFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxWifiSetupFragment
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxWifiPasswordFragment
import com.caldeto.tc2.ellefen.view.ElleFenAirplaneModeToggleFragment
import com.caldeto.tc2.ellefen.view.SkybellGen5ConnectWifiFragment
import com.caldeto.tc2.ellefen.view.SkybellGen5NewSkyBellWifiFragment
import com.caldeto.tc2.ellefen.view.SkybellGen5NewStartSetupFragment
import com.caldeto.tc2.ellefen.view.SkybellGen5PartitionListFragment
import com.caldeto.tc2.ellefen.view.DoorLockSelectionFragment
import com.caldeto.tc2.ellefen.view.EdimaxAddNetworkFragment as SkybellAddNetworkFragment
import com.caldeto.tc2.ellefen.view.SkybellSetupSuccessFragment2

class ScreenFragmentFactory(
    host: NavArgs,
    fm: FragmentManager?,
    type: Int
) : ScreenItem(host) {
    /**
     * Fixed at construction; 0 and 1 pick their own branches and every other value falls to the
     * last branch.
     */
    private val flowType = type
    /**
     * May be null, in which case every lookup yields null and a fresh fragment is built each call.
     */
    private val fragmentManager = fm

    /**
     * Returns null when the flow does not know the name, so callers must handle a missing screen.
     */
    override fun createScreen(): BaseDiyFragment? {
        var screen: BaseDiyFragment? = null
        // 0: Skybell doorbell setup, 1: partner (Lyric) devices, any other value: Edimax camera setup
        when (flowType) {
            0 -> {
                // The name must be non-null here; a null name makes this cast throw rather than
                // reach the lookup.
                val screenName: String = args.name as String
                // Reusing a fragment already held under this tag avoids creating a second instance
                // for the same screen.
                val fragmentByTag = fragmentManager?.findFragmentByTag(screenName) as BaseDiyFragment?
                var fragScreen = fragmentByTag
                // Only a missing fragment is built from the table; a found one is returned
                // unchanged apart from its title.
                if (fragmentByTag == null) {
                    // The three airplane-mode and wifi names all build the same fragment class, so
                    // the title set below is what carries the requested name.
                    fragScreen = when (screenName) {
                        "LOCK_LIST" -> DoorLockSelectionFragment()

                        "PARTITION_LIST" -> SkybellGen5PartitionListFragment()

                        "START_SETUP" -> SkybellGen5NewStartSetupFragment()

                        "CONNECT_WIFI" -> SkybellGen5NewSkyBellWifiFragment()

                        "CONFIGURATION_COMPLETE" -> SkybellGen5ConnectWifiFragment()

                        "SETUP_SUCCESS" -> SkybellSetupSuccessFragment2()

                        "turn_off_airplane_mode" -> ElleFenAirplaneModeToggleFragment()
                        "turn_on_airplane_mode" -> ElleFenAirplaneModeToggleFragment()
                        "turn_on_wifi" -> ElleFenAirplaneModeToggleFragment()
                        "ADD_NEW_WIFI_NETWORK" -> SkybellAddNetworkFragment()
                        else -> {
                            ScreenFragmentFactory::class.simpleName
                            null
                        }
                    }
                }
                // In this flow the title is set on both reused and new fragments; e.g. a reused
                // fragment tagged "START_SETUP" gets its title set again to "START_SETUP".
                screen = fragScreen
                screen?.title = screenName
            }

            1 -> {
                // Unlike the other flows, a null name is allowed here and goes through the lookup
                // and then the fallback below.
                val screenName: String? = args.name as String?
                val fragScreen =
                    fragmentManager?.findFragmentByTag(screenName) as BaseDiyFragment?
                screen = fragScreen
                // Names outside this table, including null, build the login fragment, so this flow
                // never returns null.
                if (fragScreen == null) {
                    screen = when (screenName) {
                        "LYRIC_LOCATIONS" -> PartnerDevicesSelectLocationsFragment()
                        "LYRIC_ENROLLMENT_FLOW" -> PartnerDevicesEnrollmentFragment()
                        "LYRIC_LOGIN" -> PartnerDevicesLoginFragment()
                        "LYRIC_NO_LOCATION" -> PartnerNoLocationFragment()
                        "LYRIC_DEVICES" -> PartnerSelectDeviceFragment()
                        else -> PartnerDevicesLoginFragment()
                    }
                    // Only new fragments get a title here; a reused fragment keeps whatever title
                    // it already had.
                    screen?.title = screenName
                }
            }

            else -> {
                // As in the first flow, the name must be non-null or this cast throws.
                val screenName: String = args.name as String
                val fragScreen =
                    fragmentManager?.findFragmentByTag(screenName) as BaseDiyFragment?
                screen = fragScreen
                // A fragment found by tag is returned without touching its title.
                if (fragScreen == null) {
                    // The same "SETUP_SUCCESS" name as in the first flow maps here to a different
                    // fragment, because only the flow type picks the table.
                    screen = when (screenName) {
                        "CAMERA_LIST" -> EdimaxCameraListFragment()
                        "CAMERA_VERIFICATION" -> EdimaxCameraVerificationFragment()
                        "WIFI_SETUP" -> EdimaxWifiSetupFragment()
                        "WIFI_PASSWORD" -> EdimaxWifiPasswordFragment()
                        "CAMERA_SETUP" -> EdimaxCameraSetupFragment()
                        "WIFI_ADD_NETWORK" -> EdimaxAddNetworkFragment()
                        "SETUP_NOTIFICATION" -> SetupNotificationFragment()
                        "WIFI_SECURITY" -> SecurityTypeFragment()
                        "SETUP_MOTION_WIZARD" -> SetupMotionFragment()
                        "QR_CODE" -> EdimaxQRCodeFragment()
                        "CAMERA_NAME" -> CameraNameFragment()
                        "SETUP_SUCCESS" -> CameraSetupSuccessFragment()
                        "VIEW_ENROLLED_CAMERA" -> EnrolledCameraFragment()
                        "CAMERA_TYPE_LIST" -> SelectCameraListFragment()
                        "CAMERA_NAME_LIST" -> CameraNameSelectionFragment()
                        "SELECT_PARTITION_SCREEN" -> PartitionSelectFragment()
                        "VAV_LANDING_PAGE" -> VavLandingPageFragment()
                        "VAV_SENSOR_LIST_PAGE" -> VavSensorListFragment()
                        else -> null
                    }
                    // The safe call covers unknown names, for which no fragment is built and null
                    // is returned.
                    screen?.title = screenName
                }
            }
        }
        // Holds the reused fragment, the new one, or null when the flow had no match.
        return screen
    }

}
