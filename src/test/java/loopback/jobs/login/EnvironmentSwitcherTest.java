/*
 * Opens the environment switcher with a long press on the logo and checks that choosing production
 * changes AppHelper.authApiUrl at once. It then chooses custom, enters the local server's address
 * and saves. The switcher's result goes back to the sign-in screen as cancelled, and a sign-in
 * that reaches the dashboard shows the app now talks to the local server.
 */
package loopback.jobs.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.EnvironmentSwitcherActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import app.util.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 57: the developer's environment switcher (a long press on the sign-in screen's logo). Switched to production
 * the app leaves the stand-in; the custom environment with the stand-in's URL brings it back, and signing in works.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitcherTest {

    @Test
    public void theCustomEnvironmentPointsTheAppAtTheGivenServer() throws IOException {
        LoginActivity login = App.launch();
        login.findViewById(R.id.main_logo_layout).performLongClick();
        Intent intent = App.started(login, 1000);
        EnvironmentSwitcherActivity switcher = App.open(EnvironmentSwitcherActivity.class, intent);
        // Custom is already checked when the switcher opens.
        assertTrue(((RadioButton) switcher.findViewById(R.id.custom)).isChecked());

        ((RadioButton) switcher.findViewById(R.id.prod)).setChecked(true);
        // Checking the radio button alone updates the static auth URL, without a save.
        assertEquals("https://rs.service.example/TC2API.Auth/", AppHelper.authApiUrl);

        ((RadioButton) switcher.findViewById(R.id.custom)).setChecked(true);
        String url = "http://127.0.0.1:" + App.server().port() + "/";
        ((EditText) switcher.findViewById(R.id.custom_url)).setText(url);
        switcher.findViewById(R.id.save_button).performClick();
        assertTrue(switcher.isFinishing());
        assertEquals(url + "TC2API.Auth/", AppHelper.authApiUrl);
        // The sign-in screen gets a cancelled result with no data, so only the stored URL carries
        // the change.
        shadowOf(login).receiveResult(intent, Activity.RESULT_CANCELED, null);

        App.typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = App.started(login, 30000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
