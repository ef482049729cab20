package loopback.jobs.cameras;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 28: the Cameras tab lists the location's cameras with their status and latest snapshots, and turns their privacy on. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Test
    public void theCamerasTabListsTheLocationsCameraWithItsStatus() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        ViewGroup list = tab.getView().findViewById(R.id.camera_list);
        // as the tab opens, a row is as tall as what it shows: the section's label and the camera's row below it
        assertTrue("the first row fills the list", App.until(() -> list.getChildCount() > 1, 5000));
        View row = Cameras.rowShowing(list, "Porch Camera", 5000);
        assertNotNull("no row shows the camera", row);
        // online, as the server's status says: its signal shows, and its privacy switch is off as the server holds it
        assertEquals(View.VISIBLE, row.findViewById(R.id.signal_strength).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.offline_image).getVisibility());
        assertEquals("Off", ((TextView) row.findViewById(R.id.privacyText)).getText().toString());
        // the doorbell's and the own camera's rows show their latest snapshot
        assertTrue("the doorbell's row shows no preview", App.until(() -> previewShown(list, "Front Doorbell"), 10000));
        assertTrue("the own camera's row shows no preview", App.until(() -> previewShown(list, "Hall Camera"), 10000));

        // the privacy control (live once the row's snapshot attempt is over) turns it on at the camera's cloud
        StandInServer server = App.server();
        assertTrue("the privacy control never answers", App.until(() -> privacyControl(list, "Porch Camera") != null, 20000));
        privacyControl(list, "Porch Camera").performClick();
        assertTrue("the partner camera's privacy was not saved",
                App.until(() -> server.cameraSettings().get("PrivacyMode").getAsInt() == 1, 5000));
        assertTrue("the row does not show the privacy on", App.until(() -> privacyShown(list, "Porch Camera", "On"), 5000));

        // the own camera's too: the server applies it and tells the app
        assertTrue(App.until(() -> privacyControl(list, "Hall Camera") != null, 5000));
        privacyControl(list, "Hall Camera").performClick();
        assertTrue("the own camera's row does not show the privacy on", App.until(() -> privacyShown(list, "Hall Camera", "On"), 5000));
    }

    @Test
    public void anAccessCheckAnsweredWithNoContentStillListsTheCameras() throws IOException {
        App.server().answerAccessWithNoContent();
        try {
            CameraTabFragment tab = Cameras.openTab(App.signIn());
            ViewGroup list = tab.getView().findViewById(R.id.camera_list);
            assertNotNull("no row shows the own camera", Cameras.rowShowing(list, "Hall Camera", 10000));
        } finally {
            App.stopServer(); // the next test starts from the seed state
        }
    }

    /** The privacy control of the camera's row, once it answers a tap. */
    private static View privacyControl(ViewGroup list, String camera) {
        View row = Cameras.rowShowing(list, camera, 2000);
        View control = row == null ? null : row.findViewById(R.id.privacyStatus_layout);
        return control != null && control.hasOnClickListeners() ? control : null;
    }

    private static boolean previewShown(ViewGroup list, String camera) {
        View row = Cameras.rowShowing(list, camera, 2000);
        return row != null && ((ImageView) row.findViewById(R.id.video_image)).getDrawable() != null
                && !Cameras.shows(row, list.getContext().getString(R.string.no_preview_available));
    }

    private static boolean privacyShown(ViewGroup list, String camera, String state) {
        View row = Cameras.rowShowing(list, camera, 2000);
        return row != null && state.equals(((TextView) row.findViewById(R.id.privacyText)).getText().toString());
    }
}
