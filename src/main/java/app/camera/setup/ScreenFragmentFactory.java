/*
 * Resolves a setup screen name to a fragment for the camera setup flow, first reusing any fragment
 * the FragmentManager already holds under that name as its tag. createScreen is final, so
 * subclasses such as DefaultScreenFragmentFactory get exactly this table.
 * EnrollmentFragmentFactory extends the same parent rather than this class, so the two tables are
 * independent.
 */
package app.camera.setup;

import app.framework.NavArgs;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup;

import app.camera.setup2.NightVisionStep;
import app.camera.setup2.CameraNameFragment;
import app.camera.setup2.CameraMacIdFragment;
import app.camera.setup2.MotionZoneStep;
import app.camera.setup2.SetupSuccessStep;
import app.camera.setup2.SoundStreamingStep4;

import app.ui.BaseDiyFragment;

import app.unicorn.ui.DefaultCameraNameFragment;
import app.unicorn.ui.EthernetPlugSetupFragment;
import app.unicorn.ui.SetupSuccessFragment;
import app.unicorn.ui.SoundStreamingScreen;
import app.unicorn.ui.StreamingRecordingScreen;
import app.unicorn.ui.UnicornConnectionStatusFragment;

import unnamed.FenixQrReaderFragment;

/**
 * Maps a screen name to its setup fragment. Names without a case here are passed to
 * UnicornFragmentFactory.
 */
public class ScreenFragmentFactory extends UnicornFragmentFactory {
    /**
     * Held for the tag lookup only; a null manager means every call constructs or delegates
     * instead of reusing.
     */
    public final FragmentManager fragmentManager5;

    public ScreenFragmentFactory(NavArgs resolver, FragmentManager fragmentManager) {
        super(resolver, fragmentManager);
        this.fragmentManager5 = fragmentManager;
    }

    /**
     * Example: "MOTION_ZONE" with no tagged fragment gives a new MotionZoneStep here, while
     * EnrollmentFragmentFactory gives ObjectDetectionStep for the same name. A tagged fragment of
     * another type makes the cast throw ClassCastException.
     */
    @Override
    public final BaseDiyFragment createScreen() {
        String screenName = (String) args.name;
        BaseDiyFragment fragment = (fragmentManager5 != null)
                ? (BaseDiyFragment) fragmentManager5.findFragmentByTag(screenName)
                : null;

        if (fragment == null) {
            // The null check guards the String switch, which would throw NullPointerException on
            // null; a null name falls through to super.createScreen().
            if (screenName != null) {
                switch (screenName) {
                    case "CAMERA_NAME":
                        fragment = new CameraNameFragment();
                        break;
                    case "MOTION_ZONE":
                        fragment = new MotionZoneStep();
                        break;
                    case "QR_READER":
                        fragment = new FenixQrReaderFragment();
                        break;
                    case "ENTER_MAC_ID":
                        fragment = new CameraMacIdFragment();
                        break;
                    case "SETUP_SUCCESS":
                        fragment = new SetupSuccessStep();
                        break;
                    case "SETUP_SUCCESS_CAMERA_PREVIEW":
                        fragment = new UnicornConnectionStatusFragment();
                        break;
                    case "SELECT_UNICORN_CAMERA_NAME_SCREEN":
                        fragment = new DefaultCameraNameFragment();
                        break;
                    case "SOUND_STREAMING_RECORDING":
                        fragment = new SoundStreamingStep4();
                        break;
                    case "PARTITION_SETTINGS":
                        fragment = new SoundStreamingScreen();
                        break;
                    case "CAMERA_SETUP":
                        fragment = new FenixCameraSetup();
                        break;
                    case " DETECTION_AREA_SETTINGS":
                        fragment = new SetupSuccessFragment();
                        break;
                    case " MICRO_PHONE_SETTINGS":
                        fragment = new NightVisionStep();
                        break;
                    case "HOME":
                        fragment = new EthernetPlugSetupFragment();
                        break;
                    case "LOCK_SETTINGS":
                        fragment = new StreamingRecordingScreen();
                        break;
                }
            }

            // Only names missing from the switch, or a null name, reach the parent; a newly built
            // fragment here gets no title.
            if (fragment == null) {
                fragment = super.createScreen();
            }
        }

        return fragment;
    }
}
