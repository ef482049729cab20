package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ble2.BleUuids;
import app.camera.setup.BleWifiSetupHandler;
import app.camera.setup2.WifiNetworkSetupFragment;
import app.camera2.CamerasManager;
import app.settings2.AppSettings;
import app.unicorn.ui.NetworkStatusFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.network.diy.model.wifi.Network;
import com.caldeto.tc2.video.edimax.enrollment.view.CameraEnrollmentActivity;
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity;
import com.caldeto.tc2.video.unicorn.view.UnicornCameraSetup;
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork;

import java.util.ArrayList;

import wifi.WifiSecurityType;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

        // the link is up with the camera's Wi-Fi characteristic, but no key was exchanged (that needs the device):
        // neither the handler nor the Wi-Fi step sends the network's password in plain text
        BluetoothDevice camera = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, camera);
        BluetoothGattService service = new BluetoothGattService(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic wifi = new BluetoothGattCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(wifi);
        BleWifiSetupHandler handler = BleWifiSetupHandler.getInstance();
        handler.getBleManager().characteristicMap.put(wifi.getUuid(), wifi);
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(camera).getBluetoothGatts().get(0));
        assertNull(handler.getAesKey());
        String leaked = "";
        Network network = new Network(0);
        network.ssid = "Home WiFi";
        network.password = "first-secret";
        network.securityType = WifiSecurityType.WPA;
        Bundle arguments = new Bundle();
        arguments.putParcelable("NETWORK", network);
        WifiNetworkSetupFragment wifiStep = new WifiNetworkSetupFragment();
        wifiStep.setArguments(arguments);
        setup.showStep(wifiStep);
        App.idle(500);
        if (gatt.getLatestWrittenBytes() != null && new String(gatt.getLatestWrittenBytes()).contains("first-secret")) {
            leaked += "WifiNetworkSetupFragment ";
        }
        handler.getBleManager().clearCommandQueue(); // Robolectric acknowledged the last write before it returned
        handler.sendWifiConfig(new RawWiFiNetwork("Home WiFi", WifiSecurityType.WPA, "second-secret"));
        App.idle(100);
        if (gatt.getLatestWrittenBytes() != null && new String(gatt.getLatestWrittenBytes()).contains("second-secret")) {
            leaked += "sendWifiConfig";
        }
        assertEquals("credentials sent in plain text by", "", leaked);
    }

    @Test
    public void theCameraPreviewsRotateTurnsTheCamerasImage() throws Exception {
        StandInServer server = App.server();
        DashboardActivity dashboard = App.signIn();
        BaseFlutterActivity flutter = App.open(BaseFlutterActivity.class, new Intent(dashboard, BaseFlutterActivity.class));
        App.flutterCall("goto_enrollment", null);
        CameraEnrollmentActivity setup = App.open(CameraEnrollmentActivity.class,
                shadowOf(flutter).getNextStartedActivityForResult().intent);
        // the camera registered (the registration step keeps its id): the preview step shows what it sees
        AppSettings.getInstance().lastSyncTime = 3004;
        setup.showStep(new NetworkStatusFragment());
        assertTrue("the camera's configuration was not loaded",
                App.until(() -> CamerasManager.lastConfiguration != null, 10_000));
        View rotate = setup.findViewById(R.id.rotate_image);
        rotate.performClick();
        assertEquals(180f, rotate.getRotation(), 0f);
        assertTrue("no orientation sent", App.until(() -> server.ownCameraOperations().stream()
                .anyMatch(o -> o.get("operationId").getAsString().equals("home.do.video")), 10_000));
        assertTrue("the control shows the image turned but the camera was told not to turn it", server.ownCameraOperations()
                .stream().filter(o -> o.get("operationId").getAsString().equals("home.do.video"))
                .reduce((a, b) -> b).get().getAsJsonObject("parameters").get("rotate").getAsBoolean());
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
