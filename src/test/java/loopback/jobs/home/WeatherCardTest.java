/*
 * Checks the weather card on the Home page after sign-in. The test waits for the temperature to
 * fill in, then compares the shown values, and counts the visible "Weather" headers with a
 * recursive walk over the card's views. A fresh start runs before the test so that sign-in lands
 * on the first location.
 */
package loopback.jobs.home;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import loopback.start.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 49: the local weather card on Home. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

    @Before
    public void freshStart() throws IOException {
        Home.freshStart();
    }

    @Test
    public void theWeatherCardShowsTheCurrentWeatherAndTheForecast() throws IOException {
        DashboardActivity dashboard = App.signIn();
        TCRecyclerView cards = Home.cards(Home.page(dashboard), 2);
        WeatherCardView card = Home.card(cards, WeatherCardView.class);
        // The stand-in reports 68 °F and sunny; the location shows Celsius.
        TextView temperature = card.findViewById(R.id.weather_temperture);
        // The temperature text stays empty until the weather answer arrives, so the exact checks
        // below wait for any text first, for up to 15 seconds.
        Home.until(() -> temperature.getText().length() > 0, 15000);
        assertEquals(View.VISIBLE, card.findViewById(R.id.panel_weather_layout).getVisibility());
        // 68 °F in Celsius is (68 − 32) × 5 / 9 = 20, hence "20°C".
        assertEquals("20°C", temperature.getText().toString());
        assertEquals("Sunny", ((TextView) card.findViewById(R.id.weather_info)).getText().toString());
        assertEquals("Weather in Springfield", ((TextView) card.findViewById(R.id.weather_status_location)).getText().toString());
        Home.until(() -> ((View) card.findViewById(R.id.weather_forecast_view)).isShown(), 5000);
        assertEquals("the Weather header shows once", 1, headers(card));
    }

    /** The shown texts of the card that read just "Weather". */
    private static int headers(View v) {
        // A hidden view counts 0 and its whole subtree is skipped, so a "Weather" label inside a
        // GONE panel is not counted.
        if (!v.isShown()) return 0;
        if (v instanceof TextView) return "Weather".contentEquals(((TextView) v).getText()) ? 1 : 0;
        int n = 0;
        // A group adds up its children's counts, and a view that is neither text nor group adds 0.
        // For example, one visible "Weather" label plus one inside a hidden layout yields 1.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += headers(((ViewGroup) v).getChildAt(i));
        return n;
    }
}
