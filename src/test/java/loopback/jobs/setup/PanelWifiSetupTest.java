package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;

import ble.BleDeviceManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.panelwifisetup.view.PanelBluetoothConnectFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelEnrollmentActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.util.ArrayList;

import loopback.start.App;
import menu.MenuIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 50: connect the security panel to Wi-Fi over Bluetooth LE. Settings opens the panel set-up; Continue scans for
 * panels and connects to the one the scan finds (a Robolectric Bluetooth device stands for it; the panel's own replies
 * need the device).
 */
@RunWith(RobolectricTestRunner.class)
public class PanelWifiSetupTest {

    @Test
    public void settingsWiFiSetupScansForThePanelAndConnectsToIt() throws Exception {
        DashboardActivity dashboard = App.signIn();
        BluetoothAdapter bluetooth = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        dashboard.mainFragment.navigateToDrawerItem(3);
        SettingsActivity settings = App.open(SettingsActivity.class, App.nextStarted(dashboard, 2000));
        // the panel set-up entry (Wi-Fi set-up asks first for the location when the user has several, a picker whose
        // rows lost their tap handling)
        settings.navigateToSetting(MenuIds.panelEnrollment);
        Intent next = App.nextStarted(settings, 2000);
        assertNotNull(next);
        PanelEnrollmentActivity setup = App.open(PanelEnrollmentActivity.class, next);
        assertTrue(setup.currentStep instanceof PanelBluetoothConnectFragment);

        setup.nextButton.performClick(); // Continue
        App.idle(300);
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        BleDevice panel = new BleDevice("Panel", "00:11:22:33:44:66", null);
        panel.manufacturerName = "C1:00:11:22:33:44:66";
        ArrayList<BleDevice> found = new ArrayList<>();
        found.add(panel);
        BleDeviceManager.INSTANCE.onDevicesFound(found); // what the scan reports
        App.idle(10500); // the scan's time is up
        App.idle(500); // the screen takes the panels found
        assertEquals(1, shadowOf(bluetooth.getRemoteDevice("00:11:22:33:44:66")).getBluetoothGatts().size());
        assertEquals(setup.getString(R.string.panel_connectivity_setup), setup.toolbar.getTitle().toString());
    }
}
