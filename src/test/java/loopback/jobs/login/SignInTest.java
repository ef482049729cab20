package loopback.jobs.login;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: sign in with user name and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void theStandInUserReachesTheMainScreen() throws IOException {
        DashboardActivity dashboard = App.signIn();
        assertTrue(dashboard.mainFragment.isAdded());
        // The tab adapter must hold at least two pages, so an empty or single-page adapter fails
        // the test.
        assertTrue(dashboard.mainFragment.tabAdapter.getCount() > 1);
    }

    @Test
    public void theFirstStartRecordsTheOsVersion() throws IOException {
        LoginActivity login = App.launch();
        // The preference is read right after launch with no sign-in, so the launch alone must have
        // stored the device's SDK level under lastOSVersion.
        assertEquals(Build.VERSION.SDK_INT, PreferenceHelper.getIntPref(login, "lastOSVersion"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsMessage() throws IOException {
        LoginActivity login = App.launch();
        App.typeAndSignIn(login, StandInServer.USERNAME, "not-the-password");
        Intent next = App.started(login, 5000);
        // A null intent means no activity was started during the 5000 ms wait, so the user stays
        // on the sign-in screen.
        assertNull(next);
        TextView error = login.findViewById(R.id.error_text);
        assertEquals(login.getString(R.string.msg_invalid_credentials), error.getText().toString());
    }

    @Test
    public void anUnreachableServerIsNotTakenForAWrongPassword() throws IOException {
        LoginActivity login = App.launch();
        // Stopping the server before submitting valid credentials makes the request fail to
        // connect; the expected text is msg_login_failed, so a connection failure must not be
        // shown as msg_invalid_credentials.
        App.stopServer();
        App.typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        assertNull(App.started(login, 5000));
        TextView error = login.findViewById(R.id.error_text);
        assertEquals(login.getString(R.string.msg_login_failed), error.getText().toString());
    }

    @Test
    public void emptyFieldsAreNotSent() throws IOException {
        LoginActivity login = App.launch();
        App.typeAndSignIn(login, "", "");
        assertNull(App.started(login, 2000));
        TextView error = login.findViewById(R.id.error_text);
        // Empty fields get msg_enter_credentials, a third message distinct from the two above.
        assertEquals(login.getString(R.string.msg_enter_credentials), error.getText().toString());
    }
}
