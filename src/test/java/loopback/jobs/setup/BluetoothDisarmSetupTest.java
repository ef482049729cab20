package loopback.jobs.setup;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.BluetoothDisarmSetupActivity;
import com.caldeto.tc2.login.view.NewUserWalkThroughActivity;
import com.caldeto.tc2.login.view.NewUserWalkThroughFragment;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 51: set up Bluetooth (phone-proximity) disarm. The walkthrough of a location that can disarm over Bluetooth
 * (module flag BLEDisarmCapable) shows its card; its button opens the set-up screen, whose button opens the phone's
 * Bluetooth settings, where the phone is paired with the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDisarmSetupTest {

    @Test
    public void theWalkthroughCardLeadsToTheBluetoothSettings() throws Exception {
        DashboardActivity dashboard = App.signIn();
        // the walkthrough as the first run after sign-in opens it, up to its pages (its resume asks for the push
        // status under the pause request's key 30, a fault of the walkthrough's own job)
        NewUserWalkThroughActivity walkthrough = Robolectric.buildActivity(NewUserWalkThroughActivity.class,
                new Intent(dashboard, NewUserWalkThroughActivity.class)).create().start().get();
        App.idle(300);
        NewUserWalkThroughFragment cards = (NewUserWalkThroughFragment) walkthrough.getSupportFragmentManager()
                .findFragmentByTag("newuserwalkthrough");
        assertTrue(cards.bluetoothDisarmIndex >= 0);
        // the card's page, as the pager builds it (the pager lays its pages out only in a shown window)
        View page = (View) cards.userViewPager.getAdapter().instantiateItem(cards.userViewPager, cards.bluetoothDisarmIndex);
        View button = page.findViewById(R.id.setup_ble_disarm_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(walkthrough.getString(R.string.setup_bluetooth_disarm), ((TextView) button).getText().toString());
        button.performClick();
        Intent next = App.started(walkthrough, 1000);
        assertNotNull(next);
        assertEquals(BluetoothDisarmSetupActivity.class.getName(), next.getComponent().getClassName());

        BluetoothDisarmSetupActivity setup = App.open(BluetoothDisarmSetupActivity.class, next);
        setup.findViewById(R.id.goto_bluetooth_settings).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, App.started(setup, 500).getAction());
    }
}
