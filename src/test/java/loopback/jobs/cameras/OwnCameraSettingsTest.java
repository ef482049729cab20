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
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 33: an own-brand camera's settings, opened from its menu in the camera list; its new name is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class OwnCameraSettingsTest {

    @Test
    public void theSettingsMenuOpensTheCamerasSettingsWhereItsNameIsSaved() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 5000);
        assertNotNull("no row shows the own-brand camera", row);
        for (int i = 0; i < 50 && row.findViewById(R.id.offline_image).getVisibility() == View.VISIBLE; i++) App.idle(100);
        row.findViewById(R.id.video_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(dashboard.getString(R.string.settings), menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Intent next = App.nextStarted(dashboard, 3000);
        assertNotNull(next);
        assertEquals(UnicornSettingsActivity.class.getName(), next.getComponent().getClassName());
        UnicornSettingsActivity settings = App.open(UnicornSettingsActivity.class, next);
        App.idle(1000);

        // Sound and lights lists the camera's sound and light settings
        View sound = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), settings.getString(R.string.sound_and_lights), 3000);
        assertNotNull("the settings show no Sound and lights", sound);
        sound.performClick();
        App.idle(1000);
        assertNotNull("Sound and lights lists no night vision", Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list),
                settings.getString(R.string.night_vision), 3000));
        // its Night vision page lists the night vision switch
        Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), settings.getString(R.string.night_vision), 3000)
                .findViewById(R.id.settings_unicorn_container).performClick();
        App.idle(1000);
        assertNotNull("the Night vision page lists nothing", Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list),
                settings.getString(R.string.msg_improves_the_quality), 3000));
        settings.onBackPressed();
        App.idle(1000);
        settings.onBackPressed();
        App.idle(1000);
        View general = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), settings.getString(R.string.general), 3000);
        assertNotNull("the settings show no General section", general);
        general.performClick();
        App.idle(1000);
        View name = Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), settings.getString(R.string.name), 3000);
        assertNotNull("the General settings show no Name", name);
        name.findViewById(R.id.settings_unicorn_container).performClick();
        App.idle(1000);
        EditText input = settings.findViewById(R.id.device_name_text);
        assertEquals("Hall Camera", input.getText().toString());
        input.setText("Hallway Camera");
        settings.findViewById(R.id.skybell_save).performClick();
        StandInServer server = App.server();
        assertTrue("the name was not saved", App.until(() -> "Hallway Camera".equals(server.ownCameraName()), 10000));
    }
}
