package loopback.jobs.scenes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;

import app.helper.AppHelper;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 44: the Scenes tab lists the location's scenes, and its run button runs one on the server. */
@RunWith(RobolectricTestRunner.class)
public class RunSceneTest {

    @Test
    public void theScenesTabRunsTheGoodNightScene() throws Exception {
        DashboardActivity dashboard = App.signIn();
        View tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView list = tab.findViewById(R.id.scenes_recycler_view);
        // Waiting for exactly one child also fails if extra scenes appear.
        assertTrue("the scene is not listed", App.until(() -> list.getChildCount() == 1, 10000));
        View row = list.getChildAt(0);
        assertEquals("Good Night", ((TextView) row.findViewById(R.id.scene_widget_name)).getText().toString());

        row.findViewById(R.id.scene_widget_run).performClick();
        // The toast text is the running string, the scene name padded by spaces, then the
        // completed string, e.g. "<running> Good Night <completed>".
        String done = dashboard.getString(R.string.running) + " Good Night " + dashboard.getString(R.string.completed);
        assertTrue("the run was not reported", App.until(() -> ShadowToast.showedToast(done), 10000));
        // The toast alone is not enough: the server's events must contain the run entry too.
        assertTrue("the server holds no run", App.server().events().contains("Scene Good Night run"));
    }
}
