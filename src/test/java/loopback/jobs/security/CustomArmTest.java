package loopback.jobs.security;


import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: on a single-partition panel the security card's Arm custom opens the custom-arm sensor list, whose Arm arms
 * custom with the user code typed on the keypad (a refused code is told on the card); the card's Disarm disarms it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomArmTest {

    @Test
    public void armCustomFromTheSecurityCard() throws IOException {
        StandInServer server = App.server();
        server.locationFlags(",partitions=0,CustomArm=1");
        server.panelFlags(",PromptForUserCode=1");
        DashboardActivity dashboard = App.signIn();
        Fragment root = dashboard.mainFragment.getChildFragmentManager().getFragments().get(0);
        Fragment home = root.getChildFragmentManager().getFragments().get(0);
        Panel.until(() -> home.getChildFragmentManager().findFragmentByTag("SecurityCard") != null, 10000);
        SecurityCardFragment card = (SecurityCardFragment) home.getChildFragmentManager().findFragmentByTag("SecurityCard");

        // A code the panel refuses: the card says so, and the partition stays disarmed.
        armCustom(dashboard, card, R.id.key4, R.id.key3, R.id.key2, R.id.key1);
        Panel.until(() -> card.errorLayout.isShown() && Home.shows(card.errorLayout, "Invalid user code"), 10000);
        assertEquals(10200, server.armingState(1));
        card.errorOkButton.performClick();

        // The right code: the command goes out, and the card reads armed custom.
        armCustom(dashboard, card, R.id.key1, R.id.key2, R.id.key3, R.id.key4);
        assertTrue(App.until(() -> server.armingState(1) == 10224, 10000));
        Panel.until(() -> dashboard.getString(R.string.armed_custom).contentEquals(card.statusText.getText())
                && card.disarmButton.isShown(), 20000);

        // Disarm from the card: the command names the card's partition.
        card.disarmButton.performClick();
        Panel.typeOnKeypad(dashboard, R.id.key1, R.id.key2, R.id.key3, R.id.key4);
        assertTrue(App.until(() -> server.armingState(1) == 10200, 10000));
        Panel.until(() -> dashboard.getString(R.string.disarmed).contentEquals(card.statusText.getText()), 20000);
    }

    /** The card's Arm custom, then the sensor list's Arm with the code typed on the keypad. */
    private static void armCustom(DashboardActivity dashboard, SecurityCardFragment card, int... keys) {
        Panel.until(() -> card.expandCard.isShown(), 10000);
        if (!card.armCustomButton.isShown()) card.expandCard.performClick();
        Panel.until(() -> card.armCustomButton.isShown(), 5000);
        assertEquals(dashboard.getString(R.string.arm_custom), card.armCustomButton.getText().toString());
        card.armCustomButton.performClick();
        SensorListActivity screen = App.open(SensorListActivity.class, App.started(dashboard, 3000));
        SensorListFragment sensors = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SensorListFragment) sensors = (SensorListFragment) f;
        }
        assertTrue(sensors.armButton.isShown() && sensors.armButton.isEnabled());
        sensors.armButton.performClick();
        Panel.typeOnKeypad(screen, keys);
    }
}
