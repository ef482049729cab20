package loopback.jobs.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.view.HomeFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 21: an account the dealer put on test shows it on the home page (its plan has the service), and the user ends it. */
@RunWith(RobolectricTestRunner.class)
public class AccountOnTestTest {

    @Test
    public void theHomePageShowsTheAccountOnTestAndStopsIt() throws IOException {
        StandInServer server = App.server();
        server.putOnTest();
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        View banner = home.requireView().findViewById(R.id.account_on_test_view);
        assertTrue("the home page does not show the account on test",
                App.until(() -> banner.getVisibility() == View.VISIBLE, 10000));

        home.requireView().findViewById(R.id.stop_test_button).performClick();
        App.idle(300);
        DialogFragment ask = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("account_on_test_alert");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the test mode was not stopped", App.until(() -> !server.onTest(), 5000));
        assertTrue("the home page still shows the account on test",
                App.until(() -> banner.getVisibility() == View.GONE, 5000));
    }
}
