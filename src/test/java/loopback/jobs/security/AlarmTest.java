package loopback.jobs.security;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import alarm.ui.GlobalAlarmFragment;
import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;

import java.util.List;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: a sensor trips while the system is armed; the alarm shows with the sensor, and the user clears it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Test
    public void aTrippedSensorRaisesTheAlarmAndTheUserClearsIt() throws Exception {
        App.server().locationFlags(",rapid_alarm_view=1");
        DashboardActivity dashboard = App.signIn();
        GlobalStatusFragment card = Panel.homeCard(dashboard);
        Panel.armAwayAll(card);

        StandInServer server = App.server();
        server.trip(1);
        // The alarm view shows once the panel reports the alarm; its sensors and the card's rows follow the zone report.
        Panel.until(() -> alarmView(dashboard) != null && alarmView(dashboard).sensorNamesView.getText().toString().contains("Front Door")
                && Panel.partitionStates(card).equals(List.of("Alarm", "Armed away")), 30000);
        GlobalAlarmFragment alarm = alarmView(dashboard);
        assertEquals(dashboard.getString(R.string.sensor_alarm), alarm.titleView.getText().toString());
        assertEquals(List.of("Alarm", "Armed away"), Panel.partitionStates(card));
        assertTrue(alarm.sensorNamesView.getText().toString().contains("Front Door"));

        // Rapid verify: the alarm is under two minutes old, so Home offers to call it off; the server hears of it.
        HomeFragment home = dashboard.mainFragment.getHomeFragment();
        Panel.until(() -> home.getRapidView() != null && home.getRapidView().isShown(), 10000);
        home.getRapidView().findViewById(R.id.cancel_alarm_text_view).performClick();
        Panel.until(() -> server.events().contains("Alarm cancelled by user"), 10000);

        // Two partitions: the button opens the Partitions tab and says so.
        assertEquals(dashboard.getString(R.string.view_partitions),
                ((TextView) alarm.getView().findViewById(R.id.global_alarm_view_partitions_button)).getText().toString());
        alarm.getView().findViewById(R.id.global_alarm_view_partitions_button).performClick();
        App.idle(1000);
        ZenroRelFragment tab = null;
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ZenroRelFragment) tab = (ZenroRelFragment) f;
        }
        ZenroRelFragment partitions = tab;
        View house = tab.recyclerView.getChildAt(0);
        assertEquals(dashboard.getString(R.string.sensor_alarm), ((TextView) house.findViewById(R.id.panel_security_info_text_view)).getText().toString());
        house.findViewById(R.id.clear_alarm).performClick();
        Panel.until(() -> server.armingState(1) == 10200, 30000);
        // Cleared: the row reads Disarmed and its alarm texts and buttons are gone.
        assertTrue(App.until(() -> {
            View row = partitions.recyclerView.getChildAt(0);
            return dashboard.getString(R.string.disarmed).contentEquals(((TextView) row.findViewById(R.id.panel_security_info_text_view)).getText())
                    && !row.findViewById(R.id.alarm_instruction_text_view).isShown() && !row.findViewById(R.id.clear_alarm).isShown();
        }, 20000));
        assertNull(alarmView(dashboard));
        // A minute on, the panel's reports in, the House still reads Disarmed and the Garage Armed away: the clear's timer,
        // its command ended, puts no earlier state back.
        for (int second = 0; second < 70; second++) {
            Thread.sleep(100);
            App.idle(1000);
        }
        assertEquals(dashboard.getString(R.string.disarmed), state(row(partitions, 0)));
        assertEquals(dashboard.getString(R.string.armed_away), state(row(partitions, 1)));
        // The user may disarm: the armed Garage row offers it and tells of no missing authority.
        assertTrue(App.until(() -> partitions.recyclerView.getChildCount() == 2, 5000));
        assertTrue(tab.recyclerView.getChildAt(1).findViewById(R.id.partition_disarm_text_view).isShown());
        assertFalse(tab.recyclerView.getChildAt(1).findViewById(R.id.no_authority).isShown());
        // Back on Home, the card reads what the panel reports: the House, its alarm cancelled and cleared, Disarmed (no
        // pending state left on it), the Garage Armed away.
        dashboard.mainFragment.viewPager.setCurrentItem(0);
        assertTrue(App.until(() -> Panel.homeCard(dashboard) != null
                && Panel.partitionStates(Panel.homeCard(dashboard)).equals(List.of("Disarmed", "Armed away")), 30000));

        // The Garage, still armed away, has its door tripped: a second alarm, in the other partition. Home's alarm view tells
        // of the Garage Door and its rapid view offers the dispatch; "Slide to dispatch" slid to the end, the server hears
        // the alarm verified and the view says it was sent.
        server.trip(4);
        Panel.until(() -> alarmView(dashboard) != null && alarmView(dashboard).sensorNamesView.getText().toString().contains("Garage Door"), 30000);
        Panel.until(() -> home.getRapidView() != null && home.getRapidView().confirmAlarmButton.isShown(), 30000);
        App.drag(home.getRapidView().confirmAlarmButton, 1f);
        Panel.until(() -> server.events().contains("Alarm verified by user"), 10000);
        TextView said = home.getRapidView().findViewById(R.id.people_safety_text_view);
        assertTrue(App.until(() -> said.isShown() && said.length() > 0, 10000));
        assertEquals("Your alarm has been sent", said.getText().toString());

        // The House's state comes in on the card (Disarmed): the rapid view is the Garage's and stays up.
        assertTrue(App.until(() -> Panel.homeCard(dashboard) != null
                && Panel.partitionStates(Panel.homeCard(dashboard)).equals(List.of("Disarmed", "Alarm")), 20000));
        assertTrue(home.getRapidView() != null && home.getRapidView().isShown());

        // Each partition keeps its own state: on the Partitions tab the House reads Disarmed, and the Garage's row tells of
        // the alarm, with its buttons' words. Its Clear alarm disarms the Garage on the server, and both rows read Disarmed.
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.PARTITIONS_TAB);
        assertTrue(App.until(() -> dashboard.getString(R.string.disarmed).equals(state(row(partitions, 0))), 20000));
        assertTrue(App.until(() -> dashboard.getString(R.string.sensor_alarm).equals(state(row(partitions, 1))), 20000));
        View garage = row(partitions, 1);
        assertTrue(garage.findViewById(R.id.clear_alarm).isShown() && garage.findViewById(R.id.learn_more_btn).isShown());
        assertEquals("Clear alarm", ((TextView) garage.findViewById(R.id.clear_alarm)).getText().toString());
        assertEquals("Learn more", ((TextView) garage.findViewById(R.id.learn_more_btn)).getText().toString());
        garage.findViewById(R.id.clear_alarm).performClick();
        Panel.until(() -> server.armingState(2) == 10200, 30000);
        assertTrue(App.until(() -> dashboard.getString(R.string.disarmed).equals(state(row(partitions, 1)))
                && dashboard.getString(R.string.disarmed).equals(state(row(partitions, 0))), 20000));
        assertEquals(10200, server.armingState(1));

        // Armed stay from Home's card, the House's Back Door trips; its alarm view's View partitions closes it. Back on Home
        // the Garage Door trips while the House is still in alarm: a new alarm view names it and tells of both sensors, the
        // card reads both alarms, and on the Partitions tab both rows read Sensor alarm and each clears from its row.
        dashboard.mainFragment.viewPager.setCurrentItem(0);
        GlobalStatusFragment stay = Panel.homeCard(dashboard);
        Panel.until(() -> Panel.partitionStates(stay).equals(List.of("Disarmed", "Disarmed")) && stay.selectAllCheckBox.isShown(), 20000);
        if (!stay.armStayButton.isShown()) stay.selectAllCheckBox.performClick();
        Panel.until(() -> stay.armStayButton.isShown() && stay.armStayButton.isEnabled(), 5000);
        stay.armStayButton.performClick();
        Panel.until(() -> Panel.partitionStates(stay).equals(List.of("Armed stay", "Armed stay")), 30000);
        server.trip(2);
        Panel.until(() -> alarmView(dashboard) != null && alarmView(dashboard).sensorNamesView.getText().toString().contains("Back Door"), 30000);
        alarmView(dashboard).getView().findViewById(R.id.global_alarm_view_partitions_button).performClick();
        assertTrue(App.until(() -> dashboard.getString(R.string.sensor_alarm).equals(state(row(partitions, 0)))
                && dashboard.getString(R.string.armed_stay).equals(state(row(partitions, 1))), 20000));
        dashboard.mainFragment.viewPager.setCurrentItem(0);
        server.trip(4);
        Panel.until(() -> alarmView(dashboard) != null && alarmView(dashboard).sensorNamesView.getText().toString().contains("1 more")
                && alarmView(dashboard).sensorNamesView.getText().toString().contains("Garage Door"), 20000);
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.PARTITIONS_TAB);
        for (int position = 1; position >= 0; position--) {
            int p = position;
            assertTrue(App.until(() -> dashboard.getString(R.string.sensor_alarm).equals(state(row(partitions, p)))
                    && row(partitions, p).findViewById(R.id.clear_alarm).isShown(), 20000));
            row(partitions, p).findViewById(R.id.clear_alarm).performClick();
            assertTrue(App.until(() -> server.armingState(p + 1) == 10200
                    && dashboard.getString(R.string.disarmed).equals(state(row(partitions, p))), 30000));
        }
    }

    /**
     * The Partitions tab's row at the position, scrolled to as the user does (the list keeps scrolling to the alarm); null
     * until it is laid out.
     */
    private static View row(ZenroRelFragment tab, int position) {
        tab.recyclerView.scrollToPosition(position);
        RecyclerView.ViewHolder holder = tab.recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String state(View row) {
        return row == null ? null : ((TextView) row.findViewById(R.id.panel_security_info_text_view)).getText().toString();
    }

    private static GlobalAlarmFragment alarmView(DashboardActivity dashboard) {
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof GlobalAlarmFragment && f.getView() != null) return (GlobalAlarmFragment) f;
        }
        return null;
    }
}
