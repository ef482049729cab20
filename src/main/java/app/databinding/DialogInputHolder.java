/*
 * Holds a dialog row's root layout, action button and two edit texts as final references. The
 * constructor only stores the four views it is given and looks nothing up.
 */
package app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class DialogInputHolder {

    public final RelativeLayout root;

    public final Button actionButton;

    public final EditText nameEdit;

    public final EditText valueEdit;

    public DialogInputHolder(RelativeLayout root, Button actionButton, EditText nameEdit, EditText valueEdit) {
        this.root = root;
        this.actionButton = actionButton;
        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
    }
}
