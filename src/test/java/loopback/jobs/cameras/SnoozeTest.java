package loopback.jobs.cameras;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornSnoozeActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: a camera's snoozed notifications, shown in the camera list, turned off from it and on again from the snooze screen, and its snooze all. */
@RunWith(RobolectricTestRunner.class)
public class SnoozeTest {

    @Test
    public void theSnoozedCameraShowsItsSnoozeWhichATapTurnsOffOnTheServer() throws IOException {
        DashboardActivity dashboard = App.signIn();
        CameraTabFragment tab = Cameras.openTab(dashboard);
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 5000);
        assertNotNull("no row shows the own-brand camera", row);
        // The row must read On before any tap. Snooze states come in after the list is drawn, so
        // this is polled.
        assertTrue("the row shows no snooze", App.until(() -> "On".equals(snoozeShown(tab)), 10000));
        App.until(() -> row.findViewById(R.id.offline_image).getVisibility() != View.VISIBLE, 5000);
        // The row found above may since have been rebound, so the row shown after this pause is
        // the one tapped.
        App.idle(2000);
        View shown = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000);
        shown.findViewById(R.id.snooze_layout).performClick();
        StandInServer server = App.server();
        // The server is checked first; the row's text updates only after that, hence its longer
        // 15000 ms wait.
        assertTrue("the snooze is still on the server", App.until(() -> server.snoozes().isEmpty(), 10000));
        assertTrue("the row still shows the snooze", App.until(() -> "Off".equals(snoozeShown(tab)), 15000));

        // a tap opens the snooze screen: one hour, saved, is on the server, and the list shows the snooze again
        Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000).findViewById(R.id.snooze_layout).performClick();
        // Robolectric records the start-for-result instead of launching it. The request's intent
        // opens the screen here and later routes its result back.
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        assertNotNull("the snooze screen did not open", asked);
        UnicornSnoozeActivity snooze = App.open(UnicornSnoozeActivity.class, asked.intent);
        View hour = Cameras.rowShowing(snooze.findViewById(R.id.rv_snooze_time), "1 hour", 3000);
        hour.findViewById(R.id.rb_snooze_time).performClick();
        snooze.findViewById(R.id.btn_save).performClick();
        // Picking "1 hour" gives a duration of 60, so durations are in minutes; size() == 1 also
        // shows that no earlier snooze is left.
        assertTrue("the snooze was not saved", App.until(() -> server.snoozes().size() == 1
                && server.snoozes().get(0).get("duration").getAsInt() == 60, 5000));
        assertTrue("the snooze screen stays open", App.until(snooze::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(snooze).getResultCode());
        // The result is not delivered to the caller on its own. Handing the snooze screen's code
        // and intent to the dashboard here is what lets the row show On again.
        shadowOf(dashboard).receiveResult(asked.intent, shadowOf(snooze).getResultCode(), shadowOf(snooze).getResultIntent());
        assertTrue("the row does not show the snooze", App.until(() -> "On".equals(snoozeShown(tab)), 15000));

        // off again, then from the snooze screen a duration and snooze all: the location's snooze, with no end
        Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000).findViewById(R.id.snooze_layout).performClick();
        // While the snooze is on, a tap clears it directly, as the first tap did, without opening
        // a screen.
        assertTrue("the row still shows the snooze", App.until(() -> server.snoozes().isEmpty() && "Off".equals(snoozeShown(tab)), 15000));
        Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 3000).findViewById(R.id.snooze_layout).performClick();
        UnicornSnoozeActivity all = App.open(UnicornSnoozeActivity.class, shadowOf(dashboard).getNextStartedActivityForResult().intent);
        Cameras.rowShowing(all.findViewById(R.id.rv_snooze_time), "1 hour", 3000).findViewById(R.id.rb_snooze_time).performClick();
        all.findViewById(R.id.snooze_all_switch).performClick();
        all.findViewById(R.id.btn_save).performClick();
        // Snooze all still leaves just one entry on the server.
        assertTrue("snooze all was not saved", App.until(() -> server.snoozes().size() == 1
                && server.snoozes().get(0).get("entityModuleId").getAsInt() == 1 && server.snoozes().get(0).get("duration").getAsInt() == -1, 5000));
    }

    /** The snooze text of the camera's row as the list shows it now (rows are rebound as statuses come in). */
    private static String snoozeShown(CameraTabFragment tab) {
        // The short 1000 ms lookup keeps each poll quick. A null row makes the caller's equals
        // check fail, so App.until tries again.
        View row = Cameras.rowShowing(tab.getView().findViewById(R.id.camera_list), "Hall Camera", 1000);
        return row == null ? null : ((TextView) row.findViewById(R.id.snoozeText)).getText().toString();
    }
}
