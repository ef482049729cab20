package loopback.jobs.home;

import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.view.HomeCardEventsCardView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.home.view.WidgetActivity;

import java.io.IOException;
import java.util.List;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 39: manage the home cards (here: their order). */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

    @Before
    @After
    public void freshStart() throws IOException {
        Home.freshStart(); // also after: the next tests expect the seed state
    }

    @Test
    public void rearrangedCardsAreSavedInTheirNewOrder() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        TCRecyclerView cards = Home.cards(home, 2);
        home.requireView().findViewById(R.id.widgets_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.rearrange_widget, 0);
        Home.until(() -> cards.findViewHolderForAdapterPosition(1) != null && !cards.isLayoutRequested(), 5000);
        List<Integer> before = Home.savedCardTypes();
        Class<?> first = cards.getChildAt(0).getClass(), second = cards.getChildAt(1).getClass();
        // The user drags the first card below the second, then confirms.
        home.widgetAdapter.onMove(cards, cards.findViewHolderForAdapterPosition(0), cards.findViewHolderForAdapterPosition(1));
        App.idle(300);
        home.requireView().findViewById(R.id.rearrange_confirm).performClick();
        List<Integer> expected = List.of(before.get(0), before.get(2), before.get(1));
        Home.until(() -> Home.savedCardTypes().equals(expected), 10000);
        Home.until(() -> second.isInstance(cards.getChildAt(0)) && first.isInstance(cards.getChildAt(1)), 5000);
    }

    @Test
    public void aCardSwitchedOnInTheWidgetsScreenIsAddedToHome() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        TCRecyclerView cards = Home.cards(home, 2);
        home.requireView().findViewById(R.id.widgets_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit_widget, 0);
        WidgetActivity widgets = App.open(WidgetActivity.class, App.nextStarted(dashboard, 2000));
        RecyclerView options = widgets.findViewById(R.id.recycler_view);
        Home.until(() -> Home.row(options, "Activity") != null, 5000);
        CompoundButton events = Home.row(options, "Activity").findViewById(R.id.cameraSelectionSwitch);
        assertFalse(events.isChecked());
        events.performClick();
        widgets.getOnBackPressedDispatcher().onBackPressed();
        StandInServer server = App.server();
        // The activity card (type 15) is saved with the others, and Home shows it.
        Home.until(() -> server.homeCards().toString().contains("\"ItemTypeID\":15"), 10000);
        assertEquals(4, server.homeCards().size());
        Home.until(() -> cards.getChildCount() == 3, 10000);
        boolean shown = false;
        for (int i = 0; i < 3; i++) shown |= cards.getChildAt(i) instanceof HomeCardEventsCardView;
        assertTrue(shown);
    }
}
