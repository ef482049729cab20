package loopback.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as its host runs it (see {@link App}). {@code mvn -B test -Dtest=Start
 * -Dsurefire.failIfNoSpecifiedTests=false} saves the screen it shows as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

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
        save(App.launch(), picture);
        System.out.println("The start screen is in " + picture.getAbsolutePath());
    }

    /** The main screen after signing in, as target/main.png. */
    @Test
    public void signedIn() throws IOException {
        File picture = new File(System.getProperty("main.picture", "target/main.png"));
        save(App.signIn(), picture);
        System.out.println("The main screen is in " + picture.getAbsolutePath());
    }
}
