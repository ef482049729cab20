package loopback.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;

import java.io.IOException;
import java.time.Duration;

import loopback.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program as its host starts it under Robolectric: the stand-in server on a loopback port, the app pointed at it
 * through the environment switcher's custom environment (default_env 1008 and custom_environment_url), a validated
 * network, and the launcher activity. Jobs' tests start here and sign in as the stand-in's user.
 */
public final class App {
    static StandInServer server;

    private App() {
    }

    public static StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer(0);
        }
        return server;
    }

    /** Points the app at the stand-in server and launches the launcher activity. */
    public static LoginActivity launch() throws IOException {
        // Retrofit delivers its callbacks on the main thread only on Dalvik, as the app's callbacks expect; the host's
        // JVM says so, as a device would.
        System.setProperty("java.vm.name", "Dalvik");
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("default_env", 1008)
                .putString("custom_environment_url", "http://127.0.0.1:" + server().port() + "/").commit();
        // Frames run as the clock moves, as on a device at its frame rate: the sign-in screen re-lays itself out
        // on every layout pass (its keyboard listener), so unpaused frames would never let the looper go idle.
        ShadowChoreographer.setPaused(true);
        // The device's network is up and validated, and the system says so with its connectivity broadcast.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CHANGE_NETWORK_STATE");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
        return activity;
    }

    /** Types the user name and password into the sign-in screen and presses its button. */
    public static void typeAndSignIn(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /** From the start, signs in as the stand-in's user and opens the main screen that the sign-in starts. */
    public static DashboardActivity signIn() throws IOException {
        LoginActivity login = launch();
        typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = nextStarted(login, 30000);
        assertNotNull("sign-in started no screen", next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        DashboardActivity dashboard = open(DashboardActivity.class, next);
        idle(1000);
        return dashboard;
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Lets the main looper run, with the clock moving, for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to the given time (the server answers on its own threads) for the activity to start another. */
    public static Intent nextStarted(Activity activity, long maxMillis) {
        Intent next = null;
        for (long waited = 0; waited < maxMillis && next == null; waited += 100) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
