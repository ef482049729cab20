/*
 * Declares an abstract binding for a home camera card layout. It holds ten final view references
 * plus two bindable variables, the camera status model and the card view, which a concrete
 * subclass sets through the two abstract setters. The constructor stores each view as given and
 * passes the component and root view to the data binding base.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.card.camera.view.HomeCardCameraView;

public abstract class HomeCameraCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not assigned in this class, so it holds null until a setCameraModel implementation or other
     * code sets it.
     */
    public app.camera.status.CameraStatusViewModel cameraModel;

    /**
     * Like cameraModel, this is a bound variable rather than a view found in the layout, and it
     * starts as null.
     */
    public HomeCardCameraView cameraCardView;

    public final Button retryButton;

    public final TCTextView titleView;

    public final RelativeLayout bodyLayout;

    public final TCTextView statusView;

    public final LinearLayout footerLayout;

    public final ImageView iconView;

    public final RelativeLayout overlayLayout;

    public final TCTextView timeView;

    public final ImageView thumbnailView;

    public final LinearLayout actionLayout;

    public abstract void setCameraCardView(HomeCardCameraView cameraCardView);

    public abstract void setCameraModel(app.camera.status.CameraStatusViewModel cameraStatusViewModel);

    public HomeCameraCardBinding(Object bindingComponent, View view, Button retryButton, TCTextView titleView, RelativeLayout bodyLayout, TCTextView statusView, LinearLayout footerLayout, ImageView iconView, RelativeLayout overlayLayout, TCTextView timeView, ImageView thumbnailView, LinearLayout actionLayout) {
        // The last superclass argument, 2, is the count of observed local fields.
        super(bindingComponent, view, 2);

        this.retryButton = retryButton;
        this.titleView = titleView;
        this.bodyLayout = bodyLayout;
        this.statusView = statusView;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.overlayLayout = overlayLayout;
        this.timeView = timeView;
        this.thumbnailView = thumbnailView;
        this.actionLayout = actionLayout;
    }
}
