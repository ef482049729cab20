package loopback.jobs.events;

import android.content.Intent;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.adapter.EventsTabFragment;
import com.caldeto.tc2.events.filter.view.FiltersActivity;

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
import org.robolectric.shadows.ShadowActivity;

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
    public void theActivityTabListsTheEventsMarksOneAsFavouriteAndFiltersThem() throws IOException {
        Home.fromAnotherPhone("PUT", "api/v2/locations/2001/devices/3001/partitions/arm?armType=0&userCode=1234&partitions=2");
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

        Home.until(() -> Home.row(list, "Armed Away") != null, 10000);
        filter(dashboard, tab, "Security", "Garage"); // the panel's second partition
        Home.until(() -> Home.row(list, "Disarmed") == null && Home.row(list, "Armed Away") != null, 10000);

        filter(dashboard, tab, "Automation", null); // a type with no security event
        Home.until(() -> Home.row(list, "Armed Away") == null, 10000);
    }

    /** Opens the filter screen from the tab's filter menu, checks the section (or its row) and presses Done. */
    static void filter(DashboardActivity dashboard, EventsTabFragment tab, String section, String row) {
        tab.requireView().findViewById(R.id.filter).performClick();
        App.idle(300);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (menu != null && menu.isShowing()) choose(dashboard.getString(R.string.filters)); // a master user's menu
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        FiltersActivity screen = App.open(FiltersActivity.class, parcelled(asked.intent));
        ExpandableListView sections = screen.findViewById(R.id.events_filters_list);
        View header = Home.row(sections, section);
        assertTrue("no section " + section, header != null);
        if (row == null) {
            header.findViewById(R.id.checked_item).performClick();
        } else {
            sections.performItemClick(header, sections.getPositionForView(header), 0);
            App.idle(300);
            View child = Home.row(sections, row);
            assertTrue("no row " + row, child != null);
            child.findViewById(R.id.checked_item).performClick();
        }
        App.idle(300);
        screen.findViewById(R.id.done).performClick();
        App.idle(300);
        shadowOf(dashboard).receiveResult(asked.intent, shadowOf(screen).getResultCode(),
                parcelled(shadowOf(screen).getResultIntent()));
        App.idle(500);
    }

    /** The intent as the system hands it on: written to a parcel and read back. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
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
