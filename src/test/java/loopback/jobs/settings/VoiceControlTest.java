package loopback.jobs.settings;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 55: voice input asks the system's speech recogniser (outside the app: its answer is handed back here as the
 * recogniser would) and the spoken command opens its screen. The main screen's button starts it where the location has
 * no security panel (with one, it opens the keypad until the arming state is marked ready, which nothing in the app
 * does), so the test starts it as that button does.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceControlTest {

    @Test
    public void aSpokenSettingsCommandOpensTheSettings() throws IOException {
        DashboardActivity dashboard = App.signIn();
        dashboard.startVoiceInput();
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        String spoken = dashboard.getResources().getStringArray(R.array.voice_settings_array)[0];
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("turn the lights blue", spoken)));
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        Intent next = App.nextStarted(dashboard, 1000);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
