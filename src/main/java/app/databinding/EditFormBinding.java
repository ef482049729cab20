/*
 * Declares an abstract data binding for a form layout. It keeps final references to a title, six
 * edit texts, a footer, a caption, an error text and a content layout, plus one mutable variable
 * that a concrete subclass must accept through setViewModel. The constructor passes the component
 * and root view up and stores each view exactly as given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.caldeto.tc2.customviews.TCTextView;

public abstract class EditFormBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not final and not assigned in this class, so it holds null until a setViewModel
     * implementation or other code sets it.
     */
    public mfasetup.EnableMfaFragment viewModel;

    public final TCTextView titleView;

    /**
     * The six edit texts are separate fields, editText1 to editText6, each filled from its own
     * constructor argument.
     */
    public final AppCompatEditText editText1;

    public final AppCompatEditText editText2;

    public final AppCompatEditText editText3;

    public final AppCompatEditText editText4;

    public final AppCompatEditText editText5;

    public final AppCompatEditText editText6;

    public final LinearLayout footerLayout;

    public final TCTextView captionView;

    public final TCTextView errorView;

    public final RelativeLayout contentLayout;

    public abstract void setViewModel(mfasetup.EnableMfaFragment viewModel);

    public EditFormBinding(Object bindingComponent, View view, TCTextView titleView, AppCompatEditText editText1, AppCompatEditText editText2, AppCompatEditText editText3, AppCompatEditText editText4, AppCompatEditText editText5, AppCompatEditText editText6, LinearLayout footerLayout, TCTextView captionView, TCTextView errorView, RelativeLayout contentLayout) {
        // No observable fields, like the other bindings here that declare no included row binding.
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.footerLayout = footerLayout;
        this.captionView = captionView;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
    }
}
