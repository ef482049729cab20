package loopback.jobs.events;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.ellefen.watchlive.view.WatchLiveActivity;
import com.caldeto.tc2.network.gcm.TCGcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: a push notification is shown, and its tap opens the screen it is about. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void anAlarmPushIsShownAndItsTapOpensTheActivityTab() throws IOException, ReflectiveOperationException {
        App.signIn();
        StandInServer server = App.server();
        // The app is in the background when the alarm's push arrives.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(List.of());
        Map<String, String> data = Map.of("message", "Burglary alarm in House", "lid", "2001", "deid", "17",
                "ecid", "10000", "etid", "11001", "did", "3001", "sound", "default", "mcid", "");
        service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) shown = n;
        }
        assertEquals("Burglary alarm in House", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Security", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The user taps it: the main screen opens on the Activity tab, with the event to show.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        DashboardActivity dashboard = App.open(DashboardActivity.class, tap);
        App.idle(1500);
        assertEquals(AppHelper.EVENTS_TAB, dashboard.mainFragment.viewPager.getCurrentItem());

        // A classic doorbell rings: the tap opens its live view.
        service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(Map.of("message",
                "Someone is at the Front Door", "lid", "2001", "deid", "18", "ecid", "80000", "etid", "80007", "did", "3006",
                "sound", "default", "mcid", "")).build());
        Notification ring = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && n != shown) ring = n;
        }
        DashboardActivity answered = App.open(DashboardActivity.class, shadowOf(ring.contentIntent).getSavedIntent());
        Intent live = App.started(answered, 3000);
        assertEquals(WatchLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3006, live.getIntExtra("deviceid", -1));
        // The live view asks the server for the doorbell that rang and shows its name.
        ActivityController<WatchLiveActivity> watch = Robolectric.buildActivity(WatchLiveActivity.class, live).setup();
        TextView name = watch.get().findViewById(R.id.camera_name);
        try {
            App.until(() -> "Front Door".equals(name.getText().toString()), 10000);
        } catch (UnsatisfiedLinkError noStreamEngine) {
            // the doorbell's answer starts the streaming library, whose native part the host lacks: the stream ends there
        }
        assertEquals("Front Door", name.getText().toString());
        // Its lock control asks the server for the doorbell's lock and shows it.
        assertTrue("the live view does not show the doorbell's lock", App.until(() -> {
            TextView lock = watch.get().findViewById(R.id.panel_lock_name_text_view);
            return lock != null && "Front Door Lock".equals(lock.getText().toString());
        }, 10000));
        // The lock, which the server holds locked, reads Locked with its switch enabled; the live view follows it
        // when it is unlocked from the Devices tab, and its switch, flipped, locks it on the server and reads Locked.
        TextView lockState = watch.get().findViewById(R.id.panel_lock_state_text_view);
        SwitchCompat lockSwitch = watch.get().findViewById(R.id.panel_lock_switch);
        assertTrue("the live view does not say the lock is Locked", App.until(() ->
                watch.get().getString(R.string.locked).equals(lockState.getText().toString()), 10000));
        assertTrue("the lock's switch is disabled", lockSwitch.isEnabled());
        // The tab builds its list anew each time the events badge is updated (every page gets onPageStart): the
        // lock's row is taken from the list it shows at the moment of the tap.
        Fragment automation = App.tab(answered, AppHelper.AUTOMATION_TAB);
        View[] lockRow = new View[1];
        assertTrue("the Devices tab does not show the lock's row", App.until(() -> {
            AutomationSummaryFragment devices = (AutomationSummaryFragment) automation.getChildFragmentManager().findFragmentByTag("f");
            if (devices == null || devices.adapter == null || devices.adapter.getItemCount() != 5) return false;
            devices.deviceList.scrollToPosition(4);
            RecyclerView.ViewHolder holder = devices.deviceList.findViewHolderForAdapterPosition(4);
            lockRow[0] = holder == null ? null : holder.itemView;
            return lockRow[0] != null;
        }, 10000));
        lockRow[0].findViewById(R.id.device_state_layout).performClick();
        assertTrue("the live view does not say the lock is Unlocked", App.until(() ->
                watch.get().getString(R.string.unlocked).equals(lockState.getText().toString()), 10000));
        assertTrue("the lock's switch is disabled", lockSwitch.isEnabled());
        flipLock(server, lockSwitch, lockState, 1, watch.get().getString(R.string.locked));
        // Armed away from the live view's own slider, the switch sends no unlock: it says the system is armed and
        // offers to disarm it, and the lock reads Locked still.
        TextView security = watch.get().findViewById(R.id.panel_security_state_text_view);
        assertTrue("the live view does not say the panel is Disarmed", App.until(() ->
                watch.get().getString(R.string.disarmed).equals(security.getText().toString()), 10000));
        App.drag(watch.get().findViewById(R.id.security_seek_bar), 0.5f);
        assertTrue("the panel was not armed away", App.until(() -> server.armingState(1) == 10201
                && watch.get().getString(R.string.armed_away).equals(security.getText().toString()), 10000));
        lockSwitch.performClick();
        assertTrue("the switch does not ask to disarm", App.until(() -> watch.get().getSupportFragmentManager()
                .findFragmentByTag("UnlockDoorOnArmedState") != null, 5000));
        DialogFragment armed = (DialogFragment) watch.get().getSupportFragmentManager().findFragmentByTag("UnlockDoorOnArmedState");
        assertEquals("Your system is armed.", ((TextView) armed.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, server.automationDeviceNow("locks", 21).get("LockState").getAsInt());
        assertEquals(watch.get().getString(R.string.locked), lockState.getText().toString());
        assertFalse("the lock's switch reads unlocked", lockSwitch.isChecked());
        // Its Disarm disarms the panel; disarmed, the switch unlocks the door, and the view reads Unlocked.
        App.confirm(watch.get(), "UnlockDoorOnArmedState");
        assertTrue("the panel was not disarmed", App.until(() -> server.armingState(1) == 10200
                && watch.get().getString(R.string.disarmed).equals(security.getText().toString()), 10000));
        flipLock(server, lockSwitch, lockState, 0, watch.get().getString(R.string.unlocked));
        // A geofence exit's push is spoken once the speech engine is up; the live view's close releases the engine.
        service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(Map.of("message",
                "You have exited your home", "lid", "2001", "deid", "17", "ecid", "10000", "etid", "19150", "did", "3001",
                "sound", "default", "mcid", "")).build());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine's service is bound
        assertTrue("the exit was not spoken", shadowOf(engine).getLastSpokenText() != null);
        // The user closes the live view, and its panel controls stop following the panel.
        App.idle(300);
        watch.get().findViewById(R.id.close).performClick();
        watch.pause().stop().destroy();
        assertTrue("the speech engine was not shut down", shadowOf(engine).isShutdown());
    }

    /**
     * Flips the live view's lock switch: the server holds the lock in the state (1 locked, 0 unlocked), and once its push
     * and the command's answer are both in, the view reads the text and the switch (checked when unlocked) follows.
     */
    private static void flipLock(StandInServer server, SwitchCompat lockSwitch, TextView lockState, int state, String text) {
        int toasts = ShadowToast.shownToastCount();
        lockSwitch.performClick();
        assertTrue("the lock was not set to " + text, App.until(() ->
                server.automationDeviceNow("locks", 21).get("LockState").getAsInt() == state, 10000));
        assertTrue("the command was not answered", App.until(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals(text, lockState.getText().toString());
        assertEquals("the lock's switch", state == 0, lockSwitch.isChecked());
    }

    /**
     * The push service as the system attaches it. Robolectric's service controller can't be used: it reflects on the
     * Firebase base class, whose Play services messaging part is not on the class path (no Firebase delivery here).
     */
    static TCGcmListenerService service() throws ReflectiveOperationException {
        TCGcmListenerService service = new TCGcmListenerService();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(service, RuntimeEnvironment.getApplication());
        return service;
    }
}
