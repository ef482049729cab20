package loopback.jobs.security;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.keypad.view.KeyPadActivity;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import loopback.start.App;

import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the security jobs' tests share: the home tab's security card, its rows, and waiting for the panel. */
final class Panel {
    private Panel() {
    }

    /** The home tab's security card (the panel has partitions: the all-partitions card). */
    static GlobalStatusFragment homeCard(DashboardActivity dashboard) {
        Fragment root = dashboard.mainFragment.getChildFragmentManager().getFragments().get(0);
        Fragment home = root.getChildFragmentManager().getFragments().get(0);
        return (GlobalStatusFragment) home.getChildFragmentManager().findFragmentByTag("universalstatusfragment");
    }

    /** The texts of the given view id in each row of a list, top to bottom. */
    static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    static List<String> partitionStates(GlobalStatusFragment card) {
        return rowTexts(card.globalListView, R.id.partition_status);
    }

    /** Selects every partition on the home card and arms them away, as the user does; waits until the rows say so. */
    static void armAwayAll(GlobalStatusFragment card) {
        until(() -> partitionStates(card).size() == 2 && card.selectAllCheckBox.isShown(), 10000);
        card.selectAllCheckBox.performClick();
        until(() -> card.armAwayButton.isShown() && card.armAwayButton.isEnabled(), 5000);
        card.armAwayButton.performClick();
        until(() -> partitionStates(card).equals(List.of("Armed away", "Armed away")), 30000);
    }

    /** Lets the app run (the server and the hub answer on their own threads) until the condition holds, in real time. */
    static void until(BooleanSupplier condition, long maxMillis) {
        App.until(condition, maxMillis);
        App.idle(200);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The keypad the command opened: the user types the code and presses Done; the result goes back. */
    static void typeOnKeypad(Activity from, int... keys) {
        Intent keypad = App.started(from, 3000);
        assertEquals(KeyPadActivity.class.getName(), keypad.getComponent().getClassName());
        KeyPadActivity pad = App.open(KeyPadActivity.class, keypad);
        for (int key : keys) pad.findViewById(key).performClick();
        pad.findViewById(R.id.doneButton).performClick();
        ShadowActivity shadow = shadowOf(pad);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(from).receiveResult(keypad, shadow.getResultCode(), shadow.getResultIntent());
    }
}
