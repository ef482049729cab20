/*
 * Sets the panel flag that makes arming ask for a user code, then arms both partitions from the
 * home card twice. First comes a code the panel refuses, which must show the error and leave both
 * disarmed. Then comes a code it accepts, which must arm both away. Each code is typed through
 * Panel.typeOnKeypad right after the arm button.
 */
package loopback.jobs.security;


import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;

import java.io.IOException;
import java.util.List;

import loopback.jobs.home.Home;
import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 17: a panel that asks for the user code: arming opens the keypad, the code typed there goes with the command. */
@RunWith(RobolectricTestRunner.class)
public class UserCodeTest {

    @Test
    public void armingAsksForTheUserCodeOnTheKeypad() throws IOException {
        StandInServer server = App.server();
        // Set before sign-in, so the panel the app loads already carries the flag.
        server.panelFlags(",PromptForUserCode=1");
        DashboardActivity dashboard = App.signIn();
        GlobalStatusFragment card = Panel.homeCard(dashboard);
        Panel.until(() -> Panel.partitionStates(card).size() == 2 && card.selectAllCheckBox.isShown(), 10000);
        card.selectAllCheckBox.performClick();
        Panel.until(() -> card.armStayButton.isShown(), 5000);
        // A code the panel refuses: the card says so, and the partitions stay disarmed.
        card.armStayButton.performClick();
        Panel.typeOnKeypad(dashboard, R.id.key5, R.id.key6, R.id.key7, R.id.key8);
        // The refusal is read from the card's error layout rather than from the server.
        Panel.until(() -> card.errorLayout.isShown() && Home.shows(card.errorLayout, "Invalid user code"), 10000);
        assertEquals(List.of("Disarmed", "Disarmed"), Panel.partitionStates(card));
        card.requireView().findViewById(R.id.error_continue_ok).performClick();
        Panel.until(() -> Panel.partitionStates(card).size() == 2 && card.selectAllCheckBox.isShown(), 10000);
        // The checkbox is tapped only when arm away is hidden, so a selection that survived the
        // error is kept rather than toggled.
        if (!card.armAwayButton.isShown()) card.selectAllCheckBox.performClick();
        Panel.until(() -> card.armAwayButton.isShown(), 5000);
        card.armAwayButton.performClick();
        Panel.typeOnKeypad(dashboard, R.id.key1, R.id.key2, R.id.key3, R.id.key4);
        // Both partitions must read armed away, which shows the accepted code went with the
        // command.
        Panel.until(() -> Panel.partitionStates(card).equals(List.of("Armed away", "Armed away")), 30000);
    }
}
