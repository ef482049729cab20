package loopback.jobs.cameras;

import android.view.View;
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

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 27: a camera's snoozed notifications, shown in the camera list and turned off from it. */
@RunWith(RobolectricTestRunner.class)
public class SnoozeTest {

    @Test
    public void theSnoozedCameraShowsItsSnoozeWhichATapTurnsOffOnTheServer() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 5000);
        assertNotNull("no row shows the own-brand camera", row);
        assertTrue("the row shows no snooze", App.until(() -> "On".equals(snoozeShown(tab)), 10000));
        for (int i = 0; i < 50 && row.findViewById(R.id.offline_image).getVisibility() == View.VISIBLE; i++) App.idle(100);
        App.idle(2000);
        row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000);
        row.findViewById(R.id.snooze_layout).performClick();
        StandInServer server = App.server();
        assertTrue("the snooze is still on the server", App.until(() -> server.snoozes().isEmpty(), 10000));
        assertTrue("the row still shows the snooze", App.until(() -> "Off".equals(snoozeShown(tab)), 15000));
    }

    /** The snooze text of the camera's row as the list shows it now (rows are rebound as statuses come in). */
    private static String snoozeShown(CameraTabFragment tab) {
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 1000);
        return row == null ? null : ((TextView) row.findViewById(R.id.snoozeText)).getText().toString();
    }
}
