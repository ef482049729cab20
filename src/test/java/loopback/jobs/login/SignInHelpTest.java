package loopback.jobs.login;

import android.content.Intent;
import android.webkit.WebView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.ProblemSigningInActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: sign-in help. The forgotten-password page is the web portal's, which the host can't reach: the test follows
 * the user to the web view and the page it is asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInHelpTest {

    @Test
    public void forgotPasswordOpensThePortalsRecoveryPage() throws IOException {
        LoginActivity login = App.launch();
        login.findViewById(R.id.problem_signing_in).performClick();
        Intent next = App.started(login, 2000);
        assertEquals(ProblemSigningInActivity.class.getName(), next.getComponent().getClassName());

        ProblemSigningInActivity help = App.open(ProblemSigningInActivity.class, next);
        help.findViewById(R.id.btn_forgot_password).performClick();
        App.idle(500);
        WebView page = help.findViewById(R.id.resetwebview);
        assertEquals("https://portal.example/forgotpassword?webview", shadowOf(page).getLastLoadedUrl());
        assertEquals(help.getString(R.string.forgot_your_password), help.toolbar.getTitle().toString());
    }
}
