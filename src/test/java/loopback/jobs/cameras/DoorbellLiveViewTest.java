package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.unicorn.view.SkyBellGen5WatchLiveStreamActivity;
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 35 and 31: the partner doorbell's settings (its name is saved on the server) and live view, from its row in the
 * camera list. The stream needs the WebRTC engine's native library, which the host lacks: the live view is followed up
 * to the doorbell being asked to stream.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellLiveViewTest {

    @Test
    public void theDoorbellsMenuOpensItsSettingsAndItsRowItsLiveView() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Front Doorbell", 5000);
        assertNotNull("no row shows the doorbell", row);
        row.findViewById(R.id.video_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Intent next = App.started(dashboard, 3000);
        assertNotNull("the menu opened nothing", next);
        assertEquals(UnicornSettingsActivity.class.getName(), next.getComponent().getClassName());
        UnicornSettingsActivity settings = App.open(UnicornSettingsActivity.class, next);
        App.idle(1000);
        View name = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), "Front Doorbell", 3000);
        assertNotNull("the settings show no name", name);
        name.performClick();
        App.idle(1000);
        EditText input = settings.findViewById(R.id.device_name_text);
        assertEquals("Front Doorbell", input.getText().toString());
        input.setText("Front Door");
        settings.findViewById(R.id.skybell_save).performClick();
        StandInServer server = App.server();
        assertTrue("the name was not saved", App.until(() -> "Front Door".equals(server.doorbellName()), 10000));

        // Led opens its page, with the light's colour
        Cameras.tap(row(settings, settings.getString(R.string.led), 10000));
        assertNotNull("the Led page shows no colour", row(settings, settings.getString(R.string.led_color), 10000));
        settings.onBackPressed();

        // the image quality picked is saved, and the settings show it
        Cameras.tap(row(settings, settings.getString(R.string.image_quality), 10000));
        Cameras.tap(row(settings, settings.getString(R.string.msg_1080p), 10000));
        Cameras.tap(settings.findViewById(R.id.settings_summary_button_save));
        assertTrue("the image quality was not sent", App.until(() -> server.doorbellOperations().stream()
                .anyMatch(op -> op.get("operationId").getAsString().equals("home.do.videoquality")), 10000));
        App.idle(1000);
        settings.onBackPressed();
        View quality = row(settings, settings.getString(R.string.image_quality), 10000);
        assertTrue("the settings do not show the image quality saved", Cameras.shows(quality, "1080p"));

        // the speaker volume turned up is saved, and read back when the settings open again
        Cameras.tap(row(settings, settings.getString(R.string.speaker_volume), 10000));
        Cameras.tap(row(settings, settings.getString(R.string.high), 10000));
        Cameras.tap(settings.findViewById(R.id.settings_summary_button_save));
        assertTrue("the speaker volume was not sent", App.until(() -> server.doorbellOperations().stream()
                .anyMatch(op -> op.get("operationId").getAsString().equals("home.do.volumes")), 10000));
        App.idle(1000);
        settings.finish();
        App.idle(1000);
        row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Front Door", 5000);
        row.findViewById(R.id.video_more).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        settings = App.open(UnicornSettingsActivity.class, App.started(dashboard, 3000));
        Cameras.tap(row(settings, settings.getString(R.string.speaker_volume), 10000));
        View high = row(settings, settings.getString(R.string.high), 10000);
        assertNotNull("the speaker volume page does not open again", high);
        assertTrue("the speaker volume is not read back", ((CompoundButton) high.findViewById(R.id.settings_unicorn_selected_rb)).isChecked());
        settings.finish();
        App.idle(1000);

        row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Front Door", 5000);
        row.findViewById(R.id.video_image).performClick();
        Intent live = App.started(dashboard, 3000);
        assertNotNull("the row opened nothing", live);
        assertEquals(SkyBellGen5WatchLiveStreamActivity.class.getName(), live.getComponent().getClassName());
        try {
            App.open(SkyBellGen5WatchLiveStreamActivity.class, live);
            App.until(() -> server.doorbellOperations().stream()
                    .anyMatch(op -> op.get("operationId").getAsString().equals("home.do.startstreaming")), 10000);
            App.idle(1000);
        } catch (UnsatisfiedLinkError noWebRtcEngine) {
            // the doorbell's answer starts the WebRTC engine, a native library that the host lacks: the test ends there
        }
        assertTrue("the doorbell was not asked to stream", server.doorbellOperations().stream()
                .anyMatch(op -> op.get("operationId").getAsString().equals("home.do.startstreaming")));
    }

    /** Waits (real time: pages are built as the server answers) for a row of the shown settings page to show the text; null if none does. */
    private static View row(UnicornSettingsActivity settings, String text, long maxMillis) {
        View[] found = new View[1];
        App.until(() -> settings.findViewById(R.id.settings_summary_list) != null
                && (found[0] = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), text, 1000)) != null, maxMillis);
        return found[0];
    }

}
