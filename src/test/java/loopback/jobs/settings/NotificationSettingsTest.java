package loopback.jobs.settings;

import androidx.appcompat.widget.SwitchCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.webview.view.WebViewFragment2;
import com.caldeto.tc2.settings.view.NotificationFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: notification settings: the status loads from the server, push is switched on, the lists open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void pushIsSwitchedOnAndTheNotificationListOpens() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        NotificationFragment notifications = (NotificationFragment) SettingsScreen.choose(settings, R.string.notifications);
        SettingsScreen.until(() -> notifications.pushNotificationStatus != -1, 10000);
        SwitchCompat push = notifications.getView().findViewById(R.id.enable_push_notifications_toggle_button);
        // loading the status pauses all notifications on the server, so push shows as off
        StandInServer server = App.server();
        assertEquals(1, server.userFlag("PauseAllNotifications"));
        assertEquals(3, notifications.pushNotificationStatus);
        assertFalse(push.isChecked());

        // the user has allowed notifications at the system's prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        push.performClick();
        SettingsScreen.until(() -> server.pushNotificationStatus() == 2 && notifications.pushNotificationStatus == 2, 10000);
        assertEquals(2, server.pushNotificationStatus());
        assertTrue(push.isChecked());

        notifications.getView().findViewById(R.id.notification_list_layout).performClick();
        App.idle(500);
        WebViewFragment2 list = (WebViewFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shadowOf(list.getWebView()).getLastLoadedUrl().endsWith("/home/eventsmanagement"));
    }
}
