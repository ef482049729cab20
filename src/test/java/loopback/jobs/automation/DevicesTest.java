/*
 * Signs in, waits for the Devices tab's list, then works each row's control and checks two things:
 * the device state the server stores (automationDeviceNow) and the text of the row. Every check
 * polls with App.until, because a command reaches the server and the row updates later. It then
 * checks that the server's event log holds exactly the three commands the user made, in tap order.
 * Next it drags the dimmer. Last, it opens the icon screen from the menu, checks its reused grid
 * cells, and checks its device list after a save and rebuild.
 */
package loopback.jobs.automation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.AddNewDeviceActivity;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.core.view.DashboardActivity;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;
import panel.model.IconOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 40: the Devices tab lists the controller's devices with their state; a tap switches a device and its row follows. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void theDevicesTabListsTheDevicesAndATapTurnsTheLightOn() throws Exception {
        DashboardActivity dashboard = App.signIn();
        // The summary is the fragment tagged "f" in the Automation tab's child fragment manager.
        AutomationSummaryFragment summary = (AutomationSummaryFragment) App.tab(dashboard, AppHelper.AUTOMATION_TAB)
                .getChildFragmentManager().findFragmentByTag("f");
        // The row positions used below (1 light, 2 dimmer, 3 garage, 4 lock) depend on this count
        // of five and on the order the list shows.
        assertTrue("no device list", App.until(() -> summary.adapter != null && summary.adapter.getItemCount() == 5, 10000));

        // thermostats first, then the switches: the porch light is the second row
        View light = row(summary.deviceList, 1);
        assertEquals("Porch Light", text(light, R.id.automation_device_name_text_view));
        assertEquals(dashboard.getString(R.string.off), text(light, R.id.automation_device_state_second));
        light.findViewById(R.id.device_state_layout).performClick();
        StandInServer server = App.server();
        // Device 11 among the server's switches is the porch light, and SwitchState 1 is on.
        assertTrue("the light was not switched on", App.until(() ->
                server.automationDeviceNow("switches", 11).get("SwitchState").getAsInt() == 1, 10000));
        // The row is fetched again on each poll instead of reusing light, because after the update
        // the recycler may bind the row to another view.
        assertTrue("the light's row does not say On", App.until(() ->
                text(row(summary.deviceList, 1), R.id.automation_device_state_second).equals(dashboard.getString(R.string.on)), 10000));

        // each row follows its own device, and no command goes out that the user didn't make
        int events = server.events().size();
        // The event count was taken before this tap, so the log is compared from this point on.
        View garage = row(summary.deviceList, 3);
        assertEquals("Garage Door", text(garage, R.id.automation_device_name_text_view));
        garage.findViewById(R.id.device_state_layout).performClick();
        assertTrue("the garage door's row does not say Open", App.until(() ->
                text(row(summary.deviceList, 3), R.id.automation_device_state_second).equals(dashboard.getString(R.string.open)), 10000));
        View lock = row(summary.deviceList, 4);
        assertEquals("Front Door Lock", text(lock, R.id.automation_device_name_text_view));
        lock.findViewById(R.id.device_state_layout).performClick();
        assertTrue("the lock's row does not say Unlocked", App.until(() ->
                text(row(summary.deviceList, 4), R.id.automation_device_state_second).equals(dashboard.getString(R.string.unlocked)), 10000));
        // A second tap on the same row switches the light back, so its SwitchState should return
        // to 0.
        row(summary.deviceList, 1).findViewById(R.id.device_state_layout).performClick();
        assertTrue("a second tap did not turn the light off", App.until(() ->
                server.automationDeviceNow("switches", 11).get("SwitchState").getAsInt() == 0, 10000));
        App.until(() -> server.events().size() > events + 3, 2000); // a command the user didn't make
        // The wait above ends early only if a fourth event arrives; its result is ignored, and a
        // stray extra command makes this list comparison fail.
        assertEquals(java.util.List.of("Garage Door turned on", "Front Door Lock unlocked", "Porch Light turned off"),
                server.events().subList(events, server.events().size()));

        // the dimmer dragged to 60 % of its bar is set to 60 (not 600) and its row says so
        View dimmer = row(summary.deviceList, 2);
        assertEquals("Living Room Dimmer", text(dimmer, R.id.automation_device_name_text_view));
        // 0.6f is the fraction of the bar's width; with a 0–100 bar this should set SwitchLevel 60
        // on device 12.
        App.drag(dimmer.findViewById(R.id.dimmer_seekbar), 0.6f);
        assertTrue("the dimmer was not set to 60", App.until(() ->
                server.automationDeviceNow("switches", 12).get("SwitchLevel").getAsInt() == 60, 10000));
        assertTrue("the dimmer's row does not say 60%", App.until(() ->
                text(row(summary.deviceList, 2), R.id.automation_device_state_second).equals("60%"), 10000));

        // the menu's Device icons lists the devices; after an icon is picked it lists them still when the screen turns
        summary.manageMenuButton.performClick();
        // The popup is opened by the click above; picking the item by id avoids drawing the menu.
        summary.popupMenu.getMenu().performIdentifierAction(R.id.change_device_icon, 0);
        Intent iconsIntent = App.started(dashboard, 2000);
        // Built with its own controller, so the test can later save its state and rebuild it as a
        // screen turn would.
        ActivityController<AddNewDeviceActivity> icons = Robolectric.buildActivity(AddNewDeviceActivity.class, iconsIntent).setup();
        ListView iconsList = icons.get().findViewById(R.id.device_list);
        // The count is recorded before an icon is picked, so it can be compared after the rebuild.
        int listed = iconsList.getAdapter().getCount();
        iconsList.performItemClick(iconsList.getChildAt(0), 0, 0);
        App.idle(300);
        // scrolled to its last icon, the icon grid's cells, handed back to it for reuse, each show their own icon's label
        GridView grid = icons.get().findViewById(R.id.icon_list).getVisibility() == View.VISIBLE
                ? icons.get().findViewById(R.id.icon_list) : icons.get().findViewById(R.id.icon_list_grid_2);
        // Selecting the last cell scrolls the grid, so the cells that first showed the top items
        // are handed back and bound again.
        grid.setSelection(grid.getCount() - 1);
        App.idle(300);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child i of the grid shows item getFirstVisiblePosition() + i, so each cell's label
            // must match that item.
            assertEquals(((IconOption) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i)).label, text(grid.getChildAt(i), R.id.device_label));
        }
        icons.get().findViewById(R.id.continue_button).performClick();
        App.idle(300);
        Bundle turned = new Bundle();
        // The state is saved into turned before the screen is torn down, as a rotation would do.
        icons.saveInstanceState(turned).pause().stop().destroy();
        // The same intent plus the saved bundle rebuilds the screen as the system would after a
        // turn.
        AddNewDeviceActivity again = Robolectric.buildActivity(AddNewDeviceActivity.class, iconsIntent).setup(turned).get();
        App.idle(300);
        assertEquals(listed, ((ListView) again.findViewById(R.id.device_list)).getAdapter().getCount());
    }

    /**
     * Scrolls first so the recycler lays out the position, then waits up to 10 s for its holder;
     * if none appears, the last call throws NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
