package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.edimax.settings.view.EdimaxSettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 34: a partner camera's settings, read from and saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCameraSettingsTest {

    @Test
    public void theSettingsMenuOpensTheCamerasSettingsWhereItsNameIsSaved() throws IOException {
        Intent next = settingsFromTheMenu();
        assertEquals(EdimaxSettingsActivity.class.getName(), next.getComponent().getClassName());
        EdimaxSettingsActivity settings = App.open(EdimaxSettingsActivity.class, next);
        App.idle(1000);
        // the settings the server holds are shown: the name, and its page to edit it
        assertNotNull(Cameras.rowShowing(settings.findViewById(R.id.settings_summary_list), "Porch Camera", 3000));
        EditText name = settings.findViewById(R.id.camera_name_edit_text);
        name.setText("Front Camera");
        settings.findViewById(R.id.save_camera_name).performClick();
        StandInServer server = App.server();
        App.until(() -> "Front Camera".equals(cameraName(server)), 5000);
        assertEquals("Front Camera", cameraName(server));
    }

    @Test
    public void aNameTypedButNotSavedIsStillThereWhenTheUserComesBack() throws IOException {
        ActivityController<EdimaxSettingsActivity> settings = Robolectric.buildActivity(EdimaxSettingsActivity.class, settingsFromTheMenu()).setup();
        EditText name = settings.get().findViewById(R.id.camera_name_edit_text);
        assertTrue(App.until(() -> "Porch Camera".equals(name.getText().toString()), 3000));
        name.setText("Front Camera");
        settings.pause().stop().restart().start().resume(); // the user leaves the app and comes back
        App.idle(1000);
        assertEquals("Front Camera", name.getText().toString());
    }

    /** Signs in and picks Settings from the Porch Camera row's menu on the Cameras tab; the screen it starts. */
    private static Intent settingsFromTheMenu() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View[] row = new View[1]; // online (the settings open at its name) once its status is read
        assertTrue("no row shows the camera online", App.until(() -> (row[0] = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 1000)) != null
                && row[0].findViewById(R.id.offline_image).getVisibility() != View.VISIBLE, 10000));
        row[0].findViewById(R.id.video_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(dashboard.getString(R.string.settings), menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(0).getItemId(), 0);
        Intent next = App.started(dashboard, 3000);
        assertNotNull(next);
        return next;
    }

    private static String cameraName(StandInServer server) {
        return server.cameraSettings().get("CameraName").getAsString();
    }
}
