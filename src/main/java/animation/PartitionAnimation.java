package animation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * The arming-state animation of a partition: a drawable resource (an animation list or an
 * animated vector) that starts and stops when the card tells it to.
 */
public final class PartitionAnimation extends DrawableWrapper implements Animatable {

    private PartitionAnimation(Drawable drawable) {
        super(drawable);
    }

    /** Null when the resource can't be loaded. */
    public static PartitionAnimation create(int drawableResId, Context context) {
        Drawable drawable = context == null ? null : AppCompatResources.getDrawable(context, drawableResId);
        return drawable == null ? null : new PartitionAnimation(drawable);
    }

    @Override
    public void start() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }

    @Override
    public void stop() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return getDrawable() instanceof Animatable && ((Animatable) getDrawable()).isRunning();
    }
}
