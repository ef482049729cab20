/*
 * Abstract binding base for a dialog with an icon, a message text and one action button;
 * subclasses resolve the three views and pass them to the constructor, which stores them in public
 * final fields and registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.caldeto.tc2.customviews.TCTextView;

public abstract class CloseDialogBinding extends androidx.databinding.ViewDataBinding {

    public final Button actionButton;

    public final AppCompatImageView iconImage;

    public final TCTextView messageText;

    public CloseDialogBinding(Object _bindingComponent, View _root, Button actionButton,
            AppCompatImageView iconImage, TCTextView messageText) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }
}
