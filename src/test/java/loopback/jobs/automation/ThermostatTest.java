/*
 * Opens the first row of the Devices list, the thermostat, into its detail screen. On that screen
 * it changes the heat set point, the system mode and the schedule, and polls the server's
 * thermostat 31 until each value lands. The modes are listed in a dialog whose recycler the test
 * measures and lays out itself, so holders exist at the positions it taps. It ends by picking Off
 * and checking that the off message shows while neither set-point row does.
 */
package loopback.jobs.automation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailFragment;
import com.caldeto.tc2.automation.thermostat.view.ThermostatDetailsActivity;
import com.caldeto.tc2.core.view.DashboardActivity;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 41: the thermostat's row opens its detail screen, where the heat set point, the mode and the schedule reach the
 * thermostat; Off leaves no set point to change.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermostatTest {

    @Test
    public void raisingTheHeatSetPointReachesTheThermostat() throws Exception {
        DashboardActivity dashboard = App.signIn();
        AutomationSummaryFragment summary = (AutomationSummaryFragment) App.tab(dashboard, AppHelper.AUTOMATION_TAB)
                .getChildFragmentManager().findFragmentByTag("f");
        RecyclerView list = summary.deviceList;
        // Five items are required before any row is read, the same count the Devices test relies
        // on.
        assertTrue("no device list", App.until(() -> summary.adapter != null && summary.adapter.getItemCount() == 5, 10000));
        // The adapter count can be reached before the recycler has laid out row 0, so the holder
        // is waited for separately.
        App.until(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        // thermostats come first
        View thermostat = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hallway Thermostat", ((TextView) thermostat.findViewById(R.id.thermostat_name_text_view)).getText().toString());
        // The hotspot, not the whole row, opens the details; the next intent the dashboard starts
        // is the detail screen.
        thermostat.findViewById(R.id.thermostat_open_details_hotspot).performClick();
        Intent next = App.started(dashboard, 2000);
        assertNotNull("the row opened no detail screen", next);
        ThermostatDetailsActivity details = App.open(ThermostatDetailsActivity.class, next);
        // The detail fragment is looked up by its tag in the activity's own fragment manager.
        ThermostatDetailFragment detail = (ThermostatDetailFragment) details.getSupportFragmentManager()
                .findFragmentByTag("thermostat_detail_fragment");

        // One tap of plus; the checks below expect the set point to end at 69.
        detail.getHeatSetPointLayout().findViewById(R.id.btn_plus).performClick();
        StandInServer server = App.server();
        // the command goes once the user has stopped tapping for two seconds
        App.idle(2500);
        assertTrue("the set point was not sent", App.until(() ->
                server.automationDeviceNow("thermostats", 31).get("HeatSetPoint").getAsInt() == 69, 10000));
        // The fragment's own thermostat model must agree with the server, not only the number
        // sent.
        assertEquals(69, detail.thermostat.mHeatSetPoint);

        // the system mode: Cool (mode 3) shows only the cool set point
        detail.getModeSpinner().performClick();
        // The dialog is fetched again each time the spinner opens.
        RecyclerView modes = detail.getListDialog().findViewById(R.id.recyclerView);
        modes.measure(0, 0);
        // measure(0, 0) asks for unspecified size, and the 1000 by 1000 layout gives room for
        // every holder, so positions 0 and 3 both exist.
        modes.layout(0, 0, 1000, 1000);
        // Position 3 in the list is the mode sent as value 3 (Cool), as the following wait checks.
        modes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.spinner_item_text).performClick();
        assertTrue("the mode was not sent", App.until(() ->
                server.automationDeviceNow("thermostats", 31).get("ThermostatMode").getAsInt() == 3, 10000));
        // Both layouts are polled, because the screen redraws only after the mode change arrives.
        assertTrue("the heat set point still shows in Cool", App.until(() ->
                detail.getHeatSetPointLayout().getVisibility() == View.GONE
                        && detail.getCoolSetPointLayout().getVisibility() == View.VISIBLE, 10000));

        // the schedule: turning it on reaches the thermostat
        detail.getScheduleToggle().performClick();
        // ScheduleStatus 1 on the server means the schedule toggle's command went through.
        assertTrue("the schedule was not turned on", App.until(() ->
                server.automationDeviceNow("thermostats", 31).get("ScheduleStatus").getAsInt() == 1, 10000));

        // Off (mode 0) hides the set-point card with both rows and their buttons, and says the thermostat is off
        detail.getModeSpinner().performClick();
        modes = detail.getListDialog().findViewById(R.id.recyclerView);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 1000);
        // Position 0 is Off, sent as ThermostatMode 0.
        modes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spinner_item_text).performClick();
        assertTrue("Off was not sent", App.until(() ->
                server.automationDeviceNow("thermostats", 31).get("ThermostatMode").getAsInt() == 0, 10000));
        View off = detail.getModeOffMessageView();
        assertTrue("no off message shows in Off", App.until(() -> off.isShown(), 10000));
        assertEquals(details.getString(R.string.msg_thermostat_is_off), ((TextView) off).getText().toString());
        // isShown also checks the views' parents, so a hidden card makes both rows count as not
        // shown.
        assertFalse("a set point still shows in Off", detail.getHeatSetPointLayout().isShown()
                || detail.getCoolSetPointLayout().isShown());
    }
}
