/*
 * Signs in, opens the home tab's SOS dialog, confirms the alarm and checks the dialog at each
 * stage. Before the confirm it shows the question, while after it shows the answer, with different
 * buttons visible in each state. The server's event log is checked last. All views are read by id
 * from HomeFragment.alertDialog, so the checks depend on the order of the clicks.
 */
package loopback.jobs.security;

import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.view.HomeFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.jobs.home.Home;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16: the home tab's SOS button sends a remote panic alarm once the user confirms it. */
@RunWith(RobolectricTestRunner.class)
public class PanicTest {

    @Test
    public void sosSendsAPanicAlarmAfterConfirmation() throws IOException {
        // Held for the last check, which looks for the alarm among the events the server has
        // recorded.
        StandInServer server = App.server();
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = dashboard.mainFragment.getHomeFragment();
        assertTrue(home.getSosButton().isShown());
        home.getSosButton().performClick();
        // Gives the click time to build and show the dialog before isShowing is read.
        App.idle(300);
        assertTrue(home.alertDialog.isShowing());
        // The question for this location with its two buttons; the answer's button is not shown yet.
        assertTrue(Home.shows(home.alertDialog.findViewById(R.id.sos_dialog_confirm_layout), "Send a panic alarm from Home"));
        assertTrue(home.alertDialog.findViewById(R.id.sos_btn_cancel).isShown());
        assertFalse(home.alertDialog.findViewById(R.id.sos_btn_ok).isShown());
        home.alertDialog.findViewById(R.id.sos_btn_confirm).performClick();
        String sent = dashboard.getString(R.string.msg_your_alarm_has);
        // Polls, with a limit of 20000, until the response text equals msg_your_alarm_has, so the
        // button checks below only run once the server's answer is in the dialog.
        Panel.until(() -> sent.contentEquals(((TextView) home.alertDialog.findViewById(R.id.sos_dialog_alarm_response_text)).getText()), 20000);
        // The answer with its one button.
        assertTrue(home.alertDialog.findViewById(R.id.sos_dialog_alarm_response_text).isShown());
        assertTrue(home.alertDialog.findViewById(R.id.sos_btn_ok).isShown());
        assertFalse(home.alertDialog.findViewById(R.id.sos_btn_confirm).isShown());
        // Read only after the answer shows, so the server has handled the confirm by now.
        assertTrue(server.events().contains("Remote panic alarm"));
    }
}
