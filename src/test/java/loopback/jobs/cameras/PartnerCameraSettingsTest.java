package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.edimax.settings.view.EdimaxCameraInfoFragment;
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
        Intent next = settingsFromTheMenu(false);
        assertEquals(EdimaxSettingsActivity.class.getName(), next.getComponent().getClassName());
        EdimaxSettingsActivity settings = App.open(EdimaxSettingsActivity.class, next);
        App.idle(1000);
        // the settings the server holds are shown: the name, and its page to edit it
        ViewGroup list = settings.findViewById(R.id.settings_summary_list);
        assertNotNull(Cameras.rowShowing(list, "Porch Camera", 3000));
        // privacy on disarm switched on and refused by the camera's cloud (the list turns to its offline rows): it goes
        // back, so the name saved next does not carry it
        StandInServer server = App.server();
        server.refuseNextCameraSettingsSave();
        String privacy = settings.getString(R.string.privacy_on_disarm);
        ((CompoundButton) Cameras.rowShowing(list, privacy, 3000).findViewWithTag(R.string.privacy_on_disarm)).performClick();
        assertTrue(App.until(() -> Cameras.rowShowing(list, privacy, 200) == null, 5000));
        EditText name = settings.findViewById(R.id.camera_name_edit_text);
        name.setText("Front Camera");
        settings.findViewById(R.id.save_camera_name).performClick();
        App.until(() -> "Front Camera".equals(cameraName(server)), 5000);
        assertEquals("Front Camera", cameraName(server));
        assertEquals("the refused privacy on disarm was saved with the name", 0, server.cameraSettings().get("SecurityPanelStatus").getAsInt());
    }

    @Test
    public void withItsPrivacyOnTheCameraOpensAtItsInformationWhoseLoadingCloses() throws IOException {
        try {
            EdimaxSettingsActivity settings = App.open(EdimaxSettingsActivity.class, settingsFromTheMenu(true));
            // no setting is loaded for a camera not available: the page's own status answer closes its loading
            assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.edimax_details_container) instanceof EdimaxCameraInfoFragment);
            assertTrue("the loading never closes", App.until(() -> settings.getSupportFragmentManager().findFragmentByTag("PROGRESS_BAR") == null, 10000));
        } finally {
            App.stopServer(); // the next test starts from the seed state
        }
    }

    @Test
    public void aNameTypedButNotSavedIsStillThereWhenTheUserComesBack() throws IOException {
        ActivityController<EdimaxSettingsActivity> settings = Robolectric.buildActivity(EdimaxSettingsActivity.class, settingsFromTheMenu(false)).setup();
        EditText name = settings.get().findViewById(R.id.camera_name_edit_text);
        assertTrue(App.until(() -> "Porch Camera".equals(name.getText().toString()), 3000));
        name.setText("Front Camera");
        settings.pause().stop().restart().start().resume(); // the user leaves the app and comes back
        App.idle(1000);
        assertEquals("Front Camera", name.getText().toString());
    }

    /** Signs in (turns the Porch Camera's privacy on) and picks Settings from its row's menu on the Cameras tab; the screen it starts. */
    private static Intent settingsFromTheMenu(boolean privacyOn) throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View[] row = new View[1]; // online (the settings open at its name) once its status is read
        assertTrue("no row shows the camera online", App.until(() -> (row[0] = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 1000)) != null
                && row[0].findViewById(R.id.offline_image).getVisibility() != View.VISIBLE, 10000));
        if (privacyOn) { // its privacy control, live once the row's snapshot attempt is over
            assertTrue(App.until(() -> (row[0] = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 1000)) != null
                    && row[0].findViewById(R.id.privacyStatus_layout).hasOnClickListeners(), 20000));
            row[0].findViewById(R.id.privacyStatus_layout).performClick();
            assertTrue(App.until(() -> (row[0] = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 1000)) != null
                    && "On".equals(((TextView) row[0].findViewById(R.id.privacyText)).getText().toString()), 5000));
        }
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
