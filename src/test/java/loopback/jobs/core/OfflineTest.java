/*
 * Robolectric tests that sign in, then cut the network by swapping the active network's
 * capabilities and broadcasting the connectivity change, and check which screen the app starts
 * next. The first test gives the network back and polls until the no-internet screen finishes. The
 * second fires the alarm that the no-internet screen scheduled and expects the sign-in screen.
 */
package loopback.jobs.core;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.core.view.NoInternetActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the network drops: the no-internet screen opens, and closes once the network is back; after four minutes
 * without it the screen gives up for the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void aLostNetworkOpensTheNoInternetScreenUntilItComesBack() throws IOException {
        DashboardActivity dashboard = App.signIn();
        network(false);
        // The dashboard has to react to the broadcast by starting a screen; the started intent's
        // component tells which screen it was.
        Intent next = App.started(dashboard, 6000);
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());

        NoInternetActivity offline = App.open(NoInternetActivity.class, next);
        network(true);
        // This runs at most 20 rounds of App.idle(100) and stops early once the screen finishes,
        // so the assert below fails only if the screen never reacted to the network's return.
        for (int i = 0; i < 20 && !offline.isFinishing(); i++) {
            App.idle(100);
        }
        assertTrue(offline.isFinishing());
    }

    @Test
    public void fourMinutesOfflineGiveUpForTheSignInScreen() throws Exception {
        DashboardActivity dashboard = App.signIn();
        network(false);
        NoInternetActivity offline = App.open(NoInternetActivity.class, App.started(dashboard, 6000));
        // The give-up timer is read off Robolectric's alarm manager shadow as the next scheduled
        // alarm; nothing fires it on its own.
        ScheduledAlarm giveUp = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm();
        // Four minutes is 240000 ms. Requiring more than 230000 ms left allows for the time spent
        // since the alarm was set, and still rules out a shorter timer.
        assertTrue(giveUp.triggerAtTime - System.currentTimeMillis() > 230000);
        // Sending the alarm's PendingIntent plays the alarm going off, without waiting on the
        // clock.
        giveUp.operation.send();
        Intent next = App.started(offline, 3000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The system's view of the network changes, and it says so with its connectivity broadcast. */
    private static void network(boolean validated) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A new capabilities object holds none, so when validated is false it reads as a network
        // without internet.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // The state of the network already reported as active is replaced, so code that asks about
        // the active network sees the new state.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
