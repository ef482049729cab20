package loopback.jobs.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.job.JobScheduler;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;
import com.caldeto.tc2.network.signalr.service.SignalRJobIntentService;

import java.io.IOException;
import java.util.List;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: switch between the user's locations. */
@RunWith(RobolectricTestRunner.class)
public class SwitchLocationTest {

    @Before
    @After
    public void freshStart() throws IOException {
        Home.freshStart(); // also after: the next tests expect the first location
    }

    @Test
    public void choosingAnotherLocationShowsItAndFollowsItOnTheHub() throws IOException {
        DashboardActivity dashboard = App.signIn();
        StandInServer server = App.server();
        Home.until(() -> server.hubLocations().equals(List.of("2001")), 10000);
        TextView name = dashboard.findViewById(R.id.toolbar_location_name);
        assertEquals("Home", name.getText().toString());
        name.performClick();
        App.idle(500);
        RecyclerView list = dashboard.findViewById(R.id.location_recycler_view);
        Home.until(() -> list.getChildCount() == 2, 5000);
        Home.until(() -> Home.shows(list.getChildAt(1), "Lake House"), 5000);
        assertTrue("the current location's row is blank", Home.shows(list.getChildAt(0), "Home"));
        // Home's panel is in sync with the server.
        Home.until(() -> Home.shows(list.getChildAt(0), "Synced"), 15000);
        View lakeHouse = list.getChildAt(1);
        lakeHouse.performClick();
        App.idle(500);
        assertEquals("Lake House", name.getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.location_selector_container).getVisibility());
        // The hub follows the new location through a job the system runs (JobScheduler does not run jobs here).
        JobScheduler jobs = dashboard.getSystemService(JobScheduler.class);
        assertEquals(SignalRJobIntentService.class.getName(), jobs.getPendingJob(1001).getService().getClassName());
        // The home page is rebuilt for the new location: it has only the weather to show.
        TCRecyclerView cards = Home.cards(Home.page(dashboard), 1);
        assertTrue(App.until(() -> cards.getChildCount() == 1 && cards.getChildAt(0) instanceof WeatherCardView, 15000));
        // Lake House has no Security: Home's security card is gone.
        Home.until(() -> !Home.shows(Home.page(dashboard).requireView().findViewById(R.id.security_card), "Garage"), 5000);
        name.performClick();
        App.idle(500);
        RecyclerView again = dashboard.findViewById(R.id.location_recycler_view);
        assertTrue("the current location's row is blank", App.until(() -> again.getChildCount() == 2 && Home.shows(again.getChildAt(0), "Lake House"), 10000));
        // Back at Home its security card shows again, however often the user switches.
        for (int round = 0; round < 2; round++) {
            choose(dashboard, "Home");
            assertTrue("no security card back at Home", App.until(() -> Home.shows(securityCard(dashboard), "Garage"), 15000));
            assertEquals(1, securityCard(dashboard).getChildCount());
            name.performClick();
            App.idle(500);
            choose(dashboard, "Lake House");
            Home.until(() -> !Home.shows(securityCard(dashboard), "Garage"), 15000);
            name.performClick();
            App.idle(500);
        }
    }

    /** Chooses the other location in the open location chooser. */
    private static void choose(DashboardActivity dashboard, String location) {
        RecyclerView rows = dashboard.findViewById(R.id.location_recycler_view);
        Home.until(() -> rows.getChildCount() == 2 && Home.shows(rows.getChildAt(1), location), 10000);
        rows.getChildAt(1).performClick();
        App.idle(500);
        assertEquals(location, ((TextView) dashboard.findViewById(R.id.toolbar_location_name)).getText().toString());
    }

    private static ViewGroup securityCard(DashboardActivity dashboard) {
        return Home.page(dashboard).requireView().findViewById(R.id.security_card);
    }
}
