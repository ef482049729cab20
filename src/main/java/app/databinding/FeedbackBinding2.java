/*
 * Abstract binding base for a feedback view made of an icon, a title and a subtitle; the
 * constructor stores the three views in public final fields and registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.caldeto.tc2.customviews.TCTextView;

public abstract class FeedbackBinding2 extends androidx.databinding.ViewDataBinding {

    public final ImageView iconImage;

    public final TCTextView titleText;

    public final TCTextView subtitleText;

    public FeedbackBinding2(Object _bindingComponent, View _root, ImageView iconImage,
            TCTextView titleText, TCTextView subtitleText) {
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
