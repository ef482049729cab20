package loopback.jobs.login;

import android.content.Intent;
import android.widget.CompoundButton;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.login.view.NewUserFragment;
import com.caldeto.tc2.login.view.WhatsNewActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 7: while the user's analytics and crash-log choices are still open, sign-in opens "what's new" with the consent
 * card; the user agrees, Done sends the choices to the server and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    @After
    public void freshServer() throws IOException {
        App.stopServer();
    }

    @Test
    public void pendingPromptsShowWhatsNewThenTheMainScreen() throws IOException {
        LoginActivity login = App.launch();
        // Clearing consent before signing in leaves the choices open, the state in which sign-in
        // is expected to lead to WhatsNewActivity.
        App.server().forgetConsent();
        App.typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = App.started(login, 30000);
        assertEquals(WhatsNewActivity.class.getName(), next.getComponent().getClassName());

        WhatsNewActivity whatsNew = App.open(WhatsNewActivity.class, next);
        // The fragment is found by its tag, apostrophe included; a changed tag gives null and a
        // NullPointerException on the next line.
        NewUserFragment cards = (NewUserFragment) whatsNew.getSupportFragmentManager().findFragmentByTag("what'snew");
        assertEquals(1, cards.cardCount);
        // The title is compared with the upper-cased string resource, so the card must hold it in
        // upper case.
        assertEquals(whatsNew.getString(R.string.msg_improve_our_app).toUpperCase(), cards.cards.get(0).title);
        ((CompoundButton) whatsNew.findViewById(R.id.welcome_screen_button)).setChecked(true); // "I agree"
        whatsNew.findViewById(R.id.done_text).performClick();
        Intent main = App.started(whatsNew, 5000);
        assertEquals(DashboardActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, App.server().userFlag("LocalyticsEnabledStatus"));
        assertEquals(1, App.server().userFlag("AppStoreCrashLogsEnabledStatus"));
        assertEquals("no self-monitoring card was shown", 0, App.server().userFlag("IsMonitoringDefaultValue"));
    }
}
