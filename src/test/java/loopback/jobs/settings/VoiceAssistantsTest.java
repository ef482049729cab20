package loopback.jobs.settings;

import android.content.Intent;
import android.webkit.WebView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.alexa.AlexaIntegrationActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 56: the settings open the voice assistant's skill page (a third-party web page: the host loads none, so the
 * test stops at the address the web view is given) and the smart speaker's companion app, which is not installed
 * here, so its store listing.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantsTest {

    @Test
    public void theAssistantPagesOpenFromTheSettings() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());

        SettingsScreen.choose(settings, R.string.alexa);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AlexaIntegrationActivity.class.getName(), next.getComponent().getClassName());
        AlexaIntegrationActivity alexa = App.open(AlexaIntegrationActivity.class, next);
        WebView page = alexa.findViewById(R.id.alexa_integration_web_view);
        assertNotNull(shadowOf(page).getLastLoadedUrl());
        assertEquals("https", android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getScheme());

        SettingsScreen.choose(settings, R.string.google_home);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.google.android.apps.chromecast.app", store.getData().getQueryParameter("id"));
    }
}
