/*
 * Opens the notification settings twice on one signed-in dashboard. The first screen switches push
 * and e-mail/SMS off. The second, new screen checks both read back off, switches push on through
 * the permission prompt, and then opens the notification list. pushNotificationStatus is -1 until
 * the status is loaded. In this test push on goes with 2 and push off with 3, on the server and in
 * the fragment alike.
 */
package loopback.jobs.settings;

import androidx.appcompat.widget.SwitchCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: notification settings: the status loads from the server, push and e-mail/SMS are switched off and read back off, push on again, the lists open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void pushIsSwitchedOnAndTheNotificationListOpens() throws IOException {
        DashboardActivity dashboard = App.signIn();
        SettingsActivity before = SettingsScreen.open(dashboard);
        NotificationFragment first = (NotificationFragment) SettingsScreen.choose(before, R.string.notifications);
        // Waits until the loaded status replaces -1.
        SettingsScreen.until(() -> first.pushNotificationStatus != -1, 10000);
        // the status the server holds: push and e-mail/SMS on
        StandInServer server = App.server();
        SwitchCompat pushBefore = first.getView().findViewById(R.id.enable_push_notifications_toggle_button);
        SwitchCompat emailSmsBefore = first.getView().findViewById(R.id.enable_email_sms_notifications_toggle_button);
        assertEquals(2, first.pushNotificationStatus);
        assertTrue(pushBefore.isChecked() && emailSmsBefore.isChecked());
        pushBefore.performClick();
        // Push off must reach the server as 3 and update the fragment to 3 before the e-mail/SMS
        // switch is touched.
        SettingsScreen.until(() -> server.pushNotificationStatus() == 3 && first.pushNotificationStatus == 3, 10000);
        emailSmsBefore.performClick();
        // Here a status of 1 goes with the e-mail/SMS switch turned off.
        SettingsScreen.until(() -> first.emailSmsNotificationStatus == 1, 10000);
        assertEquals(1, first.emailSmsNotificationStatus);

        // left and opened again, the screen reads both off from the server
        before.finish();
        SettingsActivity settings = SettingsScreen.open(dashboard);
        NotificationFragment notifications = (NotificationFragment) SettingsScreen.choose(settings, R.string.notifications);
        SettingsScreen.until(() -> notifications.pushNotificationStatus != -1, 10000);
        SwitchCompat push = notifications.getView().findViewById(R.id.enable_push_notifications_toggle_button);
        assertEquals(3, notifications.pushNotificationStatus);
        assertFalse(push.isChecked());
        assertFalse(((SwitchCompat) notifications.getView().findViewById(R.id.enable_email_sms_notifications_toggle_button)).isChecked());

        // turning push on, never asked for the notification permission: the system's prompt, which the user allows
        push.performClick();
        // The click must have asked for a permission; its request code and permissions are
        // replayed to onRequestPermissionsResult with result 0, PackageManager.PERMISSION_GRANTED,
        // after POST_NOTIFICATIONS is granted on the application's shadow, as when the user
        // allows.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertNotNull("push on asked for no permission", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // Push on must reach the server as 2 and update the fragment to 2.
        SettingsScreen.until(() -> server.pushNotificationStatus() == 2 && notifications.pushNotificationStatus == 2, 10000);
        assertTrue(push.isChecked());

        notifications.getView().findViewById(R.id.notification_list_layout).performClick();
        App.idle(500);
        WebViewFragment2 list = (WebViewFragment2) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // The notification list opens as a WebViewFragment2 whose last loaded URL ends with the
        // events management path.
        assertTrue(shadowOf(list.getWebView()).getLastLoadedUrl().endsWith("/home/eventsmanagement"));
    }
}
