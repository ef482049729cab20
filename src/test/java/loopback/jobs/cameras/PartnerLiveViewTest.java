package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.edimax.watchlive.view.EdimaxVideoLiveStreamActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job 29: a partner Wi-Fi camera's live view. The stream is the camera's own (the SDK stand-in answers every job
 * with "unreachable"), so this follows the program up to it: the row opens the live screen for that camera, the
 * connection attempt ends in the camera-unreachable dialog, and Record asks the server for a clip.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerLiveViewTest {

    @Test
    public void theCameraRowOpensItsLiveViewWhoseRecordAsksForAClip() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Porch Camera", 5000);
        assertNotNull("no row shows the camera", row);
        row.findViewById(R.id.video_image).performClick();
        Intent live = App.started(dashboard, 3000);
        assertNotNull("the row opened nothing", live);
        assertEquals(EdimaxVideoLiveStreamActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("SI0000C01", live.getStringExtra("edimax_dev_id"));

        EdimaxVideoLiveStreamActivity activity = App.open(EdimaxVideoLiveStreamActivity.class, live);
        App.idle(1000);
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertNotNull("no camera-unreachable dialog", fragments.findFragmentByTag("loading_camera_list_failed_dialg"));

        activity.findViewById(R.id.fab_record_video).performClick();
        App.until(() -> fragments.findFragmentByTag("go_to_events_dialog") != null, 5000);
        assertNotNull("the clip request was not confirmed", fragments.findFragmentByTag("go_to_events_dialog"));
    }
}
