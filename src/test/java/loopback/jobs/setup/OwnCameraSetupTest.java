package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.setup.BleWifiSetupHandler;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity;
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup;

import java.util.ArrayList;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36: add an own-brand camera. The Flutter screen's page (its Dart is not in the sources: the test plays it through
 * the channel) starts the camera set-up; the camera is named, the Bluetooth search starts its scan, and the camera the
 * scan finds is paired over Bluetooth (a Robolectric Bluetooth device stands for it).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCameraSetupTest {

    @Test
    public void theFlutterPageStartsTheSetUpAndTheCameraIsNamedAndPairedOverBluetooth() throws Exception {
        DashboardActivity dashboard = App.signIn();
        BluetoothAdapter bluetooth = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION");
        BaseFlutterActivity flutter = App.open(BaseFlutterActivity.class, new Intent(dashboard, BaseFlutterActivity.class));
        App.flutterCall("goto_enrollment", null);
        ShadowActivity.IntentForResult enrol = shadowOf(flutter).getNextStartedActivityForResult();
        assertNotNull("the Flutter page's set-up opened nothing", enrol);
        assertEquals(1001, enrol.requestCode);
        assertTrue(enrol.intent.getBooleanExtra("intent_key_navigate_to_camera_setup", false));
        CameraEnrollmentActivity setup = App.open(CameraEnrollmentActivity.class, enrol.intent);
        click(setup.currentStep.getView(), null); // the first name offered
        setup.nextButton.performClick();
        App.idle(500);

        // searching for cameras: the scan runs and Next is hidden until a camera is listed
        assertTrue(setup.currentStep instanceof UnicornCameraSetup);
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertFalse("Next shows while searching", setup.nextButton.isShown());
        // the scan finds the camera: it is paired at once
        ArrayList<BleDevice> found = new ArrayList<>();
        found.add(new BleDevice("VX1-0042", "00:11:22:33:44:55", null));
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
