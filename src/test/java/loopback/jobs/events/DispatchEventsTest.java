/*
 * Robolectric test that signs in, pages the main screen to the dispatch tab and picks that tab's
 * fragment from the main fragment's children. It then waits for a Disarmed row and checks that the
 * filter icon shows while the no-events panel is hidden.
 */
package loopback.jobs.events;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.adapter.DispatchEventsFragment;

import java.io.IOException;

import loopback.jobs.home.Home;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 24: the monitoring centre's dispatch history of the location. */
@RunWith(RobolectricTestRunner.class)
public class DispatchEventsTest {

    @Test
    public void theDispatchTabListsTheSignalsTheCentreReceived() throws IOException {
        DashboardActivity dashboard = App.signIn();
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.DISPATCH_TAB);
        // Idling after the page change lets the pager create the tab's fragment before the child
        // fragments are searched.
        App.idle(1000);
        DispatchEventsFragment tab = null;
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            // The last match wins. If none was created, tab stays null and requireView below
            // throws a NullPointerException.
            if (f instanceof DispatchEventsFragment) tab = (DispatchEventsFragment) f;
        }
        RecyclerView list = tab.requireView().findViewById(R.id.events_recycler_view);
        // Only once a Disarmed row shows are the header and empty-list views checked, so they are
        // read with the events loaded.
        Home.until(() -> Home.row(list, "Disarmed") != null, 10000);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.header_filterbutton_icon).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.ll_no_events).getVisibility());
    }
}
