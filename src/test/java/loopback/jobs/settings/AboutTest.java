/*
 * Opens About from the drawer and checks three things in order. First the API version text once it
 * is filled, then the licence list shown in the fragment container, then the EULA loaded into the
 * web view. Back is pressed after the licences so the EULA row clicked next belongs to the About
 * screen itself.
 */
package loopback.jobs.settings;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.about.AboutActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.settings.view.LicensesFragment;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: About shows the server's API version, opens the open-source licences and the signed EULA. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheApiVersionAndTheLicences() throws IOException {
        DashboardActivity dashboard = App.signIn();
        App.drawer(dashboard, R.id.nav_about);
        // The drawer only starts an intent; the test checks its target and builds AboutActivity
        // from it.
        Intent next = App.started(dashboard, 2000);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = App.open(AboutActivity.class, next);

        TextView apiVersion = about.findViewById(R.id.api_version_name);
        // The version is filled after the screen starts, so the text is awaited until non-empty
        // before it is compared with 1.0.
        SettingsScreen.until(() -> apiVersion.getText().length() > 0, 10000);
        assertEquals("1.0", apiVersion.getText().toString());

        about.findViewById(R.id.license_item_layout).performClick();
        App.idle(500);
        // The licences page is read from fragment_container, where the click places it.
        LicensesFragment licences = (LicensesFragment) about.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ListView list = licences.getView().findViewById(R.id.licenses_list);
        assertTrue(list.getAdapter().getCount() > 0);
        about.onBackPressed();
        App.idle(300);

        // the EULA the user signed, to read again
        about.findViewById(R.id.eula_item_layout).performClick();
        App.idle(500);
        WebView eula = about.findViewById(R.id.web_view);
        // The EULA arrives through loadDataWithBaseURL, which Robolectric's WebView shadow
        // records; waiting for a non-null record holds the content check back until it is loaded.
        SettingsScreen.until(() -> shadowOf(eula).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(eula).getLastLoadDataWithBaseURL().data.contains("End user licence agreement"));
    }
}
