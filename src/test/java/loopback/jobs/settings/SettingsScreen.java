package loopback.jobs.settings;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.util.function.BooleanSupplier;

import loopback.start.App;

import static org.junit.Assert.assertNotNull;

/** The settings screen as the user reaches it from the main screen's drawer, and its list rows. */
final class SettingsScreen {
    private SettingsScreen() {
    }

    static SettingsActivity open(DashboardActivity dashboard) {
        App.drawer(dashboard, R.id.nav_settings);
        Intent next = App.started(dashboard, 2000);
        assertNotNull("the drawer's Settings opened nothing", next);
        return App.open(SettingsActivity.class, next);
    }

    /** Taps the row with the given title and returns what the screen then shows. */
    static Fragment choose(SettingsActivity settings, int title) {
        ListView list = settings.findViewById(R.id.settings_list);
        for (int i = 0; i < settings.menuItems.size(); i++) {
            if (settings.menuItems.get(i).label.equals(settings.getString(title))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
                App.idle(500);
                return settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
            }
        }
        throw new AssertionError("no settings row " + settings.getString(title));
    }

    /** Lets the app run until the condition holds, in real time (the server answers on its own threads). */
    static void until(BooleanSupplier condition, long maxMillis) {
        App.until(condition, maxMillis);
    }
}
