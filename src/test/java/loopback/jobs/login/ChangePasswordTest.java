/*
 * Marks the server's password as expired, signs in, confirms the reset dialog and walks the
 * change-password screen from the old password to a new one. It then signs in again with the new
 * password. The server is stopped after the test so that the changed password and the reset mark
 * do not carry into later tests.
 */
package loopback.jobs.login;

import android.content.Intent;
import android.widget.EditText;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.changepassword.ChangePasswordActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 4: a password the server marks for reset is changed at once after sign-in; the next sign-in takes the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * Must pass the screen's password rules, since the button is expected to be enabled once it is
     * entered.
     */
    private static final String NEW_PASSWORD = "N3w-Passw0rd!";

    @After
    public void freshServer() throws IOException {
        App.stopServer();
    }

    @Test
    public void aPasswordMarkedForResetIsChangedAndTheNewOneSignsIn() throws IOException {
        App.server().expirePassword();
        DashboardActivity dashboard = App.signIn();
        // Confirming the dialog raised by the expired password is what starts the change-password
        // screen.
        App.confirm(dashboard, "reset_password_dialog");
        Intent change = App.started(dashboard, 1000);
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        ChangePasswordActivity screen = App.open(ChangePasswordActivity.class, change);
        ((EditText) screen.findViewById(R.id.old_password_edit_text)).setText(StandInServer.PASSWORD);
        // This click submits the old password and moves the screen to its new-password step; the
        // same button id serves both steps.
        screen.findViewById(R.id.change_password).performClick();
        App.idle(300);
        ((EditText) screen.findViewById(R.id.new_password_edit_text)).setText("weak");
        // A too-weak password keeps the button disabled, which checks the rule before the valid
        // password enables it.
        assertFalse(screen.findViewById(R.id.change_password).isEnabled());
        ((EditText) screen.findViewById(R.id.new_password_edit_text)).setText(NEW_PASSWORD);
        assertTrue(screen.findViewById(R.id.change_password).isEnabled());
        screen.findViewById(R.id.change_password).performClick();
        App.idle(300);
        App.confirm(screen, "user_profile_update_dialog");
        // Once the server took it, the screen goes back to its first step.
        App.until(() -> screen.findViewById(R.id.old_password_edit_text) != null, 10000);
        assertNotNull(screen.findViewById(R.id.old_password_edit_text));

        // A new sign-in screen is launched so that the new password is tested by a real sign-in
        // that must reach the dashboard.
        LoginActivity login = App.launch();
        App.typeAndSignIn(login, StandInServer.USERNAME, NEW_PASSWORD);
        Intent next = App.started(login, 30000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }
}
