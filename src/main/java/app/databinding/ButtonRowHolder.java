package app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Plain holder for a row root and its button. It has no binding logic.
 */
public final class ButtonRowHolder {

    public final RelativeLayout root;

    public final Button actionButton;

    public ButtonRowHolder(RelativeLayout root, Button actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }
}
