package loopback.jobs.login;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.biometric.view.BiometricSetupActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: biometric sign-in set up from Settings › Security on a device whose sensor has no finger enrolled yet: the
 * set-up screen sends the user to the system's security settings, and once a finger is enrolled it reports success
 * and the app turns biometric sign-in on. (The sensor is the host's stand-in.)
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSetupTest {

    @Test
    public void enrollingAFingerTurnsBiometricSignInOn() throws IOException {
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        DashboardActivity dashboard = App.signIn();
        App.drawer(dashboard, R.id.nav_settings);
        SettingsActivity settings = App.open(SettingsActivity.class, App.nextStarted(dashboard, 2000));
        ListView list = settings.findViewById(R.id.settings_list);
        int row = 0;
        while (!settings.menuItems.get(row).label.equals(settings.getString(R.string.security))) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        App.idle(500);

        CompoundButton toggle = settings.findViewById(R.id.toggle_biometric_signin);
        assertTrue(toggle.isEnabled());
        toggle.setPressed(true);
        toggle.performClick();
        Intent setupIntent = App.nextStarted(settings, 1000);
        ActivityController<BiometricSetupActivity> setup = Robolectric.buildActivity(BiometricSetupActivity.class,
                setupIntent).setup();
        setup.get().findViewById(R.id.biometric_btn_done).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, App.nextStarted(setup.get(), 500).getAction());

        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG); // a finger is enrolled
        sensor.setCanAuthenticate(true);
        setup.pause().resume();
        assertTrue(setup.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup.get()).getResultCode());
        shadowOf(settings).receiveResult(setupIntent, Activity.RESULT_OK, shadowOf(setup.get()).getResultIntent());
        App.idle(500);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("UseBiometric", false));
        assertTrue(toggle.isChecked());
    }
}
