/*
 * Signs in, opens the settings list through the drawer, and taps four rows in turn, checking what
 * each one shows. The profile and users rows show a web fragment, and the test checks the address
 * last handed to its web view. The security row shows its own fragment. On the diagnostics row, a
 * click on the crash-log toggle must reach the server's user flag. After the first row, each row
 * is reached again by pressing back and idling, so every choose call relies on the list being back
 * on screen.
 */
package loopback.jobs.settings;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.webview.view.WebViewFragment2;
import com.caldeto.tc2.settings.view.DataUsageFragment;
import com.caldeto.tc2.settings.view.SecuritySettingsFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import android.widget.CompoundButton;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the settings hub opens the profile and user management pages of the portal, security and diagnostics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @Test
    public void profileUsersSecurityAndDiagnosticsOpenFromTheSettingsList() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());

        WebViewFragment2 profile = (WebViewFragment2) SettingsScreen.choose(settings, R.string.my_profile);
        // The Robolectric shadow records the address passed to the web view without fetching it,
        // so only the address is checked.
        assertEquals(app.util.AppHelper.myProfileUrl, shadowOf(profile.getWebView()).getLastLoadedUrl());
        assertTrue(app.util.AppHelper.myProfileUrl.endsWith("/home/myprofile"));
        // The toolbar title is expected to take the chosen row's label.
        assertEquals(settings.getString(R.string.my_profile), settings.toolbar.getTitle().toString());

        // Back pops the profile page so the list is shown again; the idle lets that transaction
        // finish before choose looks the row up.
        settings.onBackPressed();
        App.idle(300);
        WebViewFragment2 users = (WebViewFragment2) SettingsScreen.choose(settings, R.string.users);
        assertTrue(shadowOf(users.getWebView()).getLastLoadedUrl().endsWith("/home/users"));

        settings.onBackPressed();
        App.idle(300);
        assertTrue(SettingsScreen.choose(settings, R.string.security) instanceof SecuritySettingsFragment);

        // the diagnostics consent: sharing crash logs is switched over and the server's account keeps it
        settings.onBackPressed();
        App.idle(300);
        DataUsageFragment diagnostics = (DataUsageFragment) SettingsScreen.choose(settings, R.string.diagnostics);
        CompoundButton crashLogs = diagnostics.getView().findViewById(R.id.toggle_crash_logs);
        // The flag the server should end with is the toggle's state after the click. A switch that
        // starts off gives wanted = 1, and one that starts on gives 0.
        int wanted = crashLogs.isChecked() ? 0 : 1;
        crashLogs.performClick();
        StandInServer server = App.server();
        // This polls for up to 10000 ms in real time, because the server's reply arrives off the
        // test thread; a timeout is not asserted here, so the next line reports it.
        SettingsScreen.until(() -> server.userFlag("AppStoreCrashLogsEnabledStatus") == wanted, 10000);
        assertEquals(wanted, server.userFlag("AppStoreCrashLogsEnabledStatus"));
    }
}
