package loopback.jobs.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;
import com.caldeto.tc2.sensors.view.SensorListActivity;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.adapter.AppConfig;
import app.helper.AppHelper;
import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 58: the test drive. The stand-in's Home location has the test_drive flag, so after a sign-out the sign-in
 * screen offers the test drive: it signs in with no server to the demo's location (the app's demo data), whose home
 * card shows the demo panel, arms and disarms it, and lists its sensors and cameras; a sign-in afterwards is live.
 */
@RunWith(RobolectricTestRunner.class)
public class TestDriveTest {

    @Test
    public void theTestDriveRunsOnTheDemoDataAndASignInAfterItIsLive() throws Exception {
        ActivityController<DashboardActivity> home = App.signedIn();
        LoginActivity login = signOut(home.get());
        home.pause().stop().destroy(); // the finished main screen goes, as the system does, and its receivers with it
        StandInServer server = App.server();
        View testDrive = login.findViewById(R.id.test_drive_button);
        assertTrue("no test drive", App.until(testDrive::isShown, 5000));
        testDrive.performClick();
        Intent next = App.started(login, 30000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.MODE_DEMO, AppConfig.mode);
        DashboardActivity demo = App.open(DashboardActivity.class, next);

        // The home card shows the demo panel (one partition), armed away, night and disarmed through the demo's tasks.
        GlobalStatusFragment card = securityCard(demo);
        assertTrue(App.until(() -> card.selectAllCheckBox.isShown() && states(card).equals(List.of("Disarmed")), 10000));
        card.selectAllCheckBox.performClick();
        assertTrue(App.until(() -> card.armAwayButton.isShown() && card.armAwayButton.isEnabled(), 5000));
        card.armAwayButton.performClick();
        assertTrue(App.until(() -> states(card).equals(List.of("Armed away")), 20000));
        disarm(card);
        card.selectAllCheckBox.performClick();
        assertTrue(App.until(() -> card.expandCard.isShown(), 5000));
        card.expandCard.performClick();
        assertTrue(App.until(() -> card.armNightStayButton.isShown() && card.armNightStayButton.isEnabled(), 5000));
        card.armNightStayButton.performClick();
        assertTrue(App.until(() -> states(card).equals(List.of("Armed night")), 20000));
        disarm(card);

        // The drawer's sensor list, and the Cameras tab.
        demo.mainFragment.navigateToDrawerItem(5);
        ActivityController<SensorListActivity> sensors = Robolectric.buildActivity(SensorListActivity.class,
                App.started(demo, 3000)).setup();
        SensorListFragment list = (SensorListFragment) sensors.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SensorListFragment).findFirst().get();
        assertTrue("no demo sensors", App.until(() -> Home.shows(list.recyclerView, "Front Door")
                && Home.shows(list.recyclerView, "Kitchen Window"), 10000));
        sensors.pause().stop().destroy();
        demo.mainFragment.viewPager.setCurrentItem(AppHelper.CAMERAS_TAB);
        assertTrue("no demo camera", App.until(() -> Home.shows(demo.mainFragment.requireView(), "Driveway Camera"), 10000));

        // Signed out of the test drive, the user signs in: the app is live again.
        LoginActivity again = signOut(demo);
        App.typeAndSignIn(again, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent live = App.started(again, 30000);
        assertEquals(DashboardActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(AppConfig.MODE_LIVE, AppConfig.mode);
        assertTrue(server.hasSession());
        GlobalStatusFragment liveCard = securityCard(App.open(DashboardActivity.class, live));
        assertTrue(App.until(() -> states(liveCard).equals(List.of("Disarmed", "Disarmed")), 10000));
    }

    /** Signs out from the drawer; returns the sign-in screen once the session has ended at the server (the test drive has none there). */
    private static LoginActivity signOut(DashboardActivity main) throws IOException {
        App.drawer(main, R.id.nav_sign_out);
        App.confirm(main, "signout_dialog");
        Intent next = App.started(main, 3000);
        StandInServer server = App.server();
        assertTrue(App.until(() -> !server.hasSession(), 5000));
        return App.open(LoginActivity.class, next);
    }

    /** The home tab's security card (the location's panel has partitions). */
    private static GlobalStatusFragment securityCard(DashboardActivity dashboard) {
        Fragment root = dashboard.mainFragment.getChildFragmentManager().getFragments().get(0);
        Fragment home = root.getChildFragmentManager().getFragments().get(0);
        assertTrue(App.until(() -> home.getChildFragmentManager().findFragmentByTag("universalstatusfragment") != null, 10000));
        return (GlobalStatusFragment) home.getChildFragmentManager().findFragmentByTag("universalstatusfragment");
    }

    /** Selects the card's partition and disarms it from the card. */
    private static void disarm(GlobalStatusFragment card) {
        card.selectAllCheckBox.performClick();
        App.idle(300);
        card.disarmLayout.performClick();
        assertTrue(App.until(() -> states(card).equals(List.of("Disarmed")), 20000));
    }

    /** The partitions' states, as the card's rows show them. */
    private static List<String> states(GlobalStatusFragment card) {
        List<String> states = new ArrayList<>();
        ViewGroup rows = card.globalListView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View state = rows.getChildAt(i).findViewById(R.id.partition_status);
            if (state instanceof TextView) states.add(((TextView) state).getText().toString());
        }
        return states;
    }
}
