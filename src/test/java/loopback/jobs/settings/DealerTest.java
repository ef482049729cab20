/*
 * Three tests each sign in, open settings and pick the dealer page, then follow one path. One
 * checks the contact page's fields and saving the dealer to the contacts. Another opens a message
 * from the list and checks that the server marks it read. The third taps the website row and
 * checks the view intent it starts. DealerFragment.dealerInfo stays null until the dealer is
 * loaded, so steps that need it wait on it. Each next page replaces the last in
 * settings_container, which is where it is read.
 */
package loopback.jobs.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.settings.view.DealerFragment;
import com.caldeto.tc2.settings.view.DealerInfoFragment;
import com.caldeto.tc2.settings.view.DealerMessageFragment;
import com.caldeto.tc2.settings.view.DealerMessagesFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: the settings' dealer page loads the location's dealer, shows how to contact them and their messages. */
@RunWith(RobolectricTestRunner.class)
public class DealerTest {

    @Test
    public void theDealersContactDetailsComeFromTheServer() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        DealerFragment dealer = (DealerFragment) SettingsScreen.choose(settings, R.string.dealer);
        // The dealer's name is compared only once dealerInfo has been set by the load.
        SettingsScreen.until(() -> dealer.dealerInfo != null, 10000);
        assertEquals("Safe Home Security", dealer.dealerInfo.dealerName);

        dealer.getView().findViewById(R.id.dealer_info_layout).performClick();
        App.idle(500);
        // The contact page replaces the dealer page in settings_container.
        Fragment contact = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(contact instanceof DealerInfoFragment);
        assertEquals("support@safehome.test", ((TextView) contact.getView().findViewById(R.id.dealer_email)).getText().toString());
        assertEquals("https://safehome.test", ((TextView) contact.getView().findViewById(R.id.dealer_website)).getText().toString());
        assertEquals(View.VISIBLE, contact.getView().findViewById(R.id.dealer_email).getVisibility());
        assertEquals("555-0100", ((TextView) contact.getView().findViewById(R.id.dealer_contact)).getText().toString());
        assertEquals(View.VISIBLE, contact.getView().findViewById(R.id.callus_row_layout).getVisibility());

        // saved to the contacts (the user allows it): the contact carries the phone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_CONTACTS");
        settings.invalidateOptionsMenu(); // the toolbar's menu rebuilt for the page shown (the host skips the deferred rebuild)
        App.idle(100);
        // The save item is fired through the toolbar's menu; the content resolver's shadow then
        // holds the operations sent to the contacts provider, and their text must include the
        // phone.
        settings.toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        App.idle(300);
        assertTrue(shadowOf(settings.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY)
                .toString().contains("555-0100"));
    }

    @Test
    public void aDealerMessageIsListedReadAndMarkedRead() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        DealerFragment dealer = (DealerFragment) SettingsScreen.choose(settings, R.string.dealer);
        dealer.getView().findViewById(R.id.dealer_message_layout).performClick();
        App.idle(500);
        DealerMessagesFragment messages = (DealerMessagesFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        RecyclerView list = messages.getView().findViewById(R.id.dealer_message_list);
        // The message list fills after loading, so the first child is read only once one exists.
        SettingsScreen.until(() -> list.getChildCount() > 0, 10000);
        assertEquals("Spring system check", ((TextView) list.getChildAt(0).findViewById(R.id.messge_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.message_layout).performClick();
        App.idle(500);
        Fragment message = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(message instanceof DealerMessageFragment);
        assertEquals("Book your free yearly system check.", ((TextView) message.getView().findViewById(R.id.message_data)).getText().toString());
        StandInServer server = App.server();
        // The read status of message 1 turns to 1 on the server after the page opens, so it is
        // polled rather than read once.
        SettingsScreen.until(() -> "1".equals(server.dealerMessageStatus(1)), 10000);
        assertEquals("1", server.dealerMessageStatus(1));
    }

    @Test
    public void theDealersWebsiteOpensFromTheContactPage() throws IOException {
        SettingsActivity settings = SettingsScreen.open(App.signIn());
        // the device has a browser
        ResolveInfo browser = new ResolveInfo();
        // The resolve entry for ACTION_VIEW makes the package manager report an app that handles
        // the website's intent.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), browser);
        DealerFragment dealer = (DealerFragment) SettingsScreen.choose(settings, R.string.dealer);
        SettingsScreen.until(() -> dealer.dealerInfo != null, 10000);
        dealer.getView().findViewById(R.id.dealer_info_layout).performClick();
        App.idle(500);
        Fragment contact = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // Drains every intent started so far, so the one read after the tap is the website's.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // what was started before the tap
        }
        contact.getView().findViewById(R.id.website_layout).performClick();
        // Waits up to 2000 for the intent the tap starts, which must view the dealer's address.
        Intent opened = App.started(settings, 2000);
        assertNotNull("the website row opened nothing", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://safehome.test", opened.getDataString());
    }
}
