package loopback.jobs.cameras;

import android.content.Intent;
import android.view.View;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 30: an own-brand camera's live view. The WebRTC stream needs the WebRTC engine's native library, which the host
 * lacks: the test follows the program up to the stream, the live screen asking the camera to stream over WebRTC.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnCameraLiveTest {

    @Test
    public void tappingTheOnlineCameraOpensItsLiveViewWhichAsksTheCameraForAWebRtcStream() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 5000);
        assertNotNull("no row shows the own-brand camera", row);
        // online once its configuration is read from the server
        App.until(() -> row.findViewById(R.id.offline_image).getVisibility() != View.VISIBLE, 5000);
        assertEquals(View.GONE, row.findViewById(R.id.offline_image).getVisibility());
        App.idle(2000); // the list is drawn again as the cameras' states come in: tap the row it shows now
        View shown = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000);
        shown.findViewById(R.id.video_image).performClick();
        Intent next = App.started(dashboard, 3000);
        assertNotNull("no live view opened", next);
        assertEquals(UnicornWatchLiveStreamActivity.class.getName(), next.getComponent().getClassName());
        try {
            App.open(UnicornWatchLiveStreamActivity.class, next);
        } catch (UnsatisfiedLinkError noWebRtcEngine) {
            // the camera's answer starts the WebRTC engine, a native library that the host lacks: the test ends there
        }
        StandInServer server = App.server();
        assertTrue("the camera was not asked to stream", App.until(() -> server.ownCameraOperations().stream()
                .anyMatch(op -> op.get("operationId").getAsString().equals("home.do.startstreaming")
                        && op.toString().contains("webrtc")), 10000));
    }
}
