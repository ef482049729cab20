package loopback.jobs.settings;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import app.helper.AppHelper;
import app.subscription.RequestManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 55: voice input asks the system's speech recogniser (outside the app: its answer is handed back here as the
 * recogniser would) and the spoken command opens its screen. At a security location the main screen's button turns
 * from the keypad to the mike once the panel's state is known, and starts voice input; a command for the main screen
 * comes back to it (on top, so the system hands it the intent) and shows its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

    @Test
    public void spokenCommandsOpenTheSettingsAndTheEvents() throws IOException {
        DashboardActivity dashboard = App.signIn();
        FloatingActionButton button = dashboard.findViewById(R.id.dash_fab);
        assertTrue("the button never turned to the mike",
                App.until(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.mike, 10000));

        say(dashboard, button, dashboard.getResources().getStringArray(R.array.voice_settings_array)[0]);
        Intent next = App.started(dashboard, 1000);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        // Change password opens its page in the voice screen.
        say(dashboard, button, dashboard.getResources().getStringArray(R.array.change_password_array)[0]);
        next = App.started(dashboard, 1000);
        assertTrue("change password opened nothing", next != null && next.getIntExtra("voice_key", -1) == 13);

        say(dashboard, button, dashboard.getResources().getStringArray(R.array.events_array)[0]);
        next = App.started(dashboard, 1000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        dashboard.onNewIntent(next);
        App.idle(300);
        assertEquals(AppHelper.EVENTS_TAB, dashboard.mainFragment.viewPager.getCurrentItem());

        // Alerts: the Cameras page beside it asks for its cameras' statuses; home again before they answer, the
        // page's view is gone, and the late answers reach no presenter of it (the app crashed).
        say(dashboard, button, dashboard.getResources().getStringArray(R.array.alerts_array)[1]);
        dashboard.onNewIntent(App.started(dashboard, 1000));
        assertTrue("no statuses asked", App.until(() -> RequestManager.hasSubscribed(72), 10000));
        assertEquals(AppHelper.ALERTS_TAB, dashboard.mainFragment.viewPager.getCurrentItem());
        say(dashboard, button, dashboard.getResources().getStringArray(R.array.home_array)[2]);
        dashboard.onNewIntent(shadowOf(dashboard).getNextStartedActivity());
        assertTrue("no statuses answered", App.until(() -> !RequestManager.hasSubscribed(72), 10000));
        assertEquals(0, dashboard.mainFragment.viewPager.getCurrentItem());
    }

    /** Presses the button and answers the speech recogniser it asks with the phrase, among others heard. */
    private static void say(DashboardActivity dashboard, FloatingActionButton button, String spoken) {
        button.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("turn the lights blue", spoken)));
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_OK, heard);
    }
}
