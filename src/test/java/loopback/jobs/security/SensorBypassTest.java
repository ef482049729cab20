/*
 * Drives the drawer's sensor list through several steps. It bypasses Front Door and clears it,
 * then groups by device type, bypasses Back Door and Garage Door together and clears them. It
 * checks a cleared sensor's details and finally applies a filter. The server's zonesBypassed list
 * confirms each bypass and clear, and row locates a sensor's row by name, scrolling because only
 * bound rows exist as children. For the two-sensor steps, the current error_dialog is noted before
 * the click so okRequestSent can wait for the new one and press OK.
 */
package loopback.jobs.security;

import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.sensors.view.FilterSensorListFragment;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;
import java.util.List;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the drawer's sensor list shows the panel's sensors; bypass one, and the list shows it bypassed; cleared, it
 * does not; grouped by device type, the same for two.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorBypassTest {

    @Test
    public void bypassASensorFromTheSensorList() throws IOException {
        DashboardActivity dashboard = App.signIn();
        // The drawer item starts the sensor list; App.started waits up to 3000 for that intent and
        // App.open builds the screen from it.
        dashboard.mainFragment.navigateToDrawerItem(5);
        SensorListActivity screen = App.open(SensorListActivity.class, App.started(dashboard, 3000));
        SensorListFragment list = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SensorListFragment) list = (SensorListFragment) f;
        }
        // An effectively final copy of list for the lambdas below.
        SensorListFragment sensors = list;
        Panel.until(() -> row(sensors.recyclerView, "Front Door") != null, 10000);

        // Selecting the row's checkbox is what the next assertion expects to enable the bypass
        // button.
        row(sensors.recyclerView, "Front Door").findViewById(R.id.select_sensor_checkbox).performClick();
        assertTrue(sensors.bypassButton.isEnabled());
        sensors.bypassButton.performClick();
        // The row is looked up again on every poll, so a rebound row is still found, until its
        // status reads the bypassed string.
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
        // The server is checked first, proving the clear reached it; the rows then get up to 20000
        // to drop the bypassed text.
        StandInServer server = App.server();
        assertTrue(App.until(() -> server.zonesBypassed().isEmpty(), 10000));
        assertTrue("the rows still say Bypassed", App.until(() -> row(sensors.recyclerView, "Front Door") != null
                && !Home.shows(row(sensors.recyclerView, "Front Door"), screen.getString(R.string.bypassed)), 20000));

        // Grouped by device type: two sensors bypassed, then cleared; the grouped rows follow the new states.
        sensors.groupTypeTextView.performClick();
        // Robolectric's ShadowPopupMenu returns the menu the click opened; its listener is called
        // directly with the device-type item, as a tap on that item would.
        PopupMenu groups = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(groups).getOnMenuItemClickListener().onMenuItemClick(groups.getMenu().findItem(R.id.sensor_group_by_device_type));
        App.idle(300);
        for (String name : List.of("Back Door", "Garage Door")) {
            Panel.until(() -> row(sensors.recyclerView, name) != null, 10000);
            row(sensors.recyclerView, name).findViewById(R.id.select_sensor_checkbox).performClick();
        }
        // The error_dialog present before this bypass, possibly null, is kept so okRequestSent
        // waits for a different one instead of accepting this one.
        Fragment sent = screen.getSupportFragmentManager().findFragmentByTag("error_dialog");
        sensors.bypassButton.performClick();
        App.idle(300);
        // With two sensors selected the bypass goes through confirm_multiple_bypass_dialog, which
        // App.confirm answers.
        App.confirm(screen, "confirm_multiple_bypass_dialog");
        // equals compares element by element, so Back Door and Garage Door must be zones 2 and 4
        // in that order.
        assertTrue(App.until(() -> server.zonesBypassed().equals(List.of(2, 4)), 10000));
        okRequestSent(screen, sent);
        for (String name : List.of("Back Door", "Garage Door")) {
            assertTrue(App.until(() -> row(sensors.recyclerView, name) != null
                    && Home.shows(row(sensors.recyclerView, name), screen.getString(R.string.bypassed)), 20000));
        }
        // Noted again before the clear, for the same reason as before the bypass.
        Fragment bypassSent = screen.getSupportFragmentManager().findFragmentByTag("error_dialog");
        sensors.clearAllButton.performClick();
        assertTrue(App.until(() -> server.zonesBypassed().isEmpty(), 10000));
        okRequestSent(screen, bypassSent);
        for (String name : List.of("Back Door", "Garage Door")) {
            assertTrue(name + " still says Bypassed", App.until(() -> row(sensors.recyclerView, name) != null
                    && !Home.shows(row(sensors.recyclerView, name), screen.getString(R.string.bypassed)), 20000));
        }
        // A cleared sensor's details no longer say Bypassed either.
        row(sensors.recyclerView, "Back Door").findViewById(R.id.sensor_desc).performClick();
        App.idle(300);
        // The details dialog is opened from the sensor's name, as with Front Door above, and its
        // whole window is searched for the bypassed text.
        DialogFragment details = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("sensor_detail_dialog_fragment");
        assertTrue(details.getDialog().isShowing());
        assertTrue("the details still say Bypassed", !Home.shows(details.getDialog().getWindow().getDecorView(), screen.getString(R.string.bypassed)));
        details.dismiss();
        App.idle(300);

        // The filters list its options and applies the one chosen.
        screen.filterButton.performClick();
        App.idle(500);
        FilterSensorListFragment filters = (FilterSensorListFragment) screen.getSupportFragmentManager().findFragmentByTag("filter_sensor_list");
        // The apply button is pressed only once the filter list shows at least one option row.
        Panel.until(() -> filters.recyclerView.getChildCount() > 0, 5000);
        View apply = filters.requireView().findViewById(R.id.apply_sensor_list_filter_button);
        assertTrue(apply.isShown() && apply instanceof Button);
        apply.performClick();
        App.idle(500);
        // After apply, the sensor_list fragment must be found in the manager.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("sensor_list"));
    }

    /** Presses OK on the request-sent dialog that the list shows after the given one. */
    private static void okRequestSent(SensorListActivity screen, Fragment previous) {
        // Requires an error_dialog that differs by identity from previous, so a dialog left from
        // an earlier step is never confirmed in its place.
        assertTrue(App.until(() -> screen.getSupportFragmentManager().findFragmentByTag("error_dialog") != null
                && screen.getSupportFragmentManager().findFragmentByTag("error_dialog") != previous, 10000));
        App.confirm(screen, "error_dialog");
    }

    /** The sensor row whose description is the given name, the list scrolled to it as the user would. */
    private static View row(RecyclerView list, String name) {
        // Tries each adapter position, searching the bound children before scrolling on. The bound
        // runs to itemCount inclusive so the children bound by the last scroll still get searched.
        // With 3 items it scrolls to 0, 1 and 2, and the pass at 3 only searches. Returns null if
        // no row matches.
        for (int position = 0; position <= list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView desc = list.getChildAt(i).findViewById(R.id.sensor_desc);
                // contentEquals compares the name with the CharSequence itself, so styled text
                // matches too.
                if (desc != null && name.contentEquals(desc.getText())) return list.getChildAt(i);
            }
            if (position < list.getAdapter().getItemCount()) {
                list.scrollToPosition(position);
                // A short idle lets the scroll bind new children before the next pass searches
                // them.
                App.idle(20);
            }
        }
        return null;
    }
}
