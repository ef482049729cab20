package loopback.jobs.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.scenes.view.SceneCreateEditActivity;
import com.google.gson.JsonObject;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static loopback.jobs.scenes.SceneCreateTest.next;
import static loopback.jobs.scenes.SceneCreateTest.row;
import static loopback.jobs.scenes.SceneCreateTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 44: a scene's menu edits it to be triggered by the security system arming away (which, reopened, it shows
 * chosen), and deletes it, once confirmed, from the server and from the Scenes tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {

    @Test
    public void goodNightIsTriggeredByArmingAwayThenDeleted() throws Exception {
        DashboardActivity dashboard = App.signIn();
        View tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView list = tab.findViewById(R.id.scenes_recycler_view);
        assertTrue("the scene is not listed", App.until(() -> list.getChildCount() == 1, 10000));

        // edited from its menu: triggered by something, which the location's event metadata lists
        SceneCreateEditActivity edit = App.open(SceneCreateEditActivity.class, edit(dashboard, list));
        next(edit);
        row(edit, R.id.scene_trigger_type_recycler_view, edit.getString(R.string.msg_triggered_by_some)).performClick();
        next(edit);
        List<CheckedTextView> security = states(edit, edit.getString(R.string.security_system));
        assertEquals(List.of(edit.getString(R.string.disarm), edit.getString(R.string.arm_away), edit.getString(R.string.arm_stay),
                edit.getString(R.string.sensor_alarm)), texts(security));
        // each zone offers the states it reports: the motion sensor opens, it never closes
        assertEquals(List.of(edit.getString(R.string.open)), texts(states(edit, "Living Room Motion")));
        security.get(1).performClick();
        next(edit);
        next(edit);
        next(edit);
        save(edit);
        assertTrue("the editor stays open", App.until(edit::isFinishing, 10000));
        JsonObject trigger = App.server().scenes().get(0).getAsJsonObject("Trigger");
        assertEquals(10201, trigger.get("ZoneNumber").getAsInt()); // the security system's Armed Away
        assertEquals(3001, trigger.get("DeviceID").getAsLong()); // of the security system (the panel)

        // reopened, the trigger step shows Arm away chosen
        SceneCreateEditActivity again = App.open(SceneCreateEditActivity.class, edit(dashboard, list));
        next(again);
        next(again);
        security = states(again, again.getString(R.string.security_system));
        assertTrue(security.get(1).getText() + " is not chosen", security.get(1).isChecked());
        again.finish();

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

    /** Opens the editor of the listed scene from its menu; returns the editor's intent. */
    private static Intent edit(DashboardActivity dashboard, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.scene_widget_menu).performClick();
        ReflectionHelpers.callInstanceMethod(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0), "invoke");
        return App.started(dashboard, 2000);
    }

    /** Taps a device of the trigger step (the list expands it) and returns the rows of the states it offers. */
    private static List<CheckedTextView> states(SceneCreateEditActivity editor, String device) {
        ExpandableListView triggers = editor.findViewById(R.id.trigger_device_selection_list);
        View group = row(editor, R.id.trigger_device_selection_list, device);
        int position = triggers.getPositionForView(group);
        triggers.performItemClick(group, position, triggers.getItemIdAtPosition(position));
        group = row(editor, R.id.trigger_device_selection_list, device); // laid out again, with the states under the device
        List<CheckedTextView> states = new ArrayList<>();
        for (int i = triggers.indexOfChild(group) + 1; i < triggers.getChildCount() && triggers.getChildAt(i) instanceof CheckedTextView; i++) {
            states.add((CheckedTextView) triggers.getChildAt(i));
        }
        return states;
    }

    private static List<String> texts(List<CheckedTextView> rows) {
        List<String> texts = new ArrayList<>();
        for (CheckedTextView row : rows) texts.add(row.getText().toString());
        return texts;
    }
}
