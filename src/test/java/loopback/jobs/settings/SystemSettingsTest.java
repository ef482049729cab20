/*
 * Marks the signed-in location as EMEA on the server, then goes from settings to the system
 * settings row, which starts SystemSettingsActivity rather than showing a fragment, so the intent
 * is captured and opened. The first summary row must be the chime entry, and clicking it shows a
 * list of partition rows with a divider between them. The test turns Garage's chime on and House's
 * off, checks that Save is enabled after each change, saves, and waits until the server's stored
 * chime array shows both values.
 */
package loopback.jobs.settings;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.settings.view.SettingsActivity;
import com.caldeto.tc2.settings.view.SystemSettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 20: an EMEA location's panel system settings, opened from the settings list; a partition's chime is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

    @Test
    public void theChimeOfAPartitionIsSwitchedOffOnThePanel() throws IOException {
        StandInServer server = App.server();
        // This is set before signIn so the location loaded at sign-in already carries the EMEA
        // flag.
        server.locationFlags(",IsEMEALocation=1");
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        // The fragment choose returns is ignored, because this row starts an activity, caught on
        // the next line.
        SettingsScreen.choose(settings, R.string.system_settings);
        Intent next = App.started(settings, 3000);
        assertNotNull(next);
        SystemSettingsActivity system = App.open(SystemSettingsActivity.class, next);
        App.idle(1000);
        ViewGroup summary = system.findViewById(R.id.settings_summary_list);
        // Row 0 of the summary must be titled Chime, since that row is clicked next.
        assertEquals(system.getString(R.string.chime), ((TextView) summary.getChildAt(0).findViewById(R.id.tv_summary_title)).getText().toString());
        summary.getChildAt(0).performClick();
        App.idle(1000);
        // The chime rows sit in a list inside unicorn_settings_container that reuses the
        // settings_summary_list id, so the lookup starts from the container rather than the
        // activity root, which held the summary list found above.
        RecyclerView chimes = system.findViewById(R.id.unicorn_settings_container).findViewById(R.id.settings_summary_list);
        // The divider below House's row is a line, not a blank row with a switch.
        chimes.scrollToPosition(2);
        // A RecyclerView binds a position only after scrolling and a layout pass, so the holder
        // stays null until then; the test waits for it for up to 10 s.
        App.until(() -> chimes.findViewHolderForAdapterPosition(2) != null, 10000);
        // Position 2 is the divider under House and must have no switch.
        assertNull(chimes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.settings_unicorn_switch));
        // The Garage row, below House's divider: its chime, off, is switched on.
        chimes.scrollToPosition(3);
        App.until(() -> chimes.findViewHolderForAdapterPosition(3) != null, 10000);
        View partition2 = chimes.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Garage", ((TextView) partition2.findViewById(R.id.settings_unicorn_label)).getText().toString());
        SwitchCompat chime2 = partition2.findViewById(R.id.settings_unicorn_switch);
        // Garage starts with its chime off, so the click turns it on.
        assertFalse(chime2.isChecked());
        chime2.performClick();
        App.idle(300);
        View save = system.findViewById(R.id.unicorn_settings_container).findViewById(R.id.settings_summary_button_save);
        // One changed switch should already enable Save.
        assertTrue("the change left Save off", save.isEnabled());
        // House is at position 1, above the divider, so the list scrolls back up to it.
        chimes.scrollToPosition(1);
        App.until(() -> chimes.findViewHolderForAdapterPosition(1) != null, 10000);
        View partition1 = chimes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("House", ((TextView) partition1.findViewById(R.id.settings_unicorn_label)).getText().toString());
        SwitchCompat chime = partition1.findViewById(R.id.settings_unicorn_switch);
        // House starts on, and the click turns it off, so each partition now differs from its
        // start.
        assertTrue(chime.isChecked());
        chime.performClick();
        App.idle(300);
        assertTrue("the change left Save off", save.isEnabled());
        save.performClick();
        // The wait passes once element 0 of the server's chime array (House) reads isEnabled
        // false, polling for up to 10 s.
        assertTrue("the chime was not saved", App.until(() -> !server.systemSettings().getAsJsonArray("chime").get(0).getAsJsonObject().get("isEnabled").getAsBoolean(), 10000));
        // This is read once after the wait, since both changes go in the same save.
        assertTrue("the Garage chime was not saved", server.systemSettings().getAsJsonArray("chime").get(1).getAsJsonObject().get("isEnabled").getAsBoolean());
    }
}
