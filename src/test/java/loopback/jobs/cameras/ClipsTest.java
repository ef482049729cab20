/*
 * Four tests work the Clips tab. Each signs in and finds the tab's UnicornVideoClipsFragment with
 * openTab, and finds rows with Cameras.rowShowing, which scrolls and polls. The first queues a
 * clip's download through WorkManager, then deletes one ticked clip and then all clips, reading
 * the server's clip list each time. Two check that the feedback dialog sends its answer while the
 * dashboard is stopped or destroyed, and that nothing fails when the thanks' time runs out. The
 * last runs a search in its own screen and passes the result back to the dashboard by hand.
 */
package loopback.jobs.cameras;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.filter.view.ClipsSearchActivity;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: the Clips tab lists the recorded clips, deletes the selected ones on the server too, and searches them. */
@RunWith(RobolectricTestRunner.class)
public class ClipsTest {

    @Test
    public void theClipsTabListsTheClipsAndDeletesTheSelectedOnes() throws IOException {
        DashboardActivity dashboard = App.signIn();
        // The server starts with two clips, so the deletions below count 2, then 1, then 0.
        assertEquals(2, App.server().clips().size());
        UnicornVideoClipsFragment clips = openTab(dashboard);
        View root = clips.getView();
        // The row is found by the text "Motion", which the clip's event description also holds.
        View row = Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Motion", 5000);
        assertNotNull("no row shows the recorded clip", row);

        // its download asks the clip's address and queues the download with the system (its job scheduler, which
        // runs no job here): the row shows it downloading, and nothing failed
        String id = App.server().clips().stream().filter(c -> c.getAsJsonObject("event").get("description").getAsString()
                .contains("Motion")).findFirst().get().get("id").getAsString();
        row.findViewById(R.id.btn_clip_download).performClick();
        // The unique work name is "download_" plus the clip's id from the server; queued polls
        // WorkManager for it.
        assertTrue("the clip's download was not queued", App.until(() -> queued("download_" + id), 5000));
        App.idle(500);
        // The row is found again, because the list may rebind it to another view once the download
        // starts.
        row = Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Motion", 3000);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_clip_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_clip_download_failed).getVisibility());

        // one clip ticked: only it is deleted
        root.findViewById(R.id.cb_select_mode).performClick();
        App.idle(300);
        row = Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Motion", 3000);
        // Only the Motion row is ticked, so the server should lose exactly one clip.
        row.findViewById(R.id.cb_clip_select).performClick();
        App.idle(300);
        assertEquals("the ticked clip's delete is not offered", View.VISIBLE, root.findViewById(R.id.btn_delete_clips).getVisibility());
        root.findViewById(R.id.btn_delete_clips).performClick();
        StandInServer server = App.server();
        // After the first delete, one clip must remain on the server.
        assertTrue("the ticked clip is still on the server", App.until(() -> server.clips().size() == 1, 5000));

        root.findViewById(R.id.cb_select_mode).performClick();
        App.idle(300);
        // Select mode is turned on again, and then select all ticks every remaining row.
        root.findViewById(R.id.btn_select_all).performClick();
        root.findViewById(R.id.btn_delete_clips).performClick();
        assertTrue("the clip is still on the server", App.until(() -> server.clips().isEmpty(), 5000));
        App.idle(500);
        // With no clips left, the empty-list view must show.
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_clips).getVisibility());
    }

    @Test
    public void aClipsFeedbackSendsTheTypePicked() throws IOException {
        // signedIn returns the controller, not just the activity, so the test can pause, stop and
        // restart the dashboard.
        ActivityController<DashboardActivity> main = App.signedIn();
        DashboardActivity dashboard = main.get();
        UnicornVideoClipsFragment clips = openTab(dashboard);
        View root = clips.getView();
        View row = Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Motion", 5000);
        assertNotNull("no row shows the recorded clip", row);

        // the indoor camera's clip played, its feedback: not what was identified, but a vehicle
        row.performClick();
        App.idle(1000);
        // The feedback button shows once a clip has played; the second of idle before it lets
        // playback start.
        root.findViewById(R.id.ib_feedback).performClick();
        App.idle(500);
        View dialog = clips.getChildFragmentManager().findFragmentByTag("ActivityFeedback").getView();
        // Answering No leads to the list of objects the clip really shows.
        dialog.findViewById(R.id.feedback_no).performClick();
        // rowShowing returns null if no row shows the label, and the click then throws
        // NullPointerException.
        Cameras.rowShowing((ViewGroup) dialog.findViewById(R.id.rv_detected_obj), dashboard.getString(R.string.vehicle), 3000).performClick();
        dialog.findViewById(R.id.submit_feedback).performClick();
        // The state is saved before stop, as when the user leaves, so the dialog must close later
        // without a live screen.
        main.pause().saveInstanceState(new Bundle()).stop(); // the user leaves the app while the thanks show
        StandInServer server = App.server();
        assertTrue("no feedback was sent", App.until(() -> !server.feedback().isEmpty(), 5000));
        // The picked type is sent as a JSON array of labels under actualObjectsExist.
        assertEquals("[\"Vehicle\"]", server.feedback().get(0).get("actualObjectsExist").toString());
        // Waits past the thanks' display time while the dashboard is stopped.
        App.idle(1500);
        main.restart().start().resume();
        App.idle(300);
        // After the restart, the dialog fragment must be gone from the child fragment manager.
        assertNull("the feedback dialog did not close", clips.getChildFragmentManager().findFragmentByTag("ActivityFeedback"));
    }

    @Test
    public void aClipsFeedbackConfirmedAsTheScreenGoesLeavesNothingBehind() throws IOException {
        ActivityController<DashboardActivity> main = App.signedIn();
        UnicornVideoClipsFragment clips = openTab(main.get());
        View root = clips.getView();
        Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Motion", 5000).performClick();
        App.idle(1000);
        root.findViewById(R.id.ib_feedback).performClick();
        App.idle(500);
        clips.getChildFragmentManager().findFragmentByTag("ActivityFeedback").getView().findViewById(R.id.feedback_Yes).performClick();
        // Destroyed with no saved state; the test passes only if nothing throws while the feedback
        // is sent and the thanks run out.
        main.pause().stop().destroy(); // the screen goes (a rotation) while the thanks show
        StandInServer server = App.server();
        assertTrue("no feedback was sent", App.until(() -> !server.feedback().isEmpty(), 5000));
        App.idle(1500); // the thanks' time runs out with no screen left to close
    }

    private static boolean queued(String work) {
        try {
            // getWorkInfosForUniqueWork returns a future, and get() blocks until the list is
            // ready; an empty list means nothing was queued under that name.
            return !WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(work).get().isEmpty();
        } catch (Exception e) {
            // Checked exceptions from get() become an AssertionError, so a failure inside the
            // App.until poll fails the test.
            throw new AssertionError(e);
        }
    }

    /** Selects the Clips tab and returns its clip list. */
    static UnicornVideoClipsFragment openTab(DashboardActivity dashboard) {
        // A negative CLIPS_TAB fails here with a message instead of passing a bad index to
        // setCurrentItem.
        assertTrue("no Clips tab", AppHelper.CLIPS_TAB >= 0);
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.CLIPS_TAB);
        App.idle(1000);
        // The clip list sits two levels down: it is searched among the children of each root
        // fragment of the main fragment.
        for (Fragment root : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                if (f instanceof UnicornVideoClipsFragment) return (UnicornVideoClipsFragment) f;
            }
        }
        throw new AssertionError("the Clips tab shows no clip list");
    }

    @Test
    public void aSearchShowsTheClipsWhoseTextMatches() throws IOException {
        DashboardActivity dashboard = App.signIn();
        UnicornVideoClipsFragment clips = openTab(dashboard);
        View root = clips.getView();
        // Finding a Person row before the search makes the later null check meaningful.
        assertNotNull(Cameras.rowShowing((ViewGroup) root.findViewById(R.id.rv_clips), "Person", 5000));

        root.findViewById(R.id.btn_search).performClick();
        // The search is started for a result, so its intent is taken from the dashboard's shadow.
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        assertNotNull("the search button opened nothing", asked);
        assertEquals(ClipsSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        ClipsSearchActivity search = App.open(ClipsSearchActivity.class, asked.intent);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("motion");
        search.findViewById(R.id.searchButton).performClick();
        // Waits up to 5 s for the search screen to finish with its result; the assert after it
        // fails if it did not.
        App.until(search::isFinishing, 5000);
        assertTrue("the search found nothing", search.isFinishing());
        // Robolectric does not deliver the result by itself, so it is handed to the dashboard
        // here.
        shadowOf(dashboard).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        App.idle(500);

        ViewGroup list = root.findViewById(R.id.rv_clips);
        assertNotNull(Cameras.rowShowing(list, "Motion", 3000));
        // With no wait time, only the rows laid out now are searched for a Person clip.
        assertNull("a clip that does not match is shown", Cameras.rowShowing(list, "Person", 0));
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_result_header).getVisibility());
    }
}
