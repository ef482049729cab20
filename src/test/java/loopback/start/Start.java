package loopback.start;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.caldeto.tc2.login.view.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import loopback.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as its host runs it: the stand-in server on a loopback port, the app pointed at it through
 * the environment switcher's custom environment (default_env 1008 and custom_environment_url), and the launcher
 * activity launched by Robolectric. {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false} saves
 * the screen it shows as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static StandInServer server;

    /** Starts the stand-in server once, points the app at it and launches the launcher activity. */
    static LoginActivity launch() throws IOException {
        if (server == null) {
            server = new StandInServer(0);
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("default_env", 1008)
                .putString("custom_environment_url", "http://127.0.0.1:" + server.port() + "/").commit();
        // Frames run as the clock moves, as on a device at its frame rate: the sign-in screen re-lays itself out
        // on every layout pass (its keyboard listener), so unpaused frames would never let the looper go idle.
        ShadowChoreographer.setPaused(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Draws what the activity shows into a PNG file. */
    static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws IOException {
        File picture = new File(System.getProperty("start.picture", "target/start.png"));
        save(launch(), picture);
        System.out.println("The start screen is in " + picture.getAbsolutePath());
    }
}
