package loopback.jobs.home;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;
import com.caldeto.tc2.home.view.HomeFragment;
import com.google.gson.JsonArray;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the home dashboard's summary cards for the location. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void theHomeTabShowsTheSecurityCameraAndWeatherCards() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        // The user has no saved cards yet: the app picks the location's camera and the weather, and saves them.
        TCRecyclerView cards = Home.cards(home, 2);
        assertTrue(cards.getChildAt(0) instanceof HomeCardCameraView);
        assertTrue(cards.getChildAt(1) instanceof WeatherCardView);
        JsonArray saved = App.server().homeCards();
        assertEquals(9, saved.get(1).getAsJsonObject().get("ItemTypeID").getAsInt());
        assertEquals(14, saved.get(2).getAsJsonObject().get("ItemTypeID").getAsInt());
        assertTrue(Home.shows(home.requireView(), "Hi Alex"));
        // The security card lists the panel's partitions with their state.
        Home.until(() -> Home.shows(home.requireView().findViewById(R.id.security_card), "House"), 10000);
        assertTrue(Home.shows(home.requireView().findViewById(R.id.security_card), "Disarmed"));
    }
}
