/*
 * Robolectric test that signs in, waits for the home card to list two partitions, both Disarmed,
 * arms them away through Panel.armAwayAll, then disarms both from the same card and waits until
 * the rows read Disarmed again.
 */
package loopback.jobs.security;

import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;

import java.io.IOException;
import java.util.List;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: the home tab's security card shows the panel's state; arm the whole system away, then disarm it. */
@RunWith(RobolectricTestRunner.class)
public class ArmDisarmTest {

    @Test
    public void armAwayAndDisarmTheWholeSystemFromTheHomeCard() throws IOException {
        DashboardActivity dashboard = App.signIn();
        GlobalStatusFragment card = Panel.homeCard(dashboard);
        // The card fills its rows only after the panel reports, so the row count is awaited first.
        Panel.until(() -> Panel.partitionStates(card).size() == 2, 5000);
        assertEquals(List.of("Disarmed", "Disarmed"), Panel.partitionStates(card));

        Panel.armAwayAll(card);

        // With both rows armed, selecting all must bring up the disarm layout, which the assertion
        // checks before tapping it.
        card.selectAllCheckBox.performClick();
        App.idle(300);
        assertTrue(card.disarmLayout.isShown());
        card.disarmLayout.performClick();
        Panel.until(() -> Panel.partitionStates(card).equals(List.of("Disarmed", "Disarmed")), 30000);
    }
}
