/*
 * Signs in, turns the dashboard's pager to the partitions tab, arms the first partition in stay
 * mode, then disarms it. Each step polls the first row's status text until it changes. After
 * arming, the home card must list the first partition as armed stay and the second as still
 * disarmed, so the tab and the home card are checked to agree.
 */
package loopback.jobs.security;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment;

import java.io.IOException;
import java.util.List;

import app.helper.AppHelper;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 13: the Partitions tab arms and disarms one partition; the other keeps its state. */
@RunWith(RobolectricTestRunner.class)
public class PartitionArmTest {

    @Test
    public void armStayAndDisarmOnePartitionFromThePartitionsTab() throws IOException {
        DashboardActivity dashboard = App.signIn();
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.PARTITIONS_TAB);
        App.idle(1000);
        ZenroRelFragment tab = null;
        // Picks the tab's fragment out of the main fragment's children; if several match the last
        // wins, and if none does tab stays null.
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ZenroRelFragment) tab = (ZenroRelFragment) f;
        }
        View house = tab.recyclerView.getChildAt(0);
        assertEquals("P1 House", text(house, R.id.partition_name_text_view));
        assertEquals("Disarmed", text(house, R.id.panel_security_info_text_view));

        house.findViewById(R.id.partition_arm_stay_text_view).performClick();
        // An effectively final copy of tab, which the lambdas below need because tab is reassigned
        // in the loop.
        ZenroRelFragment partitions = tab;
        Panel.until(() -> "Armed stay".equals(text(partitions.recyclerView.getChildAt(0), R.id.panel_security_info_text_view)), 30000);
        assertEquals(List.of("Armed stay", "Disarmed"), Panel.partitionStates(Panel.homeCard(dashboard)));

        partitions.recyclerView.getChildAt(0).findViewById(R.id.partition_disarm_text_view).performClick();
        Panel.until(() -> "Disarmed".equals(text(partitions.recyclerView.getChildAt(0), R.id.panel_security_info_text_view)), 30000);
    }

    /**
     * Reads the text of the view with the given id inside a row; that view must be a TextView or
     * the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
