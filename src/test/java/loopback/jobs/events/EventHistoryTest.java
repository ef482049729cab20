package loopback.jobs.events;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.adapter.EventsTabFragment;

import java.io.IOException;
import java.util.List;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: browse the event history and act on its events. */
@RunWith(RobolectricTestRunner.class)
public class EventHistoryTest {

    @Before
    @After
    public void freshStart() throws IOException {
        Home.freshStart(); // also after: the next tests expect the seed state
    }

    @Test
    public void theActivityTabListsTheEventsAndMarksOneAsFavourite() throws IOException {
        DashboardActivity dashboard = App.signIn();
        StandInServer server = App.server();
        dashboard.mainFragment.viewPager.setCurrentItem(AppHelper.EVENTS_TAB);
        App.idle(1000);
        EventsTabFragment tab = null;
        for (Fragment f : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof EventsTabFragment) tab = (EventsTabFragment) f;
        }
        RecyclerView list = tab.requireView().findViewById(R.id.events_recycler_view);
        Home.until(() -> Home.row(list, "Disarmed") != null, 10000);
        View row = Home.row(list, "Disarmed");
        assertTrue(Home.shows(row, StandInServer.USERNAME));
        row.findViewById(R.id.event_fav_image).performClick();
        App.idle(300);
        choose(dashboard.getString(R.string.favorite));
        Home.until(() -> server.favouriteEvents().equals(List.of("Disarmed")), 10000);
    }

    /** Chooses an option of the pop-up menu on screen. */
    static void choose(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = list(popup.getContentView());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) options.getAdapter().getItem(i)).getTitle())) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
