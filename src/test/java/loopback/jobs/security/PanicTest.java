package loopback.jobs.security;

import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.view.HomeFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job 16: the home tab's SOS button sends a remote panic alarm once the user confirms it. */
@RunWith(RobolectricTestRunner.class)
public class PanicTest {

    @Test
    public void sosSendsAPanicAlarmAfterConfirmation() throws IOException {
        StandInServer server = App.server();
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = dashboard.mainFragment.getHomeFragment();
        assertTrue(home.getSosButton().isShown());
        home.getSosButton().performClick();
        App.idle(300);
        assertTrue(home.alertDialog.isShowing());
        home.alertDialog.findViewById(R.id.sos_btn_confirm).performClick();
        String sent = dashboard.getString(R.string.msg_your_alarm_has);
        Panel.until(() -> sent.contentEquals(((TextView) home.alertDialog.findViewById(R.id.sos_dialog_alarm_response_text)).getText()), 20000);
        assertTrue(server.events().contains("Remote panic alarm"));
    }
}
