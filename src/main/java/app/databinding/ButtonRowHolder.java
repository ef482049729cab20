package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.caldeto.tc2.R;

/**
 * Plain holder for a row root and its button; bind finds them in an inflated layout.
 */
public final class ButtonRowHolder {

    public final RelativeLayout root;

    public final Button actionButton;

    public ButtonRowHolder(RelativeLayout root, Button actionButton) {
        this.root = root;
        this.actionButton = actionButton;
    }

    /** Binds the Gen5 migration instruction layout: its root and its upgrade button. */
    public static ButtonRowHolder bind(View root) {
        return new ButtonRowHolder((RelativeLayout) root, root.findViewById(R.id.gen5_migration_action_button));
    }
}
