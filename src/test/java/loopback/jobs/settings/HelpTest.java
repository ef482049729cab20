package loopback.jobs.settings;

import android.content.Intent;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.TransitionActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 52: Help in the settings opens the help screen on the FAQ list. The FAQs are the help-desk SDK's (an outside
 * service: its stand-in is never installed, as no app id is stored), so the help screen closes and the user is back.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpOpensTheFaqScreenWhichReturnsWithoutTheSdk() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        SettingsScreen.choose(settings, R.string.help);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1000", next.getStringExtra("com.caldeto.tc2.START_EXTERNAL_ACTIVITY"));

        TransitionActivity help = Robolectric.buildActivity(TransitionActivity.class, next).setup().get();
        App.idle(300);
        assertTrue(help.isFinishing());
    }
}
