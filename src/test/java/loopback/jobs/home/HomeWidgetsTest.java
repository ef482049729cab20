package loopback.jobs.home;

import android.widget.PopupMenu;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView;
import com.caldeto.tc2.home.card.weather.view.WeatherCardView;
import com.caldeto.tc2.home.view.HomeFragment;
import com.google.gson.JsonArray;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 39: manage the home cards (here: their order). */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

    @Test
    public void rearrangedCardsAreSavedInTheirNewOrder() throws IOException {
        DashboardActivity dashboard = App.signIn();
        HomeFragment home = Home.page(dashboard);
        TCRecyclerView cards = Home.cards(home, 2);
        home.requireView().findViewById(R.id.widgets_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.rearrange_widget, 0);
        Home.until(() -> cards.findViewHolderForAdapterPosition(1) != null && !cards.isLayoutRequested(), 5000);
        // The user drags the camera card below the weather card, then confirms.
        home.widgetAdapter.onMove(cards, cards.findViewHolderForAdapterPosition(0), cards.findViewHolderForAdapterPosition(1));
        App.idle(300);
        home.requireView().findViewById(R.id.rearrange_confirm).performClick();
        StandInServer server = App.server();
        Home.until(() -> server.homeCards().get(1).getAsJsonObject().get("ItemTypeID").getAsInt() == 14, 10000);
        JsonArray saved = server.homeCards();
        assertEquals(1, saved.get(0).getAsJsonObject().get("ItemTypeID").getAsInt());
        assertEquals(9, saved.get(2).getAsJsonObject().get("ItemTypeID").getAsInt());
        assertTrue(saved.get(1).getAsJsonObject().get("ItemOrderID").getAsInt()
                < saved.get(2).getAsJsonObject().get("ItemOrderID").getAsInt());
        Home.until(() -> cards.getChildAt(0) instanceof WeatherCardView && cards.getChildAt(1) instanceof HomeCardCameraView, 5000);
    }
}
