package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;

import app.settings2.AppSettings;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraSetupFragment;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: add a partner Wi-Fi camera. The model chosen sets its panel code; the camera is named and the set-up moves on
 * to plugging the camera in; then the camera is looked for over Bluetooth (the camera itself, its Bluetooth answers and
 * its own access point, is a device and not rebuilt).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerCameraSetupTest {

    @Test
    public void theIndoorWiFiCameraIsChosenAndNamed() throws Exception {
        DashboardActivity dashboard = App.signIn();
        BluetoothAdapter bluetooth = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION");
        CameraEnrollmentActivity setup = App.open(CameraEnrollmentActivity.class,
                new Intent(dashboard, CameraEnrollmentActivity.class));
        OwnCameraSetupTest.click(setup.currentStep.getView(), setup.getString(R.string.ipcam_wic1));
        App.idle(500);
        assertEquals("C1", AppSettings.getInstance().getPanelCode());
        assertEquals(1, setup.enrollmentType);
        OwnCameraSetupTest.click(setup.currentStep.getView(), null); // the first name offered
        App.idle(500);
        setup.nextButton.performClick();
        App.idle(500);
        assertTrue(setup.currentStep instanceof EdimaxCameraSetupFragment);
        assertTrue(OwnCameraSetupTest.texts(setup.currentStep.getView())
                .contains(setup.getString(R.string.msg_plug_in_your_camera)));
        setup.nextButton.performClick(); // the light blinks: look for the camera
        App.idle(500);
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}
