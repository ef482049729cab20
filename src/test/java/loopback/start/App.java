package loopback.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.login.view.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.time.Duration;

import app.feature.FeatureFlags;
import loopback.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** Stops the stand-in server; the next launch starts a fresh one in its seed state (for tests that change it). */
    public static void stopServer() throws IOException {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Points the app at the stand-in server and launches the launcher activity. */
    public static LoginActivity launch() throws IOException {
        // Retrofit delivers its callbacks on the main thread only on Dalvik, as the app's callbacks expect; the host's
        // JVM says so, as a device would.
        System.setProperty("java.vm.name", "Dalvik");
        // The device's key store, which keeps the saved credentials' keys.
        if (java.security.Security.getProvider("AndroidKeyStore") == null) {
            java.security.Security.addProvider(new loopback.device.AndroidKeyStoreProvider());
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("default_env", 1008)
                .putString("custom_environment_url", "http://127.0.0.1:" + server().port() + "/").commit();
        // A returning user, who has seen this version's feature prompts: sign-in goes straight on to the main screen
        // ("what's new" opens while one is unseen, see LoginFragment.openNextScreen). The app never marks the
        // consent prompt seen: the user's consent choices decide it.
        for (String feature : FeatureFlags.featureNames) {
            if (!"data_consent".equals(feature)) {
                PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(feature, true).commit();
            }
        }
        // Frames run as the clock moves, as on a device at its frame rate: the sign-in screen re-lays itself out
        // on every layout pass (its keyboard listener), so unpaused frames would never let the looper go idle.
        ShadowChoreographer.setPaused(true);
        // The device's network is up and validated, and the system says so with its connectivity broadcast.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // As at a process start with the network up (BaseApplication.onCreate ran before the test could set it).
        com.caldeto.tc2.core.utils.ConnectivityUtils.updateConnectivityState(app);
        // The system creates the manifest's content providers at a process start, which Robolectric leaves out:
        // androidx.startup's starts WorkManager (clip downloads).
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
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
        return signedIn().get();
    }

    /** As {@link #signIn()}, with the main screen's controller, for tests that move it through its life cycle. */
    public static ActivityController<DashboardActivity> signedIn() throws IOException {
        LoginActivity login = launch();
        typeAndSignIn(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        Intent next = started(login, 30000);
        assertNotNull("sign-in started no screen", next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DashboardActivity> main = Robolectric.buildActivity(DashboardActivity.class, next).setup();
        idle(1300);
        return main;
    }

    /**
     * Shows the main screen's tab and waits, as the user would, until the loading dialog that a tab which loads afresh
     * on showing (Scenes, Devices) opens has closed: rows bound before that answer are rebound with it. Returns the
     * tab's fragment.
     */
    public static Fragment tab(DashboardActivity dashboard, int index) {
        dashboard.mainFragment.viewPager.setCurrentItem(index);
        idle(300);
        until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("PROGRESS_BAR") == null, 10000);
        return dashboard.mainFragment.tabAdapter.getItem(index);
    }

    /** Taps a drawer entry as the user would: the drawer opens, the entry is chosen, the drawer closes. */
    public static void drawer(DashboardActivity dashboard, int itemId) {
        // The drawer slides on draw passes, which the host doesn't make: it opens and closes without the slide.
        dashboard.drawerLayout.openDrawer(GravityCompat.START, false);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        dashboard.drawerLayout.closeDrawer(GravityCompat.START, false);
        idle(300);
    }

    /** Starts the activity an intent names, as the system would, and lets it settle. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /** Presses the positive button of the confirmation dialog that the activity shows under the tag. */
    public static void confirm(androidx.fragment.app.FragmentActivity activity, String tag) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        ((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle(300);
    }

    /**
     * Lets the main looper run until the condition holds, waiting real time too (idle moves only the looper's clock,
     * while the stand-in answers on its own threads); false when it still doesn't hold after maxMillis of real time
     * and of the clock.
     */
    public static boolean until(java.util.function.BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        for (long waited = 0; !condition.getAsBoolean(); waited += 100) {
            if (System.currentTimeMillis() > end && waited >= maxMillis) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            idle(100);
        }
        return true;
    }

    /** Lets the main looper run, with the clock moving, for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a seek bar's thumb, as a finger would, from the start of its track to the fraction of it. */
    public static void drag(View bar, float fraction) {
        float y = bar.getHeight() / 2f, from = bar.getPaddingLeft();
        float to = from + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long down = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 4; step++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, from + step * (to - from) / 4, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, to, y, 0));
        idle(100);
    }

    /**
     * Plays the Flutter page, whose Dart is not in the sources: calls the method on the app's "TCApp" channel as the
     * page would, and returns what the app answers (null when it answers nothing).
     */
    public static Object flutterCall(String method, Object arguments) {
        Object[] answer = new Object[1];
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().get("tc2_flutter_engine_id").getDartExecutor()
                .invokeFromDart("TCApp", new io.flutter.plugin.common.MethodCall(method, arguments),
                        new io.flutter.plugin.common.MethodChannel.Result() {
                            public void success(Object result) {
                                answer[0] = result;
                            }

                            public void error(String code, String message, Object details) {
                                throw new AssertionError(method + ": " + code + " " + message);
                            }

                            public void notImplemented() {
                                throw new AssertionError(method + " not implemented");
                            }
                        });
        idle(300);
        return answer[0];
    }

    /**
     * Waits up to the given time, on the clock and in real time, for the activity to start another: a start that waits
     * on the server's answers (a sign-in) comes in real time, however fast the clock runs. The looper runs first, so the
     * start that the last step queued is the latest (the host hands the latest start first).
     */
    public static Intent started(Activity activity, long maxMillis) {
        Intent[] next = new Intent[1];
        idle(100);
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, maxMillis);
        return next[0];
    }
}
