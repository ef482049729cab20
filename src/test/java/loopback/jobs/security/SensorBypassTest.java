package loopback.jobs.security;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.sensors.view.FilterSensorListFragment;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 18: the drawer's sensor list shows the panel's sensors; bypass one, and the list shows it bypassed. */
@RunWith(RobolectricTestRunner.class)
public class SensorBypassTest {

    @Test
    public void bypassASensorFromTheSensorList() throws IOException {
        DashboardActivity dashboard = App.signIn();
        dashboard.mainFragment.navigateToDrawerItem(5);
        SensorListActivity screen = App.open(SensorListActivity.class, App.nextStarted(dashboard, 3000));
        SensorListFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SensorListFragment) list = (SensorListFragment) f;
        }
        SensorListFragment sensors = list;
        Panel.until(() -> row(sensors.recyclerView, "Front Door") != null, 10000);

        row(sensors.recyclerView, "Front Door").findViewById(R.id.select_sensor_checkbox).performClick();
        assertTrue(sensors.bypassButton.isEnabled());
        sensors.bypassButton.performClick();
        Panel.until(() -> row(sensors.recyclerView, "Front Door") != null && screen.getString(R.string.bypassed).equals(
                ((TextView) row(sensors.recyclerView, "Front Door").findViewById(R.id.sensor_status)).getText().toString()), 20000);

        // The sensor's name opens its details.
        row(sensors.recyclerView, "Front Door").findViewById(R.id.sensor_desc).performClick();
        App.idle(300);
        assertNotNull("no sensor details", screen.getSupportFragmentManager().findFragmentByTag("sensor_detail_dialog_fragment"));
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("sensor_detail_dialog_fragment")).dismiss();
        App.idle(300);

        // Clear bypass: the server's sensors are all clear, and so are the rows.
        sensors.clearAllButton.performClick();
        StandInServer server = App.server();
        assertTrue(App.until(() -> server.zonesBypassed().isEmpty(), 10000));
        assertTrue("the rows still say Bypassed", App.until(() -> row(sensors.recyclerView, "Front Door") != null
                && !Home.shows(row(sensors.recyclerView, "Front Door"), screen.getString(R.string.bypassed)), 20000));

        // The filters list its options and applies the one chosen.
        screen.filterButton.performClick();
        App.idle(500);
        FilterSensorListFragment filters = (FilterSensorListFragment) screen.getSupportFragmentManager().findFragmentByTag("filter_sensor_list");
        Panel.until(() -> filters.recyclerView.getChildCount() > 0, 5000);
        View apply = filters.requireView().findViewById(R.id.apply_sensor_list_filter_button);
        assertTrue(apply.isShown() && apply instanceof Button);
        apply.performClick();
        App.idle(500);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("sensor_list"));
    }

    /** The sensor row whose description is the given name. */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView desc = list.getChildAt(i).findViewById(R.id.sensor_desc);
            if (desc != null && name.contentEquals(desc.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
