/*
 * Opens the feedback form from the drawer, fills the e-mail and the message, submits, then checks
 * the newest body the server received and the thanks dialog. The submit button is still disabled
 * with only the e-mail filled, so the message must be set before the click.
 */
package loopback.jobs.settings;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.feedback.view.FeedbackActivity;
import com.caldeto.tc2.core.view.DashboardActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 53: the drawer's Help opens the feedback form, whose message reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void theFeedbackFormIsSentToTheServer() throws IOException {
        DashboardActivity dashboard = App.signIn();
        App.drawer(dashboard, R.id.nav_help);
        // The drawer only starts an intent; the test checks its target and builds FeedbackActivity
        // from it.
        Intent next = App.started(dashboard, 2000);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = App.open(FeedbackActivity.class, next);

        ((EditText) feedback.findViewById(R.id.email_edit_text)).setText("homeowner@home.test");
        // The message is still empty here, and submit must be disabled.
        assertFalse(feedback.findViewById(R.id.submit_feedback).isEnabled());
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("The arming screen is clear.");
        feedback.findViewById(R.id.submit_feedback).performClick();

        StandInServer server = App.server();
        // Waits for both the server's record and the thanks dialog, so the body read next exists
        // and the dialog check does not race it.
        SettingsScreen.until(() -> !server.feedback().isEmpty()
                && feedback.getSupportFragmentManager().findFragmentByTag("Feedback_dialog") != null, 10000);
        // The newest entry is the one this submit sent, in case the list holds earlier posts.
        JsonObject sent = server.feedback().get(server.feedback().size() - 1);
        assertEquals("The arming screen is clear.", sent.get("UserMessage").getAsString());
        assertEquals("homeowner@home.test", sent.get("EmailID").getAsString());
        // The user name comes from the signed-in account, so it must match StandInServer.USERNAME.
        assertEquals(StandInServer.USERNAME, sent.get("userName").getAsString());
        DialogFragment thanks = (DialogFragment) feedback.getSupportFragmentManager().findFragmentByTag("Feedback_dialog");
        assertNotNull(thanks);
    }
}
