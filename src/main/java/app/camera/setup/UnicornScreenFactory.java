/*
 * Builds the fragment for a named screen of the outdoor camera enrollment flow. A fragment already
 * registered in the FragmentManager with the screen name as its tag is reused. Otherwise the name
 * selects a new fragment class, and unmatched names fall through to the parent class's
 * createScreen. A few names are built through CameraUtils.CameraHelper.createEnrollmentStep
 * instead of a constructor.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.video.unicorn.view.UnicornQRCodeGenerationFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorEthernetInfoFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornOutdoorWifiInfoFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornVX3EthernetConfigurationSetupFragment;

import app.unicorn.util.CameraUtils;
import app.camera.setup2.CameraLightFragment;
import app.camera.setup2.CloudConnectionErrorFragment;
import app.camera.setup2.ConnectionFailureFragment;
import app.camera.setup2.ConnectivityFragment;
import app.camera.setup2.LightStatusFragment;
import app.camera.setup2.NightVisionStep;
import app.camera.setup2.OutdoorBluetoothPairingFragment;
import app.camera.setup2.OutdoorFactoryResetStep;
import app.camera.setup2.OutdoorTroubleshootStep;
import app.camera.setup2.PowerSupplyFragment;
import app.camera.setup2.RebootStep;
import app.camera.setup2.SoundStreamingStep3;
import app.camera.setup2.UnicornSetupSuccessStep;
import app.camera.setup2.Vx3FactoryResetFragment;
import app.camera.setup2.Vx3FirstTimeInstallFragment;
import app.camera.setup2.Vx3PreviewFragment;
import app.camera.setup2.Vx3RemoveFromWallFragment;
import app.camera.setup2.WifiNetworkSetupFragment;
import app.ui.BaseDiyFragment;
import app.unicorn.ui.EnrollmentSuccessFragment;
import app.unicorn.ui.NetworkStatusFragment;
import app.unicorn.ui.OutdoorCameraSetupFragment;
import app.camera.setup2.CameraNameFragment;

/**
 * Maps the screen name in args.name to a setup fragment. Names it does not know are left to
 * UnicornFragmentFactory.
 */
public final class UnicornScreenFactory extends UnicornFragmentFactory {

    /**
     * This is the same manager passed to the parent constructor, kept here for the tag lookup;
     * null turns off reuse.
     */
    private final FragmentManager fragmentManager4;

    public UnicornScreenFactory(NavArgs args, FragmentManager fragmentManager) {
        super(args, fragmentManager);
        // The parent class gets the same manager through super, so both factories see one
        // instance.
        fragmentManager4 = fragmentManager;
    }

