package loopback.jobs.core;

import android.app.AlarmManager;
import android.content.Intent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;
import java.time.Duration;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: sign out from the drawer, and the automatic sign-out after ten minutes without interaction. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void freshServer() throws IOException {
        App.stopServer(); // no sessions left by other tests
    }

    @Test
    public void signOutEndsTheSessionAndOpensSignIn() throws IOException {
        ActivityController<DashboardActivity> main = App.signedIn();
        DashboardActivity dashboard = main.get();
        assertTrue(App.server().hasSession());
        // The Partitions tab: its fragment goes with the main screen, after the sign-out has released the panel manager.
        assertTrue(App.tab(dashboard, AppHelper.PARTITIONS_TAB) instanceof ZenroRelFragment);
        App.drawer(dashboard, R.id.nav_sign_out);
        App.confirm(dashboard, "signout_dialog");
        Intent next = App.started(dashboard, 3000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitForSignOut();
        main.pause().stop().destroy(); // the finished main screen goes, as the system does
        assertNull("the inactivity alarm outlives the session", alarms().peekNextScheduledAlarm());
    }

    @Test
    public void tenIdleMinutesSignTheUserOut() throws Exception {
        DashboardActivity dashboard = App.signIn();
        // The alarm checks the wall clock against the user's last touch, which the test sets back.
        BaseActivity.lastInteractionTime = System.currentTimeMillis() - Duration.ofMinutes(4).toMillis();
        alarms().peekNextScheduledAlarm().operation.send();
        App.idle(1000);
        assertTrue(App.server().hasSession());
        long left = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue("set again for the six minutes left: " + left, left > 350000 && left <= 360000);

        // Settings open over the main screen: each screen closes, and one sign-out ends the session for good.
        App.drawer(dashboard, R.id.nav_settings);
        SettingsActivity settings = App.open(SettingsActivity.class, App.started(dashboard, 2000));
        BaseActivity.lastInteractionTime = System.currentTimeMillis() - Duration.ofMinutes(10).toMillis();
        alarms().peekNextScheduledAlarm().operation.send();
        Intent next = App.started(settings, 3000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitForSignOut();
        assertFalse("a refresh after the sign-out", App.until(App.server()::hasSession, 3000));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private static void waitForSignOut() throws IOException {
        StandInServer server = App.server();
        App.until(() -> !server.hasSession(), 5000);
        assertFalse(server.hasSession());
    }
}
