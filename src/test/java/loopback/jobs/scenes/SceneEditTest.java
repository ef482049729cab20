package loopback.jobs.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 44: a scene's menu deletes it, once confirmed, from the server and from the Scenes tab. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {

    @Test
    public void theSceneMenuDeletesGoodNight() throws Exception {
        DashboardActivity dashboard = App.signIn();
        View tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView list = tab.findViewById(R.id.scenes_recycler_view);
        assertTrue("the scene is not listed", App.until(() -> list.getChildCount() == 1, 10000));

        list.getChildAt(0).findViewById(R.id.scene_widget_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = popup.getMenu().getItem(popup.getMenu().size() - 1);
        assertEquals(dashboard.getString(R.string.delete), delete.getTitle().toString());
        ReflectionHelpers.callInstanceMethod(delete, "invoke");
        App.idle(500);
        DialogFragment confirm = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("confirmation_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandInServer server = App.server();
        assertTrue("the server still holds the scene", App.until(() -> server.scenes().isEmpty(), 10000));
        View empty = tab.findViewById(R.id.no_scenes_found_layout);
        assertTrue("the empty state is not shown", App.until(() -> empty.getVisibility() == View.VISIBLE, 10000));
    }
}
