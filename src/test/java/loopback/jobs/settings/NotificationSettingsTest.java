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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: notification settings: the status loads from the server, push is switched off and on, the lists open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void pushIsSwitchedOnAndTheNotificationListOpens() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        NotificationFragment notifications = (NotificationFragment) SettingsScreen.choose(settings, R.string.notifications);
        SettingsScreen.until(() -> notifications.pushNotificationStatus != -1, 10000);
        SwitchCompat push = notifications.getView().findViewById(R.id.enable_push_notifications_toggle_button);
        // loading the status changes nothing on the server: push shows as on
        StandInServer server = App.server();
        assertEquals(2, notifications.pushNotificationStatus);
        assertTrue(push.isChecked());
        push.performClick();
        SettingsScreen.until(() -> server.pushNotificationStatus() == 3 && notifications.pushNotificationStatus == 3, 10000);

        // turning push on, never asked for the notification permission: the system's prompt, which the user allows
        push.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertNotNull("push on asked for no permission", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        SettingsScreen.until(() -> server.pushNotificationStatus() == 2 && notifications.pushNotificationStatus == 2, 10000);
        assertTrue(push.isChecked());

        notifications.getView().findViewById(R.id.notification_list_layout).performClick();
        App.idle(500);
        WebViewFragment2 list = (WebViewFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shadowOf(list.getWebView()).getLastLoadedUrl().endsWith("/home/eventsmanagement"));
    }
}
