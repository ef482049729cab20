package loopback.jobs.geofence;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.geofence.view.GeofenceMapFragment;
import com.caldeto.tc2.settings.view.GeofenceLocationSelectionFragment;
import com.caldeto.tc2.settings.view.GeofenceSettingFragment;
import com.caldeto.tc2.settings.view.NotificationFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 45, up to the map: with push on, Settings › Geofence lists the security location, its settings open with the
 * geofence off, and turning it on opens the map of that location, also with the location permission denied (the map and the device's position need Play
 * services, which the host lacks, so nothing is saved to the server here).
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    @Test
    public void turningTheGeofenceOnOpensTheMapOfTheChosenLocation() throws IOException {
        DashboardActivity dashboard = App.signIn();
        SettingsActivity settings = open(dashboard);
        // the Geofence row is usable only with push on (status 2), as the notifications screen loads it
        NotificationFragment notifications = (NotificationFragment) choose(settings, R.string.notifications);
        App.until(() -> notifications.pushNotificationStatus == 2, 10000);
        settings.finish();

        settings = open(dashboard);
        assertTrue(choose(settings, R.string.geofence) instanceof GeofenceLocationSelectionFragment);
        RecyclerView locations = GeofenceLocationSelectionFragment.locationRecyclerView;
        App.until(() -> locations.getChildCount() == 1, 5000);
        locations.getChildAt(0).performClick();
        App.idle(1000);
        GeofenceSettingFragment geofence = (GeofenceSettingFragment) shown(settings);
        assertEquals(2001, geofence.locationId);
        assertFalse(geofence.armingReminderToggle.isChecked());

        // the location permission is denied: the map opens all the same
        geofence.armingReminderToggle.performClick();
        App.idle(1000);
        assertEquals(2001, ((GeofenceMapFragment) shown(settings)).locationId);
    }

    private static SettingsActivity open(DashboardActivity dashboard) {
        App.drawer(dashboard, R.id.nav_settings);
        return App.open(SettingsActivity.class, App.started(dashboard, 2000));
    }

    private static Fragment choose(SettingsActivity settings, int title) {
        ListView list = settings.findViewById(R.id.settings_list);
        int row = 0;
        while (!settings.menuItems.get(row).label.equals(settings.getString(title))) row++;
        assertTrue(list.getAdapter().getView(row, null, list).isEnabled());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        App.idle(500);
        return shown(settings);
    }

    private static Fragment shown(SettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }
}
