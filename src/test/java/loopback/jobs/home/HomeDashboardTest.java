package loopback.jobs.home;

import android.view.View;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;
import com.caldeto.tc2.home.view.HomeFragment;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import loopback.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the home dashboard's summary cards for the location, updated live. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    @After
    public void freshStart() throws IOException {
        Home.freshStart(); // also after: the next tests expect the seed state
    }

    @Test
    public void theHomeTabShowsTheSecurityCameraAndWeatherCards() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        // The user has no saved cards yet: the app picks the location's camera and the weather, and saves them.
        TCRecyclerView cards = Home.cards(home, 2);
        Home.card(cards, HomeCardCameraView.class);
        Home.card(cards, WeatherCardView.class);
        // Saved: the location's card first, then the camera (9) and the weather (14).
        Home.until(() -> Home.savedCardTypes().size() == 3, 10000);
        List<Integer> saved = Home.savedCardTypes();
        assertEquals(Integer.valueOf(1), saved.get(0));
        assertEquals(Set.of(9, 14), Set.copyOf(saved.subList(1, 3)));
        assertTrue(Home.shows(home.requireView(), "Hi Alex"));
        // The security card lists the panel's partitions with their state.
        View security = home.requireView().findViewById(R.id.security_card);
        Home.until(() -> Home.shows(security, "House"), 10000);
        assertTrue(Home.shows(security, "Disarmed"));
        // Another of the user's phones arms the house: the hub's push updates the card live.
        Home.fromAnotherPhone("PUT", "api/v2/locations/2001/devices/3001/partitions/arm?armType=0&userCode=1234&partitions=1");
        assertTrue(App.until(() -> Home.shows(security, "Armed"), 10000));
    }
}
