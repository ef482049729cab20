/*
 * Plain holder for four dialog views (a root, a content layout, and positive and negative
 * buttons), kept in public final fields set once by the constructor; it has no behaviour of its
 * own.
 */
package app.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class DialogButtonsHolder {
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final Button positiveButton;
    public final Button negativeButton;

    public DialogButtonsHolder(RelativeLayout rootLayout,
            LinearLayout contentLayout,
            Button positiveButton,
            Button negativeButton) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
