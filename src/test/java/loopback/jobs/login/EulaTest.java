/*
 * A EULA is published on the server before sign-in, so sign-in leads to the EULA screen instead of
 * the dashboard. Agreeing and confirming signs it on the server and hands on to the walkthrough,
 * whose Done leads to the dashboard. Each screen is opened from the intent the previous one
 * started.
 */
package loopback.jobs.login;

import android.content.Intent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.EulaActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.login.view.NewUserWalkThroughActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: a EULA that the server publishes is shown after sign-in, signed, and the walkthrough follows to the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {

    @Test
    public void aNewEulaIsSignedAfterSignInThenTheWalkthroughOpens() throws IOException {
        LoginActivity login = App.launch();
        App.server().publishEula();
        App.typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = App.started(login, 30000);
        assertEquals(EulaActivity.class.getName(), next.getComponent().getClassName());

        EulaActivity eula = App.open(EulaActivity.class, next);
        // Agree starts disabled, and the wait gives the screen up to 10 seconds to enable it.
        assertTrue(App.until(() -> eula.findViewById(R.id.btn_agree).isEnabled(), 10000));
        eula.findViewById(R.id.btn_agree).performClick();
        App.idle(300);
        // The signing is sent only after this dialog is confirmed.
        App.confirm(eula, "eula_signing_dialog");

        Intent walkthrough = App.started(eula, 10000);
        assertEquals(NewUserWalkThroughActivity.class.getName(), walkthrough.getComponent().getClassName());
        // The flag is read from the server, so it shows the signing reached it and not just that
        // the screen moved on.
        assertTrue(App.server().eulaSigned());
        assertTrue(eula.isFinishing());

        // The walkthrough opens on its cards and Done leads on to the main screen.
        NewUserWalkThroughActivity cards = App.open(NewUserWalkThroughActivity.class, walkthrough);
        cards.findViewById(R.id.done_text).performClick();
        Intent main = App.started(cards, 5000);
        assertEquals(DashboardActivity.class.getName(), main.getComponent().getClassName());
    }
}
