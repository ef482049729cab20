package loopback.jobs.login;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.mfa.view.MfaActivity;

import java.io.IOException;

import loopback.start.App;
import mfasetup.SetupMfaFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: one-time codes. Settings lists the MFA screen only for a location with biometric_feature and IsOTPSupported
 * and a device with biometrics, which the stand-in's location and the host lack: the test opens the screen as that
 * row does. Switching OTP on lists the account's addresses; choosing another sends a code there, and the code typed
 * in sets it up (after a mistyped one, refused with another try).
 */
@RunWith(RobolectricTestRunner.class)
public class MfaTest {
    private static final int[] CODE_FIELDS = {R.id.et_otp1, R.id.et_otp2, R.id.et_otp3, R.id.et_otp4, R.id.et_otp5,
            R.id.et_otp6};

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
        for (int i = 0; i < 50 && App.server().mfa().endsWith("off"); i++) {
            App.idle(100);
        }
        assertEquals("alex@work.test on", App.server().mfa());
        assertEquals(mfa.getString(R.string.msg_one_time_password_setup), answer(mfa));
        App.confirm(mfa, "confirmation_dialog"); // OK closes the screen
        assertTrue(mfa.isFinishing());
    }

    /** From the main screen: OTP switched on, the second of the account's addresses chosen, its code sent. */
    private static MfaActivity codeSentToTheSecondAddress() throws IOException {
        DashboardActivity dashboard = App.signIn();
        MfaActivity mfa = App.open(MfaActivity.class, new Intent(dashboard, MfaActivity.class));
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
