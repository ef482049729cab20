package loopback.jobs.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.view.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import app.helper.AppHelper;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 21: an account the dealer put on test shows it on the home page (its plan has the service), and the user ends it;
 * the drawer's dispatch events item follows the location's plan.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOnTestTest {

    @Test
    public void theHomePageShowsTheAccountOnTestAndStopsIt() throws IOException {
        StandInServer server = App.server();
        server.putOnTest();
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        View homeView = home.requireView(), banner = homeView.findViewById(R.id.account_on_test_view);
        assertTrue("the home page does not show the account on test",
                App.until(() -> banner.getVisibility() == View.VISIBLE, 10000));
        // with its title, the time it ends in, and its stop button
        assertTrue("the banner shows no title", Home.shows(banner, dashboard.getString(R.string.test_mode)));
        assertTrue("the banner shows no stop button", Home.shows(banner, dashboard.getString(R.string.stop)));
        String endingIn = dashboard.getString(R.string.ending_in);
        assertTrue("the banner shows no end time", App.until(() -> Home.shows(banner, endingIn), 5000));

        home.requireView().findViewById(R.id.stop_test_button).performClick();
        App.idle(300);
        DialogFragment ask = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("account_on_test_alert");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the test mode was not stopped", App.until(() -> !server.onTest(), 5000));
        assertTrue("the home page still shows the account on test",
                App.until(() -> banner.getVisibility() == View.GONE, 5000));
        assertFalse("the home page still shows when the test ends", Home.shows(homeView, endingIn));

        // Home's plan has dispatch events: the drawer offers them and opens the dispatch tab; Lake House's has not.
        MenuItem dispatch = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().findItem(R.id.dispatch_events);
        assertTrue("the drawer does not offer the dispatch events", App.until(dispatch::isVisible, 5000));
        App.drawer(dashboard, R.id.dispatch_events);
        assertEquals(AppHelper.DISPATCH_TAB, dashboard.mainFragment.viewPager.getCurrentItem());
        TextView name = dashboard.findViewById(R.id.toolbar_location_name);
        name.performClick();
        App.idle(500);
        RecyclerView list = dashboard.findViewById(R.id.location_recycler_view);
        assertTrue(App.until(() -> list.getChildCount() == 2 && Home.shows(list.getChildAt(1), "Lake House"), 5000));
        list.getChildAt(1).performClick();
        assertTrue("Lake House's drawer offers dispatch events", App.until(() -> !dispatch.isVisible(), 10000));
        // Lake House is not on test: its home page (drawn anew) shows no account on test
        assertTrue("Lake House's home page is not drawn", App.until(() -> Home.page(dashboard).getView() != null
                && Home.page(dashboard).getView() != homeView, 10000));
        assertEquals("Lake House's home page shows the account on test", View.GONE,
                Home.page(dashboard).requireView().findViewById(R.id.account_on_test_view).getVisibility());
    }
}
