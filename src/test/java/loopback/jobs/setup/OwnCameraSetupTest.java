package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.setup.BleWifiSetupHandler;
import app.camera.setup2.Vx5CameraSetupFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;

import java.util.ArrayList;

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
 * Job 36: add an own-brand camera. The location's camera limits (module flags home.dt.*) offer the own-brand models;
 * choosing the indoor camera walks through its steps to the Bluetooth search, whose scan starts; the camera the scan
 * finds is paired over Bluetooth (a Robolectric Bluetooth device stands for it).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCameraSetupTest {

    @Test
    public void theIndoorCameraIsChosenNamedAndPairedOverBluetooth() throws Exception {
        DashboardActivity dashboard = App.signIn();
        BluetoothAdapter bluetooth = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION");
        CameraEnrollmentActivity setup = App.open(CameraEnrollmentActivity.class,
                new Intent(dashboard, CameraEnrollmentActivity.class));

        click(setup.currentStep.getView(), setup.getString(R.string.vx5_hd_indoor_camera));
        App.idle(500);
        assertFalse(setup.isFinishing());
        setup.nextButton.performClick(); // the mounting instructions
        App.idle(500);
        setup.nextButton.performClick(); // the light pulses blue
        App.idle(500);
        click(setup.currentStep.getView(), null); // the first name offered
        setup.nextButton.performClick();
        App.idle(500);

        assertTrue(setup.currentStep instanceof Vx5CameraSetupFragment);
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // the scan finds the camera: it is paired at once
        ArrayList<BleDevice> found = new ArrayList<>();
        found.add(new BleDevice("VX5-0042", "00:11:22:33:44:55", null));
        BleWifiSetupHandler.getInstance().onDevicesFound(found);
        App.idle(500);
        assertEquals(1, shadowOf(bluetooth.getRemoteDevice("00:11:22:33:44:55")).getBluetoothGatts().size());
    }

    /** Clicks the first row of the screen's list whose text holds the given text (any row for null). */
    static void click(View screen, String text) {
        RecyclerView list = find(screen);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text == null || texts(row).contains(text)) {
                View button = row.findViewById(R.id.camera_names);
                (button != null ? button : row).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
