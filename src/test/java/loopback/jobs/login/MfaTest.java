package loopback.jobs.login;

import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.mfa.view.MfaActivity;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;
import mfasetup.SetupMfaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: one-time codes. Settings lists the MFA row for a location with biometric_feature and IsOTPSupported on a
 * device with biometrics, enabled once the locations' partner enrollments are loaded. Switching OTP on lists the
 * account's addresses; choosing another sends a code there, and the code typed in sets it up (after a mistyped one,
 * refused with another try); the screen opened again shows OTP on.
 */
@RunWith(RobolectricTestRunner.class)
public class MfaTest {
    private static final int[] CODE_FIELDS = {R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4, R.id.et_otp5,
            R.id.et_otp6};
    private static SettingsActivity settings;

    @After
    public void freshServer() throws IOException {
        App.stopServer();
    }

    @Test
    public void aCodeSentToTheChosenAddressSetsUpOneTimePasswords() throws IOException {
        MfaActivity mfa = codeSentToTheSecondAddress();
        String code = App.server().lastOtp();
        enter(mfa, code.startsWith("9") ? "000000" : "999999"); // a typo first: refused, another try offered
        assertEquals(mfa.getString(R.string.please_try_again), answer(mfa));
        App.confirm(mfa, "confirmation_dialog");
        for (int i = 0; i < 30 && mfa.getSupportFragmentManager().findFragmentByTag("confirmation_dialog") != null; i++) {
            App.idle(100);
        }
        assertEquals("homeowner@home.test off", App.server().mfa());

        enter(mfa, code);
        StandInServer server = App.server();
        App.until(() -> !server.mfa().endsWith("off"), 5000);
        assertEquals("alex@work.test on", App.server().mfa());
        assertEquals(mfa.getString(R.string.msg_one_time_password_setup), answer(mfa));
        App.confirm(mfa, "confirmation_dialog"); // OK closes the screen
        assertTrue(mfa.isFinishing());

        MfaActivity again = open(settings);
        App.until(() -> ((SwitchCompat) again.findViewById(R.id.toggle_enable_otps)).isChecked(), 10000);
        assertTrue("OTP shown off after it was set up", ((SwitchCompat) again.findViewById(R.id.toggle_enable_otps)).isChecked());
    }

    /** Taps the Settings row of the MFA screen, which must be enabled, and opens the screen it starts. */
    private static MfaActivity open(SettingsActivity settings) {
        ListView list = settings.findViewById(R.id.settings_list);
        int row = 0;
        while (!settings.menuItems.get(row).label.equals(settings.getString(R.string.multi_factor_authentication))) {
            row++;
        }
        View item = list.getAdapter().getView(row, null, list);
        assertTrue("the MFA row is disabled", item.isEnabled());
        list.performItemClick(item, row, 0);
        return App.open(MfaActivity.class, App.started(settings, 2000));
    }

    /** From the main screen: OTP switched on, the second of the account's addresses chosen, its code sent. */
    private static MfaActivity codeSentToTheSecondAddress() throws IOException {
        App.server().locationFlags(",biometric_feature=1,IsOTPSupported=1");
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG); // a finger is enrolled
        sensor.setCanAuthenticate(true);
        DashboardActivity dashboard = App.signIn();
        App.drawer(dashboard, R.id.nav_settings);
        settings = App.open(SettingsActivity.class, App.started(dashboard, 2000));
        MfaActivity mfa = open(settings);
        SetupMfaFragment setup = (SetupMfaFragment) mfa.getSupportFragmentManager().findFragmentByTag("e");
        // the screen first applies the MFA settings it asks the server for (OTP off), then the user switches it on
        App.until(() -> mfaservice.EventBus.settingsResult.getValue() != null, 10000);
        App.idle(100);
        ((SwitchCompat) mfa.findViewById(R.id.toggle_enable_otps)).setChecked(true);
        App.until(() -> setup.getEmailListAdapter() != null, 10000);
        assertEquals(2, setup.getEmailListAdapter().getItemCount());
        setup.onEmailClick(1); // the second address's row
        App.idle(300);
        App.confirm(mfa, "confirmation_dialog");
        App.until(() -> mfa.findViewById(R.id.et_otp1) != null, 10000);
        App.idle(500); // the code screen's bindings are made on the next frame
        assertNotNull(App.server().lastOtp());
        return mfa;
    }

    private static void enter(MfaActivity mfa, String code) {
        for (int i = 0; i < 6; i++) {
            ((EditText) mfa.findViewById(CODE_FIELDS[i])).setText(code.substring(i, i + 1));
        }
        mfa.findViewById(R.id.otp_submit).performClick();
    }

    /** The message of the dialog that answers the code. */
    private static String answer(MfaActivity mfa) {
        App.until(() -> mfa.getSupportFragmentManager().findFragmentByTag("confirmation_dialog") != null, 10000);
        return mfa.getSupportFragmentManager().findFragmentByTag("confirmation_dialog").requireArguments()
                .getString("message");
    }
}
