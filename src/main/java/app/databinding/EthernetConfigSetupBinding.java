/*
 * Abstract binding base for the Ethernet config setup layout. It stores ten views in public final
 * fields: a save button, two linear layouts, five text fields, a divider and a type spinner.
 * Subclasses implement setViewModel for an EthernetConfigViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.settings.EthernetConfigViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class EthernetConfigSetupBinding extends ViewDataBinding {

    public final Button saveButton;

    public final LinearLayout formLayout;

    public final EditText nameEdit;

    public final EditText emailEdit;

    public final EditText phoneEdit;

    public final EditText addressEdit;

    public final EditText notesEdit;

    public final LinearLayout advancedLayout;

    public final View divider;

    public final Spinner typeSpinner;

    /**
     * Public and non-final so a subclass's setViewModel can store the model here; it stays null
     * until that happens.
     */
    public EthernetConfigViewModel mViewModel;

    public EthernetConfigSetupBinding(Object _bindingComponent, View _root, Button saveButton, LinearLayout formLayout, EditText nameEdit, EditText emailEdit, EditText phoneEdit, EditText addressEdit, EditText notesEdit, LinearLayout advancedLayout, View divider, Spinner typeSpinner) {
        // No observable local fields are registered with ViewDataBinding.
        super(_bindingComponent, _root, 0);
        this.saveButton = saveButton;
        this.formLayout = formLayout;
        this.nameEdit = nameEdit;
        this.emailEdit = emailEdit;
        this.phoneEdit = phoneEdit;
        this.addressEdit = addressEdit;
        this.notesEdit = notesEdit;
        this.advancedLayout = advancedLayout;
        this.divider = divider;
        this.typeSpinner = typeSpinner;
    }

    public abstract void setViewModel(EthernetConfigViewModel Model);
}
