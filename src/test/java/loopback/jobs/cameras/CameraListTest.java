package loopback.jobs.cameras;

import android.view.View;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 28: the Cameras tab lists the location's cameras with their status. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Test
    public void theCamerasTabListsTheLocationsCameraWithItsStatus() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 5000);
        assertNotNull("no row shows the camera", row);
        // online, as the server's status says: its signal shows, and its privacy switch is off as the server holds it
        assertEquals(View.VISIBLE, row.findViewById(R.id.signal_strength).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.offline_image).getVisibility());
        assertEquals("Off", ((TextView) row.findViewById(R.id.privacyText)).getText().toString());
    }
}
