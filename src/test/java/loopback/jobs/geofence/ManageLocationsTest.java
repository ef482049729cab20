package loopback.jobs.geofence;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.location.view.ManageLocationsFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: Settings › Locations › Manage locations lists the locations; a row dragged down reorders them. */
@RunWith(RobolectricTestRunner.class)
public class ManageLocationsTest {

    @Test
    public void draggingTheFirstLocationBelowTheSecondKeepsTheNewOrder() throws IOException {
        DashboardActivity dashboard = App.signIn();
        SettingsActivity settings = settings(dashboard);
        TCRecyclerView list = manage(settings);
        assertEquals("Home", name(list.getChildAt(0)));
        assertEquals("Lake House", name(list.getChildAt(1)));

        // the user long-presses "Home" and drags it below "Lake House"
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        App.idle(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 6; step++) {
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f, 0));
            App.idle(100);
        }
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight(), 0));
        App.idle(500);
        assertEquals("Lake House", name(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("Home", name(list.findViewHolderForAdapterPosition(1).itemView));

        // leaving the screen keeps the order: the first location gets the highest value
        settings.onBackPressed();
        App.idle(500);
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertTrue(prefs.getBoolean("manualLocationSorting", false));
        assertEquals(1, prefs.getInt("2002", -1));
        assertEquals(0, prefs.getInt("2001", -1));
        TCRecyclerView again = rows(settings); // opened again from the Locations screen
        assertEquals("Lake House", name(again.getChildAt(0)));
        settings.finish();

        // the next start of the app (the order held in memory is gone with the process) shows the saved order
        AppHelper.saveSortedLocations(null);
        TCRecyclerView afterRestart = manage(settings(App.signIn()));
        assertEquals("Lake House", name(afterRestart.getChildAt(0)));
        assertEquals("Home", name(afterRestart.getChildAt(1)));
    }

    private static SettingsActivity settings(DashboardActivity dashboard) {
        App.drawer(dashboard, R.id.nav_settings);
        return App.open(SettingsActivity.class, App.started(dashboard, 2000));
    }

    /** Settings › Locations › Manage locations: the list, once its two rows are made. */
    private static TCRecyclerView manage(SettingsActivity settings) {
        ListView menu = settings.findViewById(R.id.settings_list);
        int row = 0;
        while (!settings.menuItems.get(row).label.equals(settings.getString(R.string.locations))) row++;
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, 0);
        App.idle(500);
        return rows(settings);
    }

    /** Opens Manage locations from the Locations screen: its list, once its two rows are made. */
    private static TCRecyclerView rows(SettingsActivity settings) {
        settings.findViewById(R.id.manage_locations_item_layout).performClick();
        App.idle(500);
        ManageLocationsFragment manage = (ManageLocationsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        TCRecyclerView list = manage.locationsRecyclerView;
        // the rows are made on the next frames
        App.until(() -> list.getChildCount() == 2, 5000);
        assertEquals(2, list.getChildCount());
        return list;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.loc_name)).getText().toString();
    }
}
