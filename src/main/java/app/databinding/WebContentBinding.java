/*
 * Declares an abstract binding for a layout made of a constraint layout root holding one WebView.
 * The constructor stores both views, and the class registers no observed fields and declares no
 * variables.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class WebContentBinding extends androidx.databinding.ViewDataBinding {

    public static final int NO_FLAGS = 0;

    public final ConstraintLayout rootLayout;

    public final WebView webView;

    public WebContentBinding(Object bindingComponent, View view, ConstraintLayout rootLayout, WebView webView) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
