package loopback.jobs.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.home.view.HomeFragment;

import java.util.function.BooleanSupplier;

import loopback.start.App;

import static org.junit.Assert.assertTrue;

/** The steps the home and event jobs share: the home page, its card list, and waiting for what it shows. */
public final class Home {
    private Home() {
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

    /** Waits, with the clock moving, until the condition holds; fails if it does not within the time. */
    public static void until(BooleanSupplier condition, long maxMillis) {
        for (long waited = 0; waited < maxMillis && !condition.getAsBoolean(); waited += 100) {
            App.idle(100);
        }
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
