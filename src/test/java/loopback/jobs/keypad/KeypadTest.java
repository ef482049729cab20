/*
 * Signs in, opens the keypad from the navigation drawer and checks that KeyPadActivity is the
 * screen started. The keypad is then opened from that started intent, and the test checks the
 * panel's status text and the first partition's name. It presses two digit keys and waits for the
 * console's second line to show them masked.
 */
package loopback.jobs.keypad;

import android.content.Intent;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.keypad.view.KeyPadActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: the drawer's keypad shows the panel console; a key pressed reaches the panel and shows on the console. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    @Test
    public void keysPressedShowOnThePanelConsole() throws IOException {
        DashboardActivity dashboard = App.signIn();
        App.drawer(dashboard, R.id.nav_keypad);
        Intent next = App.started(dashboard, 2000);
        assertEquals(KeyPadActivity.class.getName(), next.getComponent().getClassName());
        KeyPadActivity pad = App.open(KeyPadActivity.class, next);

        TextView line1 = pad.findViewById(R.id.keypad_security_status1);
        TextView line2 = pad.findViewById(R.id.keypad_security_status2);
        // The status line is empty until the panel's state arrives, so the exact text is compared
        // only after waiting up to 10 seconds.
        assertTrue(App.until(() -> line1.getText().length() > 0, 10000));
        assertEquals("Disarmed - Ready to Arm", line1.getText().toString());
        assertEquals("House", pad.getLocationNameTextView().getText().toString()); // the first of the user's partitions

        pad.findViewById(R.id.btn5).performClick();
        pad.findViewById(R.id.btn7).performClick();
        // The two presses, 5 and 7, should show as two asterisks, one per key. The failure message
        // carries what the console showed instead.
        assertTrue("console shows " + line2.getText(), App.until(() -> line2.getText().toString().equals("**"), 10000));
    }
}
