package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.unicorn.view.UnicornSettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 33: an own-brand camera's settings, opened from its menu in the camera list: its status light (Sound and lights),
 * a detection area (Detection), its partition and its new name are saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCameraSettingsTest {

    @Test
    public void theSettingsMenuOpensTheCamerasSettingsWhereItsLightPartitionAndNameAreSaved() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 5000);
        assertNotNull("no row shows the own-brand camera", row);
        App.until(() -> row.findViewById(R.id.offline_image).getVisibility() != View.VISIBLE, 5000);
        row.findViewById(R.id.video_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(dashboard.getString(R.string.settings), menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Intent next = App.started(dashboard, 3000);
        assertNotNull(next);
        assertEquals(UnicornSettingsActivity.class.getName(), next.getComponent().getClassName());
        UnicornSettingsActivity settings = App.open(UnicornSettingsActivity.class, next);
        StandInServer server = App.server();

        // Sound and lights, tapped as a finger would: its camera light page switches the status light on, saved on the server
        // (its sections open once the camera's configuration has come in)
        assertTrue("the settings show no Sound and lights that opens", App.until(() -> {
            View sound = row(settings, settings.getString(R.string.sound_and_lights), 0);
            return sound != null && sound.findViewById(R.id.summary_item).isEnabled();
        }, 10000));
        Cameras.tap(row(settings, settings.getString(R.string.sound_and_lights), 0));
        View light = row(settings, settings.getString(R.string.camera_light), 10000);
        assertNotNull("Sound and lights lists no camera light", light);
        Cameras.tap(light.findViewById(R.id.settings_unicorn_label));
        View status = row(settings, settings.getString(R.string.status_light), 10000);
        assertNotNull("the camera light page lists no status light", status);
        Cameras.tap(status.findViewById(R.id.settings_unicorn_switch));
        Cameras.tap(settings.findViewById(R.id.settings_summary_button_save));
        assertTrue("the status light was not saved", App.until(() -> server.ownCameraConfiguration().has("lights")
                && server.ownCameraConfiguration().getAsJsonObject("lights").get("statusLed").getAsBoolean(), 10000));
        assertNotNull(row(settings, settings.getString(R.string.camera_light), 10000));
        settings.onBackPressed();

        // Detection: its detection areas open (no "problem with your request"), and its area stops looking for people, saved on the server
        Cameras.tap(row(settings, settings.getString(R.string.detection), 10000));
        View areas = row(settings, settings.getString(R.string.detection_areas), 10000);
        assertNotNull("the Detection settings show no Detection areas", areas);
        Cameras.tap(areas.findViewById(R.id.settings_unicorn_label));
        View area = row(settings, "Area 1", 10000);
        assertNotNull("the Detection areas page lists no area", area);
        // The page's list gets a new adapter when the camera's snapshot comes in, which drops a tap made just before it
        // with its row: the area is tapped again until its page opens, as a user would
        int pages = settings.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < 3 && settings.getSupportFragmentManager().getBackStackEntryCount() == pages; i++) {
            Cameras.tap(row(settings, "Area 1", 10000).findViewById(R.id.settings_unicorn_label));
        }
        View person = row(settings, settings.getString(R.string.person), 10000);
        assertNotNull("the area's page shows no Person", person);
        Cameras.tap(person.findViewById(R.id.settings_unicorn_switch));
        Cameras.tap(settings.findViewById(R.id.settings_summary_button_save));
        assertTrue("the area was not saved", App.until(() -> !server.ownCameraConfiguration().getAsJsonArray("zones").get(0)
                .getAsJsonObject().getAsJsonObject("objectClassification").get("person").getAsBoolean(), 10000));
        assertNotNull(row(settings, "Area 1", 10000));
        settings.onBackPressed();
        settings.onBackPressed();

        // General: the camera is put in the Garage partition, saved on the server, then renamed
        View general = row(settings, settings.getString(R.string.general), 10000);
        assertNotNull("the settings show no General section", general);
        Cameras.tap(general);
        View partitions = row(settings, settings.getString(R.string.partitions), 10000);
        assertNotNull("the General settings show no Partitions", partitions);
        Cameras.tap(partitions.findViewById(R.id.settings_unicorn_label));
        View garage = row(settings, "Garage", 10000);
        assertNotNull("the Partitions page lists no Garage", garage);
        Cameras.tap(garage.findViewById(R.id.settings_unicorn_label));
        Cameras.tap(settings.findViewById(R.id.settings_summary_button_save));
        assertTrue("the partition was not saved", App.until(() -> server.ownCameraConfiguration().get("partitionId").getAsInt() == 2, 10000));
        View name = row(settings, settings.getString(R.string.name), 10000);
        assertNotNull("the General settings show no Name", name);
        Cameras.tap(name.findViewById(R.id.settings_unicorn_label));
        assertTrue(App.until(() -> settings.findViewById(R.id.device_name_text) != null, 5000));
        EditText input = settings.findViewById(R.id.device_name_text);
        assertEquals("Hall Camera", input.getText().toString());
        input.setText("Hallway Camera");
        settings.findViewById(R.id.skybell_save).performClick();
        assertTrue("the name was not saved", App.until(() -> "Hallway Camera".equals(server.ownCameraName()), 10000));

        // Feedback: deleting the camera's feedback data is answered (deleted, or the error the stand-in, which keeps none, gives)
        row(settings, settings.getString(R.string.settings_row_feedback), 10000).performClick();
        App.idle(300);
        App.confirm(settings, "CONFIRMATION_DIALOG_TAG");
        assertTrue("deleting the feedback data got no answer", App.until(() -> settings.getString(R.string.successfully_deleted)
                .equals(ShadowToast.getTextOfLatestToast()) || ShadowAlertDialog.getLatestAlertDialog() != null
                && settings.getString(R.string.delete_error).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
    }

    /** Waits (real time: pages are built as the server answers) for a row of the shown settings page to show the text; null if none does. */
    private static View row(UnicornSettingsActivity settings, String text, long maxMillis) {
        View[] found = new View[1];
        App.until(() -> settings.findViewById(R.id.settings_summary_list) != null
                && (found[0] = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), text, 1000)) != null, maxMillis);
        return found[0];
    }
}
