package loopback.jobs.security;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: on a single-partition panel the security card's Arm custom opens the custom-arm sensor list, whose Arm arms custom. */
@RunWith(RobolectricTestRunner.class)
public class CustomArmTest {

    @Test
    public void armCustomFromTheSecurityCard() throws IOException {
        StandInServer server = App.server();
        server.locationFlags(",partitions=0,CustomArm=1");
        DashboardActivity dashboard = App.signIn();
        Fragment root = dashboard.mainFragment.getChildFragmentManager().getFragments().get(0);
        Fragment home = root.getChildFragmentManager().getFragments().get(0);
        Panel.until(() -> home.getChildFragmentManager().findFragmentByTag("SecurityCard") != null, 10000);
        SecurityCardFragment card = (SecurityCardFragment) home.getChildFragmentManager().findFragmentByTag("SecurityCard");
        Panel.until(() -> card.expandCard.isShown(), 10000);
        card.expandCard.performClick();
        Panel.until(() -> card.armCustomButton.isShown(), 5000);
        assertEquals(dashboard.getString(R.string.arm_custom), card.armCustomButton.getText().toString());

        card.armCustomButton.performClick();
        SensorListActivity screen = App.open(SensorListActivity.class, App.nextStarted(dashboard, 3000));
        SensorListFragment sensors = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SensorListFragment) sensors = (SensorListFragment) f;
        }
        assertTrue(sensors.armButton.isShown() && sensors.armButton.isEnabled());
        sensors.armButton.performClick();

        assertTrue(App.until(() -> server.armingState(1) == 10224, 10000));
        Panel.until(() -> dashboard.getString(R.string.armed_custom).contentEquals(card.statusText.getText())
                && card.disarmButton.isShown(), 20000);
    }
}
