/*
 * Feeds an ACTION_VIEW link to the deep-link entry screen. It checks that the screen finishes and
 * starts sign-in with the link's guid and decoded url as extras. Sign-in runs from that intent;
 * afterwards the installer set-up must open with the same token, the common cache must be in
 * installer flow, and the camera button must show.
 */
package loopback.jobs.login;

import android.content.Intent;
import android.net.Uri;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.ParseDeepLinkActivity;
import com.caldeto.tc2.ftui.installer.view.FtuiInstallerActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import app.cache.CommonCache;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 43: an installer's invitation link opens the sign-in screen with the link's token and URL; after sign-in the
 * installer's set-up opens with them.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallerLinkTest {

    @Test
    public void theInvitationLinkOpensTheInstallersSetUpAfterSignIn() throws IOException {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://portal.example/invite?guid=6f1c-42&url=https%3A%2F%2Fportal.example%2Fsetup"));
        ParseDeepLinkActivity entry = App.open(ParseDeepLinkActivity.class, link);
        // The entry screen only routes the link and finishes once it has started sign-in.
        assertTrue(entry.isFinishing());
        Intent login = App.started(entry, 500);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("6f1c-42", login.getStringExtra("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN"));
        assertEquals("https://portal.example/setup", login.getStringExtra("com.tc.universal.INTENT_EXTRA_FTUI_URL"));

        // Signed in from that screen, the installer's set-up opens with the link's token and URL.
        App.launch();
        // The sign-in screen is built from the link's intent, not the launched one, so its token
        // and URL extras take part in sign-in.
        LoginActivity signIn = App.open(LoginActivity.class, login);
        App.typeAndSignIn(signIn, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = App.started(signIn, 30000);
        assertEquals(FtuiInstallerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6f1c-42", next.getStringExtra("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN"));
        // The installer flag is read from the CommonCache singleton, where sign-in leaves it set.
        assertTrue(CommonCache.getInstance().installerFlow);
        FtuiInstallerActivity installer = App.open(FtuiInstallerActivity.class, next);
        assertTrue(installer.findViewById(R.id.btn_camera).isShown());
    }
}
