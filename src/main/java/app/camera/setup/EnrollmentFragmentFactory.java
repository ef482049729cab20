/*
 * Chooses the fragment for an enrollment setup screen from the screen name held in the navigation
 * arguments. createScreen first asks the stored FragmentManager for a fragment already tagged with
 * that name and returns it untouched. Only when none is found does it build a new one from a
 * string switch. Names it does not list, and a null name, fall back to the parent factory's
 * createScreen.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment;

import app.camera.setup2.RebootDeviceStep;
import app.camera.setup2.SoundStreamingStep2;
import app.camera.setup2.IndoorLightStatusFragment;
import app.camera.setup2.PressAndHoldFragment;
import app.camera.setup2.PostEnrollmentSetupFragment;
import app.camera.setup2.WifiNetworkSetupFragment;
import app.camera.setup2.BluetoothPairingStep;
import app.camera.setup2.CloudConnectionErrorFragment;
import app.camera.setup2.CameraLightStep;
import app.camera.setup2.CameraNotDetectedFragment;
import app.camera.setup2.IndoorPulseFragment;
import app.camera.setup2.IndoorSetupSuccessFragment;
import app.camera.setup2.MountingInstructionsFragment;
import app.camera.setup2.ObjectDetectionStep;
import app.camera.setup2.OutdoorNeedHelpFragment;
import app.camera.setup2.PrivacyModeFragment;
import app.camera.setup2.PrivacyModeFragment2;
import app.camera.setup2.RoomSelectionFragment;
import app.camera.setup2.SetupSuccessPreviewStep;
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment;
import app.camera.setup2.Vx5CameraSetupFragment;

import app.ui.BaseDiyFragment;

/**
 * Enrollment screen table. It extends UnicornFragmentFactory directly, so names it shares with
 * ScreenFragmentFactory, such as "MOTION_ZONE" or "HOME", map to different fragments here. Names
 * not matched here never reach ScreenFragmentFactory's table.
 */
public final class EnrollmentFragmentFactory extends UnicornFragmentFactory {
    /**
     * Same FragmentManager handed to the parent constructor, kept here for the tag lookup in
     * createScreen; when null, no existing fragment is ever reused and every call builds or
     * delegates.
     */
    public final FragmentManager fragmentManager6;

    public EnrollmentFragmentFactory(NavArgs resolver, FragmentManager fragmentManager) {
        super(resolver, fragmentManager);
        this.fragmentManager6 = fragmentManager;
    }

    /**
     * A tagged fragment that is not a BaseDiyFragment makes the cast throw ClassCastException.
     * Example: name "HOME" with no tagged fragment yields a new MountingInstructionsFragment; name
     * "LOCK_SETTINGS", absent from this switch, is handed to super.createScreen().
     */
    @Override
    public final BaseDiyFragment createScreen() {
        String screenName = (String) args.name;
        BaseDiyFragment fragment = (fragmentManager6 != null)
                ? (BaseDiyFragment) fragmentManager6.findFragmentByTag(screenName)
                : null;

        if (fragment == null) {
            // A null name skips the switch, since switching on a null String throws
            // NullPointerException, and goes straight to the parent.
            if (screenName != null) {
                // Matching is exact and case-sensitive on the whole string.
                switch (screenName) {
                    case "CAMERA_NOT_FOUND":
                        fragment = new CameraNotDetectedFragment();
                        break;
                    case "MOTION_ZONE":
                        fragment = new ObjectDetectionStep();
                        break;
                    case "SOUND_STREAMING_RECORDING":
                        fragment = new SoundStreamingStep2();
                        break;
                    case "SELECT_UNICORN_CAMERA_NAME_SCREEN":
                        fragment = new RoomSelectionFragment();
                        break;
                    case "SETUP_SUCCESS":
                        fragment = new IndoorSetupSuccessFragment();
                        break;
                    case " MICRO_PHONE_SETTINGS":
                        fragment = new UnicornSummaryFragment();
                        break;
                    case "SETUP_SUCCESS_CAMERA_PREVIEW":
                        fragment = new OutdoorNeedHelpFragment();
                        break;
                    case "HOME":
                        fragment = new MountingInstructionsFragment();
                        break;
                    case "OUTDOOR_TROUBLE_SHOOT":
                        fragment = new IndoorLightStatusFragment();
                        break;
                    case "PRIVACY_MODE":
                        fragment = new PrivacyModeFragment();
                        break;
                    case "QR_CODE_INSTRUCTION":
                        // Same drawable and message resources as WifiFlowFragmentFactory's
                        // QR_CODE_INSTRUCTION screen, unlike UnicornWifiFragmentFactory's, which
                        // uses the scan image and doorbell message.
                        fragment = new UnicornQRCodeGenerationFragment(
                                R.drawable.ic_indoor_camera_pair,
                                R.string.msg_the_camera_will_make
                        );
                        break;
                    case "SELECT_WIFI_NETWORK":
                        fragment = new WifiNetworkSetupFragment();
                        break;
                    case "PRE_INITIATE_BLUETOOTH_PAIRING":
                        fragment = new PressAndHoldFragment();
                        break;
                    case "INITIATE_BLUETOOTH_PAIRING":
                        fragment = new BluetoothPairingStep();
                        break;
                    case " INDOOR_NEED_HELP":
                        fragment = new SetupSuccessPreviewStep();
                        break;
                    case "PAIR_BLUETOOTH":
                        fragment = new IndoorPulseFragment();
                        break;
                    case "CAMERA_LIGHT":
                        fragment = new CameraLightStep();
                        break;
                    case "FACTORY_RESET":
                        // FACTORY_RESET and REMOVE_FROM_WALL_PLATE build the same class; they
                        // differ only in the drawable, the two leading string resources and the
                        // first integer argument (13 here, 12 there), sharing the close and empty
                        // strings and the trailing -1 values.
                        fragment = new PostEnrollmentSetupFragment(
                                R.drawable.ic_vx5_factory_press,
                                R.string.factory_reset,
                                R.string.msg_press_and_hold_15_sec,
                                R.string.close,
                                R.string.empty,
                                13,
                                -1,
                                -1
                        );
                        break;
                    case "REMOVE_FROM_WALL_PLATE":
                        fragment = new PostEnrollmentSetupFragment(
                                R.drawable.ic_vx5_remove_wall_plate,
                                R.string.msg_remove_from_wall,
                                R.string.msg_insert_a_screwdriver,
                                R.string.close,
                                R.string.empty,
                                12,
                                -1,
                                -1
                        );
                        break;
                    case "REBOOT_DEVICE":
                        fragment = new RebootDeviceStep();
                        break;
                    case "PRIVACY_MODE_SETTINGS":
                        fragment = new PrivacyModeFragment2();
                        break;
                    case "CLOUD_CONNECTION_ERROR":
                        fragment = new CloudConnectionErrorFragment();
                        break;
                    case "CAMERA_SETUP":
                        fragment = new Vx5CameraSetupFragment();
                        break;
                }
            }

            // Reached for unlisted names and for a null name; a tagged fragment found earlier
            // skips this, so the parent table is consulted only when nothing was reused or built
            // here.
            if (fragment == null) {
                fragment = super.createScreen();
            }
        }

        // Reused fragments come back unchanged; unlike the Wi-Fi factories, no title is set on new
        // ones here.
        return fragment;
    }
}
