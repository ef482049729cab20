package loopback.jobs.security;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
