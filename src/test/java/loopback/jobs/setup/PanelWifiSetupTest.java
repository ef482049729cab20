package loopback.jobs.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.location.sync.PartitionSyncHandler;
import app.location.sync2.LocationStatusManager;

import ble.BleDeviceManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.panelwifisetup.view.PanelBluetoothConnectFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelEnrollmentActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.util.ArrayList;

import loopback.start.App;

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
 * Job 50: connect the security panel to Wi-Fi over Bluetooth LE. Settings' Wi-Fi row asks for the location and opens
 * the set-up for that location's panel; Continue scans for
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
        App.drawer(dashboard, R.id.nav_settings);
        SettingsActivity settings = App.open(SettingsActivity.class, App.started(dashboard, 2000));
        // the Wi-Fi set-up row: with two locations it asks first for the location, listing those whose panel takes
        // the set-up over Bluetooth
        ListView rows = settings.findViewById(R.id.settings_list);
        int row = settings.menuItems.indexOf(settings.menuItems.stream()
                .filter(o -> o.label.equals(settings.getString(R.string.msg_change_device_wifi))).findFirst().get());
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        App.idle(500);
        // Back from the location list and in again: the list left behind stops following the locations' states.
        assertTrue("no location to choose", App.until(() -> ((RecyclerView) settings.findViewById(R.id.location_recycler_view))
                .getAdapter().getItemCount() == 1, 10000));
        settings.onBackPressed();
        App.idle(300);
        assertFalse("the closed list still follows the locations' states", LocationStatusManager.getInstance()
                .syncListeners.stream().anyMatch(l -> l instanceof PartitionSyncHandler));
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
        App.idle(500);
        RecyclerView locations = settings.findViewById(R.id.location_recycler_view);
        assertTrue("no location to choose", App.until(() -> locations.getAdapter().getItemCount() == 1, 10000));
        locations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        locations.layout(0, 0, 1080, 2000);
        App.idle(100); // the rows are bound on the next frame
        locations.getChildAt(0).performClick(); // Home
        Intent next = App.started(settings, 2000);
        assertNotNull("choosing the location opened nothing", next);
        assertEquals("SI3001", next.getStringExtra("SelectedPanelMac")); // that location's panel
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
