/*
 * Abstract binding base for a list page. The constructor stores two buttons, a header, a recycler
 * view and a footer, and subclasses implement setViewModel to accept a ScreenInfo.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.setup.ScreenInfo;
import com.caldeto.tc2.customviews.TCTextView;

public abstract class ListPageBinding extends androidx.databinding.ViewDataBinding {

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TCTextView headerText;

    public final RecyclerView itemList;

    public final TCTextView footerText;

    /**
     * Null until a subclass stores a model here; ButtonListBinding reads it in executeBindings.
     */
    public ScreenInfo mViewModel;

    public ListPageBinding(Object _bindingComponent, View _root, Button primaryButton,
            Button secondaryButton, TCTextView headerText, RecyclerView itemList,
            TCTextView footerText) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerText = headerText;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    public abstract void setViewModel(ScreenInfo viewModel);
}