    /**
     * Returns the reused or newly built fragment for args.name. The lookup comes before the switch
     * so that an existing instance, with its state, wins over a fresh one.
     */
    @Override
    public final BaseDiyFragment createScreen() {
        // args.name is cast to String, so it must hold a String or null.
        String screenName = (String) this.args.name;
        BaseDiyFragment fragment = null;
        if (fragmentManager4 != null) {
            // Whatever is registered under this tag must be a BaseDiyFragment, because of the
            // cast.
            fragment = (BaseDiyFragment) fragmentManager4.findFragmentByTag(screenName);
        }

        if (fragment == null) {
            // A null name skips the switch and goes straight to the parent factory.
            if(screenName != null) {
                // Matching is on the exact string, including case and spacing. Names and class
                // names do not always line up: for example, OUTDOOR_TROUBLE_SHOOT builds
                // LightStatusFragment and INITIATE_BLUETOOTH_PAIRING builds
                // OutdoorTroubleshootStep.
                switch(screenName) {
                    case "CONNECTION_FAILURE_SCREEN":
                        // UnicornSetupScreenFactory builds the same class for this name, as it
                        // does for the Ethernet, Wi-Fi info, Wi-Fi selection and connectivity
                        // names.
                        fragment = new ConnectionFailureFragment();
                        break;
                    case "PAIR_BLUETOOTH":
                        fragment = new OutdoorBluetoothPairingFragment();
                        break;
                    case "ETHERNET_SETUP_SCREEN":
                        fragment = new UnicornVX3EthernetConfigurationSetupFragment();
                        break;
                    case "ETHERNET_INFO_SCREEN":
                        fragment = new UnicornOutdoorEthernetInfoFragment();
                        break;
                    case "SETUP_SUCCESS":
                        fragment = new UnicornSetupSuccessStep();
                        break;
                    case "SETUP_SUCCESS_CAMERA_PREVIEW":
                        fragment = new NetworkStatusFragment();
                        break;
                    case "HOME":
                        fragment = new OutdoorCameraSetupFragment();
                        break;
                    case "REBOOT_DEVICE":
                        fragment = new RebootStep();
                        break;
                    case "REMOVE_FROM_WALL_PLATE":
                        // These four names share one builder in CameraUtils.CameraHelper, which
                        // receives the name itself.
                        fragment = CameraUtils.CameraHelper.createEnrollmentStep("REMOVE_FROM_WALL_PLATE");
                        break;
                    case "FACTORY_RESET":
                        fragment = CameraUtils.CameraHelper.createEnrollmentStep("FACTORY_RESET");
                        break;
                    case "POWER_SUPPLY_OPTIONS":
                        fragment = new PowerSupplyFragment();
                        break;
                    case "SOUND_STREAMING_RECORDING":
                        fragment = new SoundStreamingStep3();
                        break;
                    case "OUTDOOR_TROUBLE_SHOOT":
                        fragment = new LightStatusFragment();
                        break;
                    case "CONNECTIVITY_SCREEN":
                        fragment = new ConnectivityFragment();
                        break;
                    case "WIFI_INFO_SCREEN":
                        fragment = new UnicornOutdoorWifiInfoFragment();
                        break;
                    case "SELECT_WIFI_NETWORK":
                        fragment = new WifiNetworkSetupFragment();
                        break;
                    case " MICRO_PHONE_SETTINGS":
                        fragment = new NightVisionStep();
                        break;
                    case "FIRST_TIME_INSTALLING":
                        fragment = new Vx3FirstTimeInstallFragment();
                        break;
                    case "VX3_POST_ENROL_REMOVE_FROM_WALL":
                        fragment = new Vx3RemoveFromWallFragment();
                        break;
                    case "VX3_POST_ENROL_FACTORY_RESET":
                        fragment = new Vx3FactoryResetFragment();
                        break;
                    case "CAMERA_LIGHT":
                        fragment = new CameraLightFragment();
                        break;
                    case "PREVIEW_HELP":
                        fragment = new EnrollmentSuccessFragment();
                        break;
                    case "CLOUD_CONNECTION_ERROR":
                        fragment = new CloudConnectionErrorFragment();
                        break;
                    case "CONNECT_POWER":
                        fragment = CameraUtils.CameraHelper.createEnrollmentStep("CONNECT_POWER");
                        break;
                    case "BEGIN_INDOORS":
                        fragment = CameraUtils.CameraHelper.createEnrollmentStep("BEGIN_INDOORS");
                        break;
                    case "VX3_POST_ENROL_INITIATE_BLE":
                        fragment = new OutdoorFactoryResetStep();
                        break;
                    case "INITIATE_BLUETOOTH_PAIRING":
                        fragment = new OutdoorTroubleshootStep();
                        break;
                    case "SELECT_UNICORN_CAMERA_NAME_SCREEN":
                        fragment = new CameraNameFragment();
                        break;
                    case "QR_CODE_INSTRUCTION":
                        // Passes a drawable id and a string id to the QR instruction screen;
                        // UnicornSetupScreenFactory builds this name with the same two ids.
                        fragment = new UnicornQRCodeGenerationFragment(R.drawable.ic_outdoor_scan, R.string.msg_the_camera_will_make);
                        break;
                    case "VX3_POST_ENROL_TROUBLE_SHOOT":
                        fragment = new Vx3PreviewFragment();
                        break;
                }
            }
            // Unmatched names, including null, take whatever UnicornFragmentFactory.createScreen
            // returns, unchanged.
            if (fragment == null) {
                return super.createScreen();
            }
            // Unlike the sibling factories, this method never sets fragment.title on a new
            // fragment.
            return fragment;
        }
        // Reached only when the tag lookup found a fragment; that fragment is returned unchanged.
        return fragment;
    }
}
