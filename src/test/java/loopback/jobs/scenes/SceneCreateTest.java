package loopback.jobs.scenes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.scenes.view.SceneCreateEditActivity;
import com.google.gson.JsonObject;

import app.helper.AppHelper;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 44: the Scenes tab's create button steps through a new scene scheduled on weekdays (its time step starts on the
 * Weekdays switch; with it off, Sunrise needs no day) at a random start that turns a
 * light on, dims a dimmer, unlocks a lock, closes a garage door and sets a thermostat's mode, and saves it; reopened
 * from the tab, its days, switches, rows and summary show those settings, and a change there (at sunset, every day; a
 * lock) is saved; set to 12:30, it reads back 12:30.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCreateTest {

    @Test
    public void aWeekdaySceneIsSavedAndEditedAgain() throws Exception {
        DashboardActivity dashboard = App.signIn();
        View tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView list = tab.findViewById(R.id.scenes_recycler_view);
        assertTrue("the scenes are not listed", App.until(() -> list.getChildCount() == 1, 10000));

        tab.findViewById(R.id.create_scene_layout_button).performClick();
        Intent create = App.started(dashboard, 2000);
        SceneCreateEditActivity editor = App.open(SceneCreateEditActivity.class, create);
        ((EditText) editor.findViewById(R.id.scene_name_edit_text)).setText("Wake Up");
        next(editor);
        row(editor, R.id.scene_trigger_type_recycler_view, editor.getString(R.string.during_this_time)).performClick();
        next(editor);
        // the location's event metadata offers sunrise, sunset and a random start: weekdays at 7:30, started at random
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_sunrise).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_sunset).getVisibility());
        TimePicker time = editor.findViewById(R.id.scenes_time_picker);
        time.setHour(7);
        time.setMinute(30);
        int[] days = {R.id.scene_day_sun, R.id.scene_day_mon, R.id.scene_day_tue, R.id.scene_day_wed, R.id.scene_day_thu,
                R.id.scene_day_fri, R.id.scene_day_sat};
        // a new scene starts on Weekdays: Monday to Friday, the days locked, Next enabled
        CompoundButton weekdays = editor.findViewById(R.id.switch_weekdays), everyday = editor.findViewById(R.id.switch_everyday);
        assertTrue("weekdays is off", weekdays.isChecked());
        for (int day = 0; day < 7; day++) assertEquals("day " + day, day >= 1 && day <= 5, editor.findViewById(days[day]).isSelected());
        View nextButton = editor.findViewById(R.id.scene_next_button);
        assertTrue("next is not enabled on weekdays", nextButton.isEnabled());
        // Weekdays off leaves Every day off and no day picked: Next waits for a day
        weekdays.performClick();
        assertFalse("every day turned on", everyday.isChecked());
        assertFalse("next is enabled with no day", nextButton.isEnabled());
        // a sun event runs every day: Next is enabled with no day picked under Set Time
        editor.findViewById(R.id.btn_sunrise).performClick();
        assertTrue("next is not enabled at sunrise", nextButton.isEnabled());
        editor.findViewById(R.id.btn_set_time).performClick();
        for (int day = 1; day <= 5; day++) {
            View button = editor.findViewById(days[day]);
            assertTrue("day " + day + " takes no taps", button.isEnabled() && button.isClickable());
            button.performClick();
        }
        editor.findViewById(R.id.switch_random_start_time).performClick();
        next(editor);
        row(editor, R.id.scene_device_selection_list, "Porch Light").performClick();
        row(editor, R.id.scene_device_selection_list, "Living Room Dimmer").performClick();
        row(editor, R.id.scene_device_selection_list, "Front Door Lock").performClick();
        row(editor, R.id.scene_device_selection_list, "Garage Door").performClick();
        row(editor, R.id.scene_device_selection_list, "Hallway Thermostat").performClick();
        next(editor);
        // the settings: the dimmer dragged to 30 % of its bar, the lock's switch flipped from Lock
        App.drag(row(editor, R.id.scene_device_settings_list, R.id.item_name, "Living Room Dimmer")
                .findViewById(R.id.dimmer_seekbar), 0.3f);
        View lock = row(editor, R.id.scene_device_settings_list, R.id.item_name, "Front Door Lock");
        assertEquals(editor.getString(R.string.lock), ((TextView) lock.findViewById(R.id.item_status)).getText().toString());
        lock.findViewById(R.id.scene_settings_switch).performClick();
        assertEquals(editor.getString(R.string.unlock), ((TextView) lock.findViewById(R.id.item_status)).getText().toString());
        // a garage door opens and closes, as the Devices tab reads it: flipped from Open to Close
        View garage = row(editor, R.id.scene_device_settings_list, R.id.item_name, "Garage Door");
        assertEquals(editor.getString(R.string.open), ((TextView) garage.findViewById(R.id.item_status)).getText().toString());
        garage.findViewById(R.id.scene_settings_switch).performClick();
        assertEquals(editor.getString(R.string.close), ((TextView) garage.findViewById(R.id.item_status)).getText().toString());
        // the thermostat's mode chosen from its menu
        row(editor, R.id.scene_device_settings_list, R.id.item_name, "Hallway Thermostat").findViewById(R.id.mode_control_label).performClick();
        choose(editor.getString(R.string.heat));
        next(editor);
        assertEquals("Wake Up", ((TextView) editor.findViewById(R.id.scene_name_text)).getText().toString());
        // the summary heads each device by its type and says what the scene sets it to
        String summary = ((TextView) editor.findViewById(R.id.device_settings_text)).getText().toString();
        String[] held = {"Thermostats\nHallway Thermostat: " + editor.getString(R.string.heat) + " - 68°\n",
                "Lights\nPorch Light: On\n", "Lights\nLiving Room Dimmer: 30%\n",
                "Locks\nFront Door Lock: " + editor.getString(R.string.unlock), "Garage doors\nGarage Door: " + editor.getString(R.string.close)};
        for (String line : held) assertTrue(summary, summary.contains(line));
        save(editor);
        assertTrue("the editor stays open", App.until(editor::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        JsonObject saved = App.server().scenes().get(1);
        assertEquals("Wake Up", saved.get("SceneName").getAsString());
        assertEquals("07:30:00", saved.getAsJsonObject("Schedule").get("Time").getAsString());
        assertEquals("[1,2,3,4,5]", saved.getAsJsonObject("Schedule").get("Days").toString());
        // the classic form: one day type (weekdays, 7) with the random start's offset
        assertEquals(107, saved.getAsJsonObject("Schedule").get("DayType").getAsInt());
        assertEquals(11, saved.getAsJsonArray("Switches").get(0).getAsJsonObject().get("SwitchID").getAsInt());
        assertEquals(1, saved.getAsJsonArray("Switches").get(0).getAsJsonObject().get("SwitchState").getAsInt());
        assertEquals(30, saved.getAsJsonArray("Switches").get(1).getAsJsonObject().get("SwitchLevel").getAsInt());
        assertEquals(13, saved.getAsJsonArray("Switches").get(2).getAsJsonObject().get("SwitchID").getAsInt());
        assertEquals(0, saved.getAsJsonArray("Switches").get(2).getAsJsonObject().get("SwitchState").getAsInt());
        assertEquals(0, saved.getAsJsonArray("Locks").get(0).getAsJsonObject().get("LockState").getAsInt());
        assertEquals(2, saved.getAsJsonArray("Thermostats").get(0).getAsJsonObject().get("ThermostatMode").getAsInt());
        shadowOf(dashboard).receiveResult(create, Activity.RESULT_OK, null); // as the system hands the result back
        assertTrue("the tab does not list the new scene", App.until(() -> list.getChildCount() == 2, 10000));

        // reopened from the tab, each row and the summary show what the scene holds; the lock set back to Lock is saved
        tab = App.tab(dashboard, AppHelper.SCENES_TAB).getView();
        RecyclerView scenes = tab.findViewById(R.id.scenes_recycler_view);
        assertTrue("the scenes are not listed", App.until(() -> scenes.getChildCount() == 2, 10000));
        scenes.getChildAt(1).findViewById(R.id.scene_widget_menu).performClick();
        ReflectionHelpers.callInstanceMethod(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0), "invoke");
        SceneCreateEditActivity edit = App.open(SceneCreateEditActivity.class, App.started(dashboard, 2000));
        assertEquals("Wake Up", ((EditText) edit.findViewById(R.id.scene_name_edit_text)).getText().toString());
        next(edit);
        next(edit);
        // the time step shows the day type the scene was saved with (weekdays) and its random start; moved to sunset, still at random
        for (int day = 0; day < 7; day++) assertEquals("day " + day, day >= 1 && day <= 5, edit.findViewById(days[day]).isSelected());
        assertTrue("weekdays is off", ((CompoundButton) edit.findViewById(R.id.switch_weekdays)).isChecked());
        assertTrue("random start is off", ((CompoundButton) edit.findViewById(R.id.switch_random_start_time)).isChecked());
        edit.findViewById(R.id.btn_sunset).performClick();
        next(edit);
        next(edit);
        assertEquals(edit.getString(R.string.on), status(edit, "Porch Light"));
        assertEquals("30%", status(edit, "Living Room Dimmer"));
        assertEquals(edit.getString(R.string.unlock), status(edit, "Front Door Lock"));
        assertEquals(edit.getString(R.string.close), status(edit, "Garage Door"));
        assertEquals(edit.getString(R.string.heat), ((TextView) row(edit, R.id.scene_device_settings_list, R.id.item_name,
                "Hallway Thermostat").findViewById(R.id.mode_control_label)).getText().toString());
        row(edit, R.id.scene_device_settings_list, R.id.item_name, "Front Door Lock").findViewById(R.id.scene_settings_switch).performClick();
        next(edit);
        summary = ((TextView) edit.findViewById(R.id.device_settings_text)).getText().toString();
        held[3] = "Locks\nFront Door Lock: " + edit.getString(R.string.lock);
        for (String line : held) assertTrue(summary, summary.contains(line));
        save(edit);
        assertTrue("the save was not reported", App.until(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK, 10000));
        saved = App.server().scenes().get(1);
        assertEquals(1, saved.getAsJsonArray("Locks").get(0).getAsJsonObject().get("LockState").getAsInt());
        assertEquals(1, saved.getAsJsonObject("Schedule").get("Sunset").getAsInt());
        assertEquals(110, saved.getAsJsonObject("Schedule").get("DayType").getAsInt()); // daily at sunset, at random
        assertEquals("[0,1,2,3,4,5,6]", saved.getAsJsonObject("Schedule").get("Days").toString());

        // set to 12:30 and opened again, the time step reads back 12:30, not half past midnight
        SceneCreateEditActivity noon = reopen(dashboard);
        noon.findViewById(R.id.btn_set_time).performClick();
        time = noon.findViewById(R.id.scenes_time_picker);
        time.setHour(12);
        time.setMinute(30);
        CompoundButton daily = noon.findViewById(R.id.switch_everyday);
        if (!daily.isChecked()) daily.performClick();
        next(noon);
        next(noon);
        next(noon);
        save(noon);
        assertTrue("the save was not reported", App.until(() -> shadowOf(noon).getResultCode() == Activity.RESULT_OK, 10000));
        assertEquals("12:30:00", App.server().scenes().get(1).getAsJsonObject("Schedule").get("Time").getAsString());
        time = reopen(dashboard).findViewById(R.id.scenes_time_picker);
        assertEquals(12, time.getHour());
        assertEquals(30, time.getMinute());
    }

    /** Opens the second scene's editor from the tab, on its time step. */
    static SceneCreateEditActivity reopen(DashboardActivity dashboard) throws Exception {
        SceneCreateEditActivity editor = edit(dashboard, 1, 2);
        next(editor);
        next(editor);
        return editor;
    }

    /** Opens the editor of the scene at the position from its menu, once the tab lists that many. */
    static SceneCreateEditActivity edit(DashboardActivity dashboard, int position, int listed) throws Exception {
        RecyclerView scenes = App.tab(dashboard, AppHelper.SCENES_TAB).getView().findViewById(R.id.scenes_recycler_view);
        assertTrue("the scenes are not listed", App.until(() -> scenes.getChildCount() == listed, 10000));
        scenes.getChildAt(position).findViewById(R.id.scene_widget_menu).performClick();
        ReflectionHelpers.callInstanceMethod(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0), "invoke");
        return App.open(SceneCreateEditActivity.class, App.started(dashboard, 2000));
    }

    /** The status text of a row of the settings step. */
    static String status(SceneCreateEditActivity editor, String device) {
        return ((TextView) row(editor, R.id.scene_device_settings_list, R.id.item_name, device).findViewById(R.id.item_status)).getText().toString();
    }

    /** Picks the entry of the popup menu that was shown last. */
    static void choose(String title) {
        android.view.Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                ReflectionHelpers.callInstanceMethod(menu.getItem(i), "invoke");
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Saves the scene and confirms the save's answer, the success dialog (the saving progress, also a dialog, shows first). */
    static void save(SceneCreateEditActivity editor) {
        editor.findViewById(R.id.btn_save_scene).performClick();
        assertTrue("the save was not confirmed", App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing() && editor.getString(R.string.success)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void next(SceneCreateEditActivity editor) {
        View button = editor.findViewById(R.id.scene_next_button);
        assertTrue("next is not enabled", button.isEnabled());
        button.performClick();
        App.idle(500);
    }

    /** The row of a step's list showing the text; the list is laid out here, as the editor's window gets no layout pass. */
    static View row(SceneCreateEditActivity editor, int listId, String text) {
        return row(editor, listId, android.R.id.text1, text);
    }

    /** The row of a step's list whose label (the view of labelId) shows the text. */
    static View row(SceneCreateEditActivity editor, int listId, int labelId, String text) {
        android.view.ViewGroup list = editor.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(labelId);
            if (text.equals(label.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }
}
