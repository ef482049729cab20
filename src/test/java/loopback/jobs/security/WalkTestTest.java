package loopback.jobs.security;

import android.view.View;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 19: while the panel is in walk test the main screen shows its banner; its stop button ends the walk test. */
@RunWith(RobolectricTestRunner.class)
public class WalkTestTest {

    @Test
    public void theBannerShowsDuringTheWalkTestAndItsStopButtonEndsIt() throws IOException {
        StandInServer server = App.server();
        server.startWalkTest();
        DashboardActivity dashboard = App.signIn();
        View banner = dashboard.findViewById(R.id.banner_container);
        assertTrue("no walk-test banner", App.until(banner::isShown, 10000));
        assertEquals(dashboard.getString(R.string.msg_walk_test_mode),
                ((TextView) banner.findViewById(R.id.account_on_test_title)).getText().toString());

        banner.findViewById(R.id.stop_test_button).performClick();
        assertTrue("the banner stays", App.until(() -> !banner.isShown(), 10000));
        assertFalse(server.inWalkTest());
        // Outside the walk test, a panel update (an arm) leaves the banner hidden.
        Panel.armAwayAll(Panel.homeCard(dashboard));
        assertFalse("the banner came back", banner.isShown());
    }
}
