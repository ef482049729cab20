/*
 * Drives biometric sign-in through Robolectric's shadow of BiometricManager, whose authenticator
 * type and canAuthenticate flag stand for the sensor's enrolled state. The first test starts with
 * no finger, follows the set-up screen to the system security settings, enrolls one and hands the
 * set-up result back to Settings. The second test turns the option off and on, signs out, and
 * answers the sign-in screen's prompt by calling the prompt fragment's callbacks through
 * reflection. Both tests reach Settings › Security through the security helper.
 */
package loopback.jobs.login;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.biometric.view.BiometricSetupActivity;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.caldeto.tc2.login.view.LoginFragment;
import com.caldeto.tc2.settings.view.SettingsActivity;

import java.io.IOException;

import loopback.server.StandInServer;
import loopback.start.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // The shadow belongs to the application's BiometricManager, so what is set on it is what
        // the app sees when it asks whether biometrics can be used.
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        DashboardActivity dashboard = App.signIn();
        SettingsActivity settings = security(dashboard);

        CompoundButton toggle = settings.findViewById(R.id.toggle_biometric_signin);
        assertTrue(toggle.isEnabled());
        toggle.setPressed(true);
        toggle.performClick();
        // With no finger enrolled the toggle starts the set-up screen; its intent is kept so the
        // result can later be delivered back for that same request.
        Intent setupIntent = App.started(settings, 1000);
        ActivityController<BiometricSetupActivity> setup = Robolectric.buildActivity(BiometricSetupActivity.class,
                setupIntent).setup();
        setup.get().findViewById(R.id.biometric_btn_done).performClick();
        // Done on the set-up screen must start the system's security settings, where a finger
        // would be enrolled.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, App.started(setup.get(), 500).getAction());

        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG); // a finger is enrolled
        sensor.setCanAuthenticate(true);
        // Pausing and resuming the set-up screen plays the return from system settings; on resume
        // it sees the enrolled finger, finishes and reports RESULT_OK.
        setup.pause().resume();
        assertTrue(setup.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setup.get()).getResultCode());
        // The set-up result is handed to Settings by hand, matched to the original intent,
        // together with the set-up screen's result data.
        shadowOf(settings).receiveResult(setupIntent, Activity.RESULT_OK, shadowOf(setup.get()).getResultIntent());
        App.idle(500);
        // The setting lives under "UseBiometric" in the default shared preferences; the default of
        // false makes the check fail if the key was never written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("UseBiometric", false));
        assertTrue(toggle.isChecked());
    }

    @Test
    public void withAFingerEnrolledTheUserSignsBackInWithIt() throws Exception {
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG); // a finger is enrolled
        sensor.setCanAuthenticate(true);
        // Turned on, then off again in Settings › Security: signed out, the sign-in screen offers no fingerprint.
        DashboardActivity first = App.signIn();
        SettingsActivity off = security(first);
        CompoundButton offToggle = off.findViewById(R.id.toggle_biometric_signin);
        offToggle.setPressed(true);
        offToggle.performClick();
        // The first click turns the option on and the second turns it off. Reading with a default
        // of true means the check passes only if false was actually stored.
        offToggle.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(off).getBoolean("UseBiometric", true));
        App.drawer(first, R.id.nav_sign_out);
        App.confirm(first, "signout_dialog");
        LoginActivity signIn = App.open(LoginActivity.class, App.started(first, 3000));
        // The wait runs its full 3 seconds when no prompt appears; assertFalse passes only if the
        // condition never became true.
        assertFalse("a prompt the user turned off", App.until(() -> prompt(signIn) != null, 3000));
        assertFalse(signIn.findViewById(R.id.fingerprint_icon).isShown());

        App.typeAndSignIn(signIn, StandInServer.USERNAME, StandInServer.PASSWORD);
        DashboardActivity dashboard = App.open(DashboardActivity.class, App.started(signIn, 30000));
        SettingsActivity settings = security(dashboard);
        CompoundButton toggle = settings.findViewById(R.id.toggle_biometric_signin);
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("UseBiometric", false));

        App.drawer(dashboard, R.id.nav_sign_out);
        App.confirm(dashboard, "signout_dialog");
        LoginActivity login = App.open(LoginActivity.class, App.started(dashboard, 3000));
        // After sign-out the sign-in screen keeps the user name filled in.
        assertEquals(StandInServer.USERNAME, ((EditText) login.findViewById(R.id.username)).getText().toString());
        // The sign-in screen offers the fingerprint prompt; the sensor (the test plays it) reads a finger.
        assertTrue("no fingerprint prompt", App.until(() -> prompt(login) != null, 5000));
        // The user cancels it ("Use password"), then opens it again from the fingerprint icon.
        finger(login, "onCancelButtonPressed");
        // Cancelling removes the prompt fragment and shows the fingerprint icon instead, which the
        // next step clicks to reopen the prompt.
        assertTrue("no fingerprint icon", App.until(() -> prompt(login) == null && login.findViewById(R.id.fingerprint_icon).isShown(), 3000));
        login.findViewById(R.id.fingerprint_icon).performClick();
        assertTrue("the icon opens no prompt", App.until(() -> prompt(login) != null, 3000));
        finger(login, "onAuthenticationFailed"); // not the user's finger
        // A failed read must start nothing: App.started yields null within 2 seconds and the
        // sign-in screen stays.
        assertNull(App.started(login, 2000));
        // The AuthenticationResult is built by reflection with a null crypto object and the
        // biometric result type, then passed to the success callback.
        finger(login, "onAuthenticationSucceeded", ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        Intent next = App.started(login, 30000);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Settings › Security, from the main screen. */
    private static SettingsActivity security(DashboardActivity dashboard) {
        App.drawer(dashboard, R.id.nav_settings);
        SettingsActivity settings = App.open(SettingsActivity.class, App.started(dashboard, 2000));
        ListView list = settings.findViewById(R.id.settings_list);
        int row = 0;
        // The Security row is found by its label, not its position. The loop has no bound, so if
        // the label is missing it ends in the list's index exception.
        while (!settings.menuItems.get(row).label.equals(settings.getString(R.string.security))) {
            row++;
        }
        // performItemClick needs a row view, so one is made from the adapter for that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        App.idle(500);
        return settings;
    }

    private static Fragment prompt(LoginActivity login) {
        // The prompt is a child fragment of the login fragment, under the tag androidx.biometric
        // gives its BiometricFragment; the result is null when no prompt is showing.
        Fragment signIn = login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getCanonicalName());
        return signIn.getChildFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment");
    }

    /** The sensor's answer, as the system hands it to the prompt. */
    private static void finger(LoginActivity login, String answer, Object... result) throws Exception {
        // The callback is looked up by name on the prompt's runtime class. With no result given,
        // the no-argument form is used (cancel, failure); otherwise it is the form taking an
        // AuthenticationResult. getDeclaredMethod sees only methods declared on that exact class.
        java.lang.reflect.Method method = result.length == 0 ? prompt(login).getClass().getDeclaredMethod(answer)
                : prompt(login).getClass().getDeclaredMethod(answer, BiometricPrompt.AuthenticationResult.class);
        // The callbacks need not be public, so access is forced before invoking.
        method.setAccessible(true);
        // The varargs array becomes the argument list, which is empty for the no-argument
        // callbacks. The prompt is looked up again for the call.
        method.invoke(prompt(login), result);
        App.idle(300);
    }
}
