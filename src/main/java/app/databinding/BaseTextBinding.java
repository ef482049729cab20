/*
 * Base binding for a layout with one TextView and a String variable that subclasses assign through
 * setText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTextBinding extends androidx.databinding.ViewDataBinding {

  // views
  public final TextView textView;
    public String text;

    public BaseTextBinding(Object _bindingComponent, View _root, TextView textView) {
    super(_bindingComponent, _root, 0);
    this.textView = textView;
  }

  public abstract void setText(String text);

}
