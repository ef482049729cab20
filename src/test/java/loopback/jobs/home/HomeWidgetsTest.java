package loopback.jobs.home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.events.view.HomeCardEventsCardView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.view.HomeFragment;
import com.caldeto.tc2.home.view.WidgetActivity;

import java.io.IOException;
import java.util.List;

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

/** Job 39: manage the home cards (their order, which ones Home shows). */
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
        // The move below needs view holders at positions 0 and 1 and a finished layout; before
        // that, findViewHolderForAdapterPosition can return null.
        Home.until(() -> cards.findViewHolderForAdapterPosition(1) != null && !cards.isLayoutRequested(), 5000);
        Home.until(() -> Home.savedCardTypes().size() == 3, 10000); // the app saves its cards as the cameras come in
        // The saved order is read only once all three types are saved, because the expected order
        // is derived from it.
        List<Integer> before = Home.savedCardTypes();
        // Keeps the classes rather than the views, since the list may rebind or recreate its
        // children after the move.
        Class<?> first = cards.getChildAt(0).getClass(), second = cards.getChildAt(1).getClass();
        // The user drags the first card below the second, then confirms.
        home.widgetAdapter.onMove(cards, cards.findViewHolderForAdapterPosition(0), cards.findViewHolderForAdapterPosition(1));
        // Lets the adapter's move settle before the confirm button saves the order.
        App.idle(300);
        home.requireView().findViewById(R.id.rearrange_confirm).performClick();
        // Keeps the first saved type and swaps the other two: for example, [1, 9, 14] gives [1,
        // 14, 9].
        List<Integer> expected = List.of(before.get(0), before.get(2), before.get(1));
        Home.until(() -> Home.savedCardTypes().equals(expected), 10000);
        // Home's own list must follow too, checked by class because the child views may be new
        // ones.
        Home.until(() -> second.isInstance(cards.getChildAt(0)) && first.isInstance(cards.getChildAt(1)), 5000);
    }

    @Test
    public void cardsSwitchedOnAndOffInTheWidgetsScreenAreAddedToAndTakenFromHome() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        TCRecyclerView cards = Home.cards(home, 2);
        // The weather card (14) must be saved first, since the test later switches it off and
        // expects another type in its place.
        Home.until(() -> Home.savedCardTypes().contains(14), 10000);
        home.requireView().findViewById(R.id.widgets_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.edit_widget, 0);
        WidgetActivity widgets = App.open(WidgetActivity.class, App.started(dashboard, 2000));
        RecyclerView options = widgets.findViewById(R.id.recycler_view);
        Home.until(() -> Home.row(options, "Cameras") != null, 5000);
        // The pinned camera card has its row in the camera list, switched on.
        Home.row(options, "Cameras").performClick();
        // The camera list appears only after the Cameras row is clicked, and its rows are made
        // later, so both are awaited.
        Home.until(() -> widgets.findViewById(R.id.camera_recycler_view) != null
                && Home.row(widgets.findViewById(R.id.camera_recycler_view), "Porch Camera") != null, 5000);
        CompoundButton porch = Home.row(widgets.findViewById(R.id.camera_recycler_view), "Porch Camera").findViewById(R.id.cameraSelectionSwitch);
        assertTrue(porch.isChecked());
        // Switched off, the only camera can't be left out: the list stays, and says what to do.
        porch.performClick();
        // Going back is the step that checks at least one camera is on, so the error dialog
        // appears here rather than on the switch.
        widgets.getOnBackPressedDispatcher().onBackPressed();
        App.idle(300);
        DialogFragment required = (DialogFragment) widgets.getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        assertTrue(Home.shows(required.getDialog().getWindow().getDecorView(), "Please select at least one camera."));
        // After the dialog is dismissed, the camera list must still be shown, not left behind.
        App.confirm(widgets, "ErrorDialog");
        assertTrue(widgets.findViewById(R.id.camera_recycler_view).isShown());
        porch.performClick();
        // With the camera switched on again, going back returns to the main option list.
        widgets.getOnBackPressedDispatcher().onBackPressed();
        Home.until(() -> widgets.findViewById(R.id.recycler_view) != null
                && Home.row(widgets.findViewById(R.id.recycler_view), "Activity") != null, 5000);
        RecyclerView list = widgets.findViewById(R.id.recycler_view);
        CompoundButton events = Home.row(list, "Activity").findViewById(R.id.cameraSelectionSwitch);
        assertFalse(events.isChecked());
        events.performClick();
        Home.row(list, "Weather").findViewById(R.id.cameraSelectionSwitch).performClick();
        widgets.getOnBackPressedDispatcher().onBackPressed();
        // The activity card (type 15) is saved in place of the weather card (14), and Home follows.
        Home.until(() -> Home.savedCardTypes().contains(15), 10000);
        // Both shown cards are checked, since the activity card may take either place.
        Home.until(() -> cards.getChildCount() == 2 && !(cards.getChildAt(0) instanceof WeatherCardView)
                && !(cards.getChildAt(1) instanceof WeatherCardView), 10000);
        assertTrue(cards.getChildAt(0) instanceof HomeCardEventsCardView || cards.getChildAt(1) instanceof HomeCardEventsCardView);
        // The exact saved list shows the weather card is gone, not merely that 15 was added.
        assertEquals(List.of(1, 9, 15), Home.savedCardTypes());
        // The activity card's rows name each event, with who or what made it beside.
        View activity = cards.getChildAt(0) instanceof HomeCardEventsCardView ? cards.getChildAt(0) : cards.getChildAt(1);
        assertTrue(App.until(() -> Home.shows(activity, "Snapshot") && Home.shows(activity, "Hall Camera"), 10000));
    }
}
