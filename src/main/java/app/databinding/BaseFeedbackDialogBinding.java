/*
 * Base binding for a feedback dialog. It stores the dialog's views: yes, no and close image
 * buttons, two button layouts, a message text, a list of detected objects and a submit button. A
 * subclass finds each view in the inflated layout and passes it to the constructor. The fields are
 * final, so a binding keeps the same views for its whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFeedbackDialogBinding extends androidx.databinding.ViewDataBinding {

    // views with id
    public final RelativeLayout containerLayout;
    public final AppCompatImageView yesButton;
    public final AppCompatImageView noButton;
    public final AppCompatImageView closeDialogButton;
    public final LinearLayoutCompat buttonsLayout;
    public final LinearLayoutCompat feedbackLayout;
    public final Button submitButton;
    public final TextView messageView;
    public final RecyclerView detectedObjectsList;

    /**
     * The parameter order differs from the order of the field declarations, so a subclass must
     * pass its views in exactly this order. Two views of the same type, such as the three image
     * buttons, can be swapped without any compile error.
     */
    public BaseFeedbackDialogBinding(
            Object _bindingComponent,
            View _root,
            AppCompatImageView closeDialogButton,

            LinearLayoutCompat buttonsLayout,
            AppCompatImageView noButton,
            LinearLayoutCompat feedbackLayout,
            AppCompatImageView yesButton,
            RelativeLayout containerLayout,
            TextView messageView,
            RecyclerView detectedObjectsList,
            Button submitButton) {
        // Zero means no observable fields are watched, so the dialog changes only when its views
        // are modified directly.
        super(_bindingComponent, _root, 0);
        this.closeDialogButton = closeDialogButton;
        this.buttonsLayout = buttonsLayout;
        this.noButton = noButton;
        this.feedbackLayout = feedbackLayout;
        this.yesButton = yesButton;
        this.containerLayout = containerLayout;
        this.messageView = messageView;
        this.detectedObjectsList = detectedObjectsList;
        this.submitButton = submitButton;
    }
}
