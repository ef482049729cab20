package loopback.jobs.automation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment;
import com.caldeto.tc2.core.view.DashboardActivity;

import app.helper.AppHelper;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 40: the Devices tab lists the controller's devices with their state, and a tap switches a light. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    @Test
    public void theDevicesTabListsTheDevicesAndATapTurnsTheLightOn() throws Exception {
        DashboardActivity dashboard = App.signIn();
        AutomationSummaryFragment summary = (AutomationSummaryFragment) App.tab(dashboard, AppHelper.AUTOMATION_TAB)
                .getChildFragmentManager().findFragmentByTag("f");
        assertTrue("no device list", App.until(() -> summary.adapter != null && summary.adapter.getItemCount() == 5, 10000));

        // thermostats first, then the switches: the porch light is the second row
        View light = row(summary.deviceList, 1);
        assertEquals("Porch Light", text(light, R.id.automation_device_name_text_view));
        assertEquals(dashboard.getString(R.string.off), text(light, R.id.automation_device_state_second));
        light.findViewById(R.id.device_state_layout).performClick();
        StandInServer server = App.server();
        assertTrue("the light was not switched on", App.until(() ->
                server.automationDeviceNow("switches", 11).get("SwitchState").getAsInt() == 1, 10000));
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
