package loopback.jobs.scenes;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.scenes.view.SceneCreateEditActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.helper.AppHelper;
import loopback.start.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import static loopback.jobs.scenes.SceneCreateTest.edit;
import static loopback.jobs.scenes.SceneCreateTest.next;
import static loopback.jobs.scenes.SceneCreateTest.save;
import static loopback.jobs.scenes.SceneCreateTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: a scene's menu opens it in the editor with its settings, and a new name is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class SceneRenameTest {

    /**
     * JUnit runs this after every test, also after a failed one, so a renamed or edited scene
     * never leaks into the next test.
     */
    @After
    public void freshServer() throws Exception {
        App.stopServer(); // the next test expects the seed state
    }

    @Test
    public void theSceneMenuRenamesGoodNightAndKeepsItsLock() throws Exception {
        // The seed account holds one scene, so the list is expected to settle at exactly one row.
        DashboardActivity dashboard = App.signIn();
        View tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView list = tab.findViewById(R.id.scenes_recycler_view);
        assertTrue("the scene is not listed", App.until(() -> list.getChildCount() == 1, 10000));

        // Item 0 of the row's popup must be Edit, and calling the item's invoke method runs the
        // popup's click handling as a tap would.
        list.getChildAt(0).findViewById(R.id.scene_widget_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(dashboard.getString(R.string.edit), popup.getMenu().getItem(0).getTitle().toString());
        ReflectionHelpers.callInstanceMethod(popup.getMenu().getItem(0), "invoke");
        // The intent the dashboard started, read back and turned into the editor activity.
        SceneCreateEditActivity editor = App.open(SceneCreateEditActivity.class, App.started(dashboard, 2000));
        EditText name = editor.findViewById(R.id.scene_name_edit_text);
        assertEquals("Good Night", name.getText().toString());
        name.setText(""); // no name turns next off: a tap on the devices step keeps the name step
        tapStep(editor, 2);
        assertTrue("the name step is gone", name.isShown());
        name.setText("Sleep Time");
        next(editor);
        next(editor);
        next(editor);
        next(editor);
        save(editor);
        // The editor sets RESULT_OK only once the server has answered, so waiting for it orders
        // the server checks below after the save.
        assertTrue("the save was not reported", App.until(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK, 10000));

        JsonObject saved = App.server().scenes().get(0);
        // Still a single scene: the edit replaced the scene rather than adding a second one.
        assertEquals(1, App.server().scenes().size());
        assertEquals("Sleep Time", saved.get("SceneName").getAsString());
        // The lock the seed scene controls must survive the rename.
        assertEquals(21, saved.getAsJsonArray("Locks").get(0).getAsJsonObject().get("LockID").getAsInt());
        TextView row = list.getChildAt(0).findViewById(R.id.scene_widget_name);
        // The tab refreshes on its own after the save, so its row text is polled rather than read
        // once.
        assertTrue("the tab shows the old name", App.until(() -> "Sleep Time".equals(row.getText().toString()), 10000));
    }

    @Test
    public void aDimmerLevelSetElsewhereIsKeptWhenTheSceneIsSavedAgain() throws Exception {
        // Good Night also dims the living room to 65 %, a level set outside the editor's steps of ten
        App.server().scenes().get(0).add("Switches", JsonParser.parseString("[{\"SwitchID\":12,\"SwitchState\":1,\"SwitchLevel\":65}]"));
        SceneCreateEditActivity editor = edit(App.signIn(), 0, 1);
        next(editor);
        next(editor);
        next(editor);
        assertEquals("65%", status(editor, "Living Room Dimmer")); // the settings step, laid out as it shows
        next(editor);
        save(editor);
        assertTrue("the save was not reported", App.until(() -> shadowOf(editor).getResultCode() == Activity.RESULT_OK, 10000));
        // The round trip through the editor must send back 65, not another level.
        assertEquals(65, App.server().scenes().get(0).getAsJsonArray("Switches").get(0).getAsJsonObject().get("SwitchLevel").getAsInt());
    }

    /** Taps the progress view's step at the position; the view is laid out and drawn here, as the editor's window gets no layout pass. */
    private static void tapStep(SceneCreateEditActivity editor, int position) {
        View steps = editor.findViewById(R.id.scene_progress_step_view);
        // A fixed 1080 by 200 pixel size, so that the step positions below are known.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 200);
        steps.draw(new Canvas());
        // The view is split into three equal slots and the tap lands mid-slot: position 2 gives
        // 1080 * 2.5 / 3 = 900.
        float x = 1080 * (position + 0.5f) / 3;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap.
        steps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        steps.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
        // Lets the tap's effects run before the caller checks which step shows.
        App.idle(500);
    }
}
