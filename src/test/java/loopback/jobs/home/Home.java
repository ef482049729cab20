package loopback.jobs.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.camera.state.LoadState;
import app.camera2.CamerasManager;
import app.helper.AppHelper;
import app.homecard.HomeCardDataManager;
import app.subscription.RequestManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.view.HomeFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import loopback.server.StandInServer;
import loopback.start.App;

import static org.junit.Assert.assertTrue;

/** The steps the home and event jobs share: the home page, its card list, and waiting for what it shows. */
public final class Home {
    private Home() {
    }

    /**
     * A fresh start for tests that change or read the saved home cards: the stand-in in its seed state, and none of
     * the previous run's location choice, home cards, request subscriptions or camera load held in the process.
     */
    public static void freshStart() throws IOException {
        App.stopServer();
        AppHelper.setSelectedLocationId(-1);
        HomeCardDataManager.homeCards.setValue(null);
        RequestManager.clearSubscriptionMap();
        CamerasManager.INSTANCE.setUpdateState(LoadState.NOT_STARTED);
    }

    /** Another phone of the user sends the request to the stand-in server (its own sign-in); returns the reply. */
    public static String fromAnotherPhone(String method, String path) throws IOException {
        String base = "http://127.0.0.1:" + App.server().port() + "/";
        String token = JsonParser.parseString(send("POST", base + "token", null, "grant_type=password&username="
                + StandInServer.USERNAME + "&password=" + StandInServer.PASSWORD)).getAsJsonObject().get("access_token").getAsString();
        return send(method, base + path, token, "");
    }

    private static String send(String method, String url, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The home page of the Home tab (the tab the main screen opens on). */
    public static HomeFragment page(DashboardActivity dashboard) {
        for (Fragment root : dashboard.mainFragment.getChildFragmentManager().getFragments()) {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) return (HomeFragment) f;
            }
        }
        throw new AssertionError("the Home tab shows no home page");
    }

    /** The home page's card list, once it shows at least the given number of cards. */
    public static TCRecyclerView cards(HomeFragment home, int atLeast) {
        TCRecyclerView list = home.requireView().findViewById(R.id.widgets_recycle_view);
        until(() -> list.getChildCount() >= atLeast, 15000);
        return list;
    }

    /** The card of the given type that the list shows; fails if none. */
    public static <T extends View> T card(TCRecyclerView cards, Class<T> type) {
        for (int i = 0; i < cards.getChildCount(); i++) if (type.isInstance(cards.getChildAt(i))) return type.cast(cards.getChildAt(i));
        throw new AssertionError("no " + type.getSimpleName() + " on Home");
    }

    /** The types (ItemTypeID) of the home cards the stand-in holds, in their saved order (ItemOrderID). */
    public static List<Integer> savedCardTypes() {
        List<JsonObject> cards = new ArrayList<>();
        try {
            App.server().homeCards().forEach(c -> cards.add(c.getAsJsonObject()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        cards.sort(Comparator.comparingInt(c -> c.get("ItemOrderID").getAsInt()));
        List<Integer> types = new ArrayList<>();
        for (JsonObject c : cards) types.add(c.get("ItemTypeID").getAsInt());
        return types;
    }

    /** Waits, with the clock moving, until the condition holds in real time; fails if it does not within the time. */
    public static void until(BooleanSupplier condition, long maxMillis) {
        App.until(condition, maxMillis);
        assertTrue("not reached within " + maxMillis + " ms", condition.getAsBoolean());
    }

    /** The first row of the list that shows the text, null if none does. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** Whether the view, or a shown view inside it, shows the text. */
    public static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
